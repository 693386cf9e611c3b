/*
 * Shows one verb's conjugations as eight expandable cards, one per tense and mood, below a search
 * box. Searches arrive as intents and pass through handleIntent to showVerb, which parses an
 * optional "(tense)" suffix, looks the verb up, falls back to the first suggestion, fills every
 * card and expands one. The shown verb and expanded tense are saved across recreation and
 * resubmitted as a query. A FavouriteVerbModel tracks the star, whose click listener is swapped
 * between favourite and unfavourite each time its state changes.
 */
package net.selsavik.frenchverbs.verb;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.verb.model.PersonEnum;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;
import net.selsavik.frenchverbs.verb.model.Verb;

public class VerbActivity extends AppCompatActivity implements FavouriteVerbContract.View {

    private SearchView searchView;
    /**
     * Card views keyed by tense display name. setUpCard fills this map in onCreate, and it is used
     * to find a tense's card when filling, expanding or saving.
     */
    private HashMap<String, View> viewsPerTenseDefinitionDisplayName = new HashMap<>();
    private ScrollView scrollView;
    /**
     * Created at the end of onCreate. Its favourite calls act on the verb last passed to
     * isVerbFavourite in showVerb.
     */
    private FavouriteVerbModel model;

    /**
     * Extra and bundle keys. Together they build a query of the form "verb (tense)", which
     * showVerb parses.
     */
    public static final String VERB_NAME = "VERB_NAME";
    public static final String TENSE_DISPLAY_NAME = "TENSE_DISPLAY_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verb_act);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Linking the searchable info lets the search box submit queries as search intents for
        // this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Add IME_FLAG_NO_EXTRACT_UI to the search box
        int imeOptions = searchView.getImeOptions();
        // Keeps the keyboard from switching to full-screen text entry in landscape, so the cards
        // stay visible while typing.
        searchView.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Every card is looked up and wired before any query is submitted below, since showVerb
        // needs the cards in the map.
        setUpCard(R.id.present, new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.INDICATIVE));
        setUpCard(R.id.future, new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE));
        setUpCard(R.id.passe_compose, new TenseDefinition(TenseEnum.PRESENT_PERFECT, TenseModeEnum.INDICATIVE));
        setUpCard(R.id.passe_simple, new TenseDefinition(TenseEnum.SIMPLE_PAST, TenseModeEnum.INDICATIVE));
        setUpCard(R.id.imparfait, new TenseDefinition(TenseEnum.IMPERFECT, TenseModeEnum.INDICATIVE));
        setUpCard(R.id.plus_que_parfait, new TenseDefinition(TenseEnum.PAST_PERFECT, TenseModeEnum.INDICATIVE));
        setUpCard(R.id.present_conditional, new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.CONDITIONAL));
        setUpCard(R.id.present_subjonctif, new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.SUBJUNCTIVE));

        // A fresh launch takes the verb from the intent extras, and after recreation the saved
        // bundle is used instead. For example, extras "aller" and tense name T give the query
        // "aller (T)", which is submitted as a search.
        if (savedInstanceState == null && getIntent().hasExtra(VERB_NAME)) {
            String query = getIntent().getStringExtra(VERB_NAME) + " (" + getIntent().getStringExtra(TENSE_DISPLAY_NAME) + ")";
            searchView.setQuery(query, true);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(VERB_NAME)) {
            String query = savedInstanceState.getString(VERB_NAME) + " (" + savedInstanceState.getString(TENSE_DISPLAY_NAME) + ")";
            searchView.setQuery(query, true);
        } else {
            // nothing to search: request focus and toggle keyboard
            searchView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open so the user can type straight into the focused search
            // box.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        model = new FavouriteVerbModel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to the running activity, such as search submissions, are handled here.
        // onCreate does not call handleIntent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Any failure, such as a view intent without data, is logged and swallowed, so a bad
        // intent leaves the screen unchanged.
        try {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                // when searching, show the verb matching the typed query
                String query = intent.getStringExtra(SearchManager.QUERY);
                showVerb(query, true);
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                // when using a suggestion this returns the appropriate verb
                showVerb(intent.getData().getLastPathSegment(), true);
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The shown infinitive is read back from the screen and looked up. If it matches no verb,
        // nothing is saved, and recreation then takes the no-query path in onCreate.
        String verbName = ((TextView)findViewById(R.id.verbFrench)).getText().toString();
        Verb verb = RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(verbName);

        if (verb != null) {
            outState.putString(VERB_NAME, verb.getInfinitive());
            List<TenseDefinition> tds = TenseDefinition.getAllDefinitions();

            // Only the first expanded card in definition order is saved, since just one tense can
            // be restored.
            for (int i = 0; i < tds.size(); i++) {
                if (isViewExpanded(tds.get(i))) {
                    outState.putString(TENSE_DISPLAY_NAME, tds.get(i).getDisplayName());
                    return;
                }
            }
        }
    }

    private boolean isViewExpanded (TenseDefinition td) {
        // The containsKey check covers definitions that have no card, for which get would return
        // null.
        return viewsPerTenseDefinitionDisplayName.containsKey(td.getDisplayName()) &&
                viewsPerTenseDefinitionDisplayName.get(td.getDisplayName()).findViewById(R.id.conjugation).getVisibility() == View.VISIBLE;
    }

    private void showVerb(String verbName, boolean allowSuggestions) {
        try {
            TenseDefinition tenseDefinitionSelected = null;

            // Splits "verb (tense)" at '('. For example, "finir (T)" gives "finir ", trimmed to
            // "finir", and "T)", cut at ')' to "T". Without exactly one '(' no tense is selected,
            // and the present indicative card opens.
            if (verbName != null && !verbName.equals("")) {
                String[] parsed = verbName.split("\\(");
                verbName = parsed[0].trim();
                if (parsed.length == 2) {
                    tenseDefinitionSelected = TenseDefinition.getTenseDefinitionForDisplayModeTense((parsed[1].split("\\)"))[0]);
                }
            }

            Verb verb = RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(verbName);

            if (verb != null) {
                AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.FOUND, verbName));
                showVerb(verb, tenseDefinitionSelected);

                // clear any focus (to de-activate keyboard)
                searchView.clearFocus();
                // update string in search box to shorter version (not showing tense)
                searchView.setQuery(verb.getInfinitive(), false);
            } else {
                if (allowSuggestions) {
                    // Suggestions are tried only once. The recursive call passes false, so a
                    // suggestion that is itself not found shows the error toast instead of
                    // searching again.
                    List<String> list = RepositoriesProvider.provideVerbsRepository().getVerbSuggestionsFromSearch(verbName);
                    if (list.size() > 0) {
                        // display first occurrence of suggestion...
                        showVerb(list.get(0), false);
                        // This FOUND event names the typed text, while the recursive call has
                        // already sent its own event for the suggestion.
                        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.FOUND, verbName));
                        return;
                    } else {
                        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.NOT_FOUND, verbName));
                    }
                }
                // A failed suggestion search has sent its NOT_FOUND above.
                Toast.makeText(VerbActivity.this, getResources().getString(R.string.verb_search_error) + " " + verbName, Toast.LENGTH_LONG).show();
                // Calls made for a suggestion skipped the block above, so they send NOT_FOUND
                // here.
                if (!allowSuggestions) {
                    AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.NOT_FOUND, verbName));
                }
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    private void showVerb(Verb verb, TenseDefinition tenseDefToExpand) {
        scrollView.setVisibility(View.VISIBLE);

        // Every definition's card is filled before collapsing, so opening another tense later
        // needs no reload.
        for (int i = 0; i < TenseDefinition.getAllDefinitions().size(); i++) {
            showConjugationInCard(viewsPerTenseDefinitionDisplayName.get(TenseDefinition.getAllDefinitions().get(i).getDisplayName()), verb.getConjugatedItemsForTenseDefinition(TenseDefinition.getAllDefinitions().get(i) ));
        }

        // Collapsing everything first leaves exactly one card open afterwards: the requested tense
        // or the present indicative.
        collapseAllCards();

        if (tenseDefToExpand != null) {
            expandCard(viewsPerTenseDefinitionDisplayName.get(tenseDefToExpand.getDisplayName()));
        } else {
            expandCard(viewsPerTenseDefinitionDisplayName.get(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.INDICATIVE).getDisplayName()));
        }

        ((TextView) findViewById(R.id.verbFrench)).setText(verb.getInfinitive());
        ((TextView) findViewById(R.id.verbEnglish)).setText(verb.getInfinitiveEnglish());

        // Also stores the verb in the model, which the star's click listeners set next rely on.
        if (model.isVerbFavourite(verb)) {
            showFavourite();
        } else {
            showNotFavourite();
        }

    }

    /**
     * Expects six forms ordered first, second and third singular, then first, second and third
     * plural. The 'je' label is derived from the first-singular form.
     */
    private void showConjugationInCard(final View view, final String conjugations[]) {
        ((TextView) view.findViewById(R.id.singFirst)).setText(conjugations[0]);
        ((TextView) view.findViewById(R.id.singSecond)).setText(conjugations[1]);
        ((TextView) view.findViewById(R.id.singThird)).setText(conjugations[2]);
        ((TextView) view.findViewById(R.id.pluFirst)).setText(conjugations[3]);
        ((TextView) view.findViewById(R.id.pluSecond)).setText(conjugations[4]);
        ((TextView) view.findViewById(R.id.pluThird)).setText(conjugations[5]);
        ((TextView) view.findViewById(R.id.je)).setText(PersonEnum.SINGULAR_FIRST.getNameFrenchForConjugaison(conjugations[0]));
    }

    private void setUpCard(final int id, TenseDefinition tenseDefinition) {
        ((TextView) findViewById(id).findViewById(R.id.tense)).setText(tenseDefinition.getDisplayName());
        // The card is found again by id on every click and toggles on the visibility of its
        // conjugation section.
        findViewById(id).findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(id).findViewById(R.id.conjugation).getVisibility() == View.VISIBLE) {
                    collapseCard(findViewById(id));
                } else {
                    expandCard(findViewById(id));
                }
            }
        });

        // Cards are keyed by display name, so two definitions sharing a name would leave only the
        // last card in the map.
        viewsPerTenseDefinitionDisplayName.put(tenseDefinition.getDisplayName(), findViewById(id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation closes this screen rather than starting a parent activity, and the
            // event is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void collapseAllCards() {
        Iterator<String> it = viewsPerTenseDefinitionDisplayName.keySet().iterator();
        while (it.hasNext()) {
            collapseCard(viewsPerTenseDefinitionDisplayName.get(it.next()));
        }
    }

    private void expandCard(final View view) {
        // The visibility check makes expanding an open card a no-op, so no second scroll is
        // posted.
        if  (view.findViewById(R.id.conjugation).getVisibility() != View.VISIBLE) {
            view.findViewById(R.id.conjugation).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.expand)).setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse_24dp));
            // wait 100ms for the card to be laid out before scrolling to it
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, view.getTop()); }
            }, 100);
        }
    }

    private void collapseCard(View view) {
        // GONE hides the conjugation section and frees its space, so the card shrinks.
        if  (view.findViewById(R.id.conjugation).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.conjugation).setVisibility(View.GONE);
            ((ImageView)view.findViewById(R.id.expand)).setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_24dp));
        }
    }

    @Override
    public void showFavourite() {
        ((ImageView)findViewById(R.id.fav)).setImageDrawable(getResources().getDrawable(R.drawable.ic_star_24dp));
        // Each state change replaces the listener, so one click on the filled star unfavourites
        // the verb and switches to the other state.
        findViewById(R.id.fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.unFavouriteVerb();
                showNotFavourite();
            }
        });
    }

    @Override
    public void showNotFavourite() {
        ((ImageView)findViewById(R.id.fav)).setImageDrawable(getResources().getDrawable(R.drawable.ic_star_border_24dp));
        findViewById(R.id.fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model stores the change before the redraw, so the star turns filled only
                // after the favourite is persisted.
                model.favouriteVerb();
                showFavourite();
            }
        });
    }
}

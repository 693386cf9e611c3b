/*
 * Lets the user pick a verb, by tapping a row in the full verb list or by submitting a search, and
 * hands the chosen infinitive back to the calling activity as a result. onCreate fills the list
 * from the verbs repository, points the search field at this activity's searchable configuration
 * and opens the keyboard. Search intents arrive in onNewIntent and pass through handleIntent to
 * the private chooseVerb. That method parses the text, looks the verb up and may retry once with
 * the first suggestion. Both the list and the search end in the static chooseVerb, which reaches
 * the current picker through INSTANCE, sets RESULT_OK with the infinitive and finishes.
 */
package net.selsavik.frenchverbs.verb;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import java.util.List;

import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.Verb;

/** Verb picker Activity class */
public class VerbPickerActivity extends AppCompatActivity {

    /**
     * Holds the most recently created picker so the static chooseVerb can reach it from the
     * adapter; it is set in onCreate and cleared in onDestroy.
     */
    private static VerbPickerActivity INSTANCE;

    private RecyclerView recyclerView;
    private SearchView searchView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.verb_picker_act);

        INSTANCE = this;

        recyclerView = findViewById(R.id.verbsList);
        // The RecyclerView's own size does not depend on its contents, so adapter changes need not
        // re-measure it.
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        searchView = findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration of this activity's own component is used, so submitted
        // queries and chosen suggestions target this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final int imeOptions = searchView.getImeOptions();
        // OR-ing keeps the existing IME options and adds the flag that stops the keyboard from
        // covering the screen with its full-screen edit box, as it can in landscape.
        searchView.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is shown and the title hidden, leaving the toolbar to the search field.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Focus goes to the search field before the keyboard is forced open, so typing goes
        // straight into it.
        searchView.requestFocus();

        final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Built last, once recyclerView has its layout manager.
        displayList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On rotation the new picker may already hold the slot.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    private void displayList() {
        final List<Verb> verbs = RepositoriesProvider.provideVerbsRepository().getAllVerbs();

        final VerbPickerAdapter adapter = new VerbPickerAdapter(verbs);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        try {
            // ACTION_SEARCH carries the typed text as the QUERY extra, and ACTION_VIEW carries a
            // data URI whose last path segment is the verb text. Other actions are ignored. Any
            // exception, such as a missing data URI, is logged rather than thrown.
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                chooseVerb(intent.getStringExtra(SearchManager.QUERY), true);
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                chooseVerb(intent.getData().getLastPathSegment(), true);
            }
        }catch (final Exception e) {
            LoggingHelper.logException(e);
        }
    }

    /**
     * Text such as "aller (présent)" splits at each open bracket into ["aller ", "présent)"], and
     * the trimmed first piece "aller" becomes the infinitive. With several brackets only the piece
     * before the first is kept. Null or empty text is passed on unchanged. When allowSuggestions
     * is true and there is no exact match, the method calls itself once with the first suggestion
     * and false, so it recurses at most one level.
     */
    private void chooseVerb(final String verb, final boolean allowSuggestions) {
        try {

            String infinitive = verb;
            if ((verb != null) && !verb.equals("")) {
                final String[] parsed = verb.split("\\(");
                infinitive = parsed[0].trim();
                if (parsed.length == 2) {
                    TenseDefinition.getTenseDefinitionForDisplayModeTense(parsed[1].split("\\)")[0]);
                }
            }

            final Verb verbFromInfinitive = RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(infinitive);
            if (verbFromInfinitive != null) {
                // The static chooseVerb sets the result and finishes. The search field then loses
                // focus and shows the stored infinitive while the activity closes.
                AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.FOUND, infinitive));
                chooseVerb(verbFromInfinitive);
                searchView.clearFocus();
                searchView.setQuery(verbFromInfinitive.getInfinitive(), false);
                return;
            }

            if (allowSuggestions) {
                final List<String> verbSuggestionsFromSearch = RepositoriesProvider.provideVerbsRepository().getVerbSuggestionsFromSearch(infinitive);
                if (verbSuggestionsFromSearch.size() > 0) {
                    // The FOUND event below is sent once the retry returns, whatever the retry
                    // found, and it names the text the user typed rather than the suggestion.
                    chooseVerb(verbSuggestionsFromSearch.get(0), false);// search with first returned result
                    AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.FOUND, infinitive));
                    return;
                }
                AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.NOT_FOUND, infinitive));
            }

            // Reached when there is no match, or on the retry without suggestions. A failed first
            // pass has sent its NOT_FOUND above.
            Toast.makeText(this, getResources().getString(R.string.verb_search_error) + " " + infinitive, Toast.LENGTH_LONG).show();
            // With allowSuggestions false no event has been sent yet, so the retry records its
            // miss here, labelled with the suggestion text it tried.
            if (!allowSuggestions) {
                AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.NOT_FOUND, infinitive));
            }
        } catch (final Exception e) {
            LoggingHelper.logException(e);
        }
    }

    /**
     * Static so the adapter's click handler can call it, which means it needs a live picker in
     * INSTANCE. The keyboard is hidden before finish so it does not stay open over the caller.
     */
    public static void chooseVerb(final Verb verb) {
        INSTANCE.hideKeyboard();
        final Intent chosenVerb = new Intent();
        chosenVerb.putExtra(VerbActivity.VERB_NAME, verb.getInfinitive());
        INSTANCE.setResult(RESULT_OK, chosenVerb);
        INSTANCE.finish();
    }

    private void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token; recyclerView is set in onCreate.
        inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the picker without calling setResult, so the caller gets the
            // default RESULT_CANCELED and no verb.
            case android.R.id.home:
                hideKeyboard();
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

}

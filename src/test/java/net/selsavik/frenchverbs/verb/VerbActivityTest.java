package net.selsavik.frenchverbs.verb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;

@RunWith(RobolectricTestRunner.class)
public class VerbActivityTest {

    /**
     * Same order as firstPerson in searchShowsTheVerbsEightTenses. Only the present card, first
     * here, starts expanded after a plain search.
     */
    private static final int[] CARDS = {R.id.present, R.id.future, R.id.passe_compose, R.id.passe_simple,
            R.id.imparfait, R.id.plus_que_parfait, R.id.present_conditional, R.id.present_subjonctif};

    private ActivityController<VerbActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.start();
        controller = Robolectric.buildActivity(VerbActivity.class).setup();
    }

    /** What the system does with a query typed into the search box. */
    private void search(String query) {
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private String text(int card, int id) {
        return ((TextView) controller.get().findViewById(card).findViewById(id)).getText().toString();
    }

    private boolean expanded(int card) {
        return controller.get().findViewById(card).findViewById(R.id.conjugation).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchShowsTheVerbsEightTenses() {
        // The conjugation view stays hidden until a verb is found.
        assertEquals(View.GONE, controller.get().findViewById(R.id.scrollView).getVisibility());
        search("aller");
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.scrollView).getVisibility());
        assertEquals("aller", ((TextView) controller.get().findViewById(R.id.verbFrench)).getText().toString());
        assertEquals("to go", ((TextView) controller.get().findViewById(R.id.verbEnglish)).getText().toString());
        String[] firstPerson = {"vais", "irai", "suis allé", "allai", "allais", "étais allé", "irais", "aille"};
        for (int i = 0; i < CARDS.length; i++) {
            assertEquals(firstPerson[i], text(CARDS[i], R.id.singFirst));
            assertEquals(i == 0, expanded(CARDS[i]));
        }
        assertEquals("Présent, Indicatif", text(R.id.present, R.id.tense));
        assertEquals("vont", text(R.id.present, R.id.pluThird));
        // The pronoun follows the verb: "Je" before a consonant, the elided "J'" before a vowel,
        // as in avoir.
        assertEquals("Je", text(R.id.present, R.id.je));
        search("avoir");
        assertEquals("J'", text(R.id.present, R.id.je));
    }

    @Test
    public void aConjugatedFormOrTheEnglishFindsTheVerbAndAnUnknownWordIsReported() {
        // A conjugated form opens its verb with that tense expanded instead of the present.
        search("irons");
        assertEquals("aller", ((TextView) controller.get().findViewById(R.id.verbFrench)).getText().toString());
        assertTrue(expanded(R.id.future));
        assertFalse(expanded(R.id.present));
        search("eat");
        assertEquals("manger", ((TextView) controller.get().findViewById(R.id.verbFrench)).getText().toString());
        // An unknown word shows a toast and leaves the previous verb on screen.
        search("xyzzy");
        assertEquals("Verb not found: xyzzy", ShadowToast.getTextOfLatestToast());
        assertEquals("manger", ((TextView) controller.get().findViewById(R.id.verbFrench)).getText().toString());
    }

    @Test
    public void aChosenSuggestionShowsItsVerbAndTense() {
        // The last path segment is the encoded "verb (Tense, Mode)" text. The suggestions provider
        // returns this text as each row's data id.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://suggestions/verb/" + Uri.encode("finir (Imparfait, Indicatif)"))));
        assertEquals("finir", ((TextView) controller.get().findViewById(R.id.verbFrench)).getText().toString());
        assertTrue(expanded(R.id.imparfait));
        assertEquals("finissais", text(R.id.imparfait, R.id.singFirst));
    }

    @Test
    public void cardsExpandAndCollapse() {
        search("finir");
        // Expanding another card leaves the present expanded, so the cards toggle independently.
        controller.get().findViewById(R.id.future).findViewById(R.id.expand).performClick();
        assertTrue(expanded(R.id.future));
        assertTrue(expanded(R.id.present));
        controller.get().findViewById(R.id.future).findViewById(R.id.expand).performClick();
        assertFalse(expanded(R.id.future));
    }

    @Test
    public void openedForATenseShowsThatCardExpanded() {
        // The tense extra is the display name the card shows, in the same form as "Présent,
        // Indicatif".
        controller = Robolectric.buildActivity(VerbActivity.class, new Intent()
                .putExtra(VerbActivity.VERB_NAME, "prendre")
                .putExtra(VerbActivity.TENSE_DISPLAY_NAME, "Passé Simple, Indicatif")).setup();
        // The search box submits its query; the system hands it back as a search
        search(((SearchView) controller.get().findViewById(R.id.searchView)).getQuery().toString());
        assertTrue(expanded(R.id.passe_simple));
        assertFalse(expanded(R.id.present));
        assertEquals("pris", text(R.id.passe_simple, R.id.singFirst));
    }

    @Test
    public void theStarFavouritesTheVerbAndTheStateSurvivesANewStart() {
        search("parler");
        ImageView star = controller.get().findViewById(R.id.fav);
        // The star's drawable shows the state: a border when the verb is not a favourite, filled
        // when it is.
        assertEquals(R.drawable.ic_star_border_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.ic_star_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The favourite must be stored: it holds after a restart and in a new activity, and a
        // second click clears it.
        AppTestSupport.restart();
        assertTrue(RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive("parler").isFavourite());
        controller = Robolectric.buildActivity(VerbActivity.class).setup();
        search("parler");
        star = controller.get().findViewById(R.id.fav);
        assertEquals(R.drawable.ic_star_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        AppTestSupport.restart();
        assertFalse(RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive("parler").isFavourite());
    }
}

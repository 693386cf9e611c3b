/*
 * Exercises TrainModel, which builds the verb types entries and applies choices to the sessions
 * and verbs repositories. Setup waits for a current session before making the model, so the model
 * always starts from one. Favourites are set through VerbsSharedPrefs, and then the verbs
 * repository is notified, the way the star on the training screen would.
 */
package net.selsavik.frenchverbs.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.verb.data.VerbsSharedPrefs;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

@RunWith(RobolectricTestRunner.class)
public class TrainModelTest {

    private TrainModel model;

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.waitFor(() -> RepositoriesProvider.provideSessionsRepository().getCurrentSession() != null);
        model = new TrainModel();
    }

    private void favourite(String infinitive) {
        VerbsSharedPrefs.favouriteVerb(RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(infinitive));
        // The repository is told after the preference is stored, and the lists checked below are
        // read from it.
        RepositoriesProvider.provideVerbsRepository().favouritesChanged();
    }

    @Test
    public void theVerbTypesListFavouritesOnlyWhenThereAreSomeAndTheChosenVerbLast() {
        assertArrayEquals(new String[]{"All verbs", "Choose a verb…"}, model.getAvailableVerbEnums());
        assertEquals(0, model.getIndexSelectedVerbEnum());
        // With all verbs selected, the dialog list for index 1 equals the repository's available
        // verbs.
        assertEquals(RepositoriesProvider.provideVerbsRepository().getAvailableVerbs(), model.getVerbsForDialog(1));

        model.setVerbChosen("venir");
        // A chosen verb is appended last and selected, at index 2.
        assertArrayEquals(new String[]{"All verbs", "Choose a verb…", "Verb: venir"}, model.getAvailableVerbEnums());
        assertEquals(2, model.getIndexSelectedVerbEnum());

        favourite("aller");
        // A favourites entry is inserted at index 1. It shifts the chosen verb to 3 and is
        // singular for one verb.
        assertArrayEquals(new String[]{"All verbs", "Favourite verb", "Choose a verb…", "Verb: venir"}, model.getAvailableVerbEnums());
        assertEquals(3, model.getIndexSelectedVerbEnum());
        favourite("avoir");
        // A second favourite makes the label plural.
        assertEquals("Favourite verbs", model.getAvailableVerbEnums()[1]);

        model.setVerbEnum(1);
        assertEquals(VerbEnum.FAVOURITES, RepositoriesProvider.provideSessionsRepository().getCurrentSession().getVerbType());
        // Selecting favourites sets the session's verb type and drops the chosen-verb entry. Only
        // the two favourites remain available.
        assertArrayEquals(new String[]{"All verbs", "Favourite verbs", "Choose a verb…"}, model.getAvailableVerbEnums());
        assertEquals(1, model.getIndexSelectedVerbEnum());
        assertEquals(2, RepositoriesProvider.provideVerbsRepository().getAvailableVerbs().size());
        // Index 0, all verbs, gives no dialog list.
        assertNull(model.getVerbsForDialog(0));
    }

    @Test
    public void allVerbsAtTheAdvancedLevelAreItsOwn() {
        // The level is set by its index in LevelEnum.
        model.setCurrentLevel(LevelEnum.getIndexLevel(LevelEnum.ADVANCED));
        model.setVerbChosen("venir");
        model.setVerbEnum(0);
        // Going back to all verbs at Advanced gives 50 available verbs, and the last is an
        // Advanced-level verb.
        assertEquals(50, RepositoriesProvider.provideVerbsRepository().getAvailableVerbs().size());
        assertEquals(LevelEnum.ADVANCED, RepositoriesProvider.provideVerbsRepository().getAvailableVerbs().get(49).getLevel());
    }
}

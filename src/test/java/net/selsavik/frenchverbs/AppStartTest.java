/*
 * Checks, under Robolectric, how the app's verb data is loaded and kept between starts. The first
 * test loads the 502 verbs from the raw files, checks that reading the files leaves no asset
 * references open, then edits the database and restarts to show that a later start reads the
 * database. The second test cuts the database back to its first 217 verbs and checks that a
 * restart adds the rest again. Both start through AppTestSupport, which clears the static
 * singletons left over from earlier tests.
 */
package net.selsavik.frenchverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.data.MyDbHelper;
import net.selsavik.frenchverbs.verb.data.VerbFileHelper;
import net.selsavik.frenchverbs.verb.data.VerbsDb;
import net.selsavik.frenchverbs.verb.data.VerbsRepository;
import net.selsavik.frenchverbs.verb.model.Verb;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartLoadsTheRawFilesAndSavesThemLaterStartsReadTheDatabase() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FrenchVerbsApp);
        AppTestSupport.start();
        VerbsRepository verbs = RepositoriesProvider.provideVerbsRepository();
        assertEquals(502, verbs.getAllVerbs().size());
        Verb aller = verbs.getVerbFromInfinitive("aller");
        assertEquals("to go", aller.getInfinitiveEnglish());
        // The database holds the same 502 verbs as the repository after the first start.
        assertEquals(502, VerbsDb.getVerbs().size());
        // Each open raw file holds a reference on the asset manager until it is closed
        Field openReferences = AssetManager.class.getDeclaredField("mNumRefs");
        openReferences.setAccessible(true);
        AssetManager assets = FrenchVerbsApp.getResourcesContext().getAssets();
        int before = openReferences.getInt(assets);
        assertEquals(502, VerbFileHelper.buildVerbListFromFile(FrenchVerbsApp.getResourcesContext()).size());
        // Parsing the files again must return the asset manager's reference count to its earlier
        // value, so each file is closed.
        assertEquals(before, openReferences.getInt(assets));

        // A later start reads the database, not the files
        ContentValues values = new ContentValues();
        values.put("verb_infinitive_english", "to walk off");
        // Changes aller's English name in the database only; the raw files still hold the old
        // text.
        MyDbHelper.getInstance().getWritableDatabase().update("table_verbs", values, "verb_id = ?", new String[]{"" + aller.getId()});
        AppTestSupport.restart();
        // Seeing the edited name after the restart shows the repository was filled from the
        // database.
        assertEquals("to walk off", RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive("aller").getInfinitiveEnglish());
        assertEquals(502, RepositoriesProvider.provideVerbsRepository().getAllVerbs().size());
    }

    @Test
    public void aDatabaseOfTheEarlier217VerbsGetsTheFurtherVerbsAdded() {
        AppTestSupport.start();
        // Leaves only the rows with id 217 or lower, as a database from the earlier verb list
        // would have.
        MyDbHelper.getInstance().getWritableDatabase().delete("table_verbs", "verb_id > ?", new String[]{"217"});
        AppTestSupport.restart();
        assertEquals(502, RepositoriesProvider.provideVerbsRepository().getAllVerbs().size());
        assertEquals("vieillir", RepositoriesProvider.provideVerbsRepository().getVerbFromId(502).getInfinitive());
        // Waits for the background work queued on restart so the added rows are written before the
        // database is counted.
        AppTestSupport.drain();
        assertEquals(502, VerbsDb.getVerbs().size());
    }
}

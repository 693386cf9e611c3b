/*
 * Checks the stored tense choice in SessionsSharedPrefs. With nothing chosen it holds only
 * Shuffle, and a real tense replaces Shuffle. Removing the last chosen tense brings Shuffle back,
 * and adding a definition with no tense and no mode resets the choice to Shuffle.
 */
package net.selsavik.frenchverbs.train.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;

@RunWith(RobolectricTestRunner.class)
public class SessionsSharedPrefsTest {

    private static Set<String> stored() {
        // Compared as a set of display names, so order does not matter and duplicates would merge.
        return Arrays.stream(SessionsSharedPrefs.getTenseDefinitions()).map(TenseDefinition::getDisplayName).collect(Collectors.toSet());
    }

    @Test
    public void shuffleAndChosenTensesExcludeEachOtherAndTheSetIsNeverEmpty() {
        // Robolectric gives each test a fresh app, so the defaults apply here.
        assertEquals(Set.of("Shuffle"), stored());
        assertTrue(SessionsSharedPrefs.getTenseDefinitions()[0].isShuffle());

        SessionsSharedPrefs.addTenseDefinition(new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE));
        SessionsSharedPrefs.addTenseDefinition(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.SUBJUNCTIVE));
        // Adding the first real tense removed Shuffle.
        assertEquals(Set.of("Futur, Indicatif", "Présent, Subjonctif"), stored());

        SessionsSharedPrefs.removeTenseDefinition(new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE));
        assertEquals(Set.of("Présent, Subjonctif"), stored());
        SessionsSharedPrefs.removeTenseDefinition(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.SUBJUNCTIVE));
        // Removing the last chosen tense leaves Shuffle rather than an empty set.
        assertEquals(Set.of("Shuffle"), stored());

        SessionsSharedPrefs.addTenseDefinition(new TenseDefinition(TenseEnum.IMPERFECT, TenseModeEnum.INDICATIVE));
        // A definition with null tense and mode is taken as Shuffle, and it replaces the chosen
        // Imparfait.
        SessionsSharedPrefs.addTenseDefinition(new TenseDefinition(null, null));
        assertEquals(Set.of("Shuffle"), stored());
    }
}

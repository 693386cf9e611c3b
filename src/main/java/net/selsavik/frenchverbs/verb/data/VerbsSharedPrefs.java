/*
 * Keeps favourite verbs as a stored set of verb ids under one shared-preferences key:
 * favouriteVerb and unfavouriteVerb add or remove an id, and setFavouriteStatusForVerbs copies
 * that set onto the verbs in memory.
 */
package net.selsavik.frenchverbs.verb.data;

import java.util.List;
import java.util.Set;

import net.selsavik.frenchverbs.util.SharedPrefsHelper;
import net.selsavik.frenchverbs.verb.model.Verb;

public class VerbsSharedPrefs {

    private static String FAVOURITE_VERBS = "favourites_verbs";

    public static void favouriteVerb(Verb verbToFavourite) {
        SharedPrefsHelper.addIntegerToSet(FAVOURITE_VERBS, verbToFavourite.getId());
    }

    public static int getFavouriteVerbsCount() {
        return SharedPrefsHelper.getIntegerSetCount(FAVOURITE_VERBS);
    }

    public static void unfavouriteVerb(Verb verbToUnfavourite) {
        SharedPrefsHelper.removeIntegerFromSet(FAVOURITE_VERBS, verbToUnfavourite.getId());
    }

    public static void setFavouriteStatusForVerbs(List<Verb> allVerbs) {
        Set<Integer> favouriteVerbs = SharedPrefsHelper.getIntegersFromSet(FAVOURITE_VERBS);
        // Every verb's flag is overwritten, so a verb whose id is missing from the set is set back
        // to false.
        for (Verb verb : allVerbs)
            verb.setFavourite(favouriteVerbs.contains(verb.getId()));
    }
}

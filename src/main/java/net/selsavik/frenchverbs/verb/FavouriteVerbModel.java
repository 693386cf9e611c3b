/*
 * Holds the verb last passed to isVerbFavourite and toggles its favourite flag, so isVerbFavourite
 * must run before either setter. Each setter stores the change, updates the in-memory verb, and
 * tells the verbs and training-items repositories that favourites changed.
 */
package net.selsavik.frenchverbs.verb;

import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.verb.data.VerbsSharedPrefs;
import net.selsavik.frenchverbs.verb.model.Verb;

public class FavouriteVerbModel implements FavouriteVerbContract.Model {

    /**
     * Null until isVerbFavourite is first called.
     */
    private Verb verb;

    @Override
    public boolean isVerbFavourite(Verb verb) {
        this.verb = verb;
        return verb.isFavourite();
    }

    @Override
    public void favouriteVerb() {
        VerbsSharedPrefs.favouriteVerb(verb);
        verb.setFavourite(true);
        RepositoriesProvider.provideVerbsRepository().favouritesChanged();
        RepositoriesProvider.provideTrainingItemsRepository().verbEnumChanged();
    }

    @Override
    public void unFavouriteVerb() {
        VerbsSharedPrefs.unfavouriteVerb(verb);
        verb.setFavourite(false);
        RepositoriesProvider.provideVerbsRepository().favouritesChanged();
        RepositoriesProvider.provideTrainingItemsRepository().verbEnumChanged();
    }
}

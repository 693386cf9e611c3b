/*
 * Splits the favourite-star feature into a presenter, a view that shows the starred or unstarred
 * state, and a model that reads and changes a verb's favourite flag.
 */
package net.selsavik.frenchverbs.verb;

import net.selsavik.frenchverbs.verb.model.Verb;

public interface FavouriteVerbContract {

    interface Presenter {
        void init(View view);
        void unFavouriteVerb();
        void favouriteVerb();
    }

    interface View {
        void showFavourite();
        void showNotFavourite();
    }

    interface Model {
        boolean isVerbFavourite(Verb verb);
        void favouriteVerb();
        void unFavouriteVerb();
    }
}

/*
 * Lists four verb-selection options, each with an id and string resources read through the
 * application context. Lookups by id or by displayed text fall back to ALL when nothing matches.
 * Each constant also carries a settable Verb; enum constants exist only once, so a verb set on one
 * is seen by every user of that constant.
 */
package net.selsavik.frenchverbs.verb.model;

import net.selsavik.frenchverbs.FrenchVerbsApp;
import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.analytics.LoggingHelper;

public enum VerbEnum {
    ALL(0, R.string.verb_all), FAVOURITES(1, R.string.verb_favs, R.string.verb_fav), CHOOSE(2, R.string.verb_choose), CHOSEN(3, R.string.verb_chosen);

    private int id;
    private int displayResource;
    private int displaySingularResource;
    private Verb verb;

    private VerbEnum(int id, int displayResource) {
        this.id = id;
        this.displayResource = displayResource;
        // -1 marks the absence of a separate singular label, which getSingularDisplay checks for.
        this.displaySingularResource = -1;
    }

    private VerbEnum(int id, int displayResource, int displaySingularResource) {
        this.id = id;
        this.displayResource = displayResource;
        this.displaySingularResource = displaySingularResource;
    }

    public String getDisplay() {
        return FrenchVerbsApp.getAppContext().getResources().getString(displayResource);
    }

    public String getSingularDisplay() {
        // Only FAVOURITES has a separate singular resource; the others return their normal label.
        return displaySingularResource != -1 ? FrenchVerbsApp.getAppContext().getResources().getString(displaySingularResource) : FrenchVerbsApp.getAppContext().getResources().getString(displayResource);
    }

    public Verb getVerb() {
        return verb;
    }

    public void setVerb(Verb verb) {
        this.verb = verb;
    }

    public int getId() {
        return id;
    }

    public static VerbEnum getVerbEnumForId(int id) {
        for (VerbEnum verbEnum : values()) {
            if (verbEnum.getId() == id) {
                return verbEnum;
            }
        }

        return VerbEnum.ALL;
    }

    public static VerbEnum getVerbEnumForDisplayVerbType(final String verbType) {
        try {
            for (VerbEnum verbEnum : values()) {
                // CHOSEN also matches any text that contains its label, such as the label followed
                // by a verb name. A null verbType reaches contains on CHOSEN, throws, is logged
                // and yields ALL.
                if (verbEnum.getDisplay().equals(verbType) || verbEnum.getSingularDisplay().equals(verbType) || (verbEnum == CHOSEN && verbType.contains(verbEnum.getDisplay()))) {
                    return verbEnum;
                }
            }
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

        return VerbEnum.ALL;
    }
}

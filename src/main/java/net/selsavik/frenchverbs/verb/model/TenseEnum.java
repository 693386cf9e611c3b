/*
 * Lists the six tenses, each with an id, English and French names and a short analytics code. Maps
 * an id back to a tense, logging and returning PRESENT when no tense has that id.
 */
package net.selsavik.frenchverbs.verb.model;

import net.selsavik.frenchverbs.analytics.LoggingHelper;

public enum TenseEnum {

    /**
     * The id is the number after "T" in conjugation keys, and the French name is the first half of
     * each TenseDefinition display name. Changing either changes the keys and display strings that
     * are parsed back.
     */
    PRESENT(1, "Present", "Présent", "PRE"),
    FUTURE(2, "Future", "Futur", "FUT"),
    PRESENT_PERFECT(3, "Present perfect", "Passé Composé", "PASCOMP"),
    SIMPLE_PAST(4, "Simple past", "Passé Simple", "PASSIM"),
    IMPERFECT(5, "Imperfect", "Imparfait", "IMP"),
    PAST_PERFECT(6, "Past perfect", "Plus-que-parfait", "PQP");

    private String name;
    private String nameFrench;
    private String nameAnalytics;
    private int id;

    private TenseEnum(int id, String name, String nameFrench, String nameAnalytics) {
        this.id = id;
        this.name = name;
        this.nameFrench = nameFrench;
        this.nameAnalytics = nameAnalytics;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameFrench() {
        return nameFrench;
    }

    public String getNameAnalytics() {
        return nameAnalytics;
    }

    @Override
    public String toString() {
        return "Tense: " + getName();
    }

    public boolean isEqualTo(TenseEnum secondTense) {
        // Compares ids; a null argument gives false.
        return (secondTense != null && secondTense.getId() == getId()) ? true : false;
    }

    public static TenseEnum getTenseForId(int tenseCode) {
        TenseEnum[] allTense = TenseEnum.values();
        try {
            for(int i=0; i< allTense.length; i++)
                if (allTense[i].id == tenseCode)
                    return allTense[i];
            LoggingHelper.logError(TenseEnum.class, "getTenseForId", "Tense not found for id " + tenseCode);
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
        }
        return TenseEnum.PRESENT;
    }
}

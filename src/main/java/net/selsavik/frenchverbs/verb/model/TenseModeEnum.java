/*
 * Lists the three moods, each with an id, English and French names, an analytics code and the
 * tenses it offers. Maps an id back to a mood, logging and returning INDICATIVE when no mood has
 * that id.
 */
package net.selsavik.frenchverbs.verb.model;

import net.selsavik.frenchverbs.analytics.LoggingHelper;

public enum TenseModeEnum {

    /**
     * Indicative offers all six tenses while conditional and subjunctive offer only the present,
     * the same eight pairs that TenseDefinition.getAllDefinitions builds.
     */
    INDICATIVE(1, "Indicative", "Indicatif",
            new TenseEnum[]{TenseEnum.PRESENT, TenseEnum.FUTURE, TenseEnum.PRESENT_PERFECT, TenseEnum.SIMPLE_PAST, TenseEnum.IMPERFECT, TenseEnum.PAST_PERFECT}, "IND"),
    CONDITIONAL(2, "Conditional", "Conditionnel", new TenseEnum[]{TenseEnum.PRESENT}, "COND"),
    SUBJUNCTIVE(3, "Subjonctive", "Subjonctif", new TenseEnum[]{TenseEnum.PRESENT}, "SUBJ");

    private String name;
    private String nameFrench;
    private String nameAnalytics;
    /**
     * The id is the number after "M" in conjugation keys, e.g. 2 in "M2T1P4" for conditional.
     */
    private int id;
    private TenseEnum[] tenses;

    private TenseModeEnum(int id, String name, String nameFrench, TenseEnum[] tenses, String nameAnalytics) {
        this.id = id;
        this.name = name;
        this.nameFrench = nameFrench;
        this.tenses = tenses;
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

    public TenseEnum[] getTenses() {
        // Returns the enum's own array rather than a copy, so writing to it changes the tense list
        // for every caller.
        return tenses;
    }

    public String getNameAnalytics() {
        return nameAnalytics;
    }

    @Override
    public String toString() {
        return "TenseModeEnum: " + getName();
    }

    public boolean isEqualTo(TenseModeEnum secondTenseMode) {
        return (secondTenseMode != null && secondTenseMode.getId() == getId()) ? true : false;
    }

    public static TenseModeEnum getTenseModeForId(int tenseModeCode) {
        TenseModeEnum[] allTenseModes = TenseModeEnum.values();
        try {
            for(int i=0; i< allTenseModes.length; i++)
                if (allTenseModes[i].id == tenseModeCode)
                    return allTenseModes[i];
            LoggingHelper.logError(TenseModeEnum.class, "getTenseModeForId", "Mode not found for id " + tenseModeCode);
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
        }
        return TenseModeEnum.INDICATIVE;
    }
}

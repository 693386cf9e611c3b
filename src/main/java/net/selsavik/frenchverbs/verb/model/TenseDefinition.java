/*
 * Describes one drillable tense as a tense plus a mode, or as the special shuffle entry when the
 * tense is null. Its French display name is the lookup key when a tense is given as a string. The
 * static lists give the fixed eight definitions, with or without shuffle first.
 * getAllDefinitionsIncludingShuffleForLevel and getTenseDefinitionForDisplayModeTense convert
 * between a level's definitions and their display strings.
 */
package net.selsavik.frenchverbs.verb.model;

import java.util.ArrayList;
import java.util.List;

import net.selsavik.frenchverbs.FrenchVerbsApp;
import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.train.model.LevelEnum;

public class TenseDefinition {
    private TenseEnum tense;
    private TenseModeEnum mode;
    private String displayName;
    private boolean shuffle;

    public TenseDefinition(TenseEnum tense, TenseModeEnum mode) {
        this.tense = tense;
        this.mode = mode;

        if (tense != null) {
            // For PRESENT with INDICATIVE this gives "Présent, Indicatif". The mode is read only
            // here, so a null tense makes the definition shuffle whatever mode is passed.
            displayName = tense.getNameFrench() + ", " + mode.getNameFrench();
            shuffle = false;
        } else {
            // The shuffle label comes from string resources, so building this definition needs the
            // app's resources context.
            displayName = FrenchVerbsApp.getResourcesContext().getString(R.string.train_shuffle);
            shuffle = true; // Special case of shuffle
        }
    }

    public TenseEnum getTense() {
        return tense;
    }

    public TenseModeEnum getMode() {
        return mode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public String getDisplayNameForAnalytics() {
        // E.g. "PRE_IND" for present indicative, or "SHU" for shuffle, whose null tense and mode
        // are never read here.
        return isShuffle() ? "SHU" : tense.getNameAnalytics() + "_" + mode.getNameAnalytics();
    }

    @Override
    public String toString() {
        return "TenseDefinition: Tense " + tense + " Mode " + mode + " shuffle? " + shuffle + " Display " + displayName;
    }

    /**
     * The eight pairs are the six indicative tenses plus present conditional and present
     * subjunctive, matching the tense lists in TenseModeEnum. Each call builds new objects.
     */
    public static List<TenseDefinition> getAllDefinitions() {
        List<TenseDefinition> allTenseDefinitions = new ArrayList<>();
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT_PERFECT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.SIMPLE_PAST, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.IMPERFECT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PAST_PERFECT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.CONDITIONAL));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.SUBJUNCTIVE));
        return allTenseDefinitions;
    }

    private static List<TenseDefinition> getAllDefinitionsWithShuffle() {
        List<TenseDefinition> allTenseDefinitions = new ArrayList<>();
        allTenseDefinitions.add(new TenseDefinition(null, null));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT_PERFECT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.SIMPLE_PAST, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.IMPERFECT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PAST_PERFECT, TenseModeEnum.INDICATIVE));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.CONDITIONAL));
        allTenseDefinitions.add(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.SUBJUNCTIVE));
        return allTenseDefinitions;
    }

    public static String[] getAllDefinitionsIncludingShuffleForLevel(LevelEnum level) {
        // Get tense definitions from level
        TenseDefinition[] tenseDefinitions = level.getTenseDefinitions();
        // The array has one slot more than the level has definitions, so shuffle's label sits at
        // index 0 and level definition i lands at index i+1.
        String[] allTensesAsStrings = new String[tenseDefinitions.length + 1];
        allTensesAsStrings[0] = new TenseDefinition(null, null).getDisplayName(); // get null def. to display shuffle
        for (int i=0; i<tenseDefinitions.length; i++)
            allTensesAsStrings[i+1] = tenseDefinitions[i].getDisplayName();
        return allTensesAsStrings;
    }

    public static TenseDefinition getTenseDefinitionForDisplayModeTense(String tenseAsString) {
        try {
            // Only these nine definitions are searched, so a display string that matches none of
            // them ends at the fallback below. A match returns a freshly built object.
            for (TenseDefinition definition : getAllDefinitionsWithShuffle())
                if (definition.getDisplayName().equals(tenseAsString))
                    return definition;
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

        // If something went wrong, return present (but this is unlikely to ever occur)
        return new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.INDICATIVE);
    }
}

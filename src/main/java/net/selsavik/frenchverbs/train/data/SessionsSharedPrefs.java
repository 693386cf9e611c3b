/*
 * Static accessors over SharedPrefsHelper for training settings and for app-wide counters and
 * flags. Tense choices are kept as a string set whose entries join a tense id and a mode id with
 * "::", and the entry "0::0" stands for shuffle. getTenseDefinitions turns that set back into
 * TenseDefinition objects. Adding a specific tense removes the shuffle entry, and removing the
 * last entry restores it. Level, verb type and training mode are stored as enum ids with defaults,
 * while counters for launches, completed sessions and exceptions feed the rating, ads and hint
 * decisions.
 */
package net.selsavik.frenchverbs.train.data;

import java.util.Iterator;
import java.util.Set;

import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.TrainingModeEnum;
import net.selsavik.frenchverbs.util.SharedPrefsHelper;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

public class SessionsSharedPrefs {

    private static String LEVEL = "level";
    private static String VERB_TYPE = "verb_type";
    private static String TRAINING_MODE = "training_mode";
    private static String EDIT_TRAINING_MODE_IGNORE_ACCENTS = "edit_training_mode_ignore_accents";

    private static String TENSE = "tense";
    private static String TENSE_MODE = "mode";

    /**
     * Id 0 serves as shuffle for the tense id, the mode id and the verb type default.
     */
    private static final int SHUFFLE = 0;
    private static String CHOSEN_VERB = "chosen_verb";
    private static String TENSE_AND_TENSE_MODE_SET = "tense_and_tense_mode_set";
    private static String TENSE_AND_TENSE_MODE_SEP = "::";

    private static String SESSIONS_COMPLETE = "sessions_complete";
    private static String GIVE_FEEDBACK_SHOWN = "give_feedback_shown";
    private static String RATED = "rated";
    private static String DONT_SHOW_RATED = "dont_show_rated";
    private static String LAUNCHES = "launches";
    private static String EXCEPTIONS = "exceptions";
    private static String ADS_REMOVED = "ads_removed";
    private static String VERBS_HINT_DISMISSED = "verbs_hint_dismissed";
    private static String VERBS_SCREEN_DISPLAYED_FROM_QUESTION = "verbs_screen_displayed_from_question";


    /**
     * Builds one TenseDefinition per stored entry, e.g. "3::1" becomes tense id 3 with mode id 1.
     * If a shuffle entry is met, the array is replaced by a single definition with null tense and
     * mode and the loop stops, so shuffle overrides any other entries read alongside it.
     */
    public static TenseDefinition[] getTenseDefinitions() {
        // When getString returns an empty string for the set key, the older separate TENSE and
        // TENSE_MODE ints are first joined and written there.
        if( SharedPrefsHelper.getString(TENSE_AND_TENSE_MODE_SET).equals("") ){
            transferTenseAndTenseModeToNewKey();
        }

        TenseDefinition[] defs;
        Set<String> tempDefs = SharedPrefsHelper.getStringFromSet(TENSE_AND_TENSE_MODE_SET);
        // Sized from the set first; the shuffle branch may swap in a one-element array.
        defs = new TenseDefinition[tempDefs.size()];
        int i = 0;
        Iterator<String> it = tempDefs.iterator();
        while(it.hasNext()) {
            String tempDef = it.next();
            String[] defSplit = tempDef.split(TENSE_AND_TENSE_MODE_SEP);
            if (defSplit[0].equals("" + SHUFFLE)) {
                defs = new TenseDefinition[1];
                defs[0] = new TenseDefinition(null, null);
                break;
            } else {
                defs[i] = new TenseDefinition(TenseEnum.getTenseForId(Integer.parseInt(defSplit[0])), TenseModeEnum.getTenseModeForId(Integer.parseInt(defSplit[1])));
            }
            i++;
        }
        return defs;
    }


    /**
     * Choosing shuffle overwrites the whole stored value. A specific tense first drops the shuffle
     * entry so the two are not stored together, and is then added as "tenseId::modeId".
     */
    public static void addTenseDefinition(TenseDefinition td) {
        if (td.isShuffle()) {
            SharedPrefsHelper.setString(TENSE_AND_TENSE_MODE_SET, getTenseModeForShuffle());
        } else {
            if( SharedPrefsHelper.getString(TENSE_AND_TENSE_MODE_SET).contains( getTenseModeForShuffle() ) ) {
                SharedPrefsHelper.removeStringFromSet(TENSE_AND_TENSE_MODE_SET, getTenseModeForShuffle());
            }
            SharedPrefsHelper.addStringToSet(TENSE_AND_TENSE_MODE_SET, td.getTense().getId() + TENSE_AND_TENSE_MODE_SEP + td.getMode().getId());
        }
    }

    public static void removeTenseDefinition(TenseDefinition td) {
        if (td.isShuffle()) {
            SharedPrefsHelper.removeStringFromSet(TENSE_AND_TENSE_MODE_SET, getTenseModeForShuffle());
        } else {
            SharedPrefsHelper.removeStringFromSet(TENSE_AND_TENSE_MODE_SET, td.getTense().getId() + TENSE_AND_TENSE_MODE_SEP + td.getMode().getId());
        }
        // A removal that clears the last entry leaves shuffle in its place.
        if( SharedPrefsHelper.getString(TENSE_AND_TENSE_MODE_SET).equals("") ){
            SharedPrefsHelper.addStringToSet( TENSE_AND_TENSE_MODE_SET, getTenseModeForShuffle() );
        }
    }

    private static String getTenseModeForShuffle() {
        return SHUFFLE + TENSE_AND_TENSE_MODE_SEP + SHUFFLE;
    }

    /**
     * Migrates the separate int keys into one joined entry; with neither key present it writes
     * "0::0", the shuffle entry.
     */
    private static void transferTenseAndTenseModeToNewKey() {
        SharedPrefsHelper.setString(TENSE_AND_TENSE_MODE_SET, SharedPrefsHelper.getInt(TENSE, SHUFFLE) + TENSE_AND_TENSE_MODE_SEP + SharedPrefsHelper.getInt(TENSE_MODE, SHUFFLE));
    }


    public static LevelEnum getLevel() {
        return LevelEnum.getLevelForId(SharedPrefsHelper.getInt( LEVEL, LevelEnum.BEGINNER.getId() ) );
    }

    public static void setLevel(LevelEnum le) {
        SharedPrefsHelper.setInt(LEVEL, le.getId());
    }

    /**
     * Verb type defaults to id 0. For CHOSEN, the verb is looked up by its stored id and set on
     * the enum constant itself, which every holder of VerbEnum.CHOSEN shares.
     */
    public static VerbEnum getVerbType() {
        VerbEnum enu = VerbEnum.getVerbEnumForId(SharedPrefsHelper.getInt(VERB_TYPE, SHUFFLE));
        if( enu == VerbEnum.CHOSEN ){
            int verbId = SharedPrefsHelper.getInt(CHOSEN_VERB);
            enu.setVerb( RepositoriesProvider.provideVerbsRepository().getVerbFromId(verbId) );
        }
        return enu;
    }

    public static void setVerbType(VerbEnum ve) {
        SharedPrefsHelper.setInt(VERB_TYPE, ve.getId());
        // CHOSEN also stores the chosen verb's id, which getVerbType uses to reattach the verb.
        if( ve == VerbEnum.CHOSEN ){
            SharedPrefsHelper.setInt( CHOSEN_VERB, ve.getVerb().getId() );
        }
    }

    public static TrainingModeEnum getTrainingMode() {
        return TrainingModeEnum.getModeById( SharedPrefsHelper.getInt( TRAINING_MODE, TrainingModeEnum.MULTIPLE_CHOICE.getId() ) );
    }

    public static void setTrainingMode( TrainingModeEnum tme ) {
        // Null is stored as multiple choice, matching the default used when reading.
        SharedPrefsHelper.setInt( TRAINING_MODE, tme != null ? tme.getId() : TrainingModeEnum.MULTIPLE_CHOICE.getId() );
    }

    public static boolean ignoreAccents(){
        return SharedPrefsHelper.getBoolDefaultTrue(EDIT_TRAINING_MODE_IGNORE_ACCENTS);
    }

    public static void setIgnoreAccents(boolean ignore){
        SharedPrefsHelper.setBool(EDIT_TRAINING_MODE_IGNORE_ACCENTS, ignore);
    }



    public static boolean isFirstLaunch() {
        // True only when incrementLaunch has run exactly once, i.e. the stored count is 1.
        return SharedPrefsHelper.getInt(LAUNCHES, 0) == 1;
    }

    public static void incrementLaunch() {
        SharedPrefsHelper.setInt(LAUNCHES, SharedPrefsHelper.getInt(LAUNCHES, 0) + 1);
    }

    /**
     * A user who has rated or opted out is marked as already prompted, so this check is not
     * repeated on later calls. Otherwise a prompt is due once at least 10 sessions are completed
     * and the feedback dialog has not been shown.
     */
    public static boolean promptForRating(){
        boolean prompt = false;
        boolean promptedForRating = SharedPrefsHelper.getBool(GIVE_FEEDBACK_SHOWN);
        if( !promptedForRating ) {
            boolean rated = SharedPrefsHelper.getBool(RATED);
            boolean dontShowRatedDialog = SharedPrefsHelper.getBool(DONT_SHOW_RATED);
            if (rated || dontShowRatedDialog) {
                promptedForRating();
                promptedForRating = true;
            }
        }
        if( !promptedForRating ) {
            if( SharedPrefsHelper.getInt(SESSIONS_COMPLETE) >= 10 )
                prompt = true;
        }

        return prompt;
    }

    public static void promptedForRating() {
        SharedPrefsHelper.setBool(GIVE_FEEDBACK_SHOWN, true);
    }

    public static int getNumberSessionsCompleted() {
        return SharedPrefsHelper.getInt(SESSIONS_COMPLETE, 0);
    }

    public static void incrementSessionsCompleted() {
        SharedPrefsHelper.setInt(SESSIONS_COMPLETE, SharedPrefsHelper.getInt(SESSIONS_COMPLETE, 0) + 1);
    }

    public static void incrementExceptions(){
        SharedPrefsHelper.setInt(EXCEPTIONS, SharedPrefsHelper.getInt(EXCEPTIONS, 0) + 1);
    }

    public static boolean hasExceptions(){
        return SharedPrefsHelper.getInt(EXCEPTIONS, 0) > 0;
    }

    public static boolean areAdsRemoved() {
        return SharedPrefsHelper.getBool(ADS_REMOVED);
    }


    public static void setAdsRemoved(boolean removed){
        SharedPrefsHelper.setBool(ADS_REMOVED, removed);
    }

    public static boolean showRemoveAdsDialog() {
        // True on launches 23, 46, 69 and so on while ads are not removed; the second test
        // excludes a count of 0, which is also a multiple of 23.
        return SharedPrefsHelper.getInt(LAUNCHES, 0) % 23 == 0 && SharedPrefsHelper.getInt(LAUNCHES, 0) > 0 && !areAdsRemoved();
    }

    public static boolean showVerbsHint() {
        // The hint shows after the first completed session, until it is dismissed or the verbs
        // screen has been opened from a question.
        return SessionsSharedPrefs.getNumberSessionsCompleted() > 0 &&
                !SharedPrefsHelper.getBool(VERBS_HINT_DISMISSED) &&
                !SharedPrefsHelper.getBool(VERBS_SCREEN_DISPLAYED_FROM_QUESTION);
    }

    public static void setVerbsHintDismissed() {
        SharedPrefsHelper.setBool(VERBS_HINT_DISMISSED, true);
    }

    public static void setVerbsScreenDisplayedFromQuestion() {
        SharedPrefsHelper.setBool(VERBS_SCREEN_DISPLAYED_FROM_QUESTION, true);
    }
}

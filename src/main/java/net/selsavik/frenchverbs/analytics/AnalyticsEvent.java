/*
 * Builds a category, action and label string triple for an analytics hit, taking enum constants or
 * raw strings. Static helpers turn app data into label strings. A null label is allowed, and
 * AnalyticsHelper then sends the hit without one. Several helpers read the current session or the
 * completed-session count, so those stores must be usable when the helpers are called.
 */
package net.selsavik.frenchverbs.analytics;

import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.Session;
import net.selsavik.frenchverbs.train.model.TrainingModeEnum;
import net.selsavik.frenchverbs.util.TimeHelper;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

public class AnalyticsEvent {

    /**
     * Every constructor overwrites these defaults; the two constructors without a label argument
     * set label to null.
     */
    private String category = "";
    private String action = "";
    private String label = "";

    /**
     * Every constructor reads c.name, so a null Category throws NullPointerException.
     */
    public AnalyticsEvent(Category c, String action) {
        category = c.name;
        this.action = action;
        label = null;
    }

    public AnalyticsEvent(Category c, String action, String label) {
        category = c.name;
        this.action = action;
        this.label = label;
    }

    /**
     * Reading label.name means a null Label throws, while a null String label in the other
     * overloads is simply stored.
     */
    public AnalyticsEvent(Category c, String action, Label label) {
        category = c.name;
        this.action = action;
        this.label = label.name;
    }

    public AnalyticsEvent(Category c, Action action) {
        category = c.name;
        this.action = action.name;
        this.label = null;
    }

    public AnalyticsEvent(Category c, Action action, String label) {
        category = c.name;
        this.action = action.name;
        this.label = label;
    }

    public AnalyticsEvent(Category c, Action action, Label label) {
        category = c.name;
        this.action = action.name;
        this.label = label.name;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The name strings are the text that gets sent, and Action and Label share some of them: RATE
     * becomes "Rate" in both.
     */
    public enum Label {
        RATE("Rate"), PROBLEM("Problem"), IDEA("Idea"), CLOSE("Close");

        public String name;

        private Label(String name) {
            this.name = name;
        }
    }

    public enum Action {
        SUCCESS("Success"), ATTEMPT("Attempt"), PROMPTED("Prompted"),
        RATE("Rate"), PROBLEM("Problem"), IDEA("Idea"),
        CLOSE("Close"), CANCEL("Cancel"), LEVEL_CHANGE("LevelChange"),
        NO_ADS_LAYOUT("NoAdsLayout"), FOUND("Found"), NOT_FOUND("Not Found");

        public String name;

        private Action(String name) {
            this.name = name;
        }
    }

    public enum Category {
        STATS_UP("Stats_Up"), STATS_DOWN("Stats_Down"), SESSION_START("Session_Start"),
        SESSION_END("Session_End"), SESSION_ABORTED("Session_Aborted"),
        INIT("Init"), UNEXPECTED_DATA("Unexpected_Data"), SESSION_COUNT("Session_Count"),
        BEG_SESSION_START("B_Session_Start"), INT_SESSION_START("I_Session_Start"),
        ADV_SESSION_START("A_Session_Start"), SEARCH("V2_Search"), RATING("V2_Rating"), REVENUE("V2_Revenue");

        public String name;

        private Category(String name) {
            this.name = name;
        }
    }

    /**
     * Joins the tenses' analytics names with ";" and then appends "/" and the verb id; two tenses
     * named P and F with verb id 12 give "P;F/12", and an empty array gives "/12".
     */
    public static String getStringForTenseDefinitionsAndVerbEnum(TenseDefinition[] tenses, VerbEnum verb) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tenses.length; i++) {
            if (i > 0) {
                builder.append(";");
            }
            builder.append(tenses[i].getDisplayNameForAnalytics());
        }
        builder.append("/").append(verb.getId());
        return builder.toString();
    }

    public static String getStringForLevel(LevelEnum level) {
        return level.getShortName();
    }

    /**
     * If the repository has no current session, the getLevel call throws.
     */
    public static String getStringForLevelLastSession() {
        // Get the last session
        Session session = RepositoriesProvider.provideSessionsRepository().getCurrentSession();
        return getStringForLevel(session.getLevel());
    }

    public static String getStringForSessionCount() {
        return SessionsSharedPrefs.getNumberSessionsCompleted() + "";
    }

    public static String getStringForStats(Session session1, Session session2) {
        return SessionsSharedPrefs.getNumberSessionsCompleted() + ";" + getStringForLevel(session1.getLevel()) + "/"
                + getStringForLevel(session2.getLevel())
                + ";" + TimeHelper.roughDaysCalculations(session1.getTimeStarted(), session2.getTimeEnded())
                + "d";
    }

    public static String getStringForRevenue() {
        Session session = RepositoriesProvider.provideSessionsRepository().getCurrentSession();
        return SessionsSharedPrefs.getNumberSessionsCompleted() + ";"
                + getStringForLevel(session.getLevel());
    }

    /**
     * Integer division turns milliseconds into truncated centiseconds: start 1000 and end 2345
     * give "134cs".
     */
    public static String getStringForInitTime(long start, long end) {
        return ((end - start) / 10) + "cs";
    }

    public static String getStringForTrainingMode(TrainingModeEnum mode) {
        return mode.getNameAnalytics();
    }

}

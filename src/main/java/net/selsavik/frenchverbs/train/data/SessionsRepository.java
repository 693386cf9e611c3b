/*
 * Holds the one training session the app is working on and moves it between the session database,
 * the saved preferences and the verb and question repositories. The constructor polls until verbs
 * are loaded, then restores the last unfinished session or starts one. setNewSession and
 * createNewSimilarSession replace that session. Each of these three paths copies tense definitions
 * and verb type from preferences, selects verbs and picks the first question. Callers read the
 * current session, save it back and report completion, which drives analytics counters and a
 * before-and-after comparison of recent results.
 */
package net.selsavik.frenchverbs.train.data;

import android.os.Handler;

import java.util.List;

import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.Session;
import net.selsavik.frenchverbs.train.model.Statistics;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;

public class SessionsRepository {

    /**
     * The live session, which is null until the delayed initData has run; getCurrentSession
     * returns it as is, so callers can see null during start-up.
     */
    private Session session;
    private boolean initDone;
    private final int VALIDITY_MINUTES = 30;
    /**
     * Number of recent sessions used for statistics and the great-session check; isGreatSession
     * needs more than half of it (at least 6), and sessionCompleted reads twice as many.
     */
    private final int STATISTICS = 10;


    public SessionsRepository() {

        // A Handler built without a Looper argument binds to the constructing thread's looper, so
        // the polling runnable and initData run on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //wait until the verbs are loaded before restoring or creating a session.
                if (RepositoriesProvider.provideVerbsRepository().areVerbsReady()) {
                    initData();
                } else {
                    // Reposts the same runnable, so the readiness check repeats every 100 ms with
                    // no limit on attempts.
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    private void initData() {
        session = SessionsDb.loadLastSession();
        // The null check comes first so that isFinished below is only reached once session has
        // been given a value.
        if (session == null) {
            createDefaultSessionData();
        }

        // A finished session is not resumed; a fresh one at the stored level takes its place.
        if( session.isFinished() ){
            createDefaultSessionData();
        }

        // Preferences win over whatever was saved with the session: tense definitions and verb
        // type are reread on every start.
        session.setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
        session.setVerbType(SessionsSharedPrefs.getVerbType());

        RepositoriesProvider.provideVerbsRepository().selectVerbs(session.getLevel(), SessionsSharedPrefs.getVerbType());
        session.setCurrentQuestion(RepositoriesProvider.provideTrainingItemsRepository().selectNextQuestion(session));

        initDone = true;
    }

    private void createDefaultSessionData() {
        session = SessionsDb.createSession(SessionsSharedPrefs.getLevel());
    }

    /**
     * Only finished sessions among the last ten become statistic items, so the result can hold
     * fewer than ten items or none.
     */
    public Statistics getStatistics() {
        List<Session> sessions = SessionsDb.getLastNSessions(STATISTICS);
        Statistics statistics = new Statistics();
        for (int i = 0; i < sessions.size(); i++) {
            if( sessions.get(i).isFinished() )
                statistics.addItem(sessions.get(i).createStatisticItem());
        }
        return statistics;
    }

    public Session getCurrentSession() {
        return session;
    }

    /**
     * Starts a session at a new level, stores that level as the default and reports the replaced
     * session as aborted by a level change.
     */
    public Session setNewSession( LevelEnum le) {
        session = SessionsDb.createSession(le);
        SessionsSharedPrefs.setLevel(le);

        //make sure tense definitions still correct for new level
        String[] allDefinitionsIncludingShuffle = TenseDefinition.getAllDefinitionsIncludingShuffleForLevel(le);
        TenseDefinition[] tenseDefinitions = SessionsSharedPrefs.getTenseDefinitions();
        // Pruning is skipped when the only stored definition is shuffle. Otherwise each stored
        // definition whose display name is missing from the new level's list is removed, e.g. a
        // tense offered only at a higher level is dropped on moving down.
        if( tenseDefinitions.length > 1 || !tenseDefinitions[0].isShuffle() ) {
            for (int j = 0; j < tenseDefinitions.length; j++) {
                boolean found = false;
                for (int i = 0; i < allDefinitionsIncludingShuffle.length; i++) {
                    if( allDefinitionsIncludingShuffle[i].equals(tenseDefinitions[j].getDisplayName() ) ){
                        found = true;
                        break;
                    }
                }
                if( !found ){
                    //no extra tense definitions allowed for lower levels.
                    SessionsSharedPrefs.removeTenseDefinition( tenseDefinitions[j] );
                }
            }
        }
        // Reread after pruning so the session gets the reduced list.
        session.setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
        session.setVerbType(SessionsSharedPrefs.getVerbType());

        session.setCurrentQuestion(RepositoriesProvider.provideTrainingItemsRepository().selectNextQuestion(session));

        RepositoriesProvider.provideVerbsRepository().selectVerbs(session.getLevel(), session.getVerbType());

        AnalyticsHelper.sendEvent( new AnalyticsEvent(AnalyticsEvent.Category.SESSION_ABORTED, AnalyticsEvent.Action.LEVEL_CHANGE ) );
        analyticsForNewSession();

        return session;
    }

    /**
     * Reuses the current session's level, so session must already be set; tense and verb settings
     * come from preferences as in initData.
     */
    public Session createNewSimilarSession(){
        session = SessionsDb.createSession(session.getLevel());
        session.setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
        session.setVerbType(SessionsSharedPrefs.getVerbType());

        RepositoriesProvider.provideVerbsRepository().selectVerbs(session.getLevel(), SessionsSharedPrefs.getVerbType());
        session.setCurrentQuestion(RepositoriesProvider.provideTrainingItemsRepository().selectNextQuestion(session));

        analyticsForNewSession();

        return session;
    }

    private void analyticsForNewSession() {
        try {
            // Beginner is the fallback category if the level matches none of the three cases.
            AnalyticsEvent.Category category = AnalyticsEvent.Category.BEG_SESSION_START;
            switch (session.getLevel()) {
                case BEGINNER:
                    category = AnalyticsEvent.Category.BEG_SESSION_START;
                    break;
                case INTERMEDIATE:
                    category = AnalyticsEvent.Category.INT_SESSION_START;
                    break;
                case ADVANCED:
                    category = AnalyticsEvent.Category.ADV_SESSION_START;
                    break;
            }
            AnalyticsHelper.sendEvent( new AnalyticsEvent(category,
                    AnalyticsEvent.getStringForTenseDefinitionsAndVerbEnum(SessionsSharedPrefs.getTenseDefinitions(), SessionsSharedPrefs.getVerbType()),
                    AnalyticsEvent.getStringForTrainingMode(SessionsSharedPrefs.getTrainingMode())) );
        } catch( Exception e ){
            LoggingHelper.logException(e);
        }
    }

    public void setCurrentQuestion(Question currQuestion) {
        session.setCurrentQuestion(currQuestion);
    }

    public void saveCurrentSession() {
        if( session != null )
            SessionsDb.updateLastSession(session);
    }

    /**
     * Compares this session's accuracy with the pooled accuracy of the last ten stored sessions.
     * Example: 60 correct out of 100 completed gives 0.6, and a current 9 of 10 gives 0.9; 0.9
     * minus 0.2 is 0.7, which exceeds 0.6, so the result is true.
     */
    public boolean isGreatSession() {
        boolean isGreatSession = false;
        try {
            List<Session> sessions = SessionsDb.getLastNSessions(STATISTICS);
            // Five or fewer stored sessions count as too little history, so the result stays
            // false.
            if (sessions.size() <= STATISTICS / 2) {
                isGreatSession = false;
            } else {
                int correct = 0;
                int total = 0;
                for (int i = 0; i < sessions.size(); i++) {
                    correct += sessions.get(i).getCorrectQuestions();
                    total += sessions.get(i).getCompletedQuestions();
                }
                float score = session.getCorrectQuestions() * 1.0f / session.getCompletedQuestions();
                // Pooling the counts gives long sessions more weight than averaging each session's
                // ratio would.
                float averageScore = correct * 1.0f / total;
                isGreatSession = score - 0.20f > averageScore;
            }
        } catch(Exception e){
            LoggingHelper.logException(e);
        }
        return isGreatSession;
    }

    public void sessionCompleted() {
        SessionsSharedPrefs.incrementSessionsCompleted();
        AnalyticsHelper.sendEvent( new AnalyticsEvent( AnalyticsEvent.Category.SESSION_END, AnalyticsEvent.getStringForLevelLastSession() ) );

        try {
            // Counts 1, 5 and 10 and every multiple of 20 (20, 40, 60...) send a session-count
            // event.
            if (SessionsSharedPrefs.getNumberSessionsCompleted() == 1 || SessionsSharedPrefs.getNumberSessionsCompleted() == 5 || SessionsSharedPrefs.getNumberSessionsCompleted() == 10 || SessionsSharedPrefs.getNumberSessionsCompleted() % 20 == 0) {
                AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SESSION_COUNT, AnalyticsEvent.getStringForSessionCount(), AnalyticsEvent.getStringForLevelLastSession()));
            }

            //every 10th session, update stats.
            if (SessionsSharedPrefs.getNumberSessionsCompleted() % 10 == 0 && SessionsSharedPrefs.getNumberSessionsCompleted() > 10) {
                // This asks for twenty sessions and compares the correct answers of the newest
                // block with the block before it. The ratio is scaled to a percentage. Example: 80
                // against 64 gives 125, which is STATS_UP. Exceptions, including a short list, are
                // logged and swallowed.
                List<Session> sessions = SessionsDb.getLastNSessions(STATISTICS * 2);
                List<Session> sessions1 = sessions.subList(0, 9);
                List<Session> sessions2 = sessions.subList(10, 19);

                int last10Total = 0;
                for (Session s : sessions1) {
                    last10Total += s.getCorrectQuestions();
                }
                int prev10Total = 0;
                for (Session s : sessions2) {
                    prev10Total += s.getCorrectQuestions();
                }
                // The divisions by 10 cancel, so the value is the newer sum over the older sum
                // times 100, truncated toward zero; exactly 100 is reported as STATS_DOWN.
                int percentImprovement = (int) (((last10Total * 1.0f) / (10f) / (prev10Total * 1.0f / 10f)) * 100f);
                AnalyticsHelper.sendEvent(new AnalyticsEvent(percentImprovement > 100 ? AnalyticsEvent.Category.STATS_UP : AnalyticsEvent.Category.STATS_DOWN, percentImprovement + "%", AnalyticsEvent.getStringForStats(sessions1.get(sessions1.size() - 1), sessions2.get(sessions2.size() - 1))));
            }
        } catch(Exception e){
            LoggingHelper.logException(e);
        }
    }
}

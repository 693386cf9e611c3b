/*
 * Checks what SessionsRepository makes of finished sessions: when a session counts as great, the
 * statistics event sent with the twentieth, and how a new level filters stored tenses. play()
 * starts a Beginner session, marks ten answers and saves it, as the training screen would.
 */
package net.selsavik.frenchverbs.train.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.Session;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;

@RunWith(RobolectricTestRunner.class)
public class SessionsRepositoryTest {

    private SessionsRepository repository;

    @Before
    public void setUp() {
        AppTestSupport.start();
        repository = RepositoriesProvider.provideSessionsRepository();
        AppTestSupport.waitFor(() -> repository.getCurrentSession() != null);
    }

    /** A session stored with its answers, as the training screen leaves it. */
    private Session play(int correct) throws InterruptedException {
        Thread.sleep(2); // sessions are told apart by their start time
        Session session = repository.setNewSession(LevelEnum.BEGINNER);
        for (int i = 0; i < 10; i++) {
            // The first correct answers are right and the rest wrong, so the score is correct/10,
            // e.g. play(7) gives 7/10.
            if (i < correct) {
                session.markQuestionAsCorrect();
            } else {
                session.markQuestionAsIncorrect();
            }
        }
        repository.saveCurrentSession();
        return session;
    }

    @Test
    public void aSessionIsGreatOnlyAfterFiveOthersAndWhenItBeatsTheirAverageByMoreThanAFifth() throws Exception {
        for (int i = 0; i < 4; i++) {
            play(5);
        }
        play(10);
        // The fifth session scores 10 but has only four before it, so it is not great.
        assertFalse(repository.isGreatSession());
        play(5);
        play(10);
        // Now six sessions of 5, 5, 5, 5, 10, 5 come before, and a 10 beats their average by more
        // than a fifth.
        assertTrue(repository.isGreatSession());
        play(7);
        // After two tens among the earlier scores, a 7 no longer clears their average by a fifth.
        assertFalse(repository.isGreatSession());
        // Eight plays give eight statistics rows, so the session current at setup is not counted.
        assertEquals(8, repository.getStatistics().getItems().size());
    }

    @Test
    public void theTwentiethFinishedSessionSendsTheStatisticsEvent() throws Exception {
        for (int i = 0; i < 19; i++) {
            // Ten sessions of 5/10 then nine of 10/10, with a twentieth 10/10 below, so later
            // scores are double the earlier ones. The event reports that as 200% under Stats_Up.
            play(i < 10 ? 5 : 10);
        }
        // The hits of the last session alone stay under the tracker's rate limit.
        AppTestSupport.dryRunAnalytics();
        play(10);
        assertTrue(AppTestSupport.hit(msg -> msg.contains("ec=Stats_")).contains("ea=200%, ec=Stats_Up"));
    }

    @Test
    public void aNewLevelKeepsOnlyTheTensesItHasAndIsStored() {
        // Advanced comes first, so tenses that Beginner lacks can be stored.
        repository.setNewSession(LevelEnum.ADVANCED);
        SessionsSharedPrefs.addTenseDefinition(new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE));
        SessionsSharedPrefs.addTenseDefinition(new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.SUBJUNCTIVE));
        // Switching to Beginner drops Présent Subjonctif, keeps Futur, and the new session gets
        // that single tense.
        Session session = repository.setNewSession(LevelEnum.BEGINNER);
        Set<String> tenses = Arrays.stream(SessionsSharedPrefs.getTenseDefinitions()).map(TenseDefinition::getDisplayName).collect(Collectors.toSet());
        assertEquals(Set.of("Futur, Indicatif"), tenses);
        assertEquals(1, session.getTenseDefinitions().size());
        // The new level is stored, and each later change of level overwrites it.
        assertEquals(LevelEnum.BEGINNER, SessionsSharedPrefs.getLevel());
        repository.setNewSession(LevelEnum.INTERMEDIATE);
        assertEquals(LevelEnum.INTERMEDIATE, SessionsSharedPrefs.getLevel());
    }
}

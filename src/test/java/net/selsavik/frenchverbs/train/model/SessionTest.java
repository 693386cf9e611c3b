package net.selsavik.frenchverbs.train.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void theTenthAnswerEndsTheSessionAndNoQuestionFollows() {
        AppTestSupport.start();
        AppTestSupport.waitFor(() -> RepositoriesProvider.provideSessionsRepository().getCurrentSession() != null);
        Session session = new Session(0, 0, 1000L, 0L, LevelEnum.INTERMEDIATE);
        // Nine answers, three of them wrong (i = 0, 3, 6), leave the session open.
        for (int i = 0; i < 9; i++) {
            if (i % 3 == 0) {
                session.markQuestionAsIncorrect();
            } else {
                session.markQuestionAsCorrect();
            }
            assertFalse(session.isFinished());
        }
        // Returns true while the session can take a question, and false once it is finished.
        assertTrue(session.setCurrentQuestion(null));
        session.markQuestionAsCorrect();
        assertTrue(session.isFinished());
        assertTrue(session.getTimeEnded() > 0);
        assertEquals(1, SessionsSharedPrefs.getNumberSessionsCompleted());
        assertFalse(session.setCurrentQuestion(null));
        // Six correct out of the first nine, plus the tenth, gives 7/10.
        assertEquals("7/10", session.createSummary().getCorrectDisplay());
        assertEquals("Intermediate", session.createSummary().getLevelDisplay());
    }
}

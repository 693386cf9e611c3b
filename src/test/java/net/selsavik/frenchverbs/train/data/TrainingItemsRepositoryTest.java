package net.selsavik.frenchverbs.train.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.ProcessedAnswer;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.Session;
import net.selsavik.frenchverbs.train.model.TrainingItem;
import net.selsavik.frenchverbs.verb.model.ConjugationKey;
import net.selsavik.frenchverbs.verb.model.PersonEnum;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;
import net.selsavik.frenchverbs.verb.model.Verb;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

@RunWith(RobolectricTestRunner.class)
public class TrainingItemsRepositoryTest {

    private Session session;

    @Before
    public void setUp() {
        AppTestSupport.start();
        session = new Session(0, 0, 1L, 0L, LevelEnum.ADVANCED);
        session.setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
        session.setVerbType(VerbEnum.ALL);
        // Questions come from the verbs selected here;
        // aVerbLackingTheConfusableFormStillGetsFourChoices narrows the same selection to a single
        // verb.
        RepositoriesProvider.provideVerbsRepository().selectVerbs(LevelEnum.BEGINNER, VerbEnum.ALL);
    }

    @Test
    public void eachQuestionOffersFourDistinctChoicesOneOfThemCorrect() {
        TrainingItemsRepository repository = RepositoriesProvider.provideTrainingItemsRepository();
        // 300 random draws, so that many verbs and tenses are covered. Each draw must offer four
        // different choices, one of them the correct answer.
        for (int i = 0; i < 300; i++) {
            Question question = repository.selectNextQuestion(session);
            List<String> choices = Arrays.asList(question.getMultipleChoice().getChoices());
            assertEquals(4, new HashSet<>(choices).size());
            assertTrue(question.getVerbFrench() + " " + choices, choices.contains(question.getCorrectAnswer()));
            // No answer is saved in this loop, and the number must stay at "1 / 10".
            assertEquals("1 / 10", question.getDisplayNumber());
        }
    }

    @Test
    public void aFailedQuestionComesBackOnceFifteenOthersWereAnswered() {
        TrainingItemsRepository repository = RepositoriesProvider.provideTrainingItemsRepository();
        Verb venir = RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive("venir");
        Question failed = new Question(venir, PersonEnum.PLURAL_THIRD, new TenseDefinition(TenseEnum.IMPERFECT, TenseModeEnum.INDICATIVE), "1 / 10");
        // "venons" is a wrong answer, so it records a failure. M1T5P6 is this question's key: mode
        // 1 indicative, tense 5 imperfect, person 6 third plural.
        repository.saveProcessedAnswer(failed, new ProcessedAnswer("venons", failed.getCorrectAnswer()));
        // The failed question must not come back during the next 15 questions. Each of those is
        // answered correctly, so the failure is the only one pending.
        for (int i = 0; i < 15; i++) {
            Question asked = repository.selectNextQuestion(session);
            assertTrue(asked.getVerbId() != venir.getId() || !asked.getConjugationKey().getKey().equals("M1T5P6"));
            repository.saveProcessedAnswer(asked, new ProcessedAnswer(asked.getCorrectAnswer(), asked.getCorrectAnswer()));
        }
        boolean askedAgain = false;
        // After those 15 answers the failed question must return. The limit of 100 only bounds the
        // search.
        for (int i = 0; i < 100 && !askedAgain; i++) {
            Question asked = repository.selectNextQuestion(session);
            askedAgain = asked.getVerbId() == venir.getId() && asked.getConjugationKey().getKey().equals("M1T5P6");
        }
        assertTrue(askedAgain);
    }

    @Test
    public void aVerbLackingTheConfusableFormStillGetsFourChoices() {
        Verb venir = RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive("venir");
        for (PersonEnum person : PersonEnum.values()) {
            // Removes venir's conditional present for every person. The future question below must
            // still get four distinct choices without those forms.
            venir.getConjugaisonKeys().remove(new ConjugationKey(person, new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.CONDITIONAL)).getKey());
        }
        VerbEnum.CHOSEN.setVerb(venir);
        RepositoriesProvider.provideVerbsRepository().selectVerbs(LevelEnum.BEGINNER, VerbEnum.CHOSEN);
        session.setTenseDefinitions(new TenseDefinition[]{new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE)});
        Question question = RepositoriesProvider.provideTrainingItemsRepository().selectNextQuestion(session);
        assertEquals(4, new HashSet<>(Arrays.asList(question.getMultipleChoice().getChoices())).size());
    }

    @Test
    public void afterARestartTheLastFailedQuestionIsNotAskedAgainAtOnce() {
        Verb venir = RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive("venir");
        List<TrainingItem> history = new ArrayList<>();
        // 29 correct answers, then one failure at the latest time, 9000, make the failure the
        // newest of 30 stored items.
        for (int i = 0; i < 29; i++) {
            history.add(new TrainingItem(1000L + i, venir.getId(), "M1T1P1", true));
        }
        history.add(new TrainingItem(9000L, venir.getId(), "M1T5P6", false));
        TrainingDb.addTrainingItems(history);
        AppTestSupport.restart();
        RepositoriesProvider.provideVerbsRepository().selectVerbs(LevelEnum.BEGINNER, VerbEnum.ALL);
        TrainingItemsRepository repository = RepositoriesProvider.provideTrainingItemsRepository();
        // After the restart, the newest stored failure must not appear in the first 40 questions.
        for (int i = 0; i < 40; i++) {
            Question asked = repository.selectNextQuestion(session);
            assertFalse(asked.getVerbId() == venir.getId() && asked.getConjugationKey().getKey().equals("M1T5P6"));
        }
    }

    @Test
    public void recentlyFailedItemsAreFilteredByTenseAndVerbNewestFirst() {
        List<Verb> verbs = RepositoriesProvider.provideVerbsRepository().getAvailableVerbs();
        TrainingDb.addTrainingItems(Arrays.asList(
                new TrainingItem(1000L, 3, "M1T1P1", false),
                new TrainingItem(2000L, 3, "M1T2P1", false),
                new TrainingItem(3000L, 4, "M1T1P2", true),
                new TrainingItem(4000L, 9999, "M1T1P3", false),
                new TrainingItem(5000L, 5, "M1T1P6", false)));
        // Verb 9999 is not an available verb, M1T2P1 is another tense, and verb 4 was answered
        // correctly. That leaves verbs 5 and 3, newest first.
        List<TrainingItem> present = TrainingDb.getNRecentlyFailedVerbs(30, TenseModeEnum.INDICATIVE, TenseEnum.PRESENT, verbs);
        assertEquals(2, present.size());
        assertEquals("M1T1P6", present.get(0).getConjugaisonString());
        assertEquals(3, present.get(1).getVerbId());
        // With no filters, all four failures count, including verb 9999.
        assertEquals(4, TrainingDb.getNRecentlyFailedVerbs(30, null, null, null).size());
        // A limit of 1 keeps only the newest failure, the one at time 5000.
        List<TrainingItem> newest = TrainingDb.getNRecentlyFailedVerbs(1, null, null, verbs);
        assertEquals(1, newest.size());
        assertEquals(5, newest.get(0).getVerbId());
    }
}

/*
 * Drives the training screen through Robolectric as a user would. Each test starts from
 * AppTestSupport.start() and a freshly built, visible TrainActivity, then clicks views, picks
 * spinner entries and dialog rows. It checks both what the screen shows and what the sessions
 * repository, the training database and the preferences hold afterwards. The helpers read the
 * current question from the sessions repository, so a test can pick the right or a wrong answer
 * without knowing the verb data. Each helper that acts on the screen calls waitFor afterwards, so
 * the checks that follow run only once it returns.
 */
package net.selsavik.frenchverbs.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.store.util.IabHelper;
import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;
import net.selsavik.frenchverbs.train.data.TrainingDb;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.verb.VerbActivity;
import net.selsavik.frenchverbs.verb.VerbPickerActivity;
import net.selsavik.frenchverbs.verb.model.Verb;

@RunWith(RobolectricTestRunner.class)
public class TrainActivityTest {

    /**
     * Kept so a test can take the activity through pause, stop and destroy and then build a new
     * one, as the ads-offer test does.
     */
    private ActivityController<TrainActivity> controller;
    private TrainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.start();
        launch();
    }

    private void launch() {
        controller = Robolectric.buildActivity(TrainActivity.class).setup().visible();
        activity = controller.get();
        // The question number fills in only after setup; waiting for it means every test begins on
        // a loaded first question.
        AppTestSupport.waitFor(() -> text(R.id.questionNumber).length() > 0);
    }

    private String text(int id) {
        // Buttons are TextViews, so this also reads choice and tense button labels; an id of any
        // other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The condition already holds; the call is there so every click is followed by waitFor
        // before anything is checked.
        AppTestSupport.waitFor(() -> true);
    }

    private Question question() {
        // Read from the repository on each call, so after a click on next it returns the new
        // question rather than the one held earlier.
        return RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion();
    }

    private int choiceButton(String answer) {
        // The answer may be on any of the four buttons, so each label is compared; an answer found
        // on none fails the test here.
        for (int id : new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}) {
            if (text(id).equals(answer)) {
                return id;
            }
        }
        throw new AssertionError("no choice " + answer);
    }

    private void answerRightAndGoOn() {
        // Choosing only shows the feedback; the click on next is what moves on to the following
        // question.
        click(choiceButton(question().getCorrectAnswer()));
        click(R.id.next);
    }

    /** What a user's pick in a spinner does. */
    private void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        AppTestSupport.waitFor(() -> true);
    }

    private String[] spinnerItems(int spinner) {
        Spinner view = activity.findViewById(spinner);
        String[] items = new String[view.getCount()];
        for (int i = 0; i < items.length; i++) {
            // Items are compared as strings, so tests can match the labels shown in the spinner.
            items[i] = view.getItemAtPosition(i).toString();
        }
        return items;
    }

    private AlertDialog dialog() {
        // This is the latest alert dialog created, even if it has since been dismissed; tests
        // check isShowing where that matters.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void clickDialogItem(int position) {
        // Clicks the row through the dialog's list view, as a tap would, so the dialog's own item
        // listener runs.
        shadowOf(dialog().getListView()).performItemClick(position);
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void multipleChoiceMarksTheAnswerStoresItAndMovesOn() {
        Question question = question();
        // A new session starts at 1 of 10, and the four choice labels must be distinct and include
        // the right one.
        assertEquals("1 / 10", text(R.id.questionNumber));
        assertEquals(question.getVerbFrench(), text(R.id.verbFrench));
        assertEquals(question.getVerbEnglish(), text(R.id.verbEnglish));
        assertEquals(question.getPerson(), text(R.id.person));
        assertEquals(question.getTense(), text(R.id.tense));
        assertTrue(visible(R.id.multipleChoice));
        Set<String> choices = new HashSet<>();
        for (int id : new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}) {
            choices.add(text(id));
        }
        assertEquals(4, choices.size());
        assertTrue(choices.contains(question.getCorrectAnswer()));

        click(choiceButton(question.getCorrectAnswer()));
        assertTrue(visible(R.id.feedback));
        assertFalse(visible(R.id.multipleChoice));
        assertEquals("Correct: " + question.getCorrectAnswer(), text(R.id.userAnswer));
        // Colours are compared as resolved ints, so the label must use exactly the correct colour
        // resource.
        assertEquals(activity.getResources().getColor(R.color.correct), ((TextView) activity.findViewById(R.id.userAnswer)).getCurrentTextColor());
        // The answer is stored as soon as it is chosen, before next is pressed.
        assertTrue(TrainingDb.getLastNTrainingItems(1).get(0).isCorrect());

        click(R.id.next);
        assertEquals("2 / 10", text(R.id.questionNumber));
        assertTrue(visible(R.id.multipleChoice));
        String wrong = null;
        // Keeps the last label that is not right; with four distinct choices, three qualify, so
        // wrong is never left null.
        for (int id : new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}) {
            if (!text(id).equals(question().getCorrectAnswer())) {
                wrong = text(id);
            }
        }
        click(choiceButton(wrong));
        assertEquals("Wrong: " + wrong, text(R.id.userAnswer));
        assertEquals(activity.getResources().getColor(R.color.incorrect), ((TextView) activity.findViewById(R.id.userAnswer)).getCurrentTextColor());
        assertFalse(TrainingDb.getLastNTrainingItems(1).get(0).isCorrect());
    }

    /** Chooses a verb through the picker, as the verb type's "Choose a verb…" entry does. */
    private void chooseVerb(String infinitive) {
        String[] types = spinnerItems(R.id.verbTypes);
        // The label must match exactly, ellipsis character included, or indexOf gives -1.
        select(R.id.verbTypes, java.util.Arrays.asList(types).indexOf("Choose a verb…"));
        // Picking that entry starts the verb picker; the test then plays the picker's part by
        // returning the infinitive as an OK result.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(VerbActivity.VERB_NAME, infinitive));
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void typedAnswersAreCheckedWithOrWithoutAccents() {
        // Every form of préférer keeps the accented é of "pré", so stripping accents always
        // changes the answer.
        chooseVerb("préférer");
        ((android.widget.RadioButton) activity.findViewById(R.id.modeTypeItIn)).performClick();
        assertTrue(visible(R.id.typeItIn));
        // Accents are ignored by default, so the unaccented answer counts as correct.
        assertTrue(((CheckBox) activity.findViewById(R.id.ignoreAccents)).isChecked());
        String correct = question().getCorrectAnswer();
        ((EditText) activity.findViewById(R.id.typedAnswer)).setText(Verb.removeAccents(correct));
        click(R.id.submit);
        assertEquals("Correct: " + correct, text(R.id.userAnswer));

        click(R.id.next);
        // Unticking the box is stored in preferences at once, and later typed answers are judged
        // with their accents.
        click(R.id.ignoreAccents);
        assertFalse(SessionsSharedPrefs.ignoreAccents());
        String unaccented = Verb.removeAccents(question().getCorrectAnswer());
        ((EditText) activity.findViewById(R.id.typedAnswer)).setText(unaccented);
        click(R.id.submit);
        assertEquals("Wrong: " + unaccented, text(R.id.userAnswer));
        click(R.id.next);
        ((EditText) activity.findViewById(R.id.typedAnswer)).setText(question().getCorrectAnswer());
        click(R.id.submit);
        assertEquals("Correct: " + question().getCorrectAnswer(), text(R.id.userAnswer));
    }

    @Test
    public void inYourHeadRevealsTheAnswerThenCountsTheUsersVerdict() {
        // In this mode the answer stays hidden until revealed. The user's own right or wrong
        // verdict then moves straight to the next question, with no next button.
        activity.findViewById(R.id.modeHead).performClick();
        assertTrue(visible(R.id.head));
        assertFalse(visible(R.id.gotIt));
        String correct = question().getCorrectAnswer();
        click(R.id.reveal);
        assertEquals(correct, text(R.id.revealedAnswer));
        assertTrue(visible(R.id.gotIt));
        click(R.id.gotItRight);
        assertEquals("2 / 10", text(R.id.questionNumber));
        assertFalse(visible(R.id.gotIt));
        assertTrue(TrainingDb.getLastNTrainingItems(1).get(0).isCorrect());
        click(R.id.reveal);
        click(R.id.gotItWrong);
        assertEquals("3 / 10", text(R.id.questionNumber));
        assertFalse(TrainingDb.getLastNTrainingItems(1).get(0).isCorrect());
        // One right and one wrong verdict leave the session's correct count at 1.
        assertEquals(1, RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCorrectQuestions());
    }

    @Test
    public void tenAnswersEndTheSessionAndANewOneIsListedInTheStatistics() {
        LinearLayout statistics = activity.findViewById(R.id.statistics);
        // Before any session has ended, the statistics list holds a single placeholder text.
        assertEquals("No statistics yet: finish a session of 10 questions.", ((TextView) statistics.getChildAt(0)).getText().toString());
        for (int i = 0; i < 10; i++) {
            answerRightAndGoOn();
        }
        // After the tenth answer and next, the end-of-session dialog is open, and its message
        // names the level and the score.
        AlertDialog end = dialog();
        assertTrue(end.isShowing());
        String message = shadowOf(end).getMessage().toString();
        assertTrue(message, message.contains("Beginner") && message.contains("Score: 10/10"));
        // Confirming starts a new session numbered from 1 and adds one row to the statistics.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals("1 / 10", text(R.id.questionNumber));
        assertEquals(1, statistics.getChildCount());
        // The row ends with level and score joined by a middle dot, e.g. "Beginner · 10/10".
        assertTrue(((TextView) statistics.getChildAt(0)).getText().toString().endsWith("Beginner · 10/10"));
        assertEquals(1, SessionsSharedPrefs.getNumberSessionsCompleted());
        // The verbs hint now shows, until used
        assertTrue(visible(R.id.hint));
        click(R.id.verb);
        assertFalse(visible(R.id.hint));
    }

    @Test
    public void theLevelStartsANewSessionWithItsTenses() {
        answerRightAndGoOn();
        assertEquals("2 / 10", text(R.id.questionNumber));
        // Index 2 of the levels spinner is Advanced; picking a level starts a new session, so the
        // number drops from 2 back to 1.
        select(R.id.levels, 2);
        assertEquals(LevelEnum.ADVANCED, SessionsSharedPrefs.getLevel());
        assertEquals("1 / 10", text(R.id.questionNumber));
        click(R.id.tenses);
        // Advanced offers nine rows in the tenses dialog, Shuffle included.
        assertEquals(9, dialog().getListView().getCount());
        // Row 8, the last, is Présent, Subjonctif. Choosing it alone also changes the current
        // question's tense at once.
        clickDialogItem(8);
        assertEquals("Présent, Subjonctif", text(R.id.tenses));
        assertEquals("Présent, Subjonctif", text(R.id.tense));

        // At Beginner, Présent Subjonctif is not offered, so the tense choice falls back to
        // Shuffle.
        select(R.id.levels, 0);
        assertEquals("Beginner", ((Spinner) activity.findViewById(R.id.levels)).getSelectedItem().toString());
        assertEquals("Shuffle", text(R.id.tenses));
    }

    @Test
    public void chosenTensesOnlyAreAskedUntilShuffleIsChosenAgain() {
        click(R.id.tenses);
        // Shuffle is checked by default; checking any tense unchecks it.
        assertTrue(dialog().getListView().isItemChecked(0));
        clickDialogItem(2);
        clickDialogItem(3);
        assertFalse(dialog().getListView().isItemChecked(0));
        // Several tenses are joined with " ; " on the button and are compared as a set, so their
        // order does not matter.
        assertEquals(Set.of("Futur, Indicatif", "Passé Composé, Indicatif"), Set.of(text(R.id.tenses).split(" ; ")));
        for (int i = 0; i < 5; i++) {
            // Five questions in a row must each use one of the two chosen tenses.
            assertTrue(text(R.id.tense).equals("Futur, Indicatif") || text(R.id.tense).equals("Passé Composé, Indicatif"));
            answerRightAndGoOn();
        }
        // Choosing Shuffle again clears the chosen tenses and their checks.
        clickDialogItem(0);
        assertEquals("Shuffle", text(R.id.tenses));
        assertFalse(dialog().getListView().isItemChecked(2));
    }

    @Test
    public void theStarFavouritesTheQuestionsVerbWhichCanThenBeTrainedAlone() {
        String verb = text(R.id.verbFrench);
        // With no favourites, the verb types spinner has two entries. Starring adds "Favourite
        // verb" at index 1, in the singular for one verb.
        assertEquals(2, spinnerItems(R.id.verbTypes).length);
        click(R.id.fav);
        // The star is checked by the resource its drawable was created from.
        assertEquals(R.drawable.ic_star_24dp, shadowOf(((ImageView) activity.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId());
        assertTrue(RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(verb).isFavourite());
        assertEquals("Favourite verb", spinnerItems(R.id.verbTypes)[1]);

        // With a single favourite, every question in that mode asks that same verb.
        select(R.id.verbTypes, 1);
        for (int i = 0; i < 4; i++) {
            answerRightAndGoOn();
            assertEquals(verb, text(R.id.verbFrench));
        }
        click(R.id.fav);
        assertFalse(RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(verb).isFavourite());
    }

    @Test
    public void aVerbChosenInThePickerIsTheOneTrained() {
        chooseVerb("finir");
        String[] types = spinnerItems(R.id.verbTypes);
        // The chosen verb is added after the two fixed entries and becomes the selected one.
        assertEquals("Verb: finir", types[2]);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.verbTypes)).getSelectedItemPosition());
        for (int i = 0; i < 3; i++) {
            assertEquals("finir", text(R.id.verbFrench));
            answerRightAndGoOn();
        }
        // Going back to all verbs removes the chosen-verb entry again.
        select(R.id.verbTypes, 0);
        assertEquals(2, spinnerItems(R.id.verbTypes).length);
    }

    @Test
    public void tappingTheVerbOpensItWithTheQuestionsTenseExpanded() {
        Question question = question();
        click(R.id.verb);
        // Tapping the verb opens the verb screen, passing the question's infinitive and tense
        // display name as extras.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(question.getVerbFrench(), opened.getStringExtra(VerbActivity.VERB_NAME));
        assertEquals(question.getTense(), opened.getStringExtra(VerbActivity.TENSE_DISPLAY_NAME));
    }

    @Test
    public void removeAdsShowsTheStorePriceAndOnlyABoughtItemHidesTheAds() {
        assertTrue(visible(R.id.adBanner));
        // The button label carries IabHelper.PRICE as the store price.
        assertEquals("Remove ads (" + IabHelper.PRICE + ")", text(R.id.removeAds));
        click(R.id.removeAds);
        // A cancelled purchase result leaves both the banner and the button visible.
        activity.onActivityResult(TrainModel.ADS_PURCHASE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(visible(R.id.adBanner));
        assertTrue(visible(R.id.removeAds));

        // The remove-ads item is marked as bought before the OK result; together they hide the
        // banner and the button and store the removal.
        IabHelper.PURCHASED.add("french_verbs_master_remove_ads");
        activity.onActivityResult(TrainModel.ADS_PURCHASE_REQUEST_CODE, Activity.RESULT_OK, null);
        assertFalse(visible(R.id.adBanner));
        assertFalse(visible(R.id.removeAds));
        assertTrue(SessionsSharedPrefs.areAdsRemoved());
    }

    @Test
    public void theHelpShowsOnFirstUseAndTheRatingPromptOnceAfterTenSessions() {
        // On first use the help dialog is the one open after launch; it is dismissed so later
        // dialogs can be told apart.
        assertEquals("How to train", shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();
        for (int i = 0; i < 9; i++) {
            // Nine earlier sessions plus the one played below make ten completed sessions, when
            // the rating prompt first appears.
            SessionsSharedPrefs.incrementSessionsCompleted();
        }
        for (int i = 0; i < 10; i++) {
            answerRightAndGoOn();
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> true);
        AlertDialog rating = dialog();
        assertEquals("Enjoying French Verbs?", shadowOf(rating).getTitle().toString());
        // Row 1 of the rating dialog opens mail through ACTION_SENDTO and turns the prompt off for
        // good.
        clickDialogItem(1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertFalse(SessionsSharedPrefs.promptForRating());

        for (int i = 0; i < 10; i++) {
            answerRightAndGoOn();
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> true);
        // After one more session, the latest dialog is no longer the rating one. String.valueOf
        // copes with a dialog that has no title.
        assertNotEquals("Enjoying French Verbs?", String.valueOf(shadowOf(dialog()).getTitle()));
    }

    @Test
    public void theTwentyThirdLaunchOffersToRemoveAds() {
        // The first activity is torn down so launch() builds a new one.
        controller.pause().stop().destroy();
        // The launch in setUp, 21 increments and the launch below make 23.
        for (int i = 0; i < 21; i++) {
            SessionsSharedPrefs.incrementLaunch();
        }
        launch();
        assertEquals("Train without ads for " + IabHelper.PRICE + "?", shadowOf(dialog()).getMessage().toString());
    }
}

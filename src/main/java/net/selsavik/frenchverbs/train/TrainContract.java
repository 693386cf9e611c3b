/*
 * Declares the roles of the training screen: Model holds the session, settings, statistics and
 * store state; Presenter receives user actions and lifecycle events; TrainView and SettingsView
 * are the two halves of the screen it drives. TrainActivity implements both views and forwards its
 * taps to Presenter methods, and the answers come back as calls on the views. Questions and the
 * store are reached through DataCallback, while the other Model calls return their values
 * directly.
 */
package net.selsavik.frenchverbs.train;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import net.selsavik.frenchverbs.framework.DataCallback;
import net.selsavik.frenchverbs.train.model.MultipleChoice;
import net.selsavik.frenchverbs.train.model.ProcessedAnswer;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.SessionSummary;
import net.selsavik.frenchverbs.train.model.Statistics;
import net.selsavik.frenchverbs.train.model.TrainingModeEnum;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.Verb;

/**
 * Contract between the training screen (question and settings), its presenter and its model.
 */
public interface TrainContract {

    /**
     * getQuestion and bindStore report through a callback; the other calls return at once.
     */
    interface Model {
        void getQuestion(DataCallback<Question> callback);
        MultipleChoice getMultipleChoiceForCurrentQuestion();
        boolean isEndOfSession();
        Statistics getStatistics();
        void saveData();
        TrainingModeEnum getMode();
        void setCurrentMode(TrainingModeEnum mode);
        String[] getAvailableTenses();
        String[] getAvailableVerbEnums();
        int[] getIndexSelectedTenses();
        /**
         * Builds the tenses label from the selected indexes and the options they point into.
         */
        String getSelectedTensesDisplay(int[] selectedIndexes, String[] options);
        int getIndexSelectedVerbEnum();
        int getIndexSelectedLevel();
        String[] getAvailableLevels();
        void setCurrentLevel(int index);
        ProcessedAnswer processAnswer(String userAnswer);
        boolean displayHint();
        String getCorrectAnswer();
        void setUserAnswerAsCorrect();
        void setUserAnswerAsIncorrect();
        void selectTense(int index);
        void deselectTense(int index);
        void setVerbEnum(int index);
        void setVerbChosen(String infinitive);
        boolean isSessionBest();
        SessionSummary getSessionSummary();
        Verb getCurrentQuestionVerb();
        TenseDefinition getCurrentQuestionTenseDefinition();
        boolean ignoreAccents();
        void setIgnoreAccents(boolean ignore);
        boolean isFirstUse();
        void incrementUse();
        String getStorePrice();
        void bindStore(Context context, DataCallback<Boolean> callback);
        void unbindStore();
        boolean showAds();
        /**
         * Takes an Activity because the purchase is started from a screen; TrainActivity then gets
         * the result under ADS_PURCHASE_REQUEST_CODE.
         */
        void purchaseItem(Activity activity, DataCallback<Boolean> callback);
        boolean shouldDisplayFeedbackDialog();
        void verbsHintDismissed();
        void verbsShownFromQuestion();
        List<Verb> getVerbsForDialog(int selectedPosition);
    }

    /**
     * TrainActivity calls these from its click listeners and its lifecycle methods; requestStore
     * and refreshAdsStatus get the activity because the store needs it.
     */
    interface Presenter {
        void requestNextQuestion();
        void requestNewSession();
        void viewDisplayed(Context context);
        void viewResumed();
        void chooseMultipleChoice(String userAnswer);
        void submitTypedAnswer(String userAnswer);
        void revealAnswer();
        void setGotItRight(String userAnswer);
        void setGotItWrong(String userAnswer);
        void requestMode(TrainingModeEnum mode);
        void pauseView();
        void requestLevel(int levelIdentifier);
        void selectTense(int index);
        void deselectTense(int index);
        void requestVerbType(int index);
        void verbTapped();
        void setIgnoreAccents(boolean ignoreAccents);
        void viewDestroyed();
        void requestStore(Activity activity);
        void verbsHintDismissed();
        void verbChosen(String verb);
        void refreshAdsStatus(Context context);
    }

    /**
     * Shows a question and its answer states; showMode here resets the answer area, unlike the
     * one-argument showMode in SettingsView.
     */
    interface TrainView {
        void showQuestion(Question question);
        void displayHint();
        void hideHint();
        void showMode(TrainingModeEnum mode, MultipleChoice multipleChoice, boolean ignoreAccents);
        void showCorrectAnswer(ProcessedAnswer answer);
        void showIncorrectAnswer(ProcessedAnswer answer);
        void revealAnswer(String correctAnswer);
        void showVerb(Verb verb, TenseDefinition tenseDefinition);
        void showStatistics(Statistics statistics, int count);
        void showNoStatistics();
        void showAds();
        void hideAds();
    }

    /**
     * Shows the settings row and the screen's dialogs; showMode here only sets the mode's radio
     * button.
     */
    interface SettingsView {
        void showMode(TrainingModeEnum mode);
        void showLevels(String[] levels, int selectedIndex);
        void showTenses(String[] options, int[] checkedIndexes, String selectedTensesDisplay, boolean tenseSelectionChanged);
        void showVerbTypes(String[] verbTypes, int selectedIndex);
        void showChooseVerbDialog(List<Verb> verbs);
        void showEndOfSessionDialog(SessionSummary summary, boolean isBest, boolean showAds, String price);
        void showHelpDialog();
        void displayFeedbackDialog();
        void showRemoveAdsPrice(String price);
        void hideRemoveAds();
    }
}

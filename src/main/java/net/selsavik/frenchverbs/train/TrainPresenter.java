/*
 * Mediates between the training screen, the settings screen, an optional favourite-verb view and
 * the training model, all held by one shared instance that outlives the views it is given. User
 * actions arrive as method calls, change model state, and then refresh the views. Most refreshes
 * go through showQuestion, whose view updates run only when the model's callback delivers a
 * question. The settings view must be set before the train view, because setting the train view
 * immediately updates ads on both. init must run before favouriteVerb or unFavouriteVerb, since
 * only init creates the favourite model and sets its view.
 */
package net.selsavik.frenchverbs.train;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.framework.DataCallback;
import net.selsavik.frenchverbs.injection.ModelsProvider;
import net.selsavik.frenchverbs.train.model.ProcessedAnswer;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.Statistics;
import net.selsavik.frenchverbs.train.model.TrainingModeEnum;
import net.selsavik.frenchverbs.verb.FavouriteVerbContract;
import net.selsavik.frenchverbs.verb.FavouriteVerbModel;
import net.selsavik.frenchverbs.verb.model.Verb;

/**
 * Main presenter
 */
public class TrainPresenter implements TrainContract.Presenter, FavouriteVerbContract.Presenter {

    /**
     * Created only in init, so the favourite actions depend on init having run first.
     */
    private FavouriteVerbContract.Model favouriteVerbModel;

    /**
     * Lazily created by getInstance; views are swapped in through the setters, so the presenter
     * and its model persist while screens come and go.
     */
    private static TrainPresenter INSTANCE;
    private TrainContract.TrainView trainView;
    private FavouriteVerbContract.View favouriteVerbView;//TODO-MVP consider merging
    private TrainContract.Model model;
    private TrainContract.SettingsView settingsView;

    /**
     * The training model is fetched once here and kept for the life of the singleton.
     */
    private TrainPresenter() {
        model = ModelsProvider.provideTrainModel();

    }

    public static TrainPresenter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TrainPresenter();
        }
        return INSTANCE;
    }

    public void setSettingsView(TrainContract.SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    /**
     * Calls updateAdsDisplay immediately, which also uses settingsView, so setSettingsView must
     * already have been called.
     */
    public void setTrainView(TrainContract.TrainView trainView) {
        this.trainView = trainView;
        updateAdsDisplay();
    }

    /**
     * Keeps both views consistent: when the model wants ads, the train view shows them and
     * settings offers removal at the store price; otherwise both hide them. Store callbacks call
     * this again once the purchase state is known.
     */
    private void updateAdsDisplay() {
        boolean needsAds = model.showAds();
        if (needsAds) {
            trainView.showAds();
            settingsView.showRemoveAdsPrice(model.getStorePrice());
        } else {
            trainView.hideAds();
            settingsView.hideRemoveAds();
        }
    }

    @Override
    public void requestNextQuestion() {
        next();
    }

    /**
     * Shared by setGotItRight and setGotItWrong: an ended session opens the summary dialog,
     * passing the ads flag and price, instead of fetching another question.
     */
    private void next() {
        if (model.isEndOfSession()) {
            settingsView.showEndOfSessionDialog(model.getSessionSummary(), model.isSessionBest(), model.showAds(), model.getStorePrice());
        } else {
            showQuestion();
        }
    }

    /**
     * Reloads the question and statistics, then lets the model decide whether to ask for feedback.
     */
    @Override
    public void requestNewSession() {
        showQuestion();
        showStatistics();
        if (model.shouldDisplayFeedbackDialog()) {
            settingsView.displayFeedbackDialog();
        }
    }

    /**
     * An empty item list takes a separate view path; otherwise the item count is passed along with
     * the statistics.
     */
    private void showStatistics() {
        Statistics statistics = model.getStatistics();
        if (statistics.getItems().size() == 0) {
            trainView.showNoStatistics();
        } else {
            trainView.showStatistics(statistics, statistics.getItems().size());
        }
    }

    @Override
    public void viewDisplayed(Context context) {
        settingsView.showMode(model.getMode());
        showQuestion();
        showStatistics();//TODO-MVP do not show stats if Fact
        model.incrementUse();
        if (model.isFirstUse()) {
            settingsView.showHelpDialog();
        }
        model.bindStore(context, new DataCallback<Boolean>() {
            @Override
            public void onModelUpdated(Boolean purchased) {
                updateAdsDisplay();
            }

            @Override
            public void onModelUpdatedWithError(Boolean value) {
                //N/A
            }
        });
    }

    @Override
    public void viewResumed() {
        showQuestion();
    }

    /**
     * Asynchronous: the question view, hint, mode, levels, tenses and verb types update only
     * inside the success callback, so they reflect the model after it produced the question. On
     * error the views are left unchanged and only an analytics event is sent.
     */
    private void showQuestion() {
        model.getQuestion(new DataCallback<Question>() {
            @Override
            public void onModelUpdated(Question question) {
                trainView.showQuestion(question);
                if (model.displayHint()) {
                    trainView.displayHint();
                } else {
                    trainView.hideHint();
                }
                trainView.showMode(model.getMode(), model.getMultipleChoiceForCurrentQuestion(), model.ignoreAccents());
                settingsView.showLevels(model.getAvailableLevels(), model.getIndexSelectedLevel());
                showTenses(false);
                settingsView.showVerbTypes(model.getAvailableVerbEnums(), model.getIndexSelectedVerbEnum());
            }

            @Override
            public void onModelUpdatedWithError(Question value) {
                //TODO-MVP create an Analytics Function
                AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.UNEXPECTED_DATA, "ShowQuestion onModelUpdatedWithError"));
            }
        });
    }

    /**
     * The flag is false for plain refreshes from showQuestion and true when the user has just
     * selected or deselected a tense.
     */
    private void showTenses(boolean tenseSelectionChanged) {
        String[] availableTenses = model.getAvailableTenses();
        int[] checkedItemIndexes = model.getIndexSelectedTenses();
        String tensesDisplay = model.getSelectedTensesDisplay(checkedItemIndexes, availableTenses);
        settingsView.showTenses(availableTenses, checkedItemIndexes, tensesDisplay, tenseSelectionChanged);
    }

    @Override
    public void chooseMultipleChoice(String userAnswer) {
        processAnswer(userAnswer);
    }

    @Override
    public void submitTypedAnswer(String userAnswer) {
        processAnswer(userAnswer);
    }

    /**
     * Both answer routes end here. The model judges the answer, and this only shows the result;
     * moving on happens later through setGotItRight or setGotItWrong.
     */
    private void processAnswer(String userAnswer) {
        ProcessedAnswer answer = model.processAnswer(userAnswer);
        if (answer.isCorrect()) {
            trainView.showCorrectAnswer(answer);
        } else {
            trainView.showIncorrectAnswer(answer);
        }
    }

    @Override
    public void revealAnswer() {
        trainView.revealAnswer(model.getCorrectAnswer());
    }

    @Override
    public void setGotItRight(String userAnswer) {//userAnswer is not used
        model.setUserAnswerAsCorrect();
        next();
    }

    @Override
    public void setGotItWrong(String userAnswer) {//userAnswer is not used
        model.setUserAnswerAsIncorrect();
        next();
    }

    /**
     * Changes only the presentation mode; no new question is requested, and the current question's
     * multiple choices are reused.
     */
    @Override
    public void requestMode(TrainingModeEnum mode) {
        model.setCurrentMode(mode);
        settingsView.showMode(mode);
        trainView.showMode(mode, model.getMultipleChoiceForCurrentQuestion(), model.ignoreAccents());
    }

    @Override
    public void pauseView() {
        model.saveData();
    }

    @Override
    public void requestLevel(int levelIdentifier) {
        model.setCurrentLevel(levelIdentifier);
        settingsView.showLevels(model.getAvailableLevels(), model.getIndexSelectedLevel());
        showQuestion();
    }

    @Override
    public void selectTense(int index) {
        model.selectTense(index);
        showQuestion();
        showTenses(true);
    }

    @Override
    public void deselectTense(int index) {
        model.deselectTense(index);
        showQuestion();
        showTenses(true);
    }

    /**
     * A null verb list means the type applies directly and a new question follows. A non-null list
     * opens a chooser instead, and the selection completes later in verbChosen.
     */
    @Override
    public void requestVerbType(int index) {
        List<Verb> verbs = model.getVerbsForDialog(index);
        if (verbs == null) {
            model.setVerbEnum(index);
            settingsView.showVerbTypes(model.getAvailableVerbEnums(), model.getIndexSelectedVerbEnum());
            showQuestion();
        } else {
            settingsView.showChooseVerbDialog(verbs);
        }
    }

    /**
     * Shows the current verb with its tense definition, tells the model the verbs were opened from
     * a question, and hides the hint.
     */
    @Override
    public void verbTapped() {
        trainView.showVerb(model.getCurrentQuestionVerb(), model.getCurrentQuestionTenseDefinition());
        model.verbsShownFromQuestion();
        trainView.hideHint();
    }

    @Override
    public void setIgnoreAccents(boolean ignoreAccents) {
        model.setIgnoreAccents(ignoreAccents);
    }

    /**
     * Pairs with the bindStore calls in viewDisplayed and refreshAdsStatus.
     */
    @Override
    public void viewDestroyed() {
        model.unbindStore();
    }

    /**
     * The purchase result comes back asynchronously; a successful update re-evaluates ads on both
     * views, and errors are ignored.
     */
    @Override
    public void requestStore(Activity activity) {
        model.purchaseItem(activity, new DataCallback<Boolean>() {
            @Override
            public void onModelUpdated(Boolean purchased) {
                updateAdsDisplay();
            }

            @Override
            public void onModelUpdatedWithError(Boolean value) {
                //N/A
            }
        });
    }

    @Override
    public void verbsHintDismissed() {
        model.verbsHintDismissed();
        trainView.hideHint();
    }

    @Override
    public void verbChosen(String verb) {
        model.setVerbChosen(verb);
        settingsView.showVerbTypes(model.getAvailableVerbEnums(), model.getIndexSelectedVerbEnum());
        showQuestion();
    }

    /**
     * Same store binding and ads refresh as viewDisplayed, without reloading the question or
     * statistics.
     */
    @Override
    public void refreshAdsStatus(Context context) {
        model.bindStore(context, new DataCallback<Boolean>() {
            @Override
            public void onModelUpdated(Boolean purchased) {
                updateAdsDisplay();
            }

            @Override
            public void onModelUpdatedWithError(Boolean value) {
                //N/A
            }
        });
    }

    /**
     * Each call builds a new favourite model and replaces the view, then shows the favourite state
     * of the current question's verb.
     */
    @Override
    public void init(FavouriteVerbContract.View view) {
        this.favouriteVerbModel = new FavouriteVerbModel();
        this.favouriteVerbView = view;
        if (favouriteVerbModel.isVerbFavourite(model.getCurrentQuestionVerb())) {
            this.favouriteVerbView.showFavourite();
        } else {
            this.favouriteVerbView.showNotFavourite();
        }
    }

    /**
     * After toggling, the verb types and question are reloaded so the settings list and question
     * come from model state after the change.
     */
    @Override
    public void favouriteVerb() {
        favouriteVerbModel.favouriteVerb();
        favouriteVerbView.showFavourite();
        settingsView.showVerbTypes(model.getAvailableVerbEnums(), model.getIndexSelectedVerbEnum());
        showQuestion();
    }

    @Override
    public void unFavouriteVerb() {
        favouriteVerbModel.unFavouriteVerb();
        favouriteVerbView.showNotFavourite();
        settingsView.showVerbTypes(model.getAvailableVerbEnums(), model.getIndexSelectedVerbEnum());
        showQuestion();
    }
}

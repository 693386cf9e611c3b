/*
 * Acts as the training screen's model: it serves questions, records answers and applies the user's
 * training settings. Nearly all state lives outside the class, in the session, verb and
 * training-item repositories from RepositoriesProvider and in SessionsSharedPrefs; the class
 * itself holds only the billing helper and the last fetched price. Questions arrive through
 * getQuestion, which waits until a session exists. Answers are then recorded on the current
 * question, so the next getQuestion call moves on. The billing path runs bindStore, then setup,
 * then updateItemData, which stores the price and the ads-removed flag; unbindStore releases the
 * helper.
 */
package net.selsavik.frenchverbs.train;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.framework.DataCallback;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.store.util.IabHelper;
import net.selsavik.frenchverbs.store.util.IabResult;
import net.selsavik.frenchverbs.store.util.Inventory;
import net.selsavik.frenchverbs.store.util.Purchase;
import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.MultipleChoice;
import net.selsavik.frenchverbs.train.model.ProcessedAnswer;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.Session;
import net.selsavik.frenchverbs.train.model.SessionSummary;
import net.selsavik.frenchverbs.train.model.Statistics;
import net.selsavik.frenchverbs.train.model.TrainingModeEnum;
import net.selsavik.frenchverbs.verb.data.VerbsSharedPrefs;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.Verb;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

public class TrainModel implements TrainContract.Model {
    /**
     * Separator put between tense names in getSelectedTensesDisplay.
     */
    private static final String TENSES_DISPLAY_SEP = " ; ";
    public static final int ADS_PURCHASE_REQUEST_CODE = 1001;

    private String base64EncodedPublicKey1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuh+vcT9PUGeZgb";
    private String base64EncodedPublicKey2 = "3hg5mzyHHyRT7IvKjI/wczqAI+6OT0C1SOF1SdT00jiZGuUcXQpNLezpJolIO4FiMxQoIZoaTq7+q1BA+UhNhH9uMPC15o4Z0lx/T6wB+mjwWv+4vrOlf/oRlIeuzY9FBPDnJ1SQqayqBo4v3L6n1U8bUr6qtZ+Ih3Jk7M1JA7kTXislvkzOFa5wx9oN3MOL1sQL7r8JEk5C7p0Q8aCHYXsJQ92Pg8rUGLwCm8aJ6VivXgu8SlQRTPu0bPVrWwxJp5FzOw9tK5DfAlcxSAR4FlfJh42kAsvXnqaYBi8EXvZHWJbKhNDM97IsRUzTz+bTe4rEU2wIDAQAB";

    private static final String REMOVE_ADS_ID = "french_verbs_master_remove_ads";

    private static final String REMOVE_ADS_REALID = "french_verbs_master_remove_ads";
    private static final String TEST_REFUNDED = "android.test.refunded";
    private static final String TEST_UANAVAILABLE = "android.test.item_unavailable";
    private static final String TEST_CANCELED = "android.test.canceled";
    private static final String TEST_PURCHASED = "android.test.purchased";

    /**
     * Billing helper created by bindStore, or lazily by updateItemData, and set back to null by
     * unbindStore; purchaseItem uses whatever instance is current.
     */
    private IabHelper helper;
    /**
     * Localized price of the remove-ads item. It stays null until an inventory query succeeds, and
     * a failed query sets it back to null.
     */
    private String itemPrice;

    public MultipleChoice getMultipleChoiceForCurrentQuestion(){
        // Walks repository, then current session, then current question, so a session and a
        // question must already exist.
        return RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getMultipleChoice();
    }

    /**
     * Delivers the current question through the callback, possibly later and not on the caller's
     * stack.
     */
    public void getQuestion(final DataCallback<Question> callback) {
        final Session current = RepositoriesProvider.provideSessionsRepository().getCurrentSession();
        if (current != null) {
            getQuestionForReadySession(callback,current);
        } else {
            // Handler to wait until our session is ready
            final Handler handler = new Handler();
            // Polls every 100 ms with no limit until the repository reports a session; the same
            // Runnable reposts itself.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Session current = RepositoriesProvider.provideSessionsRepository().getCurrentSession();
                    if (current != null) {
                        getQuestionForReadySession(callback, current);
                    } else {
                        // if our session isn't ready wait another 100ms
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }


    /**
     * Makes sure the session has an unanswered question that fits the verbs now available, then
     * hands that question to the callback.
     */
    private void getQuestionForReadySession(DataCallback<Question> callback, Session current) {
        if (current.isFinished()) {
            // A finished session is replaced by a new similar one, and the local reference is
            // switched to it so the callback reads the new session's question.
            current = RepositoriesProvider.provideSessionsRepository().createNewSimilarSession();
        }

        // A new question is chosen when there is none, when the current one already has an answer
        // (processAnswer and the setUserAnswerAs methods set one), or when it no longer matches
        // the session and the available verbs, for example after the verb selection changed.
        if ((current.getCurrentQuestion() == null)
                || (current.getCurrentQuestion().getAnswer() != null)
                || !(current.getCurrentQuestion().isCompatible(current,
                RepositoriesProvider.provideVerbsRepository().getAvailableVerbs()))) {
            selectNextQuestion();
        }
        callback.onModelUpdated(current.getCurrentQuestion());

    }

    private void selectNextQuestion() {
        // The next question is chosen for the session the repository currently holds, and it is
        // stored back as that session's current question.
        Question q = RepositoriesProvider.provideTrainingItemsRepository().selectNextQuestion(RepositoriesProvider.provideSessionsRepository().getCurrentSession());
        RepositoriesProvider.provideSessionsRepository().setCurrentQuestion(q);
    }

    public boolean isEndOfSession() {
        return RepositoriesProvider.provideSessionsRepository().getCurrentSession().isFinished();
    }

    public Statistics getStatistics() {
        return RepositoriesProvider.provideSessionsRepository().getStatistics();
    }

    public void saveData() {
        RepositoriesProvider.provideSessionsRepository().saveCurrentSession();
    }

    public TrainingModeEnum getMode() {
        return SessionsSharedPrefs.getTrainingMode();
    }

    @Override
    public String[] getAvailableTenses() {
        // Tense options depend on the current session's level; selectTense and deselectTense index
        // into this same array.
        return TenseDefinition.getAllDefinitionsIncludingShuffleForLevel(RepositoriesProvider.provideSessionsRepository().getCurrentSession().getLevel());
    }

    @Override
    public String[] getAvailableVerbEnums() {
        // Builds the verb-type options in a fixed order: ALL, FAVOURITES when at least one
        // favourite exists, CHOOSE, then CHOSEN only when it is the session's verb type. The
        // indexes that setVerbEnum and getVerbsForDialog take refer to this array.
        int nFavourites = VerbsSharedPrefs.getFavouriteVerbsCount();

        boolean addChosen = (RepositoriesProvider.provideSessionsRepository().getCurrentSession().getVerbType().getId() == VerbEnum.CHOSEN.getId());
        int baseCount = 1; // initially only ALL verbs
        if (nFavourites > 0) baseCount++; // add favourites
        baseCount++; // add choose from list button
        int nVerbs;
        // With 2 favourites and CHOSEN active the array has 4 entries. With no favourites and no
        // chosen verb it has 2: ALL and CHOOSE.
        if (addChosen) // only ever append the current chosen
            nVerbs = baseCount+1;
        else
            nVerbs = baseCount;

        String[] verbTypes = new String[nVerbs];

        verbTypes[0] = VerbEnum.ALL.getDisplay();
        if (nFavourites > 0) {
            // Exactly one favourite uses the singular label; any higher count uses the plural.
            verbTypes[1] = (nFavourites == 1)?VerbEnum.FAVOURITES.getSingularDisplay():VerbEnum.FAVOURITES.getDisplay();
            verbTypes[2] = VerbEnum.CHOOSE.getDisplay();
        } else {
            verbTypes[1] = VerbEnum.CHOOSE.getDisplay();
        }

        if (addChosen) { // note number of chosen verbs can only be 1
            if (nFavourites > 0) {
                // The CHOSEN entry carries the chosen verb's infinitive after a space.
                // getIndexSelectedVerbEnum therefore matches it with contains rather than equals.
                verbTypes[3] = VerbEnum.CHOSEN.getDisplay()+" "+VerbEnum.CHOSEN.getVerb().getInfinitive();
            } else {
                verbTypes[2] = VerbEnum.CHOSEN.getDisplay()+" "+VerbEnum.CHOSEN.getVerb().getInfinitive();
            }
        }

        return verbTypes;
    }

    @Override
    public int[] getIndexSelectedTenses() {
        String[] definitions = getAvailableTenses();
        List<TenseDefinition> tenseDefinitions = RepositoriesProvider.provideSessionsRepository().getCurrentSession().getTenseDefinitions();
        int[] ret = new int[tenseDefinitions.size()];
        for (int loop = 0;loop<tenseDefinitions.size();loop++) {
            for (int defLoop = 0;defLoop<definitions.length;defLoop++){
                if (definitions[defLoop].equals(tenseDefinitions.get(loop).getDisplayName())) {
                    ret[loop] = defLoop;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public String getSelectedTensesDisplay(int[] selectedIndexes, String[] options) {
        // Joins the chosen option names in the order of selectedIndexes. For example, {0,2} over
        // {"a","b","c"} gives "a ; c"; an empty index array gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int loop = 0;loop<selectedIndexes.length;loop++) {
            if (loop > 0) {
                sb.append(TENSES_DISPLAY_SEP);
            }
            sb.append(options[selectedIndexes[loop]]);
        }
        return sb.toString();
    }

    @Override
    public int getIndexSelectedVerbEnum() {
        String[] availableVerbEnums = getAvailableVerbEnums();
        String currentVerbType = RepositoriesProvider.provideSessionsRepository().getCurrentSession().getVerbType().getDisplay();
        String currentVerbTypeSingular = RepositoriesProvider.provideSessionsRepository().getCurrentSession().getVerbType().getSingularDisplay();
        for (int loop = 0;loop<availableVerbEnums.length;loop++) {
            // Equality covers the plain and singular labels; contains covers the CHOSEN entry,
            // whose label has the infinitive appended.
            if (availableVerbEnums[loop].equals(currentVerbType)||availableVerbEnums[loop].equals(currentVerbTypeSingular)||availableVerbEnums[loop].contains(currentVerbType)) return loop;
        }
        // When nothing matches, the first entry, ALL, is reported as selected.
        return 0; // just in case
    }

    @Override
    public int getIndexSelectedLevel() {
        return LevelEnum.getIndexLevel(RepositoriesProvider.provideSessionsRepository().getCurrentSession().getLevel());
    }

    @Override
    public String[] getAvailableLevels() {
        return LevelEnum.getLevelsAsString();
    }


    /**
     * Compares the user's text with the current question's correct answer. It updates the
     * session's score and stores the answer on the question and in the training-items repository.
     */
    @Override
    public ProcessedAnswer processAnswer(String userAnswer) {
        // Process the answer
        String referenceAnswer = RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getCorrectAnswer();
        ProcessedAnswer answer = new ProcessedAnswer(userAnswer, referenceAnswer);

        // The session is marked before the answer is attached, and the same ProcessedAnswer object
        // is both stored and returned.
        if (answer.isCorrect()) {
            RepositoriesProvider.provideSessionsRepository().getCurrentSession().markQuestionAsCorrect();
        } else {
            RepositoriesProvider.provideSessionsRepository().getCurrentSession().markQuestionAsIncorrect();
        }

        // Save the user's answer
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().setAnswer(answer);
        RepositoriesProvider.provideTrainingItemsRepository().saveProcessedAnswer(RepositoriesProvider.provideSessionsRepository().
                getCurrentSession().getCurrentQuestion(), answer);

        return answer;
    }

    @Override
    public boolean displayHint() {
        return SessionsSharedPrefs.showVerbsHint();
    }


    @Override
    public String getCorrectAnswer() {
        return RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getCorrectAnswer();
    }

    @Override
    public void setUserAnswerAsCorrect() {
        // Counts the question as correct and records an answer whose user text is the correct
        // answer itself, so both sides of the ProcessedAnswer are equal.
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().markQuestionAsCorrect();
        ProcessedAnswer answer = new ProcessedAnswer(RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getCorrectAnswer(),
                RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getCorrectAnswer());
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().setAnswer(answer);
        RepositoriesProvider.provideTrainingItemsRepository().saveProcessedAnswer(RepositoriesProvider.provideSessionsRepository().
                getCurrentSession().getCurrentQuestion(), answer);
    }

    @Override
    public void setUserAnswerAsIncorrect() {
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().markQuestionAsIncorrect();
        // Counts the question as incorrect and records "?" as the user's text against the correct
        // answer.
        ProcessedAnswer answer = new ProcessedAnswer("?", RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getCorrectAnswer());
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().setAnswer(answer);
        RepositoriesProvider.provideTrainingItemsRepository().saveProcessedAnswer(RepositoriesProvider.provideSessionsRepository().
                getCurrentSession().getCurrentQuestion(), answer);
    }

    public void setCurrentMode(TrainingModeEnum mode) {
        SessionsSharedPrefs.setTrainingMode(mode);
    }

    public void setCurrentLevel(int index) {
        // The index is used as a LevelEnum ordinal and replaces the current session with a new one
        // at that level; an index outside values() throws ArrayIndexOutOfBoundsException.
        RepositoriesProvider.provideSessionsRepository().setNewSession(LevelEnum.values()[index]);
    }

    @Override
    public void selectTense(int index) {
        // The index refers to getAvailableTenses for the current level. Preferences are updated
        // first, and the re-read list is then pushed to both the session and the training-items
        // repository so they hold the same tenses.
        SessionsSharedPrefs.addTenseDefinition(TenseDefinition.getTenseDefinitionForDisplayModeTense(getAvailableTenses()[index]));
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
        RepositoriesProvider.provideTrainingItemsRepository().setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
    }

    @Override
    public void deselectTense(int index) {
        // Mirrors selectTense: the tense is removed from preferences, and the refreshed list is
        // copied to the session and the training-items repository.
        SessionsSharedPrefs.removeTenseDefinition(TenseDefinition.getTenseDefinitionForDisplayModeTense(getAvailableTenses()[index]));
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
        RepositoriesProvider.provideTrainingItemsRepository().setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());

    }

    @Override
    public void setVerbEnum(int index) {

        // The index must come from the current getAvailableVerbEnums array. A change in favourites
        // or in CHOSEN between display and selection shifts the positions.
        VerbEnum verbEnum = getVerbEnumForIndex(index);
        // The new verb type goes to the session, the verbs repository and preferences before the
        // training-items repository is told. This order lets the training items see the updated
        // state.
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().setVerbType(verbEnum);
        RepositoriesProvider.provideVerbsRepository().verbEnumChanged(verbEnum);
        SessionsSharedPrefs.setVerbType(verbEnum);
        RepositoriesProvider.provideTrainingItemsRepository().verbEnumChanged();
    }

    private VerbEnum getVerbEnumForIndex(int index) {
        // Maps an option label back to its VerbEnum through its display text.
        return VerbEnum.getVerbEnumForDisplayVerbType(getAvailableVerbEnums()[index]);
    }



    public void setVerbChosen(String infinitive) {
        // CHOSEN is an enum constant, so setVerb changes state shared by every user of
        // VerbEnum.CHOSEN, including the label that getAvailableVerbEnums builds.
        VerbEnum verbEnum = VerbEnum.CHOSEN;
        verbEnum.setVerb(RepositoriesProvider.provideVerbsRepository().getVerbFromInfinitive(infinitive));

        // Applies CHOSEN with the same notification order as setVerbEnum.
        RepositoriesProvider.provideSessionsRepository().getCurrentSession().setVerbType(verbEnum);
        RepositoriesProvider.provideVerbsRepository().verbEnumChanged(verbEnum);
        SessionsSharedPrefs.setVerbType(verbEnum);
        RepositoriesProvider.provideTrainingItemsRepository().verbEnumChanged();
    }


    @Override
    public boolean isSessionBest() {
        return RepositoriesProvider.provideSessionsRepository().isGreatSession();
    }


    @Override
    public SessionSummary getSessionSummary() {
        // The session is saved before its summary is built.
        RepositoriesProvider.provideSessionsRepository().saveCurrentSession();
        Session session = RepositoriesProvider.provideSessionsRepository().getCurrentSession();
        return session.createSummary();
    }

    public Verb getCurrentQuestionVerb() {
        // Looks up the full verb by the French infinitive stored on the current question.
        return RepositoriesProvider.provideVerbsRepository().getVerbForFrenchInfinitive(RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getVerbFrench());
    }

    public TenseDefinition getCurrentQuestionTenseDefinition() {
        return RepositoriesProvider.provideSessionsRepository().getCurrentSession().getCurrentQuestion().getTenseDefinition();
    }

    public boolean ignoreAccents() {
        return SessionsSharedPrefs.ignoreAccents();
    }

    public void setIgnoreAccents(boolean ignore) {
        SessionsSharedPrefs.setIgnoreAccents(ignore);
    }

    @Override
    public boolean isFirstUse() {
        return SessionsSharedPrefs.isFirstLaunch();
    }

    @Override
    public void incrementUse() {
        SessionsSharedPrefs.incrementLaunch();
    }

    public String getStorePrice() {
        // Null until updateItemData gets a successful inventory response, and null again after a
        // failed one.
        return this.itemPrice;
    }

    @Override
    public void bindStore(final Context context, final DataCallback<Boolean> callback) {

        try {
            // The helper is built from the two key fields joined with "+". Setup runs
            // asynchronously, and only a successful setup goes on to fetch item data.
            helper = new IabHelper(context, base64EncodedPublicKey1+"+"+base64EncodedPublicKey2);

            LoggingHelper.logForDebugging(TrainModel.class, "bindStore", "Starting");
            helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess()) {
                        // Success.
                        updateItemData(context, callback);
                        LoggingHelper.logForDebugging(TrainModel.class, "bindStore", "Success");
                    } else {
                        // Problem.
                        LoggingHelper.logForDebugging(TrainModel.class, "bindStore", "Problem setting up In-app Billing: " + result);
                    }
                }
            });
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
            // If building or starting the helper throws, the exception is logged and the callback
            // still receives true.
            callback.onModelUpdated(true);
        }

    }

    private void updateItemData(final Context context, final DataCallback<Boolean> callback) {
        // The inventory query asks for details of only the remove-ads item.
        List<String> additionalSkuList = new ArrayList<String>();
        additionalSkuList.add(REMOVE_ADS_REALID);
        try {
            LoggingHelper.logForDebugging(TrainModel.class, "updateItemData", "Starting");

            // Recreates the helper when unbindStore has cleared it.
            if (helper == null) {
                helper = new IabHelper(context, base64EncodedPublicKey1 + "+" + base64EncodedPublicKey2);
            }

            helper.queryInventoryAsync(true, additionalSkuList, null, new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    if (result.isFailure()) {
                        // handle error
                        itemPrice = null;
                        callback.onModelUpdated(true);
                        LoggingHelper.logForDebugging(TrainModel.class, "updateItemData", "Problem requesting inventory: " + result);
                    } else {
                        // On success, the price is read from the item's details, and ownership of
                        // the item decides whether ads are marked as removed.
                        itemPrice = inventory.getSkuDetails(REMOVE_ADS_REALID).getPrice();

                        // Are ads already removed
                        boolean removedAds = inventory.hasPurchase(REMOVE_ADS_REALID);
                        if (removedAds) {
                            Purchase purchase = inventory.getPurchase(REMOVE_ADS_REALID);
                            // A purchase counts as removing ads only when its purchase state is 0;
                            // any other state leaves ads shown.
                            removedAds = (purchase.getPurchaseState() == 0);
                        }

                        // The flag is stored in preferences, and showAds reads it from there.
                        SessionsSharedPrefs.setAdsRemoved(removedAds);
                        callback.onModelUpdated(true);
                        LoggingHelper.logForDebugging(TrainModel.class, "updateItemData", "Success requesting inventory price " + itemPrice + " bought? " + removedAds);
                    }

                }
            });
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    /**
     * Disposing may throw, which is logged. The field is cleared either way, so a later
     * updateItemData builds a new helper.
     */
    public void unbindStore() {
        if (helper != null) {
            try {
                helper.dispose();
            } catch (Exception ex) {
                LoggingHelper.logException(ex);
            }
            helper = null;
        }
    }

    public boolean showAds() {
        // Ads show unless the last successful inventory query recorded the purchase.
        boolean showAds = !SessionsSharedPrefs.areAdsRemoved();
        return showAds;
    }

    public void purchaseItem(final Activity activity, final DataCallback<Boolean> callback) {
        try {
            LoggingHelper.logForDebugging(TrainModel.class, "purchaseItem", "Starting");
            // A revenue attempt event is sent before the flow starts. ADS_PURCHASE_REQUEST_CODE is
            // public and is the request code passed to the purchase flow.
            AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.REVENUE, AnalyticsEvent.Action.ATTEMPT, AnalyticsEvent.getStringForRevenue()));

            helper.launchPurchaseFlow(activity, REMOVE_ADS_REALID, ADS_PURCHASE_REQUEST_CODE,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            //Do nothing
                        }
                    }, "");
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    public boolean shouldDisplayFeedbackDialog() {
        return SessionsSharedPrefs.promptForRating();
    }

    @Override
    public void verbsHintDismissed() {
        SessionsSharedPrefs.setVerbsHintDismissed();
    }

    @Override
    public void verbsShownFromQuestion() {
        SessionsSharedPrefs.setVerbsScreenDisplayedFromQuestion();
    }

    @Override
    public List<Verb> getVerbsForDialog(int selectedPosition) {
        VerbEnum verbEnumForIndex = getVerbEnumForIndex(selectedPosition);
        if (verbEnumForIndex.getId() == VerbEnum.CHOOSE.getId()) {
            return RepositoriesProvider.provideVerbsRepository().getAvailableVerbs();
        }
        return null;
    }
}

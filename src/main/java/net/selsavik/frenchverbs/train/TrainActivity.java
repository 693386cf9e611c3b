/*
 * Runs the training screen and serves as both view halves of TrainContract and as the
 * favourite-star view. onCreate wires the controls to the TrainPresenter singleton and registers
 * this activity as settings view and train view. The presenter then pushes questions, settings,
 * statistics and dialogs back through the show and hide methods. Spinner and radio-group callbacks
 * are filtered so that the screen's own updates are not sent back as user requests. The verb
 * picker and the store purchase report back through onActivityResult, told apart by request code.
 * Lifecycle callbacks are forwarded so the presenter can pause, resume and let go of the view.
 */
package net.selsavik.frenchverbs.train;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.injection.InjectionProvider;
import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;
import net.selsavik.frenchverbs.train.model.MultipleChoice;
import net.selsavik.frenchverbs.train.model.ProcessedAnswer;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.SessionSummary;
import net.selsavik.frenchverbs.train.model.Statistics;
import net.selsavik.frenchverbs.train.model.TrainingModeEnum;
import net.selsavik.frenchverbs.util.HighlightArrayAdapter;
import net.selsavik.frenchverbs.verb.FavouriteVerbContract;
import net.selsavik.frenchverbs.verb.VerbActivity;
import net.selsavik.frenchverbs.verb.VerbPickerActivity;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.Verb;

/**
 * The training screen: the settings on top, then the question and its answer area, then the
 * statistics. Every user action goes to TrainPresenter; what to show comes back through the view
 * interfaces.
 */
public class TrainActivity extends AppCompatActivity implements TrainContract.TrainView,
        TrainContract.SettingsView, FavouriteVerbContract.View {

    /**
     * Matched in onActivityResult to recognise the result of the verb picker started by
     * showChooseVerbDialog.
     */
    private static final int CHOOSE_VERB_REQUEST_CODE = 1002;
    /**
     * Button ids in display order; showMode puts choices[i] on CHOICE_BUTTONS[i], so the choices
     * array needs at least four entries, which MultipleChoice provides.
     */
    private static final int[] CHOICE_BUTTONS = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};

    private TrainPresenter presenter;
    private Spinner levels;
    private Spinner verbTypes;
    private RadioGroup modes;
    private CheckBox ignoreAccents;
    private EditText typedAnswer;
    /**
     * The open tenses dialog, if any; showTenses uses it to update the checks while the user is
     * still choosing.
     */
    private AlertDialog tensesDialog;
    /**
     * The array handed to the dialog as its checked items; showTenses rewrites it together with
     * the list view so the two agree.
     */
    private boolean[] tensesDialogChecks;

    /**
     * What the presenter last showed in each spinner and the tenses dialog; a spinner callback for
     * the position already shown is the screen's own update, not the user's choice.
     */
    private int shownLevel = -1;
    private int shownVerbType = -1;
    /**
     * Both arrays start empty, so opening the tenses dialog before showTenses has run shows an
     * empty list.
     */
    private String[] tenseOptions = new String[0];
    private int[] checkedTenses = new int[0];
    /**
     * Mirrors the star last drawn by showFavourite or showNotFavourite and decides which presenter
     * call a tap on the star makes.
     */
    private boolean favourite;
    /**
     * Read by the remove-ads offer in onCreate; it stays null unless showRemoveAdsPrice has been
     * called before that dialog is built.
     */
    private String removeAdsPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_act);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        levels = findViewById(R.id.levels);
        verbTypes = findViewById(R.id.verbTypes);
        modes = findViewById(R.id.modes);
        ignoreAccents = findViewById(R.id.ignoreAccents);
        typedAnswer = findViewById(R.id.typedAnswer);
        presenter = TrainPresenter.getInstance();

        // Example: showLevels(items, 2) sets shownLevel to 2 and selects row 2, so the callback
        // for position 2 is ignored; if the user then picks row 0, requestLevel(0) is sent.
        levels.setOnItemSelectedListener(new SpinnerListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != shownLevel) {
                    presenter.requestLevel(position);
                }
            }
        });
        verbTypes.setOnItemSelectedListener(new SpinnerListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != shownVerbType) {
                    presenter.requestVerbType(position);
                }
            }
        });
        findViewById(R.id.tenses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTensesDialog();
            }
        });
        // modeListener is a field initialised at construction, so it already exists here;
        // showMode(mode) detaches and reattaches this same instance.
        modes.setOnCheckedChangeListener(modeListener);
        findViewById(R.id.verb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verbTapped();
            }
        });
        findViewById(R.id.fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favourite) {
                    presenter.unFavouriteVerb();
                } else {
                    presenter.favouriteVerb();
                }
            }
        });
        findViewById(R.id.hintDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.verbsHintDismissed();
            }
        });
        // Each button sends its own label, so the answer the presenter gets is exactly the text
        // that showMode put on the button.
        for (int id : CHOICE_BUTTONS) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.chooseMultipleChoice(((Button) v).getText().toString());
                }
            });
        }
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitTypedAnswer(typedAnswer.getText().toString());
            }
        });
        // CompoundButton fires this only when the state actually changes, so showMode's setChecked
        // with the current value sends nothing.
        ignoreAccents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setIgnoreAccents(isChecked);
            }
        });
        findViewById(R.id.reveal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.revealAnswer();
            }
        });
        // Both buttons send the text that revealAnswer put in revealedAnswer, which is the correct
        // answer and not anything the user typed.
        findViewById(R.id.gotItRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setGotItRight(text(R.id.revealedAnswer));
            }
        });
        findViewById(R.id.gotItWrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setGotItWrong(text(R.id.revealedAnswer));
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestNextQuestion();
            }
        });
        findViewById(R.id.removeAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestStore(TrainActivity.this);
            }
        });

        // The presenter shows ads through both views, so the settings view is handed over first.
        presenter.setSettingsView(this);
        presenter.setTrainView(this);
        // Passes the activity as the Context the presenter needs for display work such as binding
        // the store.
        presenter.viewDisplayed(this);
        // Offered only on a fresh start: after recreation, for example rotation,
        // savedInstanceState is non-null and the offer is not repeated.
        if (savedInstanceState == null && SessionsSharedPrefs.showRemoveAdsDialog()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.train_remove_ads_offer, removeAdsPrice))
                    .setPositiveButton(R.string.train_remove_ads, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.requestStore(TrainActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.train_no_thanks, null)
                    .show();
        }
    }

    /**
     * onRestart runs only when coming back from the stopped state, so viewResumed is not called on
     * the first display, which viewDisplayed handles.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.viewResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pauseView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the activity is gone, so the presenter can release its references to this
        // activity's views.
        presenter.viewDestroyed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the verb choice unchanged;
        // showChooseVerbDialog already restored the spinner.
        if (requestCode == CHOOSE_VERB_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            presenter.verbChosen(data.getStringExtra(VerbActivity.VERB_NAME));
        } else if (requestCode == TrainModel.ADS_PURCHASE_REQUEST_CODE) {
            // The store is asked again whatever the result code, so a cancelled or failed purchase
            // also refreshes what the screen shows about ads.
            presenter.refreshAdsStatus(this);
        }
    }

    /**
     * Expects a TextView or a subclass such as Button; any other view type throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    private void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void setVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so hidden panels take no room in the layout.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // TrainView

    @Override
    public void showQuestion(Question question) {
        setText(R.id.questionNumber, question.getDisplayNumber());
        setText(R.id.verbFrench, question.getVerbFrench());
        setText(R.id.verbEnglish, question.getVerbEnglish());
        setText(R.id.person, question.getPerson());
        setText(R.id.tense, question.getTense());
        // The star is for this question's verb.
        presenter.init(this);
    }

    @Override
    public void displayHint() {
        setVisible(R.id.hint, true);
    }

    @Override
    public void hideHint() {
        setVisible(R.id.hint, false);
    }

    /**
     * Resets the answer area for a new question or mode: feedback hidden, only the panel for the
     * mode shown, the typed answer cleared, and in head mode the reveal button back with the
     * answer and the got-it buttons hidden.
     */
    @Override
    public void showMode(TrainingModeEnum mode, MultipleChoice multipleChoice, boolean ignoreAccents) {
        setVisible(R.id.feedback, false);
        setVisible(R.id.multipleChoice, mode == TrainingModeEnum.MULTIPLE_CHOICE);
        setVisible(R.id.typeItIn, mode == TrainingModeEnum.TYPE_IT_IN);
        setVisible(R.id.head, mode == TrainingModeEnum.HEAD);
        String[] choices = multipleChoice.getChoices();
        for (int i = 0; i < CHOICE_BUTTONS.length; i++) {
            setText(CHOICE_BUTTONS[i], choices[i]);
        }
        typedAnswer.setText("");
        // This is the checkbox field, not the parameter of the same name; setChecked can fire the
        // checkbox listener and so reach setIgnoreAccents.
        this.ignoreAccents.setChecked(ignoreAccents);
        setVisible(R.id.reveal, true);
        setVisible(R.id.revealedAnswer, false);
        setVisible(R.id.gotIt, false);
    }

    @Override
    public void showCorrectAnswer(ProcessedAnswer answer) {
        // Both outcomes share showAnswer and differ only in the message string and its colour.
        showAnswer(getString(R.string.train_correct, answer.getUserAnswer()), R.color.correct, answer);
    }

    @Override
    public void showIncorrectAnswer(ProcessedAnswer answer) {
        showAnswer(getString(R.string.train_incorrect, answer.getUserAnswer()), R.color.incorrect, answer);
    }

    /**
     * Hides all three answer panels and shows the feedback panel with the user's answer, coloured,
     * and the correct answer below it.
     */
    private void showAnswer(String userAnswer, int color, ProcessedAnswer answer) {
        setVisible(R.id.multipleChoice, false);
        setVisible(R.id.typeItIn, false);
        setVisible(R.id.head, false);
        setVisible(R.id.feedback, true);
        setText(R.id.userAnswer, userAnswer);
        ((TextView) findViewById(R.id.userAnswer)).setTextColor(getResources().getColor(color));
        setText(R.id.correctAnswer, getString(R.string.train_correct_answer, answer.getCorrectAnswer()));
    }

    /**
     * Switches head mode from asking to judging: the reveal button goes, and the correct answer
     * and the got-it buttons appear.
     */
    @Override
    public void revealAnswer(String correctAnswer) {
        setVisible(R.id.reveal, false);
        setText(R.id.revealedAnswer, correctAnswer);
        setVisible(R.id.revealedAnswer, true);
        setVisible(R.id.gotIt, true);
    }

    @Override
    public void showVerb(Verb verb, TenseDefinition tenseDefinition) {
        // Opens the verb page at the tense of the current question, passing the infinitive and the
        // tense's display name as extras.
        startActivity(new Intent(this, VerbActivity.class)
                .putExtra(VerbActivity.VERB_NAME, verb.getInfinitive())
                .putExtra(VerbActivity.TENSE_DISPLAY_NAME, tenseDefinition.getDisplayName()));
    }

    /**
     * Rebuilds the list from scratch with one row per item for the first count items; count must
     * not exceed statistics.getItems().size(), or get(i) throws.
     */
    @Override
    public void showStatistics(Statistics statistics, int count) {
        LinearLayout list = findViewById(R.id.statistics);
        list.removeAllViews();
        for (int i = 0; i < count; i++) {
            SessionSummary summary = statistics.getItems().get(i).getSessionSummary();
            TextView row = new TextView(this);
            row.setText(getString(R.string.train_statistic, summary.getDateDisplay(), summary.getLevelDisplay(), summary.getCorrectDisplay()));
            list.addView(row);
        }
    }

    @Override
    public void showNoStatistics() {
        LinearLayout list = findViewById(R.id.statistics);
        list.removeAllViews();
        TextView row = new TextView(this);
        row.setText(R.string.train_no_statistics);
        list.addView(row);
    }

    @Override
    public void showAds() {
        // The disableAds switch overrides the presenter, so the banner stays hidden when it is
        // set.
        setVisible(R.id.adBanner, !InjectionProvider.disableAds);
    }

    @Override
    public void hideAds() {
        setVisible(R.id.adBanner, false);
    }

    // SettingsView

    private final RadioGroup.OnCheckedChangeListener modeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked radio button to a mode; any other id, such as -1 when the group is
            // cleared, requests nothing.
            if (checkedId == R.id.modeTypeItIn) {
                presenter.requestMode(TrainingModeEnum.TYPE_IT_IN);
            } else if (checkedId == R.id.modeHead) {
                presenter.requestMode(TrainingModeEnum.HEAD);
            } else if (checkedId == R.id.modeMultipleChoice) {
                presenter.requestMode(TrainingModeEnum.MULTIPLE_CHOICE);
            }
        }
    };

    @Override
    public void showMode(TrainingModeEnum mode) {
        // Checked without the listener, so showing the mode does not request it again.
        modes.setOnCheckedChangeListener(null);
        // Any mode other than TYPE_IT_IN or HEAD checks the multiple-choice button.
        modes.check(mode == TrainingModeEnum.TYPE_IT_IN ? R.id.modeTypeItIn
                : mode == TrainingModeEnum.HEAD ? R.id.modeHead : R.id.modeMultipleChoice);
        modes.setOnCheckedChangeListener(modeListener);
    }

    /**
     * Builds a new adapter on each call and selects the index on both the adapter and the spinner;
     * the resulting item-selected callback is the one the shown index filters out.
     */
    private void showInSpinner(Spinner spinner, String[] items, int selectedIndex) {
        HighlightArrayAdapter adapter = new HighlightArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.setSelection(selectedIndex);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex);
    }

    @Override
    public void showLevels(String[] levels, int selectedIndex) {
        // Set before the spinner changes so the callback caused by setSelection already matches
        // and is ignored.
        shownLevel = selectedIndex;
        showInSpinner(this.levels, levels, selectedIndex);
    }

    @Override
    public void showTenses(String[] options, int[] checkedIndexes, String selectedTensesDisplay, boolean tenseSelectionChanged) {
        // Kept so that the next time the dialog opens it lists these options with these checks.
        tenseOptions = options;
        checkedTenses = checkedIndexes;
        setText(R.id.tenses, selectedTensesDisplay);
        // A change made in the open dialog can check or uncheck other tenses (Shuffle excludes the
        // others), so the dialog is brought in line with the stored selection.
        if (tenseSelectionChanged && tensesDialog != null && tensesDialog.isShowing()) {
            boolean[] checked = checkedItems();
            // The open dialog keeps its own copy of the checks, so both the array and the list
            // view's state are rewritten, one index at a time.
            for (int i = 0; i < checked.length; i++) {
                tensesDialogChecks[i] = checked[i];
                tensesDialog.getListView().setItemChecked(i, checked[i]);
            }
        }
    }

    /**
     * Turns index lists into per-option flags; example: four options and indexes {0, 2} give
     * [true, false, true, false]. Each index must be below tenseOptions.length.
     */
    private boolean[] checkedItems() {
        boolean[] checked = new boolean[tenseOptions.length];
        for (int index : checkedTenses) {
            checked[index] = true;
        }
        return checked;
    }

    /**
     * A new dialog is built on each open from the last stored selection; each tick is sent to the
     * presenter at once, and OK only closes the dialog.
     */
    private void showTensesDialog() {
        tensesDialogChecks = checkedItems();
        tensesDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.train_tenses)
                .setMultiChoiceItems(tenseOptions, tensesDialogChecks, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            presenter.selectTense(which);
                        } else {
                            presenter.deselectTense(which);
                        }
                    }
                })
                .setPositiveButton(R.string.train_ok, null)
                .show();
    }

    @Override
    public void showVerbTypes(String[] verbTypes, int selectedIndex) {
        // Same filtering as levels: the index is recorded before the spinner is changed.
        shownVerbType = selectedIndex;
        showInSpinner(this.verbTypes, verbTypes, selectedIndex);
    }

    @Override
    public void showChooseVerbDialog(List<Verb> verbs) {
        // The picker lists the verbs itself; until one comes back the verb type stays as it was.
        verbTypes.setSelection(shownVerbType);
        // The picker's answer comes back in onActivityResult under CHOOSE_VERB_REQUEST_CODE.
        startActivityForResult(new Intent(this, VerbPickerActivity.class), CHOOSE_VERB_REQUEST_CODE);
    }

    @Override
    public void showEndOfSessionDialog(SessionSummary summary, boolean isBest, boolean showAds, String price) {
        String message = getString(R.string.train_end_summary, summary.getDateDisplay(), summary.getLevelDisplay(), summary.getCorrectDisplay());
        if (isBest) {
            message += "\n" + getString(R.string.train_end_best);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.train_end_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.train_new_session, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.requestNewSession();
                    }
                });
        // The remove-ads button appears only when ads are shown; it opens the store and also
        // starts the next session.
        if (showAds) {
            builder.setNeutralButton(getString(R.string.train_remove_ads_price, price), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.requestStore(TrainActivity.this);
                    presenter.requestNewSession();
                }
            });
        }
        builder.show();
    }

    @Override
    public void showHelpDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.train_help_title)
                .setMessage(R.string.train_help)
                .setPositiveButton(R.string.train_ok, null)
                .show();
    }

    @Override
    public void displayFeedbackDialog() {
        // The prompt is recorded before the dialog is shown, so it counts even if the user closes
        // the dialog without choosing.
        SessionsSharedPrefs.promptedForRating();
        new AlertDialog.Builder(this)
                .setTitle(R.string.train_rating_title)
                .setItems(new CharSequence[]{getString(R.string.train_rate), getString(R.string.train_problem),
                        getString(R.string.train_idea), getString(R.string.train_close)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexed in the same order as the items: 0 rate, 1 problem, 2 idea, 3
                        // close. Each choice is sent as an analytics event.
                        AnalyticsEvent.Action[] actions = {AnalyticsEvent.Action.RATE, AnalyticsEvent.Action.PROBLEM,
                                AnalyticsEvent.Action.IDEA, AnalyticsEvent.Action.CLOSE};
                        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.RATING, actions[which]));
                        // Rate opens this app's store page; problem and idea open an email whose
                        // subject is the app name and the action name; close sends only the event.
                        if (which == 0) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } else if (which < 3) {
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + actions[which].name));
                        }
                    }
                })
                .show();
    }

    @Override
    public void showRemoveAdsPrice(String price) {
        removeAdsPrice = price;
        // A null price gives the plain label; otherwise the price is put into the label.
        setText(R.id.removeAds, price == null ? getString(R.string.train_remove_ads) : getString(R.string.train_remove_ads_price, price));
        setVisible(R.id.removeAds, true);
    }

    @Override
    public void hideRemoveAds() {
        setVisible(R.id.removeAds, false);
    }

    // FavouriteVerbContract.View

    @Override
    public void showFavourite() {
        // Records the state so the next tap on the star calls unFavouriteVerb.
        favourite = true;
        ((ImageView) findViewById(R.id.fav)).setImageResource(R.drawable.ic_star_24dp);
    }

    @Override
    public void showNotFavourite() {
        // Records the state so the next tap on the star calls favouriteVerb.
        favourite = false;
        ((ImageView) findViewById(R.id.fav)).setImageResource(R.drawable.ic_star_border_24dp);
    }

    /**
     * Gives onNothingSelected an empty body so the spinner listeners only implement
     * onItemSelected.
     */
    private abstract static class SpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}

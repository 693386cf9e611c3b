/*
 * Tracks one training run of ten questions: the level, the tense definitions and verb type set
 * after construction, the current question, and counts of completed and correct answers. Each mark
 * call counts one answer, and the tenth stamps the end time and tells the sessions repository the
 * session is complete. Summaries and statistic items are derived from the counters, level and
 * timestamps.
 */
package net.selsavik.frenchverbs.train.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.util.TimeHelper;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

public class Session {
	
	/**
	 * Number of questions in a session, checked by both isFinished and setCurrentQuestion.
	 */
	private static final int LENGTH = 10; 
		
	private List<TenseDefinition> tenses;

	private VerbEnum verbType;
	private Question currentQuestion;
	private int completedQuestions;
	private int correctQuestions;
	private long timeStarted;
	private long timeEnded;
	private TrainingModeEnum mode; 
	private LevelEnum level;
	
	public Session(int completedQuestions, int correctAnswers, long timeStarted, long timeEnded, LevelEnum level) {
		this.completedQuestions = completedQuestions;
		this.correctQuestions = correctAnswers;
		this.timeStarted = timeStarted;
		this.timeEnded = timeEnded;
		this.level = level;
	}

	/**
	 * Replaces any earlier list with a new one copied from the array in order.
	 */
	public void setTenseDefinitions(TenseDefinition [] tenseDefinitions) {		
		tenses = new ArrayList<TenseDefinition>();

		for (int i = 0; i < tenseDefinitions.length; i++) {
			tenses.add(tenseDefinitions[i]);
		}
	}

	/**
	 * Reads only the first tense definition's shuffle flag, so setTenseDefinitions must already
	 * have been called with at least one entry.
	 */
	public boolean isForAllTenseDefinitionsInLevel() {
		
		return tenses.get(0).isShuffle();
	}
	
	public List<TenseDefinition> getTenseDefinitions() {
		
		return tenses;
	}

	public VerbEnum getVerbType() {
		return verbType;
	}

	public void setVerbType(VerbEnum verbType) {
		this.verbType = verbType;
	}

	public Question getCurrentQuestion()
	{
		return currentQuestion;
	}

	/**
	 * Once ten questions are completed, the question is not stored. The end time is set to now,
	 * and false tells the caller there is nothing more to ask.
	 */
	public boolean setCurrentQuestion(Question currentQuestion) {
		if (completedQuestions == getLength()) {
			timeEnded = TimeHelper.getCurrentTime();
			return false;
		}
		else {
			this.currentQuestion = currentQuestion;
			return true;
		}
	}
	
	public int getCompletedQuestions() {
		return completedQuestions;
	}

	public int getCorrectQuestions() {
		return correctQuestions;
	}

	public long getTimeStarted() {
		return timeStarted;
	}

	public void setTimeStarted(long timeStarted) {
		this.timeStarted = timeStarted;
	}

	public long getTimeEnded() {
		return timeEnded;
	}

	public TrainingModeEnum getMode() {
		return mode;
	}

	public LevelEnum getLevel() {
		return level;
	}

	/**
	 * A correct answer also counts as completed, so these two methods keep correctQuestions at or
	 * below completedQuestions.
	 */
	public void markQuestionAsCorrect() {
		correctQuestions++;
		completedQuestions++;
		if (isFinished()) {
			timeEnded = TimeHelper.getCurrentTime();
			RepositoriesProvider.provideSessionsRepository().sessionCompleted();
		}
	}

	/**
	 * Because this checks equality, a session restored with more than LENGTH completed questions
	 * never counts as finished.
	 */
	public boolean isFinished() {
		return completedQuestions == LENGTH;
	}
	public void markQuestionAsIncorrect() {
		completedQuestions ++;
		if (isFinished()) {
			timeEnded = TimeHelper.getCurrentTime();
			RepositoriesProvider.provideSessionsRepository().sessionCompleted();
		}
		
	}

	private int getLength() {
		return LENGTH;
	}
	
	public Statistics.StatisticItem createStatisticItem() {
		return new Statistics.StatisticItem (getCorrectQuestions(), getCompletedQuestions(), getLevel(), createSummary());
	}

	/**
	 * Uses the end time for the date, or the start time while timeEnded is still 0 because the
	 * session is unfinished. The pattern is formatted in the default locale as weekday, day, month
	 * name and year.
	 */
	public SessionSummary createSummary() {
		// Example: 9/10
		String correctDisplay = getCorrectQuestions() + "/" + getCompletedQuestions();  
		String levelDisplay = getLevel().getName();
		DateFormat sdf = new SimpleDateFormat("EEE d MMMM yyyy");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getTimeEnded());
		if (getTimeEnded()==0) {
			cal.setTimeInMillis(getTimeStarted());
		}
		String dateDisplay = sdf.format(cal.getTime());
		
		return new SessionSummary (dateDisplay, levelDisplay, correctDisplay);
	}


}

/*
 * Pairs a typed answer with the expected conjugation and judges it, comparing both after
 * Verb.removeAccents when the ignore-accents preference is on.
 */
package net.selsavik.frenchverbs.train.model;

import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;
import net.selsavik.frenchverbs.verb.model.Verb;

public class ProcessedAnswer {

	private String userAnswer;
	private String correctAnswer;
	
	public ProcessedAnswer(String userAnswer, String correctAnswer) {
		this.userAnswer = userAnswer;
		this.correctAnswer = correctAnswer;
	}
	
	/**
	 * Under ignore-accents a correct answer is shown as the expected form, so the accented
	 * spelling is displayed.
	 */
	public String getUserAnswer() {
		if (SessionsSharedPrefs.ignoreAccents() && isCorrect()) {
			return correctAnswer;
		}
		else {
			return userAnswer;
		}			
	}
	
	public String getCorrectAnswer() {
		return correctAnswer;
	}
	
	public boolean isCorrect() {
		if (SessionsSharedPrefs.ignoreAccents()) {
			return Verb.removeAccents(userAnswer.trim()).equals(Verb.removeAccents(correctAnswer));
		}
		else {
			return userAnswer.trim().equals( correctAnswer );				
		}
	}
}

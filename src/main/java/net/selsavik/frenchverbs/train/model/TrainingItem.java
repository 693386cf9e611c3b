/*
 * Records one practised conjugation: the verb id, a conjugation string, whether the answer was
 * right, and when. getConjugationKey parses the string into a ConjugationKey on each call.
 */
package net.selsavik.frenchverbs.train.model;

import java.util.Calendar;

import net.selsavik.frenchverbs.verb.model.ConjugationKey;

public class TrainingItem {
	
	/**
	 * Defaults to the moment of construction; the second constructor overwrites it with a stored
	 * time in milliseconds.
	 */
	private Calendar date = Calendar.getInstance();
	private int verbId;
	private String conjugaisonString;
	private boolean correct;
	
	public TrainingItem(int verbId, String conjugaisonString, boolean correct) {
		this.verbId = verbId;
		this.conjugaisonString = conjugaisonString;
		this.correct = correct;
	}
	
	public TrainingItem(long time, int verbId, String conjugaisonString, boolean correct) {
		date.setTimeInMillis(time);
		this.verbId = verbId;
		this.conjugaisonString = conjugaisonString;
		this.correct = correct;
	}

	public Calendar getDate() {
		return date;
	}

	public int getVerbId() {
		return verbId;
	}

	public String getConjugaisonString() {
		return conjugaisonString;
	}

	public boolean isCorrect() {
		return correct;
	}
	
	public ConjugationKey getConjugationKey() {
		return ConjugationKey.getConjugationKeyFromString(conjugaisonString);
	}
	
	/**
	 * Matches on verb id and conjugation string only, so the same form practised at different
	 * times or with different results counts as the same.
	 */
	public boolean isSameAs(TrainingItem compare) {
		if (compare.getVerbId() == verbId && compare.getConjugaisonString().equals(conjugaisonString))
			return true;
		else
			return false;		
	}
	
	public String toString() {
		return "TrainingItem: VerbId " + verbId + " ConjugaisonString " + conjugaisonString;
	}
}

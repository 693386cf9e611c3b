/*
 * Holds one exercise: a verb, a person and a tense definition, plus a display number and, once
 * set, the multiple-choice options and the processed answer. The expected answer is looked up from
 * the verb with a ConjugationKey built from person and tense. isCompatible decides whether the
 * question fits a session by combining the session's verb filter with either the whole level or
 * the session's chosen tense definitions.
 */
package net.selsavik.frenchverbs.train.model;

import java.util.List;

import net.selsavik.frenchverbs.verb.model.ConjugationKey;
import net.selsavik.frenchverbs.verb.model.PersonEnum;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.Verb;

public class Question {
	private Verb verb;
	private MultipleChoice multipleChoice;
	private PersonEnum person;
	private TenseDefinition tenseDefinition;
	private ProcessedAnswer answer;
	private String displayNumber;
	
	
	public Question(Verb verb, PersonEnum person, TenseDefinition tenseDef, String displayNumber) {
		this.verb = verb;
		this.person = person;
		this.tenseDefinition = tenseDef;
		this.displayNumber = displayNumber;
	}	
	
	public String getDisplayNumber() {
		return displayNumber;
	}

	public String getVerbFrench() {
		return verb.getInfinitive();			
	}

	public String getVerbEnglish() {
		return verb.getInfinitiveEnglish();			
	}
	
	public String getPerson() {
		return person.getNameFrench();
	}
	
	public String getTense() {
		return tenseDefinition.getDisplayName();
	}

	/**
	 * This returns the actual TenseDefinition object, as opposed to getTense
	 * which returns a text description
	 */
	public TenseDefinition getTenseDefinition() {
		return tenseDefinition;
	}
		
	/**
	 * Builds a new ConjugationKey on each call and asks the verb for the matching form.
	 */
	public String getCorrectAnswer() {
		return verb.getConjugatedItem(getConjugationKey());					
	}
		
	public MultipleChoice getMultipleChoice() {
		return multipleChoice;
	}

	public void setMultipleChoice(MultipleChoice multipleChoice) {
		this.multipleChoice = multipleChoice;
	}

	public ConjugationKey getConjugationKey() {
		return new ConjugationKey(person, tenseDefinition);
	}

	public int getVerbId() {
		return verb.getId();
		
	}

    public ProcessedAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(ProcessedAnswer answer) {
        this.answer = answer;
    }

    /**
     * When the session covers all tenses of its level, only the verb filter applies; otherwise the
     * question's mode and tense must also appear in the session's list. ALL accepts any verb,
     * FAVOURITES needs the verb id in favouriteVerbs, and CHOSEN needs the id of the verb held by
     * the session's verb type.
     */
    public boolean isCompatible(Session currentSession, List<Verb> favouriteVerbs) {

    	if (currentSession.isForAllTenseDefinitionsInLevel()) {
	    	switch (currentSession.getVerbType()) {
	    	case ALL: 
	    		// All exercises of the right level are appropriate
	    		return true; 
	    		
	    	case FAVOURITES: 
	    		if (verbFoundInList(verb, favouriteVerbs)) {
	    			return true;
	    		}
	    		else {
	    			return false;
	    		}
	    	case CHOSEN: 
	    		if (verb.getId() == currentSession.getVerbType().getVerb().getId()) {
	    			return true;
	    		}
	    		else {
	    			return false;
	    		}
	    	}
    	}
    	else {
	    	switch (currentSession.getVerbType()) {
	    	case ALL: 
	    		// All exercises of the right tense are appropriate
	    		if (isTenseDefinitionIncludedInSession(currentSession)) {
	    			return true;
	    		}
	    		else {
	    			return false;
	    		}
	    		
	    	case FAVOURITES: 
	    		if (verbFoundInList(verb, favouriteVerbs) && isTenseDefinitionIncludedInSession(currentSession)) {
	    			return true;
	    		}
	    		else {
	    			return false;
	    		}
	    	case CHOSEN: 
	    		if (verb.getId() == currentSession.getVerbType().getVerb().getId() && isTenseDefinitionIncludedInSession(currentSession)) {
	    			return true;
	    		}
	    		else {
	    			return false;
	    		}
	    	}
    	}
    	// Reached only for a verb type that none of the cases handle.
    	return false;
	}

	/**
	 * A match needs both mode and tense to be equal under ==. The loop keeps scanning after a
	 * match, but the result does not change.
	 */
	private boolean isTenseDefinitionIncludedInSession(Session session) {
		List<TenseDefinition> sessionTenseDefinitions = session.getTenseDefinitions();
				
		boolean found = false;
		
		for (int j = 0; j < sessionTenseDefinitions.size(); j++) {
			if (sessionTenseDefinitions.get(j).getMode() == tenseDefinition.getMode() && sessionTenseDefinitions.get(j).getTense() == tenseDefinition.getTense()) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Matches on verb id rather than object identity and stops at the first hit; an empty list
	 * gives false.
	 */
	private boolean verbFoundInList(Verb verb, List<Verb> favouriteVerbs) {
		boolean verbFound = false;
		
		for (Verb favVerb : favouriteVerbs) {
			if (verb.getId() == favVerb.getId()) {
				verbFound = true;
				break;
			}
		}
		return verbFound;
	}
}

package net.selsavik.frenchverbs.train.model;

/**
 * The four answers offered for a question, in the order they are shown; one is the correct answer.
 */
public class MultipleChoice {

	private String[] choices;

	public MultipleChoice(String choice1, String choice2, String choice3, String choice4) {
		// Argument order is button order; getChoices returns this same array, not a copy.
		this.choices = new String[] {choice1, choice2, choice3, choice4};
	}

	public String[] getChoices() {
		return choices;
	}
}

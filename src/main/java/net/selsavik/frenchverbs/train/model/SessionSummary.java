/*
 * Carries three display strings prepared by Session.createSummary: the formatted date, the level
 * name and the score as correct over completed, such as 9/10.
 */
package net.selsavik.frenchverbs.train.model;

public class SessionSummary {
	private String dateDisplay;
	private String levelDisplay;
	private String correctDisplay;
	
	public SessionSummary(String dateDisplay, String levelDisplay, String correctDisplay) {
		this.dateDisplay = dateDisplay;
		this.levelDisplay = levelDisplay;
		this.correctDisplay = correctDisplay;
	}
	
	public String getDateDisplay() {
		return dateDisplay;
	}
	public String getLevelDisplay() {
		return levelDisplay;
	}

	public String getCorrectDisplay() {
		return correctDisplay;
	}
}

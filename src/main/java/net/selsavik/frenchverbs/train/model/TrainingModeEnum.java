/*
 * Lists the three answering modes, each with a numeric id and a short analytics code. getModeById
 * maps a stored id back to a mode and falls back to MULTIPLE_CHOICE for unknown ids.
 */
package net.selsavik.frenchverbs.train.model;

public enum TrainingModeEnum {

	MULTIPLE_CHOICE(0, "MULT"), TYPE_IT_IN(1, "TYPE"), HEAD(2, "HEAD");

	private int id;
	private String nameAnalytics;

	TrainingModeEnum(int id, String nameAnalytics) {
		this.id = id;
		this.nameAnalytics = nameAnalytics;
	}

	public int getId() {
		return id;
	}

	public String getNameAnalytics() {
		return nameAnalytics;
	}

	public static TrainingModeEnum getModeById(int id) {
		TrainingModeEnum[] modes = values();

		for (int i = 0; i < modes.length; i++) {
			if (modes[i].getId() == id) {
				return modes[i];
			}
		}
		return TrainingModeEnum.MULTIPLE_CHOICE;
	}
}

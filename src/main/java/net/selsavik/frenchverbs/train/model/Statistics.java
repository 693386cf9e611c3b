/*
 * Collects StatisticItem records in the order they are added. getItems hands back the backing list
 * itself, so changes made by callers show up here.
 */
package net.selsavik.frenchverbs.train.model;

import java.util.ArrayList;
import java.util.List;

public class Statistics {

	private List<StatisticItem> items = new ArrayList<StatisticItem>();

	public Statistics() {
		
	}
	

	public void addItem(StatisticItem item) {
		items.add(item);
	}
	
	
	public List<StatisticItem> getItems() {
		return items;
	}
	
	/**
	 * Holds one session's result as built by Session.createStatisticItem: length holds the
	 * completed-question count, alongside the correct answers, the level and a display summary.
	 */
	public static class StatisticItem {
		private int correct;
		private int length;
		private LevelEnum level;
		private SessionSummary sessionSummary;
		
		public StatisticItem (int correct, int length, LevelEnum level, SessionSummary ss) {
			this.correct = correct;
			this.length = length;
			this.level = level;
			this.sessionSummary = ss;
		}

		public int getCorrect() {
			return correct;
		}

		public int getLength() {
			return length;
		}
		
		public LevelEnum getLevel() {
			return level;
		}
		
		public SessionSummary getSessionSummary() {
			return sessionSummary;
		}
	}
	
}

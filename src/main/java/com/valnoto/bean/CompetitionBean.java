/*
 * Holds a status string and a list of Data entries for competitions. Each entry has apply start
 * and end times, area, three bonus amounts, event image, event time, game, id, logo, modus, name,
 * rule and summary. Both the outer class and Data are Serializable, and every accessor stores or
 * returns its value unchanged.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class CompetitionBean implements Serializable {

	/**
	 * Fixed at 1L. Java serialization compares this value when reading an instance back, so
	 * changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private LinkedList<Data> data;
	private String status;

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this bean's
	 * data.
	 */
	public LinkedList<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public void setData(LinkedList<Data> data) {
		this.data = data;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Non-static inner class: each Data keeps a reference to its enclosing CompetitionBean, and
	 * plain Java construction needs such an instance.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String apply_endTime;
		private String apply_startTime;
		private String area;
		/**
		 * bonus1 to bonus3 are ints here, so a value that is never set reads as 0, the same as a
		 * real zero. The HomeComBean Data keeps the same bonuses as strings.
		 */
		private int bonus1;
		private int bonus2;
		private int bonus3;
		private String event_img;
		private String event_time;
		private String game;
		private String id;
		private String logo;
		private String modus;
		private String name;
		private String rule;
		private String summary;

		public String getApply_endTime() {
			return apply_endTime;
		}

		public String getApply_startTime() {
			return apply_startTime;
		}

		public String getArea() {
			return area;
		}

		public int getBonus1() {
			return bonus1;
		}

		public int getBonus2() {
			return bonus2;
		}

		public int getBonus3() {
			return bonus3;
		}

		public String getEvent_img() {
			return event_img;
		}

		public String getEvent_time() {
			return event_time;
		}

		public String getGame() {
			return game;
		}

		public String getId() {
			return id;
		}

		public String getLogo() {
			return logo;
		}

		public String getModus() {
			return modus;
		}

		public String getName() {
			return name;
		}

		public String getRule() {
			return rule;
		}

		public String getSummary() {
			return summary;
		}

		public void setApply_endTime(String apply_endTime) {
			this.apply_endTime = apply_endTime;
		}

		public void setApply_startTime(String apply_startTime) {
			this.apply_startTime = apply_startTime;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setBonus1(int bonus1) {
			this.bonus1 = bonus1;
		}

		public void setBonus2(int bonus2) {
			this.bonus2 = bonus2;
		}

		public void setBonus3(int bonus3) {
			this.bonus3 = bonus3;
		}

		public void setEvent_img(String event_img) {
			this.event_img = event_img;
		}

		public void setEvent_time(String event_time) {
			this.event_time = event_time;
		}

		public void setGame(String game) {
			this.game = game;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setModus(String modus) {
			this.modus = modus;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRule(String rule) {
			this.rule = rule;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}
	}

}

/*
 * Holds a status string and a list of Data entries, each describing one competition. An entry has
 * apply start and end times, area, three bonus values, company_id, effective, event image, event
 * time, game, id, modus, name, qqs, release time, rule and summary. Every field is a String,
 * including the bonuses, and all accessors pass values through unchanged. Only the inner Data
 * class implements Serializable.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 用于解析home界面的json数据
 * 
 */
public class HomeComBean {

	private LinkedList<Data> data;
	private String status;

	/**
	 * Returns the stored list itself, so callers that reorder or remove entries change this bean.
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
	 * Inner, non-static class, so plain Java construction needs an enclosing HomeComBean instance.
	 */
	public class Data implements Serializable {
		/**
		 * Kept at 1L so a Data serialized earlier can still be read after compatible field
		 * changes. A different value makes those reads fail.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Time fields are stored as raw strings; nothing here parses or checks their format.
		 */
		private String apply_endTime;
		private String apply_startTime;
		private String area;
		/**
		 * Bonuses are strings, so any arithmetic needs parsing first. A bonus that is never set is
		 * null here, where the int bonuses in CompetitionBean read as 0.
		 */
		private String bonus1;
		private String bonus2;
		private String bonus3;
		private String company_id;
		private String effective;
		private String event_img;
		private String event_time;
		private String game;
		private String id;
		private String modus;
		private String name;
		private String qqs;
		private String release_time;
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

		public String getBonus1() {
			return bonus1;
		}

		public String getBonus2() {
			return bonus2;
		}

		public String getBonus3() {
			return bonus3;
		}

		public String getCompany_id() {
			return company_id;
		}

		public String getEffective() {
			return effective;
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

		public String getModus() {
			return modus;
		}

		public String getName() {
			return name;
		}

		public String getQqs() {
			return qqs;
		}

		public String getRelease_time() {
			return release_time;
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

		public void setBonus1(String bonus1) {
			this.bonus1 = bonus1;
		}

		public void setBonus2(String bonus2) {
			this.bonus2 = bonus2;
		}

		public void setBonus3(String bonus3) {
			this.bonus3 = bonus3;
		}

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public void setEffective(String effective) {
			this.effective = effective;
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

		public void setModus(String modus) {
			this.modus = modus;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setQqs(String qqs) {
			this.qqs = qqs;
		}

		public void setRelease_time(String release_time) {
			this.release_time = release_time;
		}

		public void setRule(String rule) {
			this.rule = rule;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}
	}
}

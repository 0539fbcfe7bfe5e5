/*
 * Holds a status string and an ArrayList of Data entries, each describing one invite. An entry has
 * area1, attime, game_id, honors1, two ids (id and id2), invitr_time, logo, name1, Points and
 * summary. All values are Strings passed through unchanged by plain accessors.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于解析user的邀请信息的json数据
 * 
 */
public class InviteBean {

	private ArrayList<Data> data;
	private String status;

	/**
	 * Returns the stored ArrayList itself, so edits through it change this bean.
	 */
	public ArrayList<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Inner, non-static class: plain Java construction needs an enclosing InviteBean. Only Data
	 * implements Serializable.
	 */
	public class Data implements Serializable {
		/**
		 * Fixed at 1L; changing it makes Java serialization reject Data instances written before.
		 */
		private static final long serialVersionUID = 1L;
		private String area1;
		private String attime;
		private String game_id;
		private String honors1;
		private String id;
		private String id2;
		private String invitr_time;
		private String logo;
		private String name1;
		/**
		 * The capital P in Points is part of the field name, so any mapping by field name must use
		 * it.
		 */
		private String Points;
		private String summary;

		public String getArea1() {
			return area1;
		}

		public String getAttime() {
			return attime;
		}

		public String getGame_id() {
			return game_id;
		}

		public String getHonors1() {
			return honors1;
		}

		public String getId() {
			return id;
		}

		public String getId2() {
			return id2;
		}

		public String getInvitr_time() {
			return invitr_time;
		}

		public String getLogo() {
			return logo;
		}

		public String getName1() {
			return name1;
		}

		public String getPoints() {
			return Points;
		}

		public String getSummary() {
			return summary;
		}

		public void setArea1(String area1) {
			this.area1 = area1;
		}

		public void setAttime(String attime) {
			this.attime = attime;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public void setHonors1(String honors1) {
			this.honors1 = honors1;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setId2(String id2) {
			this.id2 = id2;
		}

		public void setInvitr_time(String invitr_time) {
			this.invitr_time = invitr_time;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setName1(String name1) {
			this.name1 = name1;
		}

		public void setPoints(String points) {
			Points = points;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

	}
}

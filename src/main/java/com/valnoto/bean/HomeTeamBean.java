/*
 * Holds a status string and a list of Data entries, each describing one team. An entry has area,
 * attime, battlepoint_clans, created_id, leader_id, flat_field, negative_field, game_id, honors,
 * id, logo, name, Points, reting, slogan, summary and wins. Every value is kept as a String, and
 * the accessors pass it through unchanged.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 用于解析home界面的json数据
 * 
 */
public class HomeTeamBean {

	private LinkedList<Data> data;
	private String status;

	/**
	 * Returns the stored list itself, not a copy.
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
	 * Non-static inner class: plain Java construction needs an enclosing HomeTeamBean. Only this
	 * inner class implements Serializable.
	 */
	public class Data implements Serializable {
		/**
		 * Fixed at 1L so Java serialization accepts an earlier serialized Data after compatible
		 * field edits; changing it rejects them.
		 */
		private static final long serialVersionUID = 1L;
		private String area;
		private String attime;
		private String battlepoint_clans;
		private String created_id;
		private String flat_field;
		private String game_id;
		private String honors;
		private String id;
		private String leader_id;
		private String logo;
		private String name;
		private String negative_field;
		/**
		 * Points keeps its capital P, unlike the other fields, so any mapping by field name must
		 * match that exact spelling.
		 */
		private String Points;
		private String reting;
		private String slogan;
		private String summary;
		/**
		 * wins, like every numeric-looking field here, is a String, so counts must be parsed
		 * before comparing or adding. As strings, "10" sorts before "9".
		 */
		private String wins;

		public String getArea() {
			return area;
		}

		public String getAttime() {
			return attime;
		}

		public String getBattlepoint_clans() {
			return battlepoint_clans;
		}

		public String getCreated_id() {
			return created_id;
		}

		public String getFlat_field() {
			return flat_field;
		}

		public String getGame_id() {
			return game_id;
		}

		public String getHonors() {
			return honors;
		}

		public String getId() {
			return id;
		}

		public String getLeader_id() {
			return leader_id;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public String getNegative_field() {
			return negative_field;
		}

		public String getPoints() {
			return Points;
		}

		public String getReting() {
			return reting;
		}

		public String getSlogan() {
			return slogan;
		}

		public String getSummary() {
			return summary;
		}

		public String getWins() {
			return wins;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setAttime(String attime) {
			this.attime = attime;
		}

		public void setBattlepoint_clans(String battlepoint_clans) {
			this.battlepoint_clans = battlepoint_clans;
		}

		public void setCreated_id(String created_id) {
			this.created_id = created_id;
		}

		public void setFlat_field(String flat_field) {
			this.flat_field = flat_field;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public void setHonors(String honors) {
			this.honors = honors;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLeader_id(String leader_id) {
			this.leader_id = leader_id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNegative_field(String negative_field) {
			this.negative_field = negative_field;
		}

		/**
		 * The parameter differs from the field only in case, so the plain assignment needs no
		 * this.
		 */
		public void setPoints(String points) {
			Points = points;
		}

		public void setReting(String reting) {
			this.reting = reting;
		}

		public void setSlogan(String slogan) {
			this.slogan = slogan;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setWins(String wins) {
			this.wins = wins;
		}

	}
}

/*
 * Holds the parsed reply for the user's teams and applications: a status plus a list of Data rows.
 * The same row type serves both "team" and "apply" rows, and the field comments say which fields
 * carry the team id and the leader name in each case. Rows expose getters for every field but
 * setters for only some.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 用于解析我的战队及我的申请的json数据
 * 
 */
public class MyteamBean {

	private LinkedList<Data> data;
	private String status;

	/**
	 * Returns the stored list itself, which is null until the list has been filled.
	 */
	public LinkedList<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * A non-static inner class that implements Serializable, while the enclosing MyteamBean does
	 * not.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String area;
		private String attime;
		/**
		 * Stored as a string, like every other field of the row.
		 */
		private String clans_id;
		/**
		 * Id of the team's chat discussion.
		 */
		private String discussionid;
		private String game_id;
		/**
		 * Kept as one string; nothing here splits it into separate honors.
		 */
		private String honors;
		/**
		 * In "apply" rows id is the application and id1 the team.
		 */
		private String id;
		private String id1;
		private String leader_id;
		private String logo;
		private String name;
		/**
		 * Capitalised field name, mapped through getPoints.
		 */
		private String Points;
		private String project_name;
		private String slogan;
		private String summary;
		/**
		 * Leader name: user_name in "apply" rows, user_name1 in "team" rows.
		 */
		private String user_name;
		private String user_name1;

		public String getArea() {
			return area;
		}

		public String getAttime() {
			return attime;
		}

		public String getClans_id() {
			return clans_id;
		}

		public String getDiscussionid() {
			return discussionid;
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

		public String getId1() {
			return id1;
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

		public String getPoints() {
			return Points;
		}

		public String getProject_name() {
			return project_name;
		}

		public String getSlogan() {
			return slogan;
		}

		public String getSummary() {
			return summary;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getUser_name1() {
			return user_name1;
		}

		/**
		 * Setters cover ten of the seventeen fields. Id, id1, discussionid, Points, slogan,
		 * user_name and user_name1 have none, so rows changed through these methods keep those
		 * values as parsed.
		 */
		public void setArea(String area) {
			this.area = area;
		}

		public void setAttime(String attime) {
			this.attime = attime;
		}

		public void setClans_id(String clans_id) {
			this.clans_id = clans_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public void setHonors(String honors) {
			this.honors = honors;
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

		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}
	}
}

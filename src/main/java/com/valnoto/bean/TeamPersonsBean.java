/*
 * Holds the parsed reply listing a team's members or its applicants: a status plus Data rows. Each
 * row carries ids, a position and profile fields such as area, email, qq, head image, games,
 * integral and signature. The class has getters only, so rows keep the values they were parsed
 * with.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 用于解析战队成员及申请人的json数据
 * 
 */
public class TeamPersonsBean {

	/**
	 * Null until the list has been filled.
	 */
	private LinkedList<Data> data;
	private String status;

	public LinkedList<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * A non-static inner class that implements Serializable, while the enclosing TeamPersonsBean
	 * does not.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String area;
		private String clans_id;
		private String email;
		private String goodgamerole;
		private String head_img;
		private String honors;
		/**
		 * id is the member row; id1 and menber_id (spelled so to match its key) are the user.
		 */
		private String id;
		private String id1;
		/**
		 * A points value kept as a string; nothing here parses it to a number.
		 */
		private String integral;
		private String master_games;
		/**
		 * Read through getMenber_id, which keeps the same spelling.
		 */
		private String menber_id;
		/**
		 * "队长" marks the leader.
		 */
		private String position;
		private String qq;
		private String signature;
		private String user_name;

		public String getArea() {
			return area;
		}

		public String getClans_id() {
			return clans_id;
		}

		public String getEmail() {
			return email;
		}

		public String getGoodgamerole() {
			return goodgamerole;
		}

		public String getHead_img() {
			return head_img;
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

		public String getIntegral() {
			return integral;
		}

		public String getMaster_games() {
			return master_games;
		}

		public String getMenber_id() {
			return menber_id;
		}

		public String getPosition() {
			return position;
		}

		public String getQq() {
			return qq;
		}

		public String getSignature() {
			return signature;
		}

		public String getUser_name() {
			return user_name;
		}
	}
}

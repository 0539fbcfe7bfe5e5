/*
 * Holds a status string and an ArrayList of Data entries, each one search result. An entry has
 * area, child, email, goodgamerole, head_img, honors, id, integral, master_games, phone,
 * project_name, qq, signature and user_name. All values are Strings, and the accessors store and
 * return them unchanged, with no check of email, phone or qq format.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于解析查找之后返回的json数据
 * 
 */
public class LookForBean {

	private ArrayList<Data> data;
	private String status;

	/**
	 * Returns the stored ArrayList itself, not a copy. It is null if nothing has set it, so
	 * callers should check for both null and an empty list.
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
	 * Non-static inner class; plain Java construction needs an enclosing LookForBean.
	 */
	public class Data implements Serializable {
		/**
		 * Fixed at 1L so an earlier serialized Data stays readable after compatible edits.
		 */
		private static final long serialVersionUID = 1L;
		private String area;
		private String child;
		private String email;
		private String goodgamerole;
		private String head_img;
		private String honors;
		private String id;
		/**
		 * integral is a String, so ranking by it needs parsing first: as strings, "100" sorts
		 * before "20".
		 */
		private String integral;
		private String master_games;
		private String phone;
		private String project_name;
		private String qq;
		private String signature;
		private String user_name;

		public String getArea() {
			return area;
		}

		public String getChild() {
			return child;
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

		public String getIntegral() {
			return integral;
		}

		public String getMaster_games() {
			return master_games;
		}

		public String getPhone() {
			return phone;
		}

		public String getProject_name() {
			return project_name;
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

		public void setArea(String area) {
			this.area = area;
		}

		public void setChild(String child) {
			this.child = child;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setGoodgamerole(String goodgamerole) {
			this.goodgamerole = goodgamerole;
		}

		public void setHead_img(String head_img) {
			this.head_img = head_img;
		}

		public void setHonors(String honors) {
			this.honors = honors;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public void setMaster_games(String master_games) {
			this.master_games = master_games;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

	}
}

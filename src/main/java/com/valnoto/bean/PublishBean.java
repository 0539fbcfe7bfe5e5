/*
 * Holds the reply listing the teams the user may publish a match with. Each Corps carries its
 * members as Person entries. The result string decides whether publishing is allowed. Each
 * Person's choose flag records picks made on the client. The outer class and both nested classes
 * implement Serializable.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于解析发布约战时可选战队及队员的json数据
 * 
 */
public class PublishBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until the list has been filled.
	 */
	private ArrayList<Corps> data;
	/**
	 * "true" when the user leads a team and may publish.
	 */
	private String result;

	public ArrayList<Corps> getData() {
		return data;
	}

	public String getResult() {
		return result;
	}

	public class Corps implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
		/**
		 * The team's members; null if the list was never filled.
		 */
		private ArrayList<Person> person;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public ArrayList<Person> getPerson() {
			return person;
		}
	}

	public class Person implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Set on the client only, when the member is picked for the match.
		 */
		private boolean choose;
		private String headimg;
		private String id;
		private String nickname;

		public String getHeadimg() {
			return headimg;
		}

		public String getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		/**
		 * Reads the client-side pick flag, which setChoose toggles.
		 */
		public boolean isChoose() {
			return choose;
		}

		public void setChoose(boolean choose) {
			this.choose = choose;
		}
	}
}

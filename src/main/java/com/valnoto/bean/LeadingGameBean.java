/*
 * Holds a status string and a LinkedList of Data entries, each with a child string, an int id and
 * a project_name. The accessors store and return values as given.
 */
package com.valnoto.bean;

import java.util.LinkedList;

public class LeadingGameBean {
	private LinkedList<Data> data;
	private String status;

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

	public class Data {
		private String child;
		/**
		 * id is an int, so an id that is never set reads as 0 rather than null, and 0 cannot be
		 * told apart from a real id of 0.
		 */
		private int id;
		private String project_name;

		public String getChild() {
			return child;
		}

		public int getId() {
			return id;
		}

		public String getProject_name() {
			return project_name;
		}

		public void setChild(String child) {
			this.child = child;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}
	}
}

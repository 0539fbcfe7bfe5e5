/*
 * Holds a status string and a LinkedList of Data entries, each carrying one project_name string.
 * The getters hand back the stored list and values as they are, with no checks.
 */
package com.valnoto.bean;

import java.util.LinkedList;

/**
 * 游戏选项接口
 * 
 */
public class GamingBean {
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
		private String project_name;

		public String getProject_name() {
			return project_name;
		}

		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}
	}
}

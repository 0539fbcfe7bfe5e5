/*
 * Holds the parsed team list reply: a status plus Data rows. TeamAdapter displays these rows,
 * showing logo, name, project_name, Points and area for each. The row's id is what the join button
 * reports.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 用于解析战队列表的json数据
 * 
 */
public class Teambean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A LinkedList, the same list type TeamAdapter holds; null until filled.
	 */
	private LinkedList<Data> data;
	/**
	 * A count as a numeric string; callers parse it with Integer.parseInt.
	 */
	private String status;

	public LinkedList<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String area;
		private String attime;
		private String honors;
		/**
		 * The value TeamAdapter's join button passes to joinTeam.
		 */
		private String id;
		/**
		 * A path that TeamAdapter appends to its host; a null logo leads to the default team
		 * image.
		 */
		private String logo;
		private String name;
		/**
		 * Capitalised field name, mapped through getPoints.
		 */
		private String Points;
		private String project_name;
		private String summary;

		public String getArea() {
			return area;
		}

		public String getAttime() {
			return attime;
		}

		public String getHonors() {
			return honors;
		}

		public String getId() {
			return id;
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

		public String getSummary() {
			return summary;
		}
	}
}

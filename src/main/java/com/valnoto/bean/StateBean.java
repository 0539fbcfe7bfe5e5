/*
 * Holds the parsed reply of match appeal results: a list of rows, each holding an appeal's id, its
 * time and its state as strings.
 */
package com.valnoto.bean;

import java.util.ArrayList;

/**
 * 用于解析约战申述结果的json数据
 * 
 */
public class StateBean {

	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}

	public class Data {
		private String appealtime;
		private String id;
		/**
		 * Kept as a raw string; nothing here maps it to a meaning.
		 */
		private String state;

		public String getAppealtime() {
			return appealtime;
		}

		public String getId() {
			return id;
		}

		public String getState() {
			return state;
		}
	}
}

/*
 * Holds the parsed area filter reply: a status plus rows that each carry one area name.
 */
package com.valnoto.bean;

import java.util.ArrayList;

/**
 * 用于解析查找筛选数据(地区)的json数据
 * 
 */
public class SearchBean {

	private ArrayList<Data> data;
	private String status;

	public ArrayList<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public class Data {
		private String area;

		/**
		 * Returns the area name of this row.
		 */
		public String getArea() {
			return area;
		}
	}
}

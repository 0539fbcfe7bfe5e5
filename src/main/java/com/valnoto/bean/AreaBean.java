/*
 * Holds a status string and a LinkedList of Data entries, each carrying only an area string. All
 * members are plain accessors with no checks.
 */
package com.valnoto.bean;

import java.util.LinkedList;

/**
 * 地区 bean文件
 * 
 */
public class AreaBean {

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
		private String area;

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}
	}
}

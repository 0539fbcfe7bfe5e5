/*
 * Holds a status string and a LinkedList of Data entries, each carrying a single Points string
 * with a capital P. The accessors store and return values without checks.
 */
package com.valnoto.bean;

import java.util.LinkedList;

/**
 * 用于解析user的积分的json数据
 * 
 */
public class Integralbean {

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
		private String Points;

		public String getPoints() {
			return Points;
		}

		public void setPoints(String points) {
			Points = points;
		}

	}
}

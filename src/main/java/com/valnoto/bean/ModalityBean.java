/*
 * Holds a status string and a LinkedList of Data entries, each carrying one modus string. The
 * getters return the stored list and values as they are, with no checks.
 */
package com.valnoto.bean;

import java.util.LinkedList;

/**
 * 模式选项
 * 
 */
public class ModalityBean {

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
		private String modus;

		public String getModus() {
			return modus;
		}

		public void setModus(String modus) {
			this.modus = modus;
		}
	}
}

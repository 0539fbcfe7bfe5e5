/*
 * Holds a State string and a Cities list of Citys entries, each with one city string. The
 * accessors add no checks, and the field names keep their capital letters.
 */
package com.valnoto.bean;

import java.util.ArrayList;

public class ChinaAreaBean {
	private ArrayList<Citys> Cities;
	private String State;

	public ArrayList<Citys> getCities() {
		return Cities;
	}

	public String getState() {
		return State;
	}

	public void setCities(ArrayList<Citys> cities) {
		Cities = cities;
	}

	public void setState(String state) {
		State = state;
	}

	public class Citys {
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

	}
}

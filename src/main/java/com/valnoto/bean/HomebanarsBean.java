package com.valnoto.bean;

import java.util.ArrayList;

/**
 * 用于解析home界面的轮播图json数据
 * 
 */
public class HomebanarsBean {

	/**
	 * No setter; stays null until filled from the reply.
	 */
	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}

	public class Data {
		/**
		 * Link of the banner, e.g. "TeamHome.aspx?id=3"; relative to the site's ShowPage path.
		 */
		private String a_href;
		/**
		 * Image path, appended to the host.
		 */
		private String img;

		public String getA_href() {
			return a_href;
		}

		public String getImg() {
			return img;
		}
	}
}

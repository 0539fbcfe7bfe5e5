/*
 * Holds a status string and one AndriodModels.user_info object as data, a single object rather
 * than a list. The class has accessors only.
 */
package com.valnoto.bean;

/**
 * 用于解析返回的用户登录信息的json数据
 * 
 */
public class LoginBean {

	private AndriodModels.user_info data;
	private String status;

	public AndriodModels.user_info getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public void setData(AndriodModels.user_info data) {
		this.data = data;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

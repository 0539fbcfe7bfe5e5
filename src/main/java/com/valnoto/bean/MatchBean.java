/*
 * Holds a match listing as a tree of nested types. The top level carries msg, order and result
 * strings with a list of Data. Each Data has a list of Maininfo, each Maininfo holds one Clan with
 * a state, and each Clan holds one Leader and a person list of Parson. Unlike the other beans, the
 * top level has result and msg rather than status. Every class in the tree is Serializable, and
 * each nested one is a non-static inner class of MatchBean, so plain construction of any nested
 * object needs an enclosing MatchBean.
 */
package com.valnoto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于解析返回对战信息的json数据
 * 
 */
public class MatchBean implements Serializable {

	/**
	 * Fixed at 1L. Java serialization checks it when reading an object back, so changing it
	 * rejects earlier serialized MatchBean objects.
	 */
	private static final long serialVersionUID = 1L;
	private ArrayList<Data> data;
	private String msg;
	private String order;
	private String result;

	/**
	 * Returns the stored list itself. It is null when no data has been set, so a walk down to
	 * Maininfo and Clan should check each level for null.
	 */
	public ArrayList<Data> getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrder() {
		return order;
	}

	public String getResult() {
		return result;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * One side in a match, reached through Maininfo.getClan. It holds a single Leader and a
	 * separate list of Parson members.
	 */
	public class Clan implements Serializable {
		private static final long serialVersionUID = 1L;
		private String area;
		private String gamename;
		private String id;
		private Leader leader;
		private String logo;
		private String name;
		private ArrayList<Parson> person;
		/**
		 * The capital P is part of the field name; the setter assigns it without this because the
		 * parameter differs only in case.
		 */
		private String Points;

		public String getArea() {
			return area;
		}

		public String getGamename() {
			return gamename;
		}

		public String getId() {
			return id;
		}

		public Leader getLeader() {
			return leader;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public ArrayList<Parson> getPerson() {
			return person;
		}

		public String getPoints() {
			return Points;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setGamename(String gamename) {
			this.gamename = gamename;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLeader(Leader leader) {
			this.leader = leader;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPerson(ArrayList<Parson> person) {
			this.person = person;
		}

		public void setPoints(String points) {
			Points = points;
		}

	}

	/**
	 * One match entry: starttime, endtime and time strings, applycount, game, gamepoint, state,
	 * tourid and winner, plus a Maininfo list with one Clan per element. Counts and times stay
	 * strings.
	 */
	public class Data implements Serializable{
		private static final long serialVersionUID = 1L;
		private String applycount;
		private String endtime;
		private String game;
		private String gamepoint;
		/**
		 * A nested list. It stays null until setMaininfo is called, which is different from an
		 * empty list.
		 */
		private ArrayList<Maininfo> maininfo;
		private String starttime;
		private String state;
		private String time;
		private String tourid;
		/**
		 * winner is a plain String; nothing here links it to a Clan id, so callers must compare
		 * the two themselves.
		 */
		private String winner;

		public String getApplycount() {
			return applycount;
		}

		public String getEndtime() {
			return endtime;
		}

		public String getGame() {
			return game;
		}

		public String getGamepoint() {
			return gamepoint;
		}

		public ArrayList<Maininfo> getMaininfo() {
			return maininfo;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getState() {
			return state;
		}

		public String getTime() {
			return time;
		}

		public String getTourid() {
			return tourid;
		}

		public String getWinner() {
			return winner;
		}

		public void setApplycount(String applycount) {
			this.applycount = applycount;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public void setGame(String game) {
			this.game = game;
		}

		public void setGamepoint(String gamepoint) {
			this.gamepoint = gamepoint;
		}

		public void setMaininfo(ArrayList<Maininfo> maininfo) {
			this.maininfo = maininfo;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTourid(String tourid) {
			this.tourid = tourid;
		}

		public void setWinner(String winner) {
			this.winner = winner;
		}

	}

	/**
	 * Leader and Parson declare the same seven String fields but are distinct types, so a Leader
	 * cannot go into a Clan's person list without copying its values into a Parson.
	 */
	public class Leader implements Serializable {
		private static final long serialVersionUID = 1L;
		private String goodgamerole;
		private String headimg;
		private String id;
		private String integral;
		private String mastergames;
		private String name;
		private String nickname;

		public String getGoodgamerole() {
			return goodgamerole;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getId() {
			return id;
		}

		public String getIntegral() {
			return integral;
		}

		public String getMastergames() {
			return mastergames;
		}

		public String getName() {
			return name;
		}

		public String getNickname() {
			return nickname;
		}

		public void setGoodgamerole(String goodgamerole) {
			this.goodgamerole = goodgamerole;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public void setMastergames(String mastergames) {
			this.mastergames = mastergames;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

	}

	/**
	 * Pairs one Clan with a state string; Data.getMaininfo returns these in list order.
	 */
	public class Maininfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private Clan clan;
		private String state;

		public Clan getClan() {
			return clan;
		}

		public String getState() {
			return state;
		}

		public void setClan(Clan clan) {
			this.clan = clan;
		}

		public void setState(String state) {
			this.state = state;
		}
	}

	/**
	 * A member in a Clan's person list, with the same fields as Leader, all Strings. integral
	 * needs parsing before any arithmetic.
	 */
	public class Parson implements Serializable {
		private static final long serialVersionUID = 1L;
		private String goodgamerole;
		private String headimg;
		private String id;
		private String integral;
		private String mastergames;
		private String name;
		private String nickname;

		public String getGoodgamerole() {
			return goodgamerole;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getId() {
			return id;
		}

		public String getIntegral() {
			return integral;
		}

		public String getMastergames() {
			return mastergames;
		}

		public String getName() {
			return name;
		}

		public String getNickname() {
			return nickname;
		}

		public void setGoodgamerole(String goodgamerole) {
			this.goodgamerole = goodgamerole;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public void setMastergames(String mastergames) {
			this.mastergames = mastergames;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

	}
}

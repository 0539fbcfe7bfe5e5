/*
 * Defines plain data holders in which every column of a record is a dataItem, which carries the
 * text value together with descriptive metadata such as display names, key and null flags, type
 * and maximum length. The record classes hold only dataItem references, and each has paired
 * getters and setters that store and return those references as given, with no checks or
 * conversions. JsPost is the one holder of raw values, pairing a handle string with an array of
 * string parameters. Every nested class is an inner, non-static class, so each instance has to be
 * created through an enclosing AndriodModels object.
 */
package com.valnoto.bean;

/**
 * Has no fields or methods of its own and acts only as the enclosing type. Because the nested
 * classes are not static, code creates them as new AndriodModels().new user_info(), and each
 * instance keeps a hidden reference to that outer object.
 */
public class AndriodModels {
    /* 定义数据项的数据结构 */
    public class dataItem {
        /**
         * The fields are public and also have accessors, so code may read or write them either
         * way. Neither path validates anything, and every field stays null until it is assigned.
         */
        public String ch_name;
        public String en_name;
        /**
         * The field is spelled with a capital V, while its accessors are getValue and setValue.
         * java.beans introspection therefore reports a property named value, but a mapper that
         * binds directly to fields sees Value, so a rename has to keep both spellings in mind.
         */
        public String Value;
        /**
         * Held as a String rather than a boolean, with getIsKey giving the bean property isKey.
         * Any text can be stored here, and turning it into a yes or no answer is left to the
         * reader.
         */
        public String isKey;
        public String isNull;
        public String itemType;
        /**
         * This is text, so a numeric check has to parse it first. For example, "12".compareTo("9")
         * is negative, which puts 12 below 9 as strings. Integer.parseInt("12") gives 12, and it
         * throws NumberFormatException for null or for non-digit text.
         */
        public String maxLength;
        
		/**
		 * Returns the field exactly as stored, which is null until a setter or a direct assignment
		 * fills it.
		 */
		public String getCh_name() {
			return ch_name;
		}
		public void setCh_name(String ch_name) {
			this.ch_name = ch_name;
		}
		public String getEn_name() {
			return en_name;
		}
		public void setEn_name(String en_name) {
			this.en_name = en_name;
		}
		public String getIsKey() {
			return isKey;
		}
		public void setIsKey(String isKey) {
			this.isKey = isKey;
		}
		public String getIsNull() {
			return isNull;
		}
		public void setIsNull(String isNull) {
			this.isNull = isNull;
		}
		public String getItemType() {
			return itemType;
		}
		public void setItemType(String itemType) {
			this.itemType = itemType;
		}
		public String getMaxLength() {
			return maxLength;
		}
		public void setMaxLength(String maxLength) {
			this.maxLength = maxLength;
		}
		public String getValue() {
			return Value;
		}
		/**
		 * Assigns to the capitalised field Value. The parameter is spelled value, so no this.
		 * qualifier is needed to tell the two apart, because Java names are case-sensitive.
		 */
		public void setValue(String value) {
			Value = value;
		}
        
        
    }
   
	/**
	 * Holds one dataItem per column, including two clan id items and a winner item. Nothing in
	 * this class checks that the Winner value matches either clan id.
	 */
	public class Game_record {
		/**
		 * The field names start with a capital letter. java.beans decapitalizes getClans_id_one to
		 * the property clans_id_one, so that property name differs in case from the field name
		 * Clans_id_one.
		 */
		private dataItem Clans_id_one;
		private dataItem Clans_id_two;
		private dataItem Event_id;
		private dataItem Id;
		private dataItem Project_id;
		private dataItem Video;
		private dataItem Winner;
		
		/**
		 * Returns the stored dataItem itself, so calling setValue on the result changes what this
		 * record holds.
		 */
		public dataItem getClans_id_one() {
			return Clans_id_one;
		}
		public dataItem getClans_id_two() {
			return Clans_id_two;
		}
		public dataItem getEvent_id() {
			return Event_id;
		}
		public dataItem getId() {
			return Id;
		}
		public dataItem getProject_id() {
			return Project_id;
		}
		public dataItem getVideo() {
			return Video;
		}
		public dataItem getWinner() {
			return Winner;
		}
		/**
		 * Stores the reference that is passed in. One dataItem given to two records is shared, so
		 * an edit made through either record shows up in both.
		 */
		public void setClans_id_one(dataItem clans_id_one) {
			Clans_id_one = clans_id_one;
		}
		public void setClans_id_two(dataItem clans_id_two) {
			Clans_id_two = clans_id_two;
		}
		public void setEvent_id(dataItem event_id) {
			Event_id = event_id;
		}
		public void setId(dataItem id) {
			Id = id;
		}
		public void setProject_id(dataItem project_id) {
			Project_id = project_id;
		}
		public void setVideo(dataItem video) {
			Video = video;
		}
		public void setWinner(dataItem winner) {
			Winner = winner;
		}
		
	}
	
    
    /**
     * Carries a handle string and an ordered array of string parameters. The code does not check
     * that the parameters fit the handle.
     */
    public class JsPost {

        private String handle;
        /**
         * The array is stored and handed back by reference, with its length and order kept exactly
         * as given. null is accepted.
         */
        private String [] parameters;

        public String getHandle() {
            return handle;
        }

        public void setHandle(String handle) {
            this.handle = handle;
        }

        /**
         * Returns the same array that is held. Writing to getParameters()[0] therefore changes
         * this object's contents.
         */
        public String[] getParameters() {
            return parameters;
        }

        /**
         * Keeps the caller's array without copying it, so any later change the caller makes to
         * that array also shows through this object.
         */
        public void setParameters(String[] parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Holds one dataItem per profile column. The accessor names mix capitalised getArea and
     * setArea with lowercase forms such as getage. java.beans decapitalization maps both Area and
     * age to the properties area and age, which match the field names.
     */
    public class user_info {
        private dataItem age;/*年龄*/
        private dataItem area;
        private dataItem battlepoint_user;/*用户积分*/
        private dataItem card_id;/*身份证*/
        private dataItem email;/*邮箱*/
        private dataItem goodgamerole;/*游戏id*/
        private dataItem head_img;/*头像*/
        private dataItem honors;/*荣誉*/
        private dataItem id;/*id*/
        private dataItem integral;/*积分*/
        private dataItem master_games;/*擅长游戏*/
        private dataItem name;/*姓名*/
        /**
         * This field is stored and returned like every other column, through an ordinary dataItem.
         */
        private dataItem password;/*密码*/
        private dataItem phone;/*手机*/
        /**
         * Uses the accessors getphone_is and setphone_is, so its bean property name is phone_is.
         */
        private dataItem phone_is;
        private dataItem qq;/*qq*/
        private dataItem role_id;/*角色id*/
        private dataItem signature;/*签名*/
        private dataItem status;/*状态*/
        private dataItem user_name;/*用户名*/
		/**
		 * This is the only accessor pair in the class with a capital letter after get and set.
		 * Code that builds method names by lowercasing the field name would look for getarea,
		 * which does not exist.
		 */
		public dataItem getArea() {
			return area;
		}
		/**
		 * Java method names are case-sensitive. A lookup that capitalises the field name asks for
		 * getAge and will not find getage.
		 */
		public dataItem getage() {
			return age;
		}
		public dataItem getbattlepoint_user() {
			return battlepoint_user;
		}
		public dataItem getcard_id() {
			return card_id;
		}
		public dataItem getemail() {
			return email;
		}
		public dataItem getgoodgamerole() {
			return goodgamerole;
		}
		public dataItem gethead_img() {
			return head_img;
		}
		public dataItem gethonors() {
			return honors;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getintegral() {
			return integral;
		}
		public dataItem getmaster_games() {
			return master_games;
		}
		public dataItem getname() {
			return name;
		}
		public dataItem getpassword() {
			return password;
		}
		public dataItem getphone() {
			return phone;
		}
		public dataItem getphone_is() {
			return phone_is;
		}
		public dataItem getqq() {
			return qq;
		}
		public dataItem getrole_id() {
			return role_id;
		}
		public dataItem getsignature() {
			return signature;
		}
		public dataItem getstatus() {
			return status;
		}
		public dataItem getuser_name() {
			return user_name;
		}
		public void setArea(dataItem area) {
			this.area = area;
		}
		public void setage(dataItem age) {
			this.age = age;
		}
		public void setbattlepoint_user(dataItem battlepoint_user) {
			this.battlepoint_user = battlepoint_user;
		}
		public void setcard_id(dataItem card_id) {
			this.card_id = card_id;
		}
		public void setemail(dataItem email) {
			this.email = email;
		}
		public void setgoodgamerole(dataItem goodgamerole) {
			this.goodgamerole = goodgamerole;
		}
		public void sethead_img(dataItem head_img) {
			this.head_img = head_img;
		}
		public void sethonors(dataItem honors) {
			this.honors = honors;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setintegral(dataItem integral) {
			this.integral = integral;
		}
		public void setmaster_games(dataItem master_games) {
			this.master_games = master_games;
		}
		public void setname(dataItem name) {
			this.name = name;
		}
		public void setpassword(dataItem password) {
			this.password = password;
		}
		public void setphone(dataItem phone) {
			this.phone = phone;
		}
		public void setphone_is(dataItem phone_is) {
			this.phone_is = phone_is;
		}
		public void setqq(dataItem qq) {
			this.qq = qq;
		}
		public void setrole_id(dataItem role_id) {
			this.role_id = role_id;
		}
		public void setsignature(dataItem signature) {
			this.signature = signature;
		}
		public void setstatus(dataItem status) {
			this.status = status;
		}
		public void setuser_name(dataItem user_name) {
			this.user_name = user_name;
		}

        
    }

    /**
     * Holds three dataItem columns. authority_num is text inside its item, so reading it as a
     * number is left to the caller.
     */
    public class role_info {
        private dataItem authority_num;
        private dataItem id;/*主键*/
        private dataItem name;/*角色名称*/
		public dataItem getauthority_num() {
			return authority_num;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getname() {
			return name;
		}
		public void setauthority_num(dataItem authority_num) {
			this.authority_num = authority_num;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setname(dataItem name) {
			this.name = name;
		}

        
    }

    /**
     * Connects ids for an event, a member and a user through text items. registration_time is also
     * text, so comparing or ordering times needs parsing first.
     */
    public class registered_event {
        private dataItem event_id;/*赛事id*/
        private dataItem id;/*主键*/
        private dataItem member_id;/*战队id*/
        private dataItem registration_time;/*报名时间*/
        private dataItem state;/*状态*/
        private dataItem user_id;/*报名用户id*/
		public dataItem getevent_id() {
			return event_id;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getmember_id() {
			return member_id;
		}
		public dataItem getregistration_time() {
			return registration_time;
		}
		public dataItem getstate() {
			return state;
		}
		public dataItem getuser_id() {
			return user_id;
		}
		public void setevent_id(dataItem event_id) {
			this.event_id = event_id;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setmember_id(dataItem member_id) {
			this.member_id = member_id;
		}
		public void setregistration_time(dataItem registration_time) {
			this.registration_time = registration_time;
		}
		public void setstate(dataItem state) {
			this.state = state;
		}
		public void setuser_id(dataItem user_id) {
			this.user_id = user_id;
		}

        
    }

    /**
     * Each column is a dataItem keyed to a user by the user_id item. Nothing here limits
     * marriage_status or work_life to a fixed set of values.
     */
    public class resumes_info {
        private dataItem evaluation;/*自我评价*/
        private dataItem hj_address;/*户籍所在地*/
        private dataItem id;/*主键*/
        private dataItem live_address;/*生活所在地*/
        private dataItem marriage_status;/*婚姻状态*/
        private dataItem user_id;/*用户id*/
        private dataItem work_life;/*工作年限*/
		public dataItem getevaluation() {
			return evaluation;
		}
		public dataItem gethj_address() {
			return hj_address;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getlive_address() {
			return live_address;
		}
		public dataItem getmarriage_status() {
			return marriage_status;
		}
		public dataItem getuser_id() {
			return user_id;
		}
		public dataItem getwork_life() {
			return work_life;
		}
		public void setevaluation(dataItem evaluation) {
			this.evaluation = evaluation;
		}
		public void sethj_address(dataItem hj_address) {
			this.hj_address = hj_address;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setlive_address(dataItem live_address) {
			this.live_address = live_address;
		}
		public void setmarriage_status(dataItem marriage_status) {
			this.marriage_status = marriage_status;
		}
		public void setuser_id(dataItem user_id) {
			this.user_id = user_id;
		}
		public void setwork_life(dataItem work_life) {
			this.work_life = work_life;
		}

        
    }

    /**
     * Holds a transaction's columns as dataItems. Because money is text, arithmetic needs parsing
     * first. new java.math.BigDecimal("10.50") keeps the decimal digits exactly, while
     * Double.parseDouble yields the nearest binary value.
     */
    public class points_record {
        private dataItem clans_id;/*战队id*/
        private dataItem honors;/*荣誉*/
        private dataItem id;/*主键*/
        /**
         * Uses the accessors getmde and setmde, with the same spelling as the field.
         */
        private dataItem mde;/*备注*/
        private dataItem money;/*交易额度*/
        private dataItem recharge_type;/*充值方式*/
        private dataItem time;/*交易时间*/
        private dataItem type;/*交易类型*/
        private dataItem user_id;
		public dataItem getclans_id() {
			return clans_id;
		}
		public dataItem gethonors() {
			return honors;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getmde() {
			return mde;
		}
		public dataItem getmoney() {
			return money;
		}
		public dataItem getrecharge_type() {
			return recharge_type;
		}
		public dataItem gettime() {
			return time;
		}
		public dataItem gettype() {
			return type;
		}
		public dataItem getuser_id() {
			return user_id;
		}
		public void setclans_id(dataItem clans_id) {
			this.clans_id = clans_id;
		}
		public void sethonors(dataItem honors) {
			this.honors = honors;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setmde(dataItem mde) {
			this.mde = mde;
		}
		public void setmoney(dataItem money) {
			this.money = money;
		}
		public void setrecharge_type(dataItem recharge_type) {
			this.recharge_type = recharge_type;
		}
		public void settime(dataItem time) {
			this.time = time;
		}
		public void settype(dataItem type) {
			this.type = type;
		}
		public void setuser_id(dataItem user_id) {
			this.user_id = user_id;
		}

     }

    /**
     * Holds menu columns as dataItems. parent_id only stores a value, so no tree is built and no
     * cycle is checked in this class.
     */
    public class menu_info {
        private dataItem icon;/*图标*/
        private dataItem id;/*主键id*/
        private dataItem is_type;/*种类*/
        private dataItem name;/*菜单名称*/
        private dataItem parent_id;/*父级菜单*/
        /**
         * This is text, so sorting by Value as strings puts "10" before "2". Parse it before
         * ordering numerically.
         */
        private dataItem sort;/*排序/层级*/
        private dataItem url;/*跳转地址*/
		public dataItem geticon() {
			return icon;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getis_type() {
			return is_type;
		}
		public dataItem getname() {
			return name;
		}
		public dataItem getparent_id() {
			return parent_id;
		}
		public dataItem getsort() {
			return sort;
		}
		public dataItem geturl() {
			return url;
		}
		public void seticon(dataItem icon) {
			this.icon = icon;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setis_type(dataItem is_type) {
			this.is_type = is_type;
		}
		public void setname(dataItem name) {
			this.name = name;
		}
		public void setparent_id(dataItem parent_id) {
			this.parent_id = parent_id;
		}
		public void setsort(dataItem sort) {
			this.sort = sort;
		}
		public void seturl(dataItem url) {
			this.url = url;
		}

     }

    /**
     * Holds two dataItem columns, id and project_name, with paired accessors.
     */
    public class gaming_project {
        private dataItem id;
        private dataItem project_name;
		public dataItem getid() {
			return id;
		}
		public dataItem getproject_name() {
			return project_name;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setproject_name(dataItem project_name) {
			this.project_name = project_name;
		}

    }

    /**
     * Holds one work-history entry as dataItems. start_time and end_time are separate text items,
     * and nothing here checks that one comes before the other.
     */
    public class word_jy {
        private dataItem company_name;/*公司名称*/
        private dataItem department;/*部门*/
        private dataItem end_time;/*结束时间*/
        private dataItem id;/*主键*/
        private dataItem industry;/*行业*/
        private dataItem position;/*职位*/
        private dataItem start_time;/*开始时间*/
        private dataItem user_id;/*用户id*/
        /**
         * Its accessors getwork_dscription and setwork_dscription use exactly this spelling.
         */
        private dataItem work_dscription;/*工作描述*/
		public dataItem getcompany_name() {
			return company_name;
		}
		public dataItem getdepartment() {
			return department;
		}
		public dataItem getend_time() {
			return end_time;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getindustry() {
			return industry;
		}
		public dataItem getposition() {
			return position;
		}
		public dataItem getstart_time() {
			return start_time;
		}
		public dataItem getuser_id() {
			return user_id;
		}
		public dataItem getwork_dscription() {
			return work_dscription;
		}
		public void setcompany_name(dataItem company_name) {
			this.company_name = company_name;
		}
		public void setdepartment(dataItem department) {
			this.department = department;
		}
		public void setend_time(dataItem end_time) {
			this.end_time = end_time;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setindustry(dataItem industry) {
			this.industry = industry;
		}
		public void setposition(dataItem position) {
			this.position = position;
		}
		public void setstart_time(dataItem start_time) {
			this.start_time = start_time;
		}
		public void setuser_id(dataItem user_id) {
			this.user_id = user_id;
		}
		public void setwork_dscription(dataItem work_dscription) {
			this.work_dscription = work_dscription;
		}

    }

    /**
     * Holds the clan columns as dataItems. The capitalised field Points has getPoints, whose
     * java.beans property name is points, so bean-based and field-based mappings see different
     * cases.
     */
    public class clans {
        private dataItem Points;/*所得积分*/
        private dataItem area;/*区域*/
        private dataItem attime;/*加入时间*/
        private dataItem battlepoint_clans;/*战队积分*/
        private dataItem created_id;/*创建人id*/
        private dataItem discussionid;
        private dataItem flat_field;/*主场*/
        private dataItem game_id;/*擅长游戏id*/
        private dataItem honors;/*荣誉*/
        private dataItem id;/*主键*/
        private dataItem leader_id;/*队长id*/
        private dataItem logo;/*logo*/
        private dataItem name;/*战队名称*/
        private dataItem negative_field;/*客场*/
        /**
         * Its accessors getreting and setreting use the same spelling as the field.
         */
        private dataItem reting;/*等级*/
        private dataItem slogan;/*口号*/
        private dataItem summary;/*简介*/
        private dataItem wins;/*胜利场次*/
		/**
		 * This accessor and getPoints start with a capital after get, while the rest of the class
		 * uses lowercase forms such as getarea. Exact-name reflection has to follow each spelling
		 * as it stands.
		 */
		public dataItem getDiscussionid() {
			return discussionid;
		}
		public dataItem getPoints() {
			return Points;
		}
		public dataItem getarea() {
			return area;
		}
		public dataItem getattime() {
			return attime;
		}
		public dataItem getbattlepoint_clans() {
			return battlepoint_clans;
		}
		public dataItem getcreated_id() {
			return created_id;
		}
		public dataItem getflat_field() {
			return flat_field;
		}
		public dataItem getgame_id() {
			return game_id;
		}
		public dataItem gethonors() {
			return honors;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getleader_id() {
			return leader_id;
		}
		public dataItem getlogo() {
			return logo;
		}
		public dataItem getname() {
			return name;
		}
		public dataItem getnegative_field() {
			return negative_field;
		}
		public dataItem getreting() {
			return reting;
		}
		public dataItem getslogan() {
			return slogan;
		}
		public dataItem getsummary() {
			return summary;
		}
		public dataItem getwins() {
			return wins;
		}
		public void setDiscussionid(dataItem discussionid) {
			this.discussionid = discussionid;
		}
		public void setPoints(dataItem points) {
			Points = points;
		}
		public void setarea(dataItem area) {
			this.area = area;
		}
		public void setattime(dataItem attime) {
			this.attime = attime;
		}
		public void setbattlepoint_clans(dataItem battlepoint_clans) {
			this.battlepoint_clans = battlepoint_clans;
		}
		public void setcreated_id(dataItem created_id) {
			this.created_id = created_id;
		}
		public void setflat_field(dataItem flat_field) {
			this.flat_field = flat_field;
		}
		public void setgame_id(dataItem game_id) {
			this.game_id = game_id;
		}
		public void sethonors(dataItem honors) {
			this.honors = honors;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setleader_id(dataItem leader_id) {
			this.leader_id = leader_id;
		}
		public void setlogo(dataItem logo) {
			this.logo = logo;
		}
		public void setname(dataItem name) {
			this.name = name;
		}
		public void setnegative_field(dataItem negative_field) {
			this.negative_field = negative_field;
		}
		public void setreting(dataItem reting) {
			this.reting = reting;
		}
		public void setslogan(dataItem slogan) {
			this.slogan = slogan;
		}
		public void setsummary(dataItem summary) {
			this.summary = summary;
		}
		public void setwins(dataItem wins) {
			this.wins = wins;
		}

    }

    /**
     * Holds membership columns as dataItems. getMember_state is capitalised while the other
     * accessors in the class are lowercase.
     */
    public class clans_member {
        private dataItem clans_id;/*战队id*/
        private dataItem id;
        private dataItem member_state;/*成员状态*/
        /**
         * The accessors getmenber_id and setmenber_id keep this spelling. This field is separate
         * from member_state.
         */
        private dataItem menber_id;/*成员id*/
        private dataItem position;/*位置*/
		public dataItem getMember_state() {
			return member_state;
		}
		
		public dataItem getclans_id() {
			return clans_id;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getmenber_id() {
			return menber_id;
		}
		public dataItem getposition() {
			return position;
		}
		public void setMember_state(dataItem member_state) {
			this.member_state = member_state;
		}
		public void setclans_id(dataItem clans_id) {
			this.clans_id = clans_id;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setmenber_id(dataItem menber_id) {
			this.menber_id = menber_id;
		}
		public void setposition(dataItem position) {
			this.position = position;
		}

    }

    /**
     * Most fields here start with a capital letter, but user_id does not, and its accessor is
     * getuser_id. A field-based mapper therefore needs the exact case of each name.
     */
    public class Clans_apply {
        private dataItem Apply_why;/*入团申请证明*/
        private dataItem Clans_id;/*战队id*/
        private dataItem Id;
        private dataItem Time;
        private dataItem Treat;
        private dataItem user_id;
		public dataItem getApply_why() {
			return Apply_why;
		}
		public dataItem getClans_id() {
			return Clans_id;
		}
		public dataItem getId() {
			return Id;
		}
		public dataItem getTime() {
			return Time;
		}
		public dataItem getTreat() {
			return Treat;
		}
		public dataItem getuser_id() {
			return user_id;
		}
		public void setApply_why(dataItem apply_why) {
			Apply_why = apply_why;
		}
		public void setClans_id(dataItem clans_id) {
			Clans_id = clans_id;
		}
		public void setId(dataItem id) {
			Id = id;
		}
		public void setTime(dataItem time) {
			Time = time;
		}
		public void setTreat(dataItem treat) {
			Treat = treat;
		}
		public void setuser_id(dataItem user_id) {
			this.user_id = user_id;
		}

    }

    /**
     * Holds an event's columns as dataItems. bonus1, bonus2 and bonus3 are independent items, and
     * nothing here ranks or sums them.
     */
    public class events_info {
        private dataItem apply_endTime;/*报名结束时间*/
        private dataItem apply_startTime;/*报名开始时间*/
        private dataItem area;/*区域Id*/
        private dataItem bonus1;/*奖金1*/
        private dataItem bonus2;/*奖金2*/
        private dataItem bonus3;/*奖金3*/
        private dataItem company_id;/*主办单位Id*/
        private dataItem effective;/*状态*/
        private dataItem event_img;/*赛事缩略图*/
        private dataItem event_time;/*赛事举行时间*/
        private dataItem id;
        private dataItem modus;/*赛制ID*/
        private dataItem name;/*赛事名称*/
        private dataItem qqs;/*qq群ID*/
        private dataItem release_time;/*发布时间*/
        private dataItem rule;/*赛事规则*/
        private dataItem summary;/*赛事简介*/
		/**
		 * Mixes underscore and camel case. java.beans reads getapply_endTime as the property
		 * apply_endTime, which matches the field name.
		 */
		public dataItem getapply_endTime() {
			return apply_endTime;
		}
		public dataItem getapply_startTime() {
			return apply_startTime;
		}
		public dataItem getarea() {
			return area;
		}
		public dataItem getbonus1() {
			return bonus1;
		}
		public dataItem getbonus2() {
			return bonus2;
		}
		public dataItem getbonus3() {
			return bonus3;
		}
		public dataItem getcompany_id() {
			return company_id;
		}
		public dataItem geteffective() {
			return effective;
		}
		public dataItem getevent_img() {
			return event_img;
		}
		public dataItem getevent_time() {
			return event_time;
		}
		public dataItem getid() {
			return id;
		}
		public dataItem getmodus() {
			return modus;
		}
		public dataItem getname() {
			return name;
		}
		public dataItem getqqs() {
			return qqs;
		}
		public dataItem getrelease_time() {
			return release_time;
		}
		public dataItem getrule() {
			return rule;
		}
		public dataItem getsummary() {
			return summary;
		}
		public void setapply_endTime(dataItem apply_endTime) {
			this.apply_endTime = apply_endTime;
		}
		public void setapply_startTime(dataItem apply_startTime) {
			this.apply_startTime = apply_startTime;
		}
		public void setarea(dataItem area) {
			this.area = area;
		}
		public void setbonus1(dataItem bonus1) {
			this.bonus1 = bonus1;
		}
		public void setbonus2(dataItem bonus2) {
			this.bonus2 = bonus2;
		}
		public void setbonus3(dataItem bonus3) {
			this.bonus3 = bonus3;
		}
		public void setcompany_id(dataItem company_id) {
			this.company_id = company_id;
		}
		public void seteffective(dataItem effective) {
			this.effective = effective;
		}
		public void setevent_img(dataItem event_img) {
			this.event_img = event_img;
		}
		public void setevent_time(dataItem event_time) {
			this.event_time = event_time;
		}
		public void setid(dataItem id) {
			this.id = id;
		}
		public void setmodus(dataItem modus) {
			this.modus = modus;
		}
		public void setname(dataItem name) {
			this.name = name;
		}
		public void setqqs(dataItem qqs) {
			this.qqs = qqs;
		}
		public void setrelease_time(dataItem release_time) {
			this.release_time = release_time;
		}
		public void setrule(dataItem rule) {
			this.rule = rule;
		}
		public void setsummary(dataItem summary) {
			this.summary = summary;
		}

    }

    /**
     * Holds four capitalised dataItem fields. Each accessor, such as getUser_id, gives a bean
     * property that starts in lowercase, such as user_id.
     */
    public class Work_apply {
        private dataItem Id;
        /*招聘id*/
        private dataItem Recruitment_id;
        /*处理*/
        private dataItem Treat;
        private dataItem User_id;
		public dataItem getId() {
			return Id;
		}
		public dataItem getRecruitment_id() {
			return Recruitment_id;
		}
		public dataItem getTreat() {
			return Treat;
		}
		public dataItem getUser_id() {
			return User_id;
		}
		public void setId(dataItem id) {
			Id = id;
		}
		public void setRecruitment_id(dataItem recruitment_id) {
			Recruitment_id = recruitment_id;
		}
		public void setTreat(dataItem treat) {
			Treat = treat;
		}
		public void setUser_id(dataItem user_id) {
			User_id = user_id;
		}

    }

    /**
     * Holds job-posting columns as dataItems. Inside this class an unqualified Number used in an
     * expression means the field, while Number used as a type still means java.lang.Number.
     */
    public class Recruitment {
        private dataItem Company_id;
        private dataItem Effective;
        /*主键*/
        private dataItem Id;
        /*工作地点*/
        private dataItem Location;
        /*招聘人数*/
        private dataItem Number;
        /*所属部门*/
        private dataItem Office;
        /*发布时间*/
        private dataItem Release_time;
        /*薪酬*/
        private dataItem Remuneration;
        /*岗位职责*/
        private dataItem Responsibilities;
        private dataItem Subject;
		public dataItem getCompany_id() {
			return Company_id;
		}
		public dataItem getEffective() {
			return Effective;
		}
		public dataItem getId() {
			return Id;
		}
		public dataItem getLocation() {
			return Location;
		}
		/**
		 * Returns the dataItem field, not a java.lang.Number. A count needs
		 * Integer.parseInt(getNumber().getValue()).
		 */
		public dataItem getNumber() {
			return Number;
		}
		public dataItem getOffice() {
			return Office;
		}
		public dataItem getRelease_time() {
			return Release_time;
		}
		public dataItem getRemuneration() {
			return Remuneration;
		}
		public dataItem getResponsibilities() {
			return Responsibilities;
		}
		public dataItem getSubject() {
			return Subject;
		}
		public void setCompany_id(dataItem company_id) {
			Company_id = company_id;
		}
		public void setEffective(dataItem effective) {
			Effective = effective;
		}
		public void setId(dataItem id) {
			Id = id;
		}
		public void setLocation(dataItem location) {
			Location = location;
		}
		public void setNumber(dataItem number) {
			Number = number;
		}
		public void setOffice(dataItem office) {
			Office = office;
		}
		public void setRelease_time(dataItem release_time) {
			Release_time = release_time;
		}
		public void setRemuneration(dataItem remuneration) {
			Remuneration = remuneration;
		}
		public void setResponsibilities(dataItem responsibilities) {
			Responsibilities = responsibilities;
		}
		public void setSubject(dataItem subject) {
			Subject = subject;
		}

    }

    /**
     * Holds company columns as dataItems, with all field names capitalised.
     */
    public class Company {
        /*公司地址*/
        private dataItem Address;
        /*营业执照*/
        private dataItem Business_license;
        /*公司邮箱*/
        private dataItem Company_email;
        /*公司简称*/
        private dataItem Company_jc;
        /*公司名称*/
        private dataItem Company_name;
        /*联系人*/
        private dataItem Contacts;
        /*联系人电话*/
        private dataItem Contacts_phone;
        /*企业id*/
        private dataItem Id;
        /*所属行业*/
        private dataItem Industry;
        /*企业法人*/
        private dataItem Legal;
        /*企业logo*/
        private dataItem Logo;
        /*企业qq*/
        private dataItem QQ;
        /*企业网址*/
        private dataItem Site;
        private dataItem Summary;
        /*企业类型*/
        private dataItem Type;
		public dataItem getAddress() {
			return Address;
		}
		public dataItem getBusiness_license() {
			return Business_license;
		}
		public dataItem getCompany_email() {
			return Company_email;
		}
		public dataItem getCompany_jc() {
			return Company_jc;
		}
		public dataItem getCompany_name() {
			return Company_name;
		}
		public dataItem getContacts() {
			return Contacts;
		}
		public dataItem getContacts_phone() {
			return Contacts_phone;
		}
		public dataItem getId() {
			return Id;
		}
		public dataItem getIndustry() {
			return Industry;
		}
		public dataItem getLegal() {
			return Legal;
		}
		public dataItem getLogo() {
			return Logo;
		}
		/**
		 * java.beans keeps QQ unchanged because its first two letters are uppercase, so the
		 * property is QQ. By contrast, getId decapitalizes to id.
		 */
		public dataItem getQQ() {
			return QQ;
		}
		public dataItem getSite() {
			return Site;
		}
		public dataItem getSummary() {
			return Summary;
		}
		public dataItem getType() {
			return Type;
		}
		public void setAddress(dataItem address) {
			Address = address;
		}
		public void setBusiness_license(dataItem business_license) {
			Business_license = business_license;
		}
		public void setCompany_email(dataItem company_email) {
			Company_email = company_email;
		}
		public void setCompany_jc(dataItem company_jc) {
			Company_jc = company_jc;
		}
		public void setCompany_name(dataItem company_name) {
			Company_name = company_name;
		}
		public void setContacts(dataItem contacts) {
			Contacts = contacts;
		}
		public void setContacts_phone(dataItem contacts_phone) {
			Contacts_phone = contacts_phone;
		}
		public void setId(dataItem id) {
			Id = id;
		}
		public void setIndustry(dataItem industry) {
			Industry = industry;
		}
		public void setLegal(dataItem legal) {
			Legal = legal;
		}
		public void setLogo(dataItem logo) {
			Logo = logo;
		}
		public void setQQ(dataItem qq) {
			QQ = qq;
		}
		public void setSite(dataItem site) {
			Site = site;
		}
		/**
		 * Like every setter in this class, it stores the reference it is given as is, and null is
		 * accepted.
		 */
		public void setSummary(dataItem summary) {
			Summary = summary;
		}
		public void setType(dataItem type) {
			Type = type;
		}

    }

}

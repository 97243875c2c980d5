/*
 * One sale row filled by fastjson; the test feeds is_pay as the text '0' or '1', and that value
 * decides the consumed label.
 */
package com.obveria.o2omerchant.entity;

/**
 * A group-buy sale; is_pay is "0" while unconsumed.
 */
public class SaleEntity {
	private String group_name;
	private String add_time;
	private String user_name;
	private String grab_price;
	private String is_pay;
	private String group_pass;

	public String getGroup_name() {
		return group_name;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getGrab_price() {
		return grab_price;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public String getGroup_pass() {
		return group_pass;
	}
}

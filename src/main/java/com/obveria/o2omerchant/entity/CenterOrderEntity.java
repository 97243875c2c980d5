/*
 * One row of the center_order reply's list, filled by fastjson by field name; price, num and
 * order_id stay strings, so any arithmetic needs explicit parsing first.
 */
package com.obveria.o2omerchant.entity;

/**
 * An order in the order centre; type is group, takeout, hotel, seat or spike.
 */
public class CenterOrderEntity {
	private String type;
	private String name;
	private String add_time;
	private String user_name;
	private String price;
	private String num;
	private String order_id;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getOrder_id() {
		return order_id;
	}
}

/*
 * One order row, filled by fastjson from private fields named after the JSON keys; OrderAdapter
 * shows name, add_time and user_name and does not read the other fields.
 */
package com.obveria.o2omerchant.entity;

/**
 * An order in the order list; color_type is its kind, 1 to 6 (see OrderDetailActivity).
 */
public class OrderEntity {
	private String order_id;
	private String name;
	private String add_time;
	private String user_name;
	private String color_type;
	private String message_url;

	public String getOrder_id() {
		return order_id;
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

	public String getColor_type() {
		return color_type;
	}

	public String getMessage_url() {
		return message_url;
	}
}

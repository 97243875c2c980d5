/*
 * Only ResultEntity carries fields: one takeout row that StatisTakeoutAdapter shows, with
 * total_price and order_id kept as raw text.
 */
package com.obveria.o2omerchant.entity;

/**
 * Takeout statistics; a ResultEntity is one takeout order.
 */
public class TakeoutEntity {
	public static class ResultEntity {
		private String add_time;
		private String user_name;
		private String total_price;
		private String order_id;

		public String getAdd_time() {
			return add_time;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getTotal_price() {
			return total_price;
		}

		public String getOrder_id() {
			return order_id;
		}
	}
}

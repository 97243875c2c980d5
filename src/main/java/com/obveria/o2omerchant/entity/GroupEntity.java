/*
 * Only the nested Son holds data: one group-buy row whose field names must match the JSON keys,
 * since fastjson fills them directly.
 */
package com.obveria.o2omerchant.entity;

/**
 * Group-buy statistics; a Son is one group-buy product.
 */
public class GroupEntity {
	public static class Son {
		private String group_name;
		private String now_price;
		private String pay_num;
		private String sell_num;

		public String getGroup_name() {
			return group_name;
		}

		public String getNow_price() {
			return now_price;
		}

		public String getPay_num() {
			return pay_num;
		}

		public String getSell_num() {
			return sell_num;
		}
	}
}

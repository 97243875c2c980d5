/*
 * Filled from the verify reply's obj and sent inside an Intent; being Serializable is what lets it
 * pass to the next screen as an extra.
 */
package com.obveria.o2omerchant.entity;

import java.io.Serializable;

/**
 * A looked-up group-buy (type "group") or coupon code, handed to VerifyResultActivity.
 */
public class VerifyEntity implements Serializable {
	private String type;
	private String pass;
	private String product_name;
	private String product_price;

	public String getType() {
		return type;
	}

	public String getPass() {
		return pass;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_price() {
		return product_price;
	}
}

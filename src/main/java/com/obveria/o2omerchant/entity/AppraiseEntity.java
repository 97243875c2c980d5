/*
 * One appraisal row from the appraise reply's list; fastjson fills the private fields by their
 * JSON names, so renaming a field breaks parsing.
 */
package com.obveria.o2omerchant.entity;

/**
 * A user's appraisal of the merchant; score is numeric text such as "4.5".
 */
public class AppraiseEntity {
	private String user_nickname;
	private String rev_text;
	private String add_time;
	private String rev_type;
	private String score;

	public String getUser_nickname() {
		return user_nickname;
	}

	public String getRev_text() {
		return rev_text;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getRev_type() {
		return rev_type;
	}

	public String getScore() {
		return score;
	}
}

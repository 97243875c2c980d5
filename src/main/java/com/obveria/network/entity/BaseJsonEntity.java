/*
 * Envelope of every reply, filled by fastjson through its private fields; obj stays raw text that
 * callers parse again into the payload type.
 */
package com.obveria.network.entity;

/**
 * The server's reply: status 1 is success, any other failure; obj is the JSON text of the payload.
 */
public class BaseJsonEntity {
	public static final int SUCCESS = 1;
	private int status;
	private String message;
	private String obj;

	public boolean isSuccess() {
		return status == SUCCESS;
	}

	public String getMessage() {
		return message;
	}

	public String getObj() {
		return obj;
	}
}

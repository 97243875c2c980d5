/*
 * Callbacks that HttpPost runs on the main thread, so implementations may touch views directly.
 */
package com.obveria.network.action;

import com.obveria.network.entity.BaseJsonEntity;

/**
 * Receives the reply of one request on the main thread: onResponeseSucess or onResponeseFail, then
 * always onResponesefinish.
 */
public interface HttpResponseHandler {
	/**
	 * Called only with a parsed reply whose isSuccess() is true; code is the HTTP status.
	 */
	void onResponeseSucess(int code, BaseJsonEntity baseJson);

	/** A reply whose status says failure, with the server's message, or a network error with its own. */
	void onResponeseFail(Throwable reason, String message);

	void onResponesefinish();
}

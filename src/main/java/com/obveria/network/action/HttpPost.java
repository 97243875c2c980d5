/*
 * Builds a form-encoded body from name/value pairs, writes it to a new connection, and reads the
 * whole reply as JSON into a BaseJsonEntity. Any exception from encoding, connecting, reading or
 * parsing is caught and kept as the failure reason. The outcome is then posted to the main looper
 * as one Runnable, which picks success or failure and always calls onResponesefinish last.
 */
package com.obveria.network.action;

import android.os.Handler;
import android.os.Looper;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Posts form fields on a background thread and hands the reply to an HttpResponseHandler on the
 * main thread.
 */
public class HttpPost {
	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
	 * posts it.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** fields holds names and values in turn: name, value, name, value... */
	public static void post(final String url, final HttpResponseHandler handler, final String... fields) {
		new Thread() {
			@Override
			public void run() {
				int code = 0;
				BaseJsonEntity baseJson = null;
				Throwable error = null;
				try {
					StringBuilder body = new StringBuilder();
					for (int i = 0; i < fields.length; i += 2) {
						// Joins pairs as name=value with & between them and encodes only the
						// value: "account","a b","password","x" gives account=a+b&password=x.
						body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					code = connection.getResponseCode();
					// The \\A delimiter makes next() return the whole stream as one token; an
					// empty body throws here and ends in the failure path.
					String json = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
					baseJson = FastJsonUtils.parseObject(json, BaseJsonEntity.class);
				} catch (Exception e) {
					error = e;
				}
				final int returnCode = code;
				final BaseJsonEntity reply = baseJson;
				final Throwable reason = error;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// A parsed reply whose status is not 1 counts as failure, the same as a
						// network error.
						if (reply != null && reply.isSuccess()) {
							handler.onResponeseSucess(returnCode, reply);
						} else {
							// The server's message when a reply was parsed, otherwise the
							// exception's own text.
							handler.onResponeseFail(reason, reply != null ? reply.getMessage() : reason.toString());
						}
						handler.onResponesefinish();
					}
				});
			}
		}.start();
	}
}

/*
 * Thin wrappers over fastjson that turn reply text into entities that have private fields and no
 * setters.
 */
package com.obveria.network.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

/**
 * JSON helpers over fastjson. Entities keep private fields with getters only.
 */
public class FastJsonUtils {
	public static String getStr(String json, String key) {
		return JSON.parseObject(json).getString(key);
	}

	public static <T> T parseObject(String json, Class<T> clazz) {
		// SupportNonPublicField lets fastjson write private fields directly, which every entity
		// here needs.
		return JSON.parseObject(json, clazz, Feature.SupportNonPublicField);
	}

	public static <T> List<T> parseArray(String json, Class<T> clazz) {
		// The TypeReference built with clazz restores the element type that List<T> loses to
		// erasure.
		return JSON.parseObject(json, new TypeReference<List<T>>(clazz) {
		}, Feature.SupportNonPublicField);
	}
}

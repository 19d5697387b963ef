/*
 * Keeps values by name. putValue replaces an earlier value of the same name, and getValue returns
 * null for a name that was never put.
 */
package com.lanrator.base.share;

import java.util.HashMap;

/**
 * 结果集：按名称存放的值
 */
public class BaseResult {
	private HashMap<String, Object> values = new HashMap<String, Object>();

	public void putValue(String name, Object value) {
		values.put(name, value);
	}

	public Object getValue(String name) {
		return values.get(name);
	}

	public void clear() {
		values.clear();
	}
}

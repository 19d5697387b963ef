package com.lanrator.base.share;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据集：按行存放命名字段，next() 逐行移动游标
 */
public class BaseData {
	private ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
	/**
	 * Starts at -1 so that the first next() lands on row 0. clear() resets it.
	 */
	private int cursor = -1;

	public void addRow() {
		rows.add(new HashMap<String, Object>());
	}

	public void setField(int row, String name, Object value) {
		// The row must already exist through addRow, or get throws IndexOutOfBoundsException.
		rows.get(row).put(name, value);
	}

	public Object getField(int row, String name) {
		return rows.get(row).get(name);
	}

	/**
	 * Moves the cursor to the next row; true while a row is left.
	 */
	public boolean next() {
		cursor++;
		return cursor < rows.size();
	}

	public void clear() {
		rows.clear();
		cursor = -1;
	}
}

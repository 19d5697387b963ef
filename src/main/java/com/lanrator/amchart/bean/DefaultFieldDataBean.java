/*
 * Holds one default-field definition: the field's name, type and opttype, the SQL that supplies
 * its value, and an isUnit flag that starts false. It has only plain getters and setters, with no
 * checks.
 */
package com.lanrator.amchart.bean;

/**
 * 字段默认值，来自 charts.xml 的 defaultValue: field="字段名|类型|opttype"，内容为取值sql
 */
public class DefaultFieldDataBean {
	private String fieldName;
	private String fieldType;
	private String opttype;
	private String sql;
	/**
	 * Stays false unless setIsUnit(true) is called.
	 */
	private boolean isUnit = false;

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public String getOpttype() {
		return opttype;
	}

	public String getSql() {
		return sql;
	}

	public boolean getIsUnit() {
		return isUnit;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public void setOpttype(String opttype) {
		this.opttype = opttype;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setIsUnit(boolean isUnit) {
		this.isUnit = isUnit;
	}
}

/*
 * Plain holder of a chart's settings (name, type, data format, HTML, SQL text, series, categories
 * and value strings) plus the fields used for inserting data, a pipe-delimited record of
 * multi-select fields and default values keyed by field name. Every string starts empty except
 * dataType, which starts as "xml".
 */
package com.lanrator.amchart.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图形数据
 */
public class ChartData {
	private String chartName = "";
	private String chartType = "";
	private String dataType = "xml";
	private String viewHtml = "";
	private String sql = "";
	private String series = "";
	private String categories = "";
	private String value = "";
	private ArrayList fieldList = new ArrayList();// 存放插入数据时所用的列
	/**
	 * Starts as a single pipe so each stored name ends up wrapped in pipes; after
	 * addSelectField("abc") and addSelectField("ddd") it reads "|abc|ddd|".
	 */
	private String mulSelectFields = "|";// 记录多选字段 如"|abc|ddd|"
	private HashMap<String,DefaultFieldDataBean> InsertFieldDefaulValueList=new HashMap<String,DefaultFieldDataBean>();

	public static void main(String[] args) {
		new ChartData();
	}

	public ChartData() {

	}

	public String getChartName() {
		return chartName;
	}

	public String getChartType() {
		return chartType;
	}
	public String getSql() {
		return sql;
	}
	public String getDataType() {
		return dataType;
	}

	public String getViewHtml() {
		return viewHtml;
	}

	/**
	 * Returns the field itself, not a copy, so changes made by callers show up in this bean.
	 */
	public ArrayList getFieldList() {
		return fieldList;
	}

	public String getValue() {
		return value;
	}

	public String getSeries() {
		return series;
	}

	public String getCategories() {
		return categories;
	}

	public void setViewHtml(String viewHtml) {
		this.viewHtml = viewHtml;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}
	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	/**
	 * Appends one field to the list; repeated calls keep adding, duplicates included.
	 */
	public void addField(String field) {
		this.fieldList.add(field);
	}

	/**
	 * Appends the name and a closing pipe; adding the same name twice stores it twice.
	 */
	public void addSelectField(String field) {
		this.mulSelectFields = mulSelectFields + field + "|";
	}
	/**
	 * Putting the same fieldName again replaces the earlier default bean.
	 */
	public void addInsertFieldDefaulValueList(String fieldName,DefaultFieldDataBean defData){
		this.InsertFieldDefaulValueList.put(fieldName, defData);
	}
	/**
	 * Returns null when no default was stored for the key.
	 */
	public  DefaultFieldDataBean getInsertFieldDefaulValueListBykey(String key){
			return this.InsertFieldDefaulValueList.get(key);
	}
	/**
	 * Returns the map itself, so callers can change the stored defaults.
	 */
	public HashMap getInsertFieldDefaulValueList(){
		return this.InsertFieldDefaulValueList;
	}
}

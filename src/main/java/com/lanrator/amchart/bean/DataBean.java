/*
 * Holds one category label and a map from series name to value string.
 */
package com.lanrator.amchart.bean;

import java.util.HashMap;

/**
 * @description 数据实体
 */
public class DataBean {
	private String categorie="";
	private HashMap XYValue=new HashMap();
	
	
	public static void main(String[] args) {
		new DataBean();
	}
	public DataBean()  {
		
	}
	
	public void setCategorie(String categorie) {
		this.categorie = categorie;
	}
	public void setXYValue(HashMap XYValue) {
		this.XYValue = XYValue;
	}
	
	
	public String getCategorie() {
		return categorie;
	}
	public HashMap getXYValue() {
		return XYValue;
	}
	public void addValue(String series,String value){
		XYValue.put(series, value);
	}
	/**
	 * A missing series and the literal text "null" both read as "0"; e.g. getValue("s1") before
	 * any addValue("s1", ...) gives "0". A non-String value placed through setXYValue throws
	 * ClassCastException here.
	 */
	public String getValue(String series){
		String tmp=(String)XYValue.get(series);
		if(tmp==null|| "null".equals(tmp)) tmp="0";
		return tmp;
	}
}

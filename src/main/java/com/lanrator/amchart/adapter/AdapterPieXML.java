/*
 * Builds a pie chart XML document as text: the constructor opens it with the UTF-8 head and the
 * pie tag, each addSlice appends slice markup from Base, and write joins the parts and closes the
 * tag.
 */
package com.lanrator.amchart.adapter;

import com.lanrator.amchart.utils.Base;

/**
 * Pie XML 数据转换器
 * 把数据转化为 Pie xml 文档
 */
public class AdapterPieXML{

	StringBuffer xmlSB=new StringBuffer();
	StringBuffer pieSB=new StringBuffer();
	StringBuffer sliceSB=new StringBuffer();
	Base b=new Base();
	public AdapterPieXML(){
		xmlSB.append(b.XML_HEAD_UTF);
		pieSB.append(b.PIE_TAB_HEAD);
	}
	public static void main(String[] args) {
		new AdapterPieXML();
	}

	/**
	 * Appends to the live buffers, so call it once, after every slice.
	 */
	public String write() {
		pieSB.append(sliceSB);
		pieSB.append(b.PIE_TAB_END);
		xmlSB.append(pieSB);
		return xmlSB.toString();
	}
	public void addSlice(boolean out,String title,String value){
		sliceSB.append(b.addSlice(out,title,value));
	}
	public void addSlice(String title,String value){
		sliceSB.append(b.addSlice(title, value));
	}
}

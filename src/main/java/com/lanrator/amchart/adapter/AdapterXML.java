/*
 * Assembles a line or column chart XML document: series labels go into one section, and each graph
 * keeps a separate buffer of values. The constructor opens the chart, series and graphs tags;
 * addGraph calls fix graph order, addGraphValue appends to a graph by its list position, and write
 * closes every section and nests series before graphs inside the chart.
 */
package com.lanrator.amchart.adapter;

import com.lanrator.amchart.utils.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * Line Column 数据转换器
 */
public class AdapterXML {
	StringBuffer seriesSB=new StringBuffer();
	StringBuffer graphsSB=new StringBuffer();
	StringBuffer xmlSB=new StringBuffer();
	StringBuffer chartSB=new StringBuffer();
	List<StringBuffer> graphList;
	Base b=new Base();

	public AdapterXML()  {
		graphList=new ArrayList<StringBuffer>();
		// Like the pie and radar adapters, this one starts with the UTF-8 XML head, the charset
		// the data file is written in.
		xmlSB.append(b.XML_HEAD_UTF);
		chartSB.append(b.CHART_TAB_HEAD);
		seriesSB.append(b.SERIES_TAB_HEAD);
		graphsSB.append(b.GRAPHS_TAB_HEAD);
	}

	/**
	 * Closing tags are appended to the live buffers, so call this once, after all adds.
	 */
	public String write() {
		seriesSB.append(b.SERIES_TAB_END);
		for(int i=0;i<graphList.size();i++){
			StringBuffer temp=graphList.get(i);
			temp.append(b.GRAPH_TAB_END);
			graphsSB.append(temp);
		}
		graphsSB.append(b.GRAPHS_TAB_END);
		chartSB.append(seriesSB);
		chartSB.append(graphsSB);
		chartSB.append(b.CHART_TAB_END);
		xmlSB.append(chartSB);
		return xmlSB.toString();
	}

	public int getGraphsSize() {
		return graphList.size();
	}

	public void addGraph(String title) {
		StringBuffer graphSB=new StringBuffer();
		graphSB.append(b.addGraph(title));
		graphList.add(graphSB);
	}
	public void addGraph(int gid ,String title) {
		StringBuffer graphSB=new StringBuffer();
		graphSB.append(b.addGraph(gid,title));
		graphList.add(graphSB);
	}

	/**
	 * gid indexes graphList, so graphs must be added before their values; the id passed to
	 * addGraph(int, String) plays no part in this lookup.
	 */
	public void addGraphValue(int gid, String value) {
		graphList.get(gid).append(b.addGraphValue(value));

	}
	public void addGraphValue(int gid, int seriesId,String value) {
		graphList.get(gid).append(b.addGraphValue(seriesId,value));

	}
	public void addSeriesValue(String value) {
		seriesSB.append(b.addSeriesValue(value));
	}

	public static void main(String[] args) {
		new AdapterXML();
	}
}

/*
 * Assembles a radar chart XML document from an axes section and one value buffer per graph. Graphs
 * are added first and keep their list order; values are then appended to a graph by its list
 * position, and axis labels go into the axes buffer. write closes the axes, each graph and the
 * graphs section, then nests them inside the chart tags after the XML head and returns the whole
 * text.
 */
package com.lanrator.amchart.adapter;

import com.lanrator.amchart.utils.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持RADAR 图表类型的数据转换器<br>
 * Radar 和 Column 和 Line 的原始数据格式基本一样 。<br>
 */
public class AdapterRadarXML{
	StringBuffer axesSB=new StringBuffer();
	StringBuffer graphsSB=new StringBuffer();
	StringBuffer xmlSB=new StringBuffer();
	StringBuffer chartSB=new StringBuffer();
	List<StringBuffer> graphList;
	Base b=new Base();

	/**
	 * Closing tags are appended to the live buffers, so the document is complete after one call; a
	 * second call would add them again.
	 */
	public String write() {
		axesSB.append(b.AXES_TAB_END);
		for(int i=0;i<graphList.size();i++){
			StringBuffer graphSB=graphList.get(i);
			graphSB.append(b.GRAPH_TAB_END);
			graphsSB.append(graphSB);
		}
		graphsSB.append(b.GRAPHS_TAB_END);
		chartSB.append(axesSB);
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
	 * gid is the position in graphList, not the id given to addGraph; an index with no graph
	 * throws IndexOutOfBoundsException.
	 */
	public void addGraphValue(int gid, String value) {
        graphList.get(gid).append(b.addGraphValue(value));
	}
	public void addGraphValue(int gid, int seriesId,String value) {
        graphList.get(gid).append(b.addGraphValue(seriesId,value));
	}
	public void addAxesValue(String value) {
		axesSB.append(b.addAxes(value));
	}
	public AdapterRadarXML()  {
		graphList=new ArrayList<StringBuffer>();
		xmlSB.append(b.XML_HEAD_UTF);
		chartSB.append(b.CHART_TAB_HEAD);
		axesSB.append(b.AXES_TAB_HEAD);
		graphsSB.append(b.GRAPHS_TAB_HEAD);
	}
	public static void main(String[] args) {
		new AdapterRadarXML();
	}
}

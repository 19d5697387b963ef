/*
 * Holds the inputs for one chart request: the raw data, the output format named by dataType and
 * the chart type, which DataAnalyze lowercases before matching and BamChartAction puts into file
 * names.
 */
package com.lanrator.amchart.bean;

import com.lanrator.base.share.BaseData;

public class AmChartBean {
	private  BaseData data;
	private String dataType;
	private String chartType;

	public static void main(String[] args) {
		new AmChartBean();
	}
	public AmChartBean() {

	}

	public void setData(BaseData data) {
		this.data = data;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public BaseData getData() {
		return data;
	}

	public String getDataType() {
		return dataType;
	}

	public String getChartType() {
		return chartType;
	}
}

/*
 * Converts the lists held by a DataFormat into chart data text. analyzeControl picks a converter
 * by the lowercased chart type and then by the lowercased data type; each converter fills either
 * the xml or the txt field, which getXML and getTXT return afterward. Categories become graphs or
 * slices and series become text lines or series and axis labels, with df.getValue(category) giving
 * one value per series in series order. CSV output reuses the TXT layout with Base.SEQ2 as
 * separator.
 */
package com.lanrator.amchart.business;

import com.lanrator.amchart.adapter.AdapterPieTXT;
import com.lanrator.amchart.adapter.AdapterPieXML;
import com.lanrator.amchart.adapter.AdapterRadarXML;
import com.lanrator.amchart.adapter.AdapterTXT;
import com.lanrator.amchart.adapter.AdapterXML;
import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.amchart.data.DataFormat;
import com.lanrator.amchart.utils.Base;

import java.util.ArrayList;

/**
 * 数据处理
 */
public class DataAnalyze {
	/**
	 * Start empty; a converter overwrites one of them, so a chart type or data type that matches
	 * no branch leaves both empty.
	 */
	private String xml="";
	private String txt="";
	private String csv="";

	public static void main(String[] args) {
		new DataAnalyze();
	}
	public DataAnalyze() {
		
	}
	/**
	 * 分析数据 同时生成 xml 和 txt 格式
	 * @param df
	 */
	public void analyzeData(DataFormat df){
		// Fills both outputs, whereas analyzeControl fills only the one the data type asks for.
		analyzeXML(df);
		analyzeTXT(df);
	}
	/**
	 * TXT格式转化
	 * @param df
	 */
	private void analyzeTXT(DataFormat df) {
		analyzeTXT(df,Base.SEQ);
	}
	/**
	 * 以 seq 为分割符的TXT格式转化
	 * @param df
	 * @param seq
	 */
	private void analyzeTXT(DataFormat df,String seq) {
		// Writes one line per series: its label, then its value in each category, in category
		// order. E.g. series [s1, s2], categories [a, b], getValue("a") = [1, 2], getValue("b") =
		// [3, 4] and separator "," give "s1,1,3\ns2,2,4". Each category's list needs at least as
		// many entries as there are series, or get(i) throws.
		AdapterTXT atxt=new AdapterTXT();
		atxt.setSeq(seq);
		ArrayList cList=df.getCategoriesList();
		ArrayList sList=df.getSeriesList();
		for(int i=0;i<sList.size();i++){
			atxt.addSeriesValue((String)sList.get(i));
			for(int j=0;j<cList.size();j++){
				ArrayList list=df.getValue((String)cList.get(j));
				atxt.addGraphValue((String)list.get(i));
				
			}
		}
		txt=atxt.write();
	}
	/**
	 * xml文档转化
	 * @param df
	 */
	private void analyzeXML(DataFormat df) {
		AdapterXML axml=new AdapterXML();
		ArrayList cList=df.getCategoriesList();
		ArrayList sList=df.getSeriesList();
		// Graphs are created in category order so graph index j matches category j in the value
		// loop below.
		for(int i=0;i<cList.size();i++){
			
			axml.addGraph(i,(String)cList.get(i));
		}
		for(int i=0;i<sList.size();i++){
			// Series labels are added in the same order as the values appended to each graph, so
			// position i pairs label i with value i of every graph.
			axml.addSeriesValue((String)sList.get(i));
			for(int j=0;j<cList.size();j++){
				ArrayList list=df.getValue((String)cList.get(j));
				axml.addGraphValue(j,(String)list.get(i));
				
			}
		}
		xml=axml.write();
	}
	/**
	 * Pie xml格式转化
	 * @param df
	 */
	private void analyzePieXML(DataFormat df) {
		AdapterPieXML axml=new AdapterPieXML();
		ArrayList cList=df.getCategoriesList();
		// vList is read by category position, so it needs at least as many entries as cList; an
		// empty category list gives a pie with no slices.
		ArrayList vList=df.getValueList();
		for(int i=0;i<cList.size();i++){
			
			// This call passes no pull-out flag, while the TXT form marks the first slice pulled
			// out.
			axml.addSlice((String)cList.get(i),(String) vList.get(i));
		}
		xml=axml.write();
	}
	public String getXML(){
		return xml;
	}
	public String getTXT(){
		return txt;
	}
	/**
	 * 图表分析控制
	 * @param bean
	 * @param df
	 */
	public void analyzeControl(AmChartBean bean, DataFormat df) {
		
		// The bean's chart type is lowercased before each comparison; a null type throws
		// NullPointerException, and no match leaves both outputs unchanged.
		if(Base.PIE.equals(bean.getChartType().toLowerCase())){
			analyzePieFileType(bean.getDataType(),df);
		}else if(Base.LINE.equals(bean.getChartType().toLowerCase())){
			analyzeLineFileType(bean.getDataType(),df);
		}else if(Base.COLUMN.equals(bean.getChartType().toLowerCase())){
			analyzeColumnFileType(bean.getDataType(),df);
		}else if(Base.STOCK.equals(bean.getChartType().toLowerCase())){
			analyzeStockFileType(bean.getDataType(),df);
		}else if(Base.RADAR.equals(bean.getChartType().toLowerCase())){
			analyzeRadarFileType(bean.getDataType(),df);
		}else if(Base.XY.equals(bean.getChartType().toLowerCase())){
			analyzeXyFileType(bean.getDataType(),df);
		}
		
	}
	/**
	 *XY数据转化
	 * @param type
	 * @param df
	 */
	private void analyzeXyFileType(String type, DataFormat df) {
		// Each check is tested on its own rather than as an else-if chain; XY data goes through
		// the same XML and text layouts as line and column.
		if(Base.XML_FILE.equals(type.toLowerCase())){
			analyzeXML(df);
		}
		if(Base.STREAM.equals(type.toLowerCase())){
			analyzeXML(df);
		}
		if(Base.TXT_FILE.equals(type.toLowerCase())){
			analyzeTXT(df);
		}
		if(Base.CSV_FILE.equals(type.toLowerCase())){
			analyzeCSV(df);
		}
	}
	/**
	 * 转化 RADAR图表类型的数据
	 * @param type
	 * @param df 
	 */
	private void analyzeRadarFileType(String type, DataFormat df) {
		// XML and stream both use the radar layout, where series labels become axes; TXT and CSV
		// share the line and column text layout.
		if(Base.XML_FILE.equals(type.toLowerCase())){
			analyzeRadarXML(df);
		}else if(Base.TXT_FILE.equals(type.toLowerCase())){
			analyzeTXT(df);
		}else if(Base.CSV_FILE.equals(type.toLowerCase())){
			analyzeCSV(df);
		}else if(Base.STREAM.equals(type.toLowerCase())){
			analyzeRadarXML(df);
		}
		
	}
	/**
	 * Radar图表xml格式转化
	 * @param df
	 */
	private void analyzeRadarXML(DataFormat df) {
		AdapterRadarXML axml=new AdapterRadarXML();
		ArrayList cList=df.getCategoriesList();
		ArrayList sList=df.getSeriesList();
		for(int i=0;i<cList.size();i++){
			axml.addGraph(i,(String)cList.get(i));
		}
		for(int i=0;i<sList.size();i++){
		    // Each series label adds one axis, and value i of every graph falls on axis i.
		    axml.addAxesValue((String)sList.get(i));
			for(int j=0;j<cList.size();j++){
				ArrayList list=df.getValue((String)cList.get(j));
				axml.addGraphValue(j, (String)list.get(i));
			}
		}
		xml=axml.write();
	}
	/**
	 * 转化 Stock图表类型的数据
	 * @param type
	 * @param df
	 */
	private void analyzeStockFileType(String type, DataFormat df) {
		
		// Same dispatch as line and column: stream output is built as XML, which
		// writeDataFileAsStream returns with line feeds removed. A null data type throws
		// NullPointerException at toLowerCase.
		if(Base.XML_FILE.equals(type.toLowerCase())){
			analyzeXML(df);
		}else if(Base.TXT_FILE.equals(type.toLowerCase())){
			analyzeTXT(df);
		}else if(Base.CSV_FILE.equals(type.toLowerCase())){
			analyzeCSV(df);
		}else if(Base.STREAM.equals(type.toLowerCase())){
			analyzeXML(df);
		}
		
	}
	/**
	 * 转化 Column图表类型的数据
	 * @param type
	 * @param df
	 */
	private void analyzeColumnFileType(String type, DataFormat df) {
		if(Base.XML_FILE.equals(type.toLowerCase())){
			analyzeXML(df);
		}else if(Base.TXT_FILE.equals(type.toLowerCase())){
			analyzeTXT(df);
		}else if(Base.CSV_FILE.equals(type.toLowerCase())){
			analyzeCSV(df);
		}else if(Base.STREAM.equals(type.toLowerCase())){
			analyzeXML(df);
		}
		
	}

	/**
	 * 转化 Line图表类型的数据
	 * @param type 数据文件形式
	 * @param df 数据分析
	 */
	private void analyzeLineFileType(String type,DataFormat df) {
		if(Base.XML_FILE.equals(type.toLowerCase())){
			analyzeXML(df);
		}else if(Base.TXT_FILE.equals(type.toLowerCase())){
			analyzeTXT(df);
		}else if(Base.CSV_FILE.equals(type.toLowerCase())){
			analyzeCSV(df);
		}else if(Base.STREAM.equals(type.toLowerCase())){
			analyzeXML(df);
		}
		
	}
	
	/**
	 * 转化 为CSV格式数据
	 * @param df
	 */
	private void analyzeCSV(DataFormat df) {
		// The result lands in txt, so getTXT serves both TXT and CSV requests.
		analyzeTXT(df,Base.SEQ2);
	}
	/**
	 * 转化 Pie图表类型的数据
	 * @param type 数据文件形式
	 * @param df 数据分析
	 */
	private void analyzePieFileType(String type,DataFormat df) {
	
		// Pie reads a single value list, one value per category, instead of the per-category value
		// lists used elsewhere.
		if(Base.XML_FILE.equals(type.toLowerCase())){
			analyzePieXML(df);
		}else if(Base.TXT_FILE.equals(type.toLowerCase())){
			analyzePieTXT(df);
		}else if(Base.CSV_FILE.equals(type.toLowerCase())){
			analyzePieCSV(df);
		}else if(Base.STREAM.equals(type.toLowerCase())){
			analyzePieXML(df);
		}
	}
	/**
	 * 转化 Pie图表csv格式的数据
	 * @param df
	 */
	private void analyzePieCSV(DataFormat df) {
		analyzePieTXT(df,Base.SEQ2);
	}
	/**
	 * 转化 Pie图表txt格式的数据
	 * @param df
	 */
	private void analyzePieTXT(DataFormat df) {
		analyzePieTXT(df,Base.SEQ);
	}
	/**
	 * 以 seq 为分割符的Pie txt格式转化
	 * @param df
	 * @param seq
	 */
	private void analyzePieTXT(DataFormat df,String seq) {
		AdapterPieTXT atxt=new AdapterPieTXT();
		atxt.setSeq(seq);
		ArrayList cList=df.getCategoriesList();
		ArrayList vList=df.getValueList();
		// Each category starts a new line with its title, then its value, and only the first line
		// also gets a pull-out flag of true. E.g. categories [a, b], values [10, 20] and separator
		// "," give "a,10,true\nb,20".
		for(int i=0;i<cList.size();i++){
			atxt.addSliceTitle((String)cList.get(i));
			atxt.addValue((String)vList.get(i));
			if(i==0){
				atxt.addPullOut(true);
				
			}
		}
		txt=atxt.write();
	}
}

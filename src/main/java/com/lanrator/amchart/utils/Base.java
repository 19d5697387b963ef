/*
 * Holds shared string constants for file extensions, encodings, separators, chart and data type
 * names and the cache directory, plus instance helpers that build chart XML fragments as strings.
 * The graph and axis helpers number elements from per-instance counters, so ids run 0, 1, 2 within
 * one instance and start again at 0 in a new one.
 */
package com.lanrator.amchart.utils;

public class Base {
    /** @todo 数据存放路径  */
    public static String CASH_DIR = "/cash_data";
    public static String XML = ".xml";
    public static String TXT = ".txt";
    public static String CSV = ".csv";
    public static String UTF8 = "UTF-8";
    public static String GBK = "GBK";
    public static String GB2312 = "GB2312";
    public static String ISO8859_1 = "ISO8859-1";
    /**
     * Default field separator, which setSeq can change at runtime.
     */
    public static String SEQ = ";";
    public static String SEQ2 = ",";
    public static String LINE = "line";
    public static String COLUMN = "column";
    public static String PIE = "pie";
    public static String RADAR = "radar";
    public static String STOCK = "stock";
    public static String XY = "xy";//散步图
    public static String XML_FILE = "xml";
    public static String TXT_FILE = "txt";
    public static String CSV_FILE = "csv";
    public static String STREAM = "stream";
    /**
     * Per-instance counters that start at -1: gid numbers graphs, and xid is shared by axes and
     * series values, each first issuing 0.
     */
    private int gid  = -1;
    private int xid = -1;
    private String gTitle = "";
    private String xValue = "";
    private String gValue = "";

     /** @todo 内容头标识 */
    public String XML_HEAD_UTF = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
    public String XML_HEAD_GBK = "<?xml version=\"1.0\" encoding=\"GBK\" ?>\n";
    public String XML_HEAD = "<?xml version=\"1.0\" ?>\n";


    /** @todo XML内容 */
    public String CHART_TAB_HEAD = "<chart>\n";
    public String CHART_TAB_END = "</chart>\n";
    public String SERIES_TAB_HEAD = "<series>\n";
    public String SERIES_TAB_END = "</series>\n";
    public String GRAPHS_TAB_HEAD = "<graphs>\n";
    public String GRAPHS_TAB_END = "</graphs>\n";
    public String GRAPH_TAB_END = "</graph>\n";
    public String PIE_TAB_HEAD = "<pie>\n";
    public String PIE_TAB_END = "</pie>\n";
    public String AXES_TAB_HEAD = "<axes>\n";
    public String AXES_TAB_END = "</axes>\n";


    public Base() {
    }
    /**
     * Increments the shared xid, so axes and series values draw from one sequence. Example:
     * addAxes followed by addSeriesValue gives xid 0 and then 1.
     */
    public String addAxes(String title){
        xid++;
        return "<axis xid=\"" + xid + "\">" + title + "</axis>";
    }
    /**
     * Title and value go into the markup exactly as given; pull_out is written as true or false.
     */
    public String addSlice(boolean out,String title,String value){
        return "<slice title=\"" +title + "\" pull_out=\"" + out + "\">" + value + "</slice>";
    }
    public String addSlice(String title,String value){
        return "<slice title=\"" +title + "\">" + value + "</slice>";
    }

    /**
     * Opens a graph element and leaves it open for GRAPH_TAB_END to close. The int overload uses
     * the caller's id and leaves the counter unchanged.
     */
    public String addGraph(String title){
        gid++;
        return "<graph gid=\""+gid+"\" title=\"" +title + "\">\n";
    }
    public String addGraph(int gid,String title){
        return "<graph gid=\""+gid+"\" title=\"" +title + "\">\n";
    }

    public String addSeriesValue(String series){
        xid++;
        return "<value xid=\"" + xid + "\">" + series + "</value>\n";
    }
    /**
     * Tags the value with the last xid issued without advancing it, so it follows the latest
     * addSeriesValue or addAxes call; before any such call it writes -1.
     */
    public String addGraphValue(String value){
        return "<value xid=\"" + xid + "\">" + value + "</value>\n";
    }
    public String addGraphValue(int xid,String value){
        return "<value xid=\"" + xid + "\">" + value + "</value>\n";
    }

    /**
     * Assigns the static CASH_DIR through the instance, so the directory that AmChartUtil puts in
     * every path changes for all callers.
     */
    public void setCashDir(String dir){
        this.CASH_DIR = dir;
    }
    public void setSeq(String seq){
        this.SEQ = seq;
    }
    public static void main(String[] args) {
        new Base();
    }
}

/*
 * Loads chart definitions from WEB-INF/conf/charts.xml under the web root into a static map keyed
 * by chart name, and answers lookups from that map. The first lookup parses the file with JDOM.
 * Later lookups use the cached map until reloadAmcharXml drops it, after which the next lookup
 * parses the file again. Each chart element yields a ChartData holding its attributes, SQL text,
 * field list and default-value definitions.
 */
package com.lanrator.amchart.utils;

import com.lanrator.amchart.bean.ChartData;
import com.lanrator.amchart.bean.DefaultFieldDataBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLChartPar {
	/**
	 * A lazy static cache shared by all instances, loaded, read and dropped under the class lock.
	 */
	private static HashMap<String, ChartData> xmlCharts = null;

	/**
	 * Element and attribute names read from the configuration file.
	 */
	private static String CHART = "chart";

	private static String CHARTNAME = "chartName";

	private static String CHARTTYPE = "chartType";

	private static String DATATYPE = "dataType";

	private static String VIEWHTML = "viewHtml";

	private static String FIELDS = "fields";

	private static String SQL = "sql";

	private static String SERIES = "series";

	private static String CATEGORIES = "categories";

	private static String VALUE = "value";

	private static String DEFAULTVALUE = "defaultValue";

	private static String FIELD = "field";

	private static String INITVALUE = "initValue";
	
	private static String ISUNIT = "isUnit";
	
	public XMLChartPar() {

	}

	public static void main(String[] args) {
		new XMLChartPar();
	}

	// 重新加载amchar图表配制文件charts.xml
	public static synchronized void reloadAmcharXml() {
		// Dropping the map is enough; the file is read again on the next lookup, which is the only
		// point where a realpath is needed.
		if (xmlCharts != null) {
			xmlCharts.clear();
			xmlCharts = null;
		}
	}

	public ChartData getXMLChartDataByChartName(String realpath, String chartName) {
		synchronized (XMLChartPar.class) {
			// The first lookup loads the file; if loading fails the map stays null, null is
			// returned and the next lookup loads it again.
			if (xmlCharts == null) {
				getXMLCharts(realpath);
				return xmlCharts == null ? null : xmlCharts.get(chartName);
			} else {
				// While a map is loaded, an unknown name prints a notice and returns null; charts
				// added to the file are not seen until a reload.
				if (xmlCharts.get(chartName) == null) {
					System.out.println("图表名为：" + chartName + "不在配置文件中，请查证，或重起服务！！！");
					return null;
				} else
					return xmlCharts.get(chartName);
			}
		}
	}

	private void getXMLCharts(String realpath) {
		try {
			SAXBuilder builder = new SAXBuilder();
			Element root = null;
			// Builds a file URL with forward slashes, which Windows takes too.
			String path = "file:///" + realpath + "/WEB-INF/conf/charts.xml";
			Document doc = builder.build(path);
			root = doc.getRootElement();
			// The map is created only after a successful parse and dropped again if a chart fails
			// to load, so a bad file leaves the cache null.
			xmlCharts = new HashMap<String, ChartData>();
			initCharts(root);
		} catch (Exception e) {
			xmlCharts = null;
			e.printStackTrace();
		}
	}

	private void initCharts(Element root) {
		// Charts are keyed by their chartName attribute, so a later chart with the same name
		// replaces an earlier one.
		List tableList = root.getChildren(CHART);
		Iterator it = tableList.iterator();
		while (it.hasNext()) {
			ChartData cData = new ChartData();
			Element cEle = (Element) it.next();
			cData.setChartName(cEle.getAttributeValue(CHARTNAME));
			cData.setChartType(cEle.getAttributeValue(CHARTTYPE));
			cData.setDataType(cEle.getAttributeValue(DATATYPE));
			cData.setViewHtml(cEle.getAttributeValue(VIEWHTML));
			cData.setSql(cEle.getChildTextTrim(SQL));
			cData.setSeries(cEle.getAttributeValue(SERIES));
			cData.setCategories(cEle.getAttributeValue(CATEGORIES));
			cData.setValue(cEle.getAttributeValue(VALUE));
			// The fields attribute is split on |. A chart without this attribute makes
			// StringTokenizer throw, which getXMLCharts catches, leaving the whole cache null.
			StringTokenizer tokenizer = new StringTokenizer(cEle.getAttributeValue(FIELDS), "|");
			while (tokenizer.hasMoreTokens()) { // 初始化字段列表
				cData.addField(tokenizer.nextToken());
			}
			List defList = cEle.getChildren(DEFAULTVALUE);
			Element defEle = null;
			for (int i = 0; i < defList.size(); i++) {
				defEle = (Element) defList.get(i);
				DefaultFieldDataBean defData = new DefaultFieldDataBean();
				// isUnit is set only when the attribute equals y in either case; otherwise the
				// bean keeps its own default.
				if(defEle.getAttributeValue(ISUNIT)!=null&&defEle.getAttributeValue(ISUNIT).equalsIgnoreCase("y"))
					defData.setIsUnit(true);
				defData.setSql(defEle.getTextTrim());
				// The field attribute must hold exactly three |-separated parts: name, type and
				// option type. Example: area|OPT|2 sets all three, and because the type is OPT
				// with option 2 or 3, it also adds area to the chart's select fields.
				tokenizer = new StringTokenizer(defEle.getAttributeValue(FIELD), "|");
				if (tokenizer.countTokens() == 3) {
					String fieldName = tokenizer.nextToken();
					String fieldType = tokenizer.nextToken();
					String opttype = tokenizer.nextToken();
					defData.setFieldName(fieldName);
					defData.setFieldType(fieldType);
					defData.setOpttype(opttype);

					if (fieldType.equalsIgnoreCase("OPT")) {
						if (opttype.equals("2") || opttype.equals("3")) // 查询字段集合
						{
							cData.addSelectField(fieldName);
						}
					}
				} else {
					// Any other count prints a notice, but the definition is still stored below
					// without its name, type or option type being set.
					System.out.println("通用表单中添加记录配置部分defaultValue field中不是3项 ： "
							+ defEle.getAttributeValue(FIELD) + "默认值初始化失败！");
				}
				cData.addInsertFieldDefaulValueList(defData.getFieldName(), defData);
			}
			xmlCharts.put(cData.getChartName(), cData);
		}
	}

}

/*
 * Builds a chart bean from a few fixed rows and hands it to BamChartAction, then compares the
 * chart data it produces for each chart type and output form. Each test reads either the action's
 * da object through getXML or getTXT, or calls writeDataFileAsStream. Series charts and pie charts
 * get different rows from the helper.
 */
package com.lanrator.amchart.business;

import static org.junit.Assert.assertEquals;

import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.base.share.BaseData;

import org.junit.Test;

/**
 * Each output path of the chart data, through BamChartAction, which joins DataFormat.formatControl
 * and DataAnalyze.analyzeControl. Two series and two categories; category c2 lacks series s2.
 */
public class DataAnalyzeTest {
	/**
	 * Series s1 and s2 become xid 0 and 1, and categories c1 and c2 become graphs 0 and 1. Since
	 * c2 has no s2 row, graph 1 holds 0 for xid 1.
	 */
	private static final String SERIES_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<chart>\n<series>\n"
			+ "<value xid=\"0\">s1</value>\n<value xid=\"1\">s2</value>\n</series>\n<graphs>\n"
			+ "<graph gid=\"0\" title=\"c1\">\n<value xid=\"0\">1</value>\n<value xid=\"1\">2</value>\n</graph>\n"
			+ "<graph gid=\"1\" title=\"c2\">\n<value xid=\"0\">3</value>\n<value xid=\"1\">0</value>\n</graph>\n"
			+ "</graphs>\n</chart>\n";
	/**
	 * One line per series, holding its value for c1 and then for c2: s1 gives 1 and 3, and s2
	 * gives 2 and the filled-in 0.
	 */
	private static final String SERIES_TXT = "s1;1;3\ns2;2;0";
	private static final String SERIES_CSV = "s1,1,3\ns2,2,0";

	/**
	 * Pie rows have a null series and one value per category, while the other types get three
	 * series rows. With withData false the bean's data is null.
	 */
	private static BamChartAction analyze(String chartType, String dataType, boolean withData) {
		BaseData data = new BaseData();
		String[][] rows = chartType.equals("pie") ? new String[][] { { null, "c1", "1" }, { null, "c2", "2" } }
				: new String[][] { { "s1", "c1", "1" }, { "s2", "c1", "2" }, { "s1", "c2", "3" } };
		for (int i = 0; i < rows.length; i++) {
			data.addRow();
			data.setField(i, "series", rows[i][0]);
			data.setField(i, "categories", rows[i][1]);
			data.setField(i, "value", rows[i][2]);
		}
		AmChartBean bean = new AmChartBean();
		bean.setChartType(chartType);
		bean.setDataType(dataType);
		bean.setData(withData ? data : null);
		return new BamChartAction(bean, null);
	}

	@Test
	public void seriesXml() {
		assertEquals(SERIES_XML, analyze("line", "xml", true).da.getXML());
	}

	/**
	 * Radar charts list the series as axes, all on one line, instead of a series block.
	 */
	@Test
	public void radarXml() {
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<chart>\n<axes>\n"
				+ "<axis xid=\"0\">s1</axis><axis xid=\"1\">s2</axis></axes>\n<graphs>\n"
				+ "<graph gid=\"0\" title=\"c1\">\n<value xid=\"0\">1</value>\n<value xid=\"1\">2</value>\n</graph>\n"
				+ "<graph gid=\"1\" title=\"c2\">\n<value xid=\"0\">3</value>\n<value xid=\"1\">0</value>\n</graph>\n"
				+ "</graphs>\n</chart>\n", analyze("radar", "xml", true).da.getXML());
	}

	@Test
	public void pieXml() {
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<pie>\n<slice title=\"c1\">1</slice>"
				+ "<slice title=\"c2\">2</slice></pie>\n", analyze("pie", "xml", true).da.getXML());
	}

	@Test
	public void seriesTxt() {
		assertEquals(SERIES_TXT, analyze("column", "txt", true).da.getTXT());
	}

	/**
	 * Only the first slice's line gets a third field, true.
	 */
	@Test
	public void pieTxt() {
		assertEquals("c1;1;true\nc2;2", analyze("pie", "txt", true).da.getTXT());
	}

	@Test
	public void seriesCsv() {
		assertEquals(SERIES_CSV, analyze("line", "csv", true).da.getTXT());
	}

	@Test
	public void pieCsv() {
		assertEquals("c1,1,true\nc2,2", analyze("pie", "csv", true).da.getTXT());
	}

	/**
	 * The stream form is the XML form with every newline removed.
	 */
	@Test
	public void streamIsTheXmlWithoutNewlines() throws Exception {
		assertEquals(SERIES_XML.replace("\n", ""), analyze("line", "stream", true).writeDataFileAsStream());
	}

	/**
	 * Stock and xy charts take the same four outputs as line and column charts.
	 */
	@Test
	public void stockAndXyTakeTheSeriesForms() throws Exception {
		for (String type : new String[] { "stock", "xy" }) {
			assertEquals(type, SERIES_XML, analyze(type, "xml", true).da.getXML());
			assertEquals(type, SERIES_TXT, analyze(type, "txt", true).da.getTXT());
			assertEquals(type, SERIES_CSV, analyze(type, "csv", true).da.getTXT());
			assertEquals(type, SERIES_XML.replace("\n", ""), analyze(type, "stream", true).writeDataFileAsStream());
		}
	}

	/**
	 * Without data, both the text form and the stream form are empty strings.
	 */
	@Test
	public void beanWithoutDataWritesNothing() throws Exception {
		BamChartAction action = analyze("line", "csv", false);
		assertEquals("", action.da.getTXT());
		assertEquals("", action.writeDataFileAsStream());
	}
}

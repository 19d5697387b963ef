/*
 * Starts Jetty on the web app once for the class and logs in through adminlogin.do to get a
 * session cookie. It then requests genericChart.do and checks the rendered page, the data file it
 * writes, the bare initChart output and the redirects for a missing login or missing permission.
 * Before each test, rows for role 9001 and branches 9001 and 9002 are rewritten straight through
 * JDBC, and after each test they are deleted. One test also calls the XML chart parser from eight
 * threads at once.
 */
package com.lanrator.amchart.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.lanrator.amchart.bean.ChartData;
import com.lanrator.amchart.utils.XMLChartPar;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The four jobs of GenericChartServlet, run in an embedded Jetty on src/main/webapp with the
 * database that web.xml names; the rows use branch and role 9001, and only they are cleared.
 */
public class GenericChartServletTest {
	/**
	 * An H2 file database under target. INIT runs schema.sql from the classpath each time a
	 * connection opens, including each sql() call.
	 */
	private static final String DB_URL = "jdbc:h2:./target/amchart;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";
	/**
	 * The login action turns these parameters into the session's UserSession, so role 9001 and
	 * branch 9001 are the ones the rows below use.
	 */
	private static final String LOGIN = "/adminlogin.do?action=login&roleId=9001&branchId=9001&branchName=East&realName=Wang";
	private static Server server;
	private static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new Server();
		// No port is set, so a free port is picked when the server starts. getLocalPort is read
		// only after start().
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Before
	public void putRows() throws Exception {
		// Clears first, so rows left over from an interrupted run cannot duplicate these.
		clearRows();
		// Role 9001 gets purview type 1 on ITNO 100. The sales rows span 2025 and 2026 for branch
		// 9001, plus one branch 9002 row of 1000 that no chart result in these tests contains.
		sql("INSERT INTO role_purview VALUES (9001, '100', 1)",
				"INSERT INTO sales VALUES (9001, '2026', '2026-01', 'tea', 10), (9001, '2026', '2026-01', 'rice', 7),"
						+ " (9001, '2026', '2026-02', 'tea', 12), (9001, '2025', '2025-12', 'tea', 99),"
						+ " (9002, '2026', '2026-01', 'tea', 1000)");
	}

	@After
	public void clearRows() throws Exception {
		sql("DELETE FROM role_purview WHERE role_id = 9001", "DELETE FROM sales WHERE branch_id IN (9001, 9002)");
	}

	@Test
	public void chartPageRendersViewWithDataFileDefaultsAndUserValues() throws Exception {
		String cookie = login();
		String page = get("/genericChart.do?action=chart&chartName=salesLine&ITNO=100", cookie);
		assertTrue(page, page.contains("<title>salesLine</title>"));
		assertTrue(page, page.contains("Wang (East, ): salesLine, ITNO 100"));
		// TXT default: the request leaves pYear empty, so the newest year is shown
		assertTrue(page, page.contains("<input name=\"pYear\" value=\"2026\">"));
		// OPT default: the options of select_Value's query
		assertTrue(page, page.contains("<option value=\"rice\">rice</option><option value=\"tea\">tea</option></select>"));
		// Pulls the data file's web path out of the data div. The file is deleted after reading,
		// so runs do not leave files in the web app.
		String file = page.replaceAll("(?s).*<div id=\"data\">(/cash_data/data-line-[0-9]+\\.xml)</div>.*", "$1");
		String xml = new String(Files.readAllBytes(Paths.get("src/main/webapp" + file)), StandardCharsets.UTF_8);
		Files.delete(Paths.get("src/main/webapp" + file));
		// The months become series 0 to 2. Tea holds 99, 10 and 12. Rice has only 2026-01, so it
		// holds 0, 7 and 0.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<chart>\n<series>\n<value xid=\"0\">2025-12</value>\n"
				+ "<value xid=\"1\">2026-01</value>\n<value xid=\"2\">2026-02</value>\n</series>\n<graphs>\n"
				+ "<graph gid=\"0\" title=\"tea\">\n<value xid=\"0\">99</value>\n<value xid=\"1\">10</value>\n"
				+ "<value xid=\"2\">12</value>\n</graph>\n<graph gid=\"1\" title=\"rice\">\n<value xid=\"0\">0</value>\n"
				+ "<value xid=\"1\">7</value>\n<value xid=\"2\">0</value>\n</graph>\n</graphs>\n</chart>\n", xml);
	}

	@Test
	public void streamChartPageKeepsRequestFieldsAndTableKeywords() throws Exception {
		// The doubled quote is SQL escaping, so the stored product is farmer's tea.
		sql("INSERT INTO sales VALUES (9001, '2026', '2026-02', 'farmer''s tea', 3)");
		String page = get("/genericChart.do?action=chart&chartName=salesPie&ITNO=100&pYear=2026&pProduct=farmer's%20tea&$TABLEKEYWORD=sales", login());
		// the field is bound as a parameter, so its quote is part of the value
		assertTrue(page, page.contains("<div id=\"data\"><?xml version=\"1.0\" encoding=\"UTF-8\" ?><pie><slice title=\"farmer's tea\">3</slice></pie></div>"));
		assertTrue(page, page.contains("<input name=\"pYear\" value=\"2026\">"));
		// multi-select: tea, a part of the selected value, is not selected
		assertTrue(page, page.contains("<option value=\"\">all</option><option value=\"farmer's tea\" selected>farmer's tea</option>"
				+ "<option value=\"rice\">rice</option><option value=\"tea\">tea</option></select>"));
		// The pipe-joined keywords stored for table id sales in tableKeyWords.xml.
		assertTrue(page, page.contains("content=\"sale_year|sale_month|product|amount\""));
	}

	@Test
	public void initChartPrintsTheChartDataAloneOnlyWithPurview() throws Exception {
		String cookie = login();
		// Tea sums 10 + 12 + 99 = 121 and rice is 7. Branch 9002's 1000 is not added.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><pie><slice title=\"rice\">7</slice><slice title=\"tea\">121</slice></pie>",
				get("/genericChart.do?action=initChart&chartName=salesPie&ITNO=100", cookie));
		// Role 9001 has no row for ITNO 300, so the body is empty.
		assertEquals("", get("/genericChart.do?action=initChart&chartName=salesPie&ITNO=300", cookie));
	}

	@Test
	public void concurrentFirstLookupsAllFindTheChart() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		// Each of the 50 rounds reloads the chart XML, then eight threads look up salesPie at
		// once, and every one must find it.
		for (int round = 0; round < 50; round++) {
			XMLChartPar.reloadAmcharXml();
			List<Future<ChartData>> charts = new ArrayList<Future<ChartData>>();
			for (int i = 0; i < 8; i++) {
				charts.add(pool.submit(() -> new XMLChartPar().getXMLChartDataByChartName(new File("src/main/webapp").getAbsolutePath(), "salesPie")));
			}
			for (Future<ChartData> chart : charts) {
				assertTrue(chart.get() != null);
			}
		}
		pool.shutdown();
	}

	@Test
	public void notLoggedInGetsTheLoginScript() throws Exception {
		String page = get("/genericChart.do?action=chart&chartName=salesLine&ITNO=100", null);
		assertTrue(page, page.contains("alert('您还没有登陆或帐号闲置过久！请重新登陆');parent.parent.location.href='adminlogin.do?action=loginForm';"));
	}

	@Test
	public void noPurviewOnItnoRedirects() throws Exception {
		// Role 9001 now has a row on ITNO 200, but with purview type 2. The request is still sent
		// to the noPurview redirect, while ITNO 100 with type 1 is let through.
		sql("INSERT INTO role_purview VALUES (9001, '200', 2)");
		String cookie = login();
		String noPurview = "<script language='javascript'>location.href='adminlogin.do?action=noPurview';</script>";
		assertEquals(noPurview, get("/genericChart.do?action=chart&chartName=salesLine&ITNO=200", cookie).trim());
		assertEquals(noPurview, get("/genericChart.do?action=chart&chartName=salesLine&ITNO=300", cookie).trim());
	}

	private static String login() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + LOGIN).openConnection();
		assertEquals(200, conn.getResponseCode());
		// Keeps only the name=value part of the session cookie, dropping its attributes.
		return conn.getHeaderField("Set-Cookie").split(";")[0];
	}

	private static String get(String path, String cookie) throws Exception {
		// Encodes $ so the $TABLEKEYWORD parameter name reaches the server intact. Every request
		// must answer 200.
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path.replace("$", "%24")).openConnection();
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		for (int n; (n = in.read(buff)) > 0;) {
			bytes.write(buff, 0, n);
		}
		in.close();
		// The response bytes are decoded as GBK.
		return new String(bytes.toByteArray(), Charset.forName("GBK"));
	}

	private static void sql(String... statements) throws Exception {
		// Opens a fresh connection for each call, which runs the schema script again before the
		// statements.
		Connection conn = DriverManager.getConnection(DB_URL, "sa", "");
		Statement stmt = conn.createStatement();
		for (String s : statements) {
			stmt.execute(s);
		}
		conn.close();
	}
}

/*
 * Serves chart pages and chart data to logged-in users, and handles POST exactly like GET. doGet
 * checks the session user and the purview on ITNO, then uses the action parameter to choose
 * between a full page built from the chart's configured template and the bare chart data string.
 * Both paths look the chart up by name in the cached chart configuration, load rows through
 * GenericChartDao and let AmChartUtil turn them into a data file path or stream text. The page
 * path also fills template parameters from the returned field values, the default-value
 * definitions and the session user.
 */
package com.lanrator.amchart.servlet;

import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.amchart.bean.ChartData;
import com.lanrator.amchart.bean.DefaultFieldDataBean;
import com.lanrator.amchart.dao.GenericChartDao;
import com.lanrator.amchart.utils.AmChartUtil;
import com.lanrator.amchart.utils.XMLChartPar;
import com.lanrator.base.share.BaseData;
import com.lanrator.base.share.BaseResult;
import com.lanrator.base.share.PubFunction;
import com.lanrator.stpm.genericTable.util.XMLTableKeyWordPar;
import com.lanrator.stpm.login.UserSession;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import liboys.jsp.Template;

public class GenericChartServlet extends HttpServlet {

	private static final String CONTENT_TYPE = "text/html; charset=GBK";

	public GenericChartServlet() {

	}

	public void init() throws ServletException {

	}

	/**
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType(CONTENT_TYPE);
		// This must run before the first getParameter call, or GBK would not be used to decode the
		// parameters read below.
		request.setCharacterEncoding("GBK");
		PrintWriter out = null;
		HttpSession session = request.getSession();
		out = response.getWriter();
		// Login is judged only by the userSession attribute; without it, only the re-login script
		// is written.
		UserSession info = (UserSession) session.getAttribute("userSession");
		if (info != null && !"".equals(info)) {
			String ITNO = request.getParameter("ITNO");
			String action = request.getParameter("action");
			PubFunction pf = new PubFunction();
			// Any action other than chart or initChart writes nothing before the writer is flushed
			// and closed.
			if ("chart".equals(action)) {
				// The chart page and initChart are both gated by the purview check on ITNO; without
				// it, initChart writes nothing.
				if (pf.hasPurview(info, ITNO, 1, request)) {
					writeChartPage(request, info, out);
				} else {
					out.println("<script language='javascript'>location.href='adminlogin.do?action=noPurview';</script>");
				}
			}else if("initChart".equals(action) && pf.hasPurview(info, ITNO, 1, request)){
			     writeInitChart(request,info,out);
			}
		} else {
			out.println("<script language='javascript'>alert('您还没有登陆或帐号闲置过久！请重新登陆');parent.parent.location.href='adminlogin.do?action=loginForm';</script>");
		}
		// Flushing and closing here ends the response on every branch, including those that wrote
		// nothing.
		out.flush();
		out.close();
		out = null;
	}

	/**
	 * @param request
	 *            HttpServletRequest
	 * @param info
	 *            UserSession
	 * @param out
	 *            PrintWriter
	 * @todo 写初始化图表
	 */
	private void writeInitChart(HttpServletRequest request, UserSession info, PrintWriter out) {
        // Writes only the string createChart returns for the configured chart: a cache path for
        // the xml, txt and csv data types, the writer's text for stream, or an empty string for
        // any other type.
        String chartName = request.getParameter("chartName");
        // Yields null for an unknown chart name, which is answered with a message.
        ChartData cData = new XMLChartPar().getXMLChartDataByChartName(getServletContext().getRealPath("/"),chartName);
        if (cData == null) {
            out.println("图表不在配置文件中：" + escapeHtml(chartName));
            return;
        }

        GenericChartDao dao = new GenericChartDao(request,info);
        // The DAO result carries the rows under the key data; the chart type and data type come
        // from the configuration, not from the request.
        BaseResult result = dao.getData(cData);
        BaseData data = (BaseData)result.getValue("data");
        AmChartUtil util = new AmChartUtil(request);
        AmChartBean bean = new AmChartBean();
        bean.setChartType(cData.getChartType());
        bean.setDataType(cData.getDataType());
    	bean.setData(data);
    	String chartData = util.createChart(bean);
    	out.print(chartData);
	}

	/**
	 * @param request
	 *            HttpServletRequest
	 * @param info
	 *            UserSession
	 * @param out
	 *            PrintWriter
	 * @todo 写图表界面
	 */
	private void writeChartPage(HttpServletRequest request, UserSession info, PrintWriter out) {
	    // The template resolves files under the web root and marks placeholders with braces.
	    // startTemplate must load the view before any setParam call, and endTemplate writes the
	    // page last.
	    Template mytpl = new Template(getServletContext().getRealPath("/"), "{", "}");
        String chartName = request.getParameter("chartName");
        String ITNO = request.getParameter("ITNO");
        ChartData cData = new XMLChartPar().getXMLChartDataByChartName(getServletContext().getRealPath("/"),chartName);
        if (cData == null) {
            out.println("图表不在配置文件中：" + escapeHtml(chartName));
            return;
        }
        PubFunction pf = new PubFunction();
        pf.startTemplate(mytpl, cData.getViewHtml());
        GenericChartDao dao = new GenericChartDao(request,info);
        BaseResult result = dao.getData(cData);
        BaseData data = (BaseData)result.getValue("data");
        AmChartUtil util = new AmChartUtil(request);
        AmChartBean bean = new AmChartBean();
        bean.setChartType(cData.getChartType());
        bean.setDataType(cData.getDataType());
    	bean.setData(data);
    	// Built before the rows are cleared at the end, because createChart reads them from the
    	// bean.
    	String dataFile = util.createChart(bean);
    	HashMap<String, DefaultFieldDataBean> defaultValues = cData.getInsertFieldDefaulValueList();
    	HashMap<String, String> fieldMap = (HashMap<String, String>)result.getValue("field");
    	// For each returned field, an OPT definition fills the parameter from select_Value using
    	// the current value. Any other definition uses its TXT_Value query only when the value is
    	// null or empty. A field with no definition is set as returned. Example: field area with
    	// value 3 and no definition becomes parameter area = 3.
    	if(fieldMap.size()>0){
    		Set keys = fieldMap.keySet();
    		for(Iterator keyIterator =keys.iterator();keyIterator.hasNext(); ){
    			String key = (String)keyIterator.next();
    			DefaultFieldDataBean defData = defaultValues.get(key);
    			String field = fieldMap.get(key);
    			if(defData!=null){
    				String  fieldType = defData.getFieldType();
    	        	if(fieldType.equalsIgnoreCase("OPT")){
    	                     System.out.println("defData.isIsUnit() = "+defData.getIsUnit());
    	                     BaseResult valueResult = dao.select_Value(defData.getSql(), defData.getFieldName(),defData.getIsUnit(),field,
    	        					defData.getOpttype(),false);
    	        		// Concatenating with an empty string turns the result's data into text, so
    	        		// a null becomes the text null.
    	        		mytpl.setParam(defData.getFieldName(), valueResult.getValue("data") + "");
    	        		valueResult.clear();
    					valueResult = null;
    	        	}else{
    	        		 if(field==null||field.equals("")){
    	        			 BaseResult valueResult = dao.TXT_Value(defData.getSql());
    	        			 mytpl.setParam(defData.getFieldName(), valueResult.getValue("data") + "");
    	        			 valueResult.clear();
    						 valueResult = null;
    	        		 }else{
    	        		     mytpl.setParam(defData.getFieldName(), field);
    	        		 }
    	        	}
    			}else{
    				mytpl.setParam(key, field);
    			}
    		}
    	}
    	// chartName and ITNO come straight from the request and are HTML-escaped before they enter
    	// the page.
    	mytpl.setParam("chartName", escapeHtml(chartName));
    	mytpl.setParam("ITNO", escapeHtml(ITNO));
    	mytpl.setParam("data", dataFile);
    	setUserParams(mytpl, info, request);
    	// The data and result maps are cleared only now, after every value needed from them has
    	// been copied into the template.
    	cData = null;
    	data.clear();
    	data = null;
		result.clear();
		result = null;
        // Renders the filled template to the writer; doGet flushes and closes it afterwards.
        pf.endTemplate(mytpl, out);
	}

	/**
	 * Escapes the five HTML-significant characters; null stays null. Example: a<b becomes a&lt;b.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @param mytpl
	 *            Template
	 * @param info
	 *            UserSession
	 * @param request
	 *            HttpServletRequest
	 * @todo 设置用户参数值
	 */
	private void setUserParams(Template mytpl, UserSession info, HttpServletRequest request) {
		// Exposes the session user's community, branch, user and role values to the template under
		// $-prefixed names, turning non-string values into text by concatenation.
		mytpl.setParam("$COMMUNITYNAME", info.getCommunityName());
		mytpl.setParam("$COMMUNITYTYPE", info.getCommunityType() + "");
		mytpl.setParam("$COMMUNITYID", info.getCommunityId() + "");
		mytpl.setParam("$SHORTNAME", info.getCommunityShortName());
		mytpl.setParam("$WORKGROUPID", info.getBranchId() + "");
		mytpl.setParam("$WORKGROUP", info.getBranchName());
		mytpl.setParam("$USERID", info.getUserId() + "");
		mytpl.setParam("$USERNAME", info.getLoginName() + "");
		mytpl.setParam("$REALNAME",info.getRealName());
		mytpl.setParam("$ROLEID", info.getRoleId() + "");
		mytpl.setParam("$COMMUNITYTRADETYPE", info.getTradeType());
		//设置表单关键字
		String tableWd = request.getParameter("$TABLEKEYWORD");
		// The keyword name from the request is resolved through the table keyword configuration; a
		// null result skips all keyword parameters.
		tableWd = XMLTableKeyWordPar.getTableKeyWords(getServletContext().getRealPath("/"), tableWd);
		if (tableWd != null) {
			StringTokenizer tokenizer = new StringTokenizer(tableWd, "|");
			int tokenCount = 0;
			// Each |-separated token becomes a numbered parameter starting at 1, up to 100 tokens.
			// Example: a|b|c sets $TABLEKEYWORD1=a, $TABLEKEYWORD2=b and $TABLEKEYWORD3=c, and the
			// whole string becomes $TABLEKEYWORD.
			while (tokenizer.hasMoreTokens() && tokenCount < 100) {
				tokenCount++;
				mytpl.setParam("$TABLEKEYWORD" + tokenCount, tokenizer.nextToken());
			}
			mytpl.setParam("$TABLEKEYWORD", tableWd);
			tokenizer = null;
		}
	}

	/**
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST takes the same path as GET, including the login and purview checks.
		doGet(request, response);
	}

	public void destroy() {

	}
}

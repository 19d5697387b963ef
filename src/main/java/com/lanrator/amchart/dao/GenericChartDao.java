/*
 * Runs configured chart and form queries against the database and turns their rows into results
 * for the page. getData first substitutes the logged-in user's attributes into the SQL text with
 * replaceSql. It then reads the listed request fields with getFieldParameter and turns their names
 * into bind markers with replaceSqlParameter, collecting each row's value, category and series
 * into a BaseData. select_Value builds option, checkbox or radio HTML from a two-column query, and
 * TXT_Value returns the first column of the first row.
 */
package com.lanrator.amchart.dao;

import com.lanrator.amchart.bean.ChartData;
import com.lanrator.amchart.utils.Base;
import com.lanrator.base.DB.DBControl;
import com.lanrator.base.share.BaseData;
import com.lanrator.base.share.BaseResult;
import com.lanrator.base.share.PubFunction;
import com.lanrator.stpm.login.UserSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class GenericChartDao {
	
	/**
	 * Both stay null under the no-argument constructor. The query methods pass request to
	 * DBControl and user to replaceSql, which calls its getters directly, so both must be set
	 * before any query method runs.
	 */
	private HttpServletRequest request = null;
	private UserSession user = null;
	public GenericChartDao()
	{
		
	}
	public static void main(String[] args) {
		new GenericChartDao();
	}
	public GenericChartDao(HttpServletRequest request, UserSession user)
	{
		this.request = request;
		this.user = user;
	}
	public BaseResult getData(ChartData cData)
	{
		BaseResult br = new BaseResult();
		BaseData bd = new BaseData();
		DBControl db = new DBControl(request);
		//处理当前登录人信息
		String sql = this.replaceSql(cData.getSql(), user);
		ArrayList fieldList = cData.getFieldList();
		HashMap fieldMap = getFieldParameter(fieldList,cData);
		ArrayList params = new ArrayList();
		sql = replaceSqlParameter(sql, fieldList, fieldMap, params);
		
		// params holds one value per ? marker, in the order the markers appear in sql.
		ResultSet rs = db.SelectDB(sql, params.toArray());
		int i = 0; 
		try
		{
			
			// Row i of bd is filled by index, so i must advance once for each addRow. The column
			// labels come from the chart configuration.
			while(rs != null && rs.next())
			{
				bd.addRow();
				bd.setField(i, "value", rs.getString(cData.getValue()));
				
				bd.setField(i, "categories", rs.getString(cData.getCategories()));
				// Pie rows get no series field. This comparison is exact, so only a type equal to
				// Base.PIE skips it.
				if (!cData.getChartType().equals(Base.PIE))
					bd.setField(i, "series", rs.getString(cData.getSeries()));
				i++;
				
			}
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(rs != null)
			{
				try
				{
					rs.close();
				}
				catch(SQLException ex)
				{
					
				}
				rs = null;		
			}
			db.close();
			db= null;
		}
		// "data" holds the rows and "field" holds the request values keyed by field name.
		br.putValue("data", bd);
		br.putValue("field",fieldMap);
		return br;
		
	}
	/**
	 * 把sql中的字段占位符换成?，请求参数的值按出现的顺序放入params
	 * @param sql
	 * @param FieldList
	 * @param FieldMap
	 * @param params
	 * @return
	 */
	private String replaceSqlParameter(String sql,ArrayList FieldList,HashMap FieldMap,ArrayList params)
	{
		StringBuffer names = new StringBuffer();
		// Each name is quoted so regex characters in it match literally, and the names are joined
		// with | into one alternation. At the same position, an earlier-listed name wins over a
		// later one that shares its start, and a name also matches inside longer text.
		for(int i = 0 ; i < FieldList.size(); i++)
		{
			names.append(i == 0 ? "" : "|").append(Pattern.quote((String)FieldList.get(i)));
		}
		// With no fields there is nothing to bind, so sql comes back unchanged and params stays
		// empty.
		if(names.length() == 0)
			return sql;
		Matcher m = Pattern.compile(names.toString()).matcher(sql);
		StringBuffer sb = new StringBuffer();
		// Example: fields [:a, :b] and sql "x=:a and y=:b or z=:a" give "x=? and y=? or z=?" with
		// params [va, vb, va]. A field used twice is therefore bound twice.
		while(m.find())
		{
			params.add(FieldMap.get(m.group()));
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		return sb.toString();
	
	}
	/**
	 * 从request中取出参数
	 * @param fieldList
	 * @param cData
	 * @return
	 */
	private HashMap getFieldParameter(ArrayList fieldList,ChartData cData)
	{
		HashMap fieldMap = new HashMap();
		PubFunction pf = new PubFunction();
		for(int i= 0;i<fieldList.size();i++)
		{
			// A missing parameter gives null here, which is passed through PubFunction.isNull
			// before storing. Keys are the field names exactly as listed.
			String para = request.getParameter((String)fieldList.get(i));
			fieldMap.put((String)fieldList.get(i), pf.isNull(para));
		}
		return fieldMap;
	}
	
	/**
	 * 处理当前登录用户的相关参数
	 * @param sql
	 * @param user
	 * @return
	 */
	private String replaceSql(String sql,UserSession user)
	{
	
		// Each $ token is replaced everywhere it occurs by the user's value as literal SQL text,
		// with numeric ids converted by String.valueOf. A null user value leaves its token in
		// place because replace returns str when dest is null.
		sql = replace(sql, "$SHORTNAME", user.getCommunityShortName());
		sql = replace(sql, "$WORKGROUP", user.getBranchName());
		sql = replace(sql, "$BRANCHID", String.valueOf(user.getBranchId()));
		sql = replace(sql, "$COMMUNITYNAME", user.getCommunityName());
		sql = replace(sql, "$COMMUNITYSHORTNAME", user.getCommunityShortName());
		sql = replace(sql, "$COMMUNITYID", String.valueOf(user.getCommunityId()));
		sql = replace(sql, "$COMMUNITYTYPE", String.valueOf(user.getCommunityType()));
		sql = replace(sql, "$USERID", String.valueOf(user.getUserId()));
		sql = replace(sql, "$USERNAME", user.getLoginName());
		sql = replace(sql, "$REALNAME", user.getRealName());
		sql = replace(sql, "$ROLEID", String.valueOf(user.getRoleId()));
		return sql;
	}
	
	/**
	 * 处理录相标识
	 * @param sql
	 * @param rId
	 * @return
	 */
	private String replaceSqlRid(String sql,String rId)
	{
		// Substitutes $RECORDID with rId using the same literal replace.
		sql = replace(sql,"$RECORDID",rId);

		return sql;
	}
	
	/**
	 * 将str中所有的src替换为dest
	 * @param str
	 * @param src
	 * @param dest
	 * @return
	 */
	private String replace ( String str, String src, String dest)
  	{
	   	// Null or empty str, null or empty src, null dest, or a src longer than str all return str
	   	// unchanged. An empty dest is allowed and deletes each src.
	   	if (str == null || str.length() == 0 || src == null 
	   		|| src.length() == 0 || dest == null || str.length() < src.length())
	   		return str;
	   		
	   	StringBuffer sb = new StringBuffer();
	   	int strL = str.length();
	   	int srcL = src.length();
	   	int destL = dest.length();
	   	int i, j;
	   	
	   	// compareL counts the start positions where src still fits. For example, str "a$Xb" with
	   	// src "$X" gives 3 positions, 0 to 2.
	   	int compareL = strL - srcL + 1;
	   	boolean equals = false;
	   	int position = 0;
	   	// On a full match the loop appends dest and moves i past the match; otherwise it copies
	   	// one character.
	   	for (i = 0; i < compareL; i++) {
		   	equals = false;
		   	if (str.charAt(i) == src.charAt(0)) {
			   	position = i + 1;
			   	if (srcL == 1)
			   		equals = true;
			   	for (j = 1; j < srcL; j++) {
				   	if (str.charAt(position) != src.charAt(j)) {
					   	equals = false;
					   	break;
				   	}
				   	else {
					   	equals = true;
					   	position++;
				   	}
			   	}
			   	if (equals) {
			   		sb.append(dest);
			   		i += (srcL - 1);
			   	}
			   	else {
			   		sb.append(str.charAt(i));
			   	}
		   	}
		   	else {
		   		sb.append(str.charAt(i));
		   	}
	   	}
	   	
	   	// The loop never copies characters after the last start position. If its final step was a
	   	// match, position marks the end of that match; otherwise copying resumes at compareL.
	   	// Trace "a$Xb" with "$X"→"7": i=0 copies a, i=1 matches, appends 7 and ends the loop with
	   	// position 3, and the tail adds b, giving "a7b".
	   	if (!equals) {
	   		for (i = compareL; i < strL; i++)
	   			sb.append(str.charAt(i));
	   	}
	   	else {
	   		for (i = position; i < strL; i++)
	   			sb.append(str.charAt(i));
	   	}
	   	
	   	return sb.toString();
  	}
	/**
	 *显示多选列表
	 * @param sql
	 * @param selected
	 * @param type
	 * @return
	 */
	public BaseResult select_Value(String sql,String fieldname, boolean isSelected,String selected,String type,boolean isEdit)
	{
		BaseResult br = new BaseResult();
		
		StringBuffer buff = new StringBuffer();
		//分为新增与编辑
		if(isEdit&&type.equals("0"))
		{
			buff.append("<option value=\""+selected+"\" selected>"+selected+"</option>");
			br.putValue("data", buff.toString());
			return br;
		}
		//处理当前登录人信息
		sql = replaceSql(sql,user);
		
		ResultSet rs = null;
		DBControl db = new DBControl(request);
		int i=1;
		try
		{
			// Column 1 is the option value and column 2 is the text shown.
			rs = db.SelectDB(sql);
			while (rs.next())
			{
				String value = rs.getString(1);
				String text = rs.getString(2);
				System.out.println("type="+type+" value = "+value+" text = "+text);
				// Types "0" and "1" build select options, marking the row equal to selected only
				// when isSelected is true.
				if(type.equals("0")||type.equals("1"))//单项选择
				{
					if (isSelected&&selected.equals(value))
					{	
						 buff.append("<option value=\""+value+"\" selected>"+text+"</option>");
					}
					else
					{
						buff.append("<option value=\""+value+"\">"+text+"</option>");
					}
				}
				else if(type.equals("2"))//多项选择
				{	
					 // Wrapping both sides in commas matches whole items only. For example,
					 // selected "1,3" marks value "3" but not value "13".
					 if((","+selected+",").indexOf(","+value+",") >= 0)
					 {
					 	buff.append("<option value=\""+value+"\" selected>"+text+"</option>");
					 }
					 else
					 {
						buff.append("<option value=\""+value+"\">"+text+"</option>");
					 }
				}
				else if(type.equals("3"))
				{
					// Checkboxes compare against selected alone and ignore isSelected.
					if (selected.equals(value))
					{
						 buff.append("<input type=\"checkbox\" name=\""+fieldname+"\" value=\""+value+"\" checked>"+text+"&nbsp;&nbsp");
					 }
					 else
					 {
						buff.append("<input type=\"checkbox\" name=\""+fieldname+"\" value=\""+value+"\" >"+text+"&nbsp;&nbsp");
					 }
				}
				else if(type.equals("4"))
				{ 
					if (isSelected&&selected.equals(value))
					{
						 buff.append("<input type=\"radio\" onFocus=\"checkRadioFocus(this)\" name=\""+fieldname+"\" value=\""+value+"\" checked>"+text+"&nbsp;&nbsp");
					 }
					 else
					 {
						buff.append("<input type=\"radio\" onFocus=\"checkRadioFocus(this)\" name=\""+fieldname+"\" value=\""+value+"\" >"+text+"&nbsp;&nbsp");
					 }				
				}
				else if(type.equals("5"))
				{
					// When adding rather than editing, the first row's radio is checked so that
					// one option starts chosen. The counter i advances only for type "5".
					if(!isEdit)
					{
						if(i==1)
						{
							buff.append("<input type=\"radio\" name=\""+fieldname+"\" value=\""+value+"\" checked>"+text+"&nbsp;&nbsp");
						}
						else
						{
							buff.append("<input type=\"radio\" name=\""+fieldname+"\" value=\""+value+"\" >"+text+"&nbsp;&nbsp");
						}
					}
					else if (isSelected&&selected.equals(value))
					{
						
						 buff.append("<input type=\"radio\" name=\""+fieldname+"\" value=\""+value+"\" checked>"+text+"&nbsp;&nbsp");
					 }
					else
					{
						buff.append("<input type=\"radio\" name=\""+fieldname+"\" value=\""+value+"\" >"+text+"&nbsp;&nbsp");
					}
					i++;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
					rs = null;
				} catch (Exception ex)
				{
				}
			}
			db.close();
			db = null;
		}
		br.putValue("data", buff.toString());
	
		return br;

	}
	/**
	 * 显示单行文本框
	 * @param sql
	 * @return
	 */
	public BaseResult TXT_Value(String sql)
	{
		BaseResult br = new BaseResult();
	
		//处理当前登录人信息
		sql = this.replaceSql(sql,user);	
		
		ResultSet rs = null;
		DBControl db = new DBControl(request);
		
		String buff = "";
		
		try
		{
			rs = db.SelectDB(sql);
			// Only the first row's first column is used. With no row, or on any exception, data
			// stays the empty string.
			if(rs.next())
			{
				buff = rs.getString(1);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
					rs = null;
				} catch (Exception ex)
				{
				}
			}
			db.close();
			db = null;
		}
		br.putValue("data", buff);
	
		return br;
	}
}

/*
 * Turns an AmChartBean into chart data for a web request. The two-argument constructor formats the
 * bean's data through DataFormat at once and hands both to DataAnalyze, which produces XML or TXT
 * text by chart type and data type. The file methods then save that text in UTF-8 under the
 * servlet context's cache directory and return the file name, while writeDataFileAsStream returns
 * the XML inline. The no-argument constructor leaves request and bean null, so the file methods
 * need the two-argument form.
 */
package com.lanrator.amchart.business;

import com.lanrator.amchart.bean.AmChartBean;
import com.lanrator.amchart.data.DataFormat;
import com.lanrator.amchart.inter.IamChartAction;
import com.lanrator.amchart.utils.Base;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

public class BamChartAction implements IamChartAction {
	HttpServletRequest request = null;
	AmChartBean bean = null;
	DataFormat df = new DataFormat();
	DataAnalyze da = new DataAnalyze();

	public BamChartAction() {

	}

	/**
	 * 
	 * @param bean
	 * @param request
	 */
	public BamChartAction(AmChartBean bean, HttpServletRequest request) {
		this.bean = bean;
		this.request = request;
		initData();
	}

	/**
	 * 分析数据
	 */
	private void initData() {
		// With no data the analysis is skipped, so DataAnalyze keeps its empty strings and the
		// write methods save empty files.
		if (bean.getData() == null) {
			System.out.println("=============   数据错误！   ============");
			return;
		}
		// DataAnalyze reads its lists from df, so df is formatted first.
		df.formatControl(bean);
		da.analyzeControl(bean, df);
	}

	public static void main(String[] args) {
		new BamChartAction();
	}

	public String writeDataFileAsXML() throws IOException {
		String fileRoot = request.getSession().getServletContext().getRealPath(
				Base.CASH_DIR);
		String fileName = getFileName() + Base.XML;
		String fullFilePath = fileRoot + "/" + fileName;

		FileOutputStream file = null;
		try {
			file = new FileOutputStream(fullFilePath);
			OutputStream out = new BufferedOutputStream(file);
			// Writes whatever analyzeControl left in the XML string; for a TXT or CSV data type
			// that is still empty.
			byte[] buff = da.getXML().getBytes(Base.UTF8);
			out.write(buff);
			out.flush();

		} finally {
			// If opening the file failed, file is null and the resulting NullPointerException is
			// swallowed here, so the original IOException still propagates.
			try {
				file.close();
			} catch (Exception ex) {
			}
		}
		return fileName;
	}

	public String writeDataFileAsTXT() throws IOException {
		String fileRoot = request.getSession().getServletContext().getRealPath(
				Base.CASH_DIR);
		String fileName = getFileName() + Base.TXT;
		String fullFilePath = fileRoot + "/" + fileName;

		FileOutputStream file = null;
		try {
			file = new FileOutputStream(fullFilePath);
			OutputStream out = new BufferedOutputStream(file);
			// getTXT holds text only when the data type chose a TXT or CSV conversion.
			byte[] buff = da.getTXT().getBytes(Base.UTF8);
			out.write(buff);
			out.flush();

		} finally {
			try {
				file.close();
			} catch (Exception ex) {
			}
		}
		return fileName;

	}

	/**
	 * 返回数据文件名称
	 * 
	 * @return
	 */
	private String getFileName() {
		// Month and day are padded to two digits, hour, minute and second are not; e.g. zero-based
		// MONTH 2 gives "03", and hour 9, minute 7, second 3 append as "973".
		Calendar ca = Calendar.getInstance();
		String day = ""
				+ (ca.get(Calendar.DATE) >= 10 ? ca.get(Calendar.DATE)
						: ("0" + ca.get(Calendar.DATE)));
		String month = "" + ((ca.get(Calendar.MONTH) + 1) >= 10 ?

		(ca.get(Calendar.MONTH) + 1) : ("0" + (ca.get(Calendar.MONTH) + 1)));
		String addDate = ca.get(Calendar.YEAR) + "" + month + "" + day + ""
				+ ca.get(Calendar.HOUR_OF_DAY) + "" + ca.get(Calendar.MINUTE)
				+ "" + ca.get(Calendar.SECOND);
		// The cast turns 8999 * r + 1000 for r in [0, 1) into 1000 to 9998, a four-digit number
		// appended straight after the seconds.
		return "data-" + bean.getChartType() + "-" + addDate
				+ (int) (8999 * Math.random() + 1000);
	}

	/**
	 * 写入CSV文件，返回文件名
	 * 
	 * @return
	 */
	public String writeDataFileAsCSV() throws IOException {
		String fileRoot = request.getSession().getServletContext().getRealPath(
				Base.CASH_DIR);
		String fileName = getFileName() + Base.CSV;
		String fullFilePath = fileRoot + "/" + fileName;

		FileOutputStream file = null;
		try {
			file = new FileOutputStream(fullFilePath);
			OutputStream out = new BufferedOutputStream(file);
			// CSV text also comes from getTXT, since DataAnalyze builds CSV in the TXT layout with
			// Base.SEQ2 as separator.
			byte[] buff = da.getTXT().getBytes(Base.UTF8);
			out.write(buff);
			out.flush();
		} finally {
			try {
				file.close();
			} catch (Exception ex) {
			}
		}
		return fileName;
	}

	/**
	 * 返回去掉换行符的 XML 数据字符串
	 * 
	 * @return
	 * @throws IOException
	 */
	public String writeDataFileAsStream( ) throws IOException {
		// Returns the XML text rather than a file name; only "\n" is removed, so any "\r" stays.
		byte[] buff = da.getXML().getBytes();
		String stream = new String(buff);
		stream=stream.replaceAll("\n", "");
		return  stream;
	}

}

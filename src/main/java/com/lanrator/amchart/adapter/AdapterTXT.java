package com.lanrator.amchart.adapter;

import com.lanrator.amchart.utils.Base;

/**
 * TXT 数据转换器 把数据转化为 TXT 数据格式。 支持 Line ， column ， Radar 类型 <br>
 * 每行以 series 开头， 接下来是graph 数据，以 Base.SEQ 为分割符，以\n为换行符<br>
 */
public class AdapterTXT {
	StringBuffer sb = new StringBuffer();
	Base b=new Base();
	String seq=b.SEQ;

	/**
	 * 设置分割符，默认为 Base.SEQ，CSV 用 Base.SEQ2
	 */
	public void setSeq(String seq) {
		this.seq=seq;
	}

	public static void main(String[] args) {
		new AdapterTXT();
	}

	/**
	 * Each series starts a new line, except the first, so the text has no leading newline.
	 */
	public void addSeriesValue(String value) {
		if (sb.length()>0){
			sb.append("\n");
		}
		sb.append(value);
	}

	/**
	 * Assumes addSeriesValue was already called; the value is appended to the current line after
	 * the separator, Base.SEQ unless setSeq gave another.
	 */
	public void addGraphValue(String value) {
		 sb.append(seq+value);

	}
	

	public String write() {
		return sb.toString();
	}
	
}

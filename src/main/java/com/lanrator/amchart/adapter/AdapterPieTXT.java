package com.lanrator.amchart.adapter;

import com.lanrator.amchart.utils.Base;

/**
 * Pie TXT 数据转换器，<br>
 * 把数据转化为 Pie TXT 数据格式，参数和 Pie XML 相同 <br>
 * 每个 slice 一行，以 addSliceTitle 开头，接着依次为 value，高亮度，颜色，超链接，说明，alpha，label radius
 */
public class AdapterPieTXT {
	/**
	 * One line per slice; fields are appended after the title in call order, so callers must
	 * follow the order listed above.
	 */
	StringBuffer sb=new StringBuffer();
	Base b=new Base();
	String seq=b.SEQ;

	/**
	 * 设置分割符，默认为 Base.SEQ，CSV 用 Base.SEQ2
	 */
	public void setSeq(String seq) {
		this.seq=seq;
	}

	public static void main(String[] args) {
		new AdapterPieTXT();

	}
	public void addSliceTitle(String title) {
		// No newline before the first slice, so the output never starts with a blank line.
		if (sb.length()>0){
			sb.append("\n");
		}
		sb.append(title);
	}
	public void addValue(String value) {
		sb.append(seq+value);
	}

	public void addPullOut(boolean out) {
		sb.append(seq+out);
	}

	public void addColor(String color) {
		sb.append(seq+color);

	}

	public void addUrl(String url) {
		sb.append(seq+url);

	}

	public void addDescription(String description) {
		sb.append(seq+description);

	}

	public void addAlpha(String alpha) {
		sb.append(seq+alpha);

	}

	public void addLabelRadius(String label_radius) {
		sb.append(seq+label_radius);

	}
	public String write() {
		return sb.toString();
	}
}

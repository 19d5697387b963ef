package com.lanrator.stpm.genericTable.util;

import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 表单关键字：WEB-INF/conf/tableKeyWords.xml 中 &lt;table id="..." keyWords="a|b"/&gt;
 */
public class XMLTableKeyWordPar {

	/**
	 * Returns the pipe-joined keywords stored under id, or null when id is null or unknown.
	 */
	public static String getTableKeyWords(String realpath, String id) {
		if (id == null) {
			return null;
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			// The file is parsed again on every call, and nothing is cached.
			Document doc = builder.build("file:///" + realpath + "/WEB-INF/conf/tableKeyWords.xml");
			Iterator it = doc.getRootElement().getChildren("table").iterator();
			while (it.hasNext()) {
				Element tEle = (Element) it.next();
				// The first table with a matching id wins. A table without an id never matches.
				if (id.equals(tEle.getAttributeValue("id"))) {
					return tEle.getAttributeValue("keyWords");
				}
			}
		} catch (Exception e) {
			// A missing or malformed file gives null, the same as an unknown id.
			e.printStackTrace();
		}
		return null;
	}
}

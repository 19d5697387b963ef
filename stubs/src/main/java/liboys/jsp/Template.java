/*
 * Stand-in for the outside template library liboys.jsp.Template, which no package registry
 * serves. It holds only the members that this project calls: a file under root is loaded, and
 * each leftMark + name + rightMark in it is replaced by the value set for that name; a name that
 * was not set stays as it is.
 */
package liboys.jsp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class Template {
	private String root;
	private String leftMark;
	private String rightMark;
	private String content = "";
	private HashMap<String, String> params = new HashMap<String, String>();

	public Template(String root, String leftMark, String rightMark) {
		this.root = root;
		this.leftMark = leftMark;
		this.rightMark = rightMark;
	}

	/**
	 * Loads the UTF-8 file named relative to root.
	 */
	public void setFile(String fileName) throws IOException {
		content = new String(Files.readAllBytes(Paths.get(root, fileName)), StandardCharsets.UTF_8);
	}

	public void setParam(String name, String value) {
		params.put(name, value == null ? "" : value);
	}

	/**
	 * Replaces each set placeholder in one pass, so a value is never read as a placeholder.
	 */
	public String parse() {
		StringBuilder sb = new StringBuilder();
		int from = 0;
		int start;
		while ((start = content.indexOf(leftMark, from)) >= 0) {
			int end = content.indexOf(rightMark, start + leftMark.length());
			if (end < 0) {
				break;
			}
			String value = params.get(content.substring(start + leftMark.length(), end));
			if (value == null) {
				sb.append(content, from, start + leftMark.length());
				from = start + leftMark.length();
			} else {
				sb.append(content, from, start).append(value);
				from = end + rightMark.length();
			}
		}
		return sb.append(content.substring(from)).toString();
	}
}

/*
 * Converts text between the raw markup characters &, <, >, ' and " and their character entities,
 * in both directions. Several independent routines do the escaping: escapeXml uses one regex pass
 * per character, escape and escapeForXML use a single character scan, and getEscape reads a lookup
 * table. unencodeXML, htmlEsc and UnEncodeHtmlString decode, and unencodeXML relies on _entity to
 * cut out each entity name. All state is static, filled at class load and never changed here;
 * JsonRead calls htmlEsc on its formatted output.
 */
package com.selnenia.json.formatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonStringUtils {

	/**
	 * Parallel to escaped: escapeForXML replaces the character at index j with the string at the
	 * same index, so the two arrays must keep the same length and order.
	 */
	private static char[] toBeEscaped = new char[] { '&', '<', '>', '\"', '\'' };
	private static String[] escaped = new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" };
	private static final Pattern REPLACE_QUOTE = Pattern.compile("'");
	private static final Pattern REPLACE_DOUBLE_QUOTE = Pattern.compile("\"");
	private static final Pattern REPLACE_LESS_THAN = Pattern.compile("<");
	private static final Pattern REPLACE_GREATER_THAN = Pattern.compile(">");
	private static final Pattern REPLACE_AMP = Pattern.compile("&");
	/**
	 * Indexed by character code; 63 slots reach '>' (code 62), the highest character given an
	 * entry, and every other slot stays null.
	 */
	private static final String[] ESCAPES = new String[63];
	static {
		ESCAPES['<'] = "&lt;";
		ESCAPES['>'] = "&gt;";
		ESCAPES['&'] = "&amp;";
		ESCAPES['\''] = "&#039;";
		ESCAPES['\"'] = "&#034;";
	}

	public static String escapeXml(String input) {
		if (input == null) {
			return null;
		}

		// & is replaced first; if this ran later it would also hit the & of entities added by the
		// other passes, so < would end up as &amp;lt;.
		Matcher matcher = REPLACE_AMP.matcher(input);
		input = matcher.replaceAll("&amp;");

		matcher = REPLACE_DOUBLE_QUOTE.matcher(input);
		input = matcher.replaceAll("&quot;");

		matcher = REPLACE_QUOTE.matcher(input);
		input = matcher.replaceAll("&apos;");

		matcher = REPLACE_LESS_THAN.matcher(input);
		input = matcher.replaceAll("&lt;");

		matcher = REPLACE_GREATER_THAN.matcher(input);
		input = matcher.replaceAll("&gt;");

		return input;
	}

	private static String escape(String s, boolean escapeApostrophe) {

		if (s == null)
			return null;
		if (s.length() == 0)
			return s;

		// With escapeApostrophe false, the apostrophe is appended unchanged.
		String sApostrophe = escapeApostrophe ? "&apos;" : "\'";

		int i;
		// Length plus 20 is only a starting capacity; the builder grows if the added entities need
		// more room.
		StringBuilder sb = new StringBuilder(s.length() + 20);
		for (i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '\'') {
				sb.append(sApostrophe);
			} else if (c == '\"') {
				sb.append("&quot;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String escape(String s) {
		return escape(s, true);
	}

	public static String escapeForXML(String str) {
		// str must not be null, because str.length() here would throw NullPointerException.
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			boolean foundEscape = false;
			for (int j = 0; j < toBeEscaped.length; j++) {
				if (c == toBeEscaped[j]) {
					sb.append(escaped[j]);
					foundEscape = true;
					break;
				}
			}
			if (!foundEscape) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String unencodeXML(String str) {
		if (str == null) {
			return null;
		}

		int c;
		String entity;
		StringBuilder b = new StringBuilder();
		for (c = 0; c < str.length(); c++) {
			if (str.charAt(c) == '&') {
				entity = _entity(str, c);
				// An & with no closing ';', or one followed by another & first, is copied as a
				// plain character.
				if (entity == null) {
					b.append('&');
				} else {
					if (entity.equals("lt")) {
						b.append('<');
					} else if (entity.equals("gt")) {
						b.append('>');
					} else if (entity.equals("amp")) {
						b.append('&');
					} else if (entity.equals("apos")) {
						b.append("\'");
					} else if (entity.equals("quot")) {
						b.append('\"');
					} else {
						// Unknown names, numeric references included, are written back unchanged;
						// for example, &nbsp; stays &nbsp;.
						b.append("&");
						b.append(entity);
						b.append(";");
					}
					// Skips the entity name and its ';' so the loop's increment resumes after
					// them; for "&lt;x", c goes from 0 to 3, then the increment makes it 4, which
					// lands on x.
					c += entity.length() + 1;
				}
			} else {
				b.append(str.charAt(c));
			}
		}
		return b.toString();
	}

	private static String _entity(String src, int ch) {
		int c;
		// Also returns null when the string ends before any ';'; the input "&;" gives an empty
		// name.
		for (c = ch + 1; c < src.length(); c++) {
			if (src.charAt(c) == '&') {
				return null; // another '&' before ';'
			} else if (src.charAt(c) == ';') {
				return src.substring(ch + 1, c); // return inner
			}
		}
		return null;
	}

	static String cleanup(String in) {
		String out = in.replaceAll("<!\\[CDATA\\[", ""); // strip CDATA start
		out = out.replaceAll("\\]\\]>", ""); // strip CDATA end
		// For example, &lt; becomes &amp;lt; while &amp; is kept as it is.
		out = out.replaceAll("&(?!amp;)", "&amp;"); // escape ampersands not followed by amp;
		out = out.replaceAll("<br>", "<br />"); // self-close br tags
		out = out.replaceAll("<p>\\s*?</li>", "</p>\n</li>"); // close a trailing p before li
		return out;
	}

	public static String htmlEsc(String str) {
		StringBuffer ret = new StringBuffer();
		String tmp;
		int start = 0;
		int end = 0;
		// Two passes: the first turns each &gt; into > and the second turns each &lt; into <, with
		// start = end + 4 skipping the four-character entity. For "a&lt;b&gt;", the passes give
		// "a&lt;b>" and then "a<b>"; &amp; and other entities are left alone.
		while ((end = str.indexOf("&gt;", start)) > -1) {

			ret.append(str.substring(start, end));
			ret.append('>');
			start = end + 4;

		}
		ret.append(str.substring(start));

		tmp = ret.toString();
		ret = new StringBuffer();
		end = 0;
		start = 0;
		while ((end = tmp.indexOf("&lt;", start)) > -1) {
			ret.append(tmp.substring(start, end));
			ret.append('<');
			start = end + 4;
		}
		ret.append(tmp.substring(start));
		return ret.toString();
	}

	public static String UnEncodeHtmlString(String str) {

		// The source escapes the backslash, so these patterns match literal backslash-u text in
		// the string, not Java escape characters.
		if (str.contains("\\u0026lt;")) {

			str = str.replace("\\u0026lt;", "<");

		}

		if (str.contains("\\u0026gt;")) {
			str = str.replace("\\u0026gt;", ">");

		}

		// The match includes a trailing backslash, which is removed along with the escape.
		if (str.contains("\\u003d\\")) {

			str = str.replace("\\u003d\\", "=");

		}

		return str;
	}

	/**
	 * With shouldEscape false, src is returned as given, null included.
	 */
	public static String escape(boolean shouldEscape, String src) {
		if (shouldEscape)
			return escape(src);
		return src;
	}

	private static String getEscape(char c) {
		String res = null;
		// The bounds check stops characters at code 63 or above from indexing past the table;
		// those, like characters without an entry, yield null.
		if (c < ESCAPES.length) {
			res = ESCAPES[c];
		}
		return res;
	}

}

/*
 * Checks the string helpers. The three XML escape methods agree on the five special characters,
 * escape(false, s) returns the input unchanged, decoding keeps unknown entities and bare
 * ampersands, and null passes through.
 */
package com.selnenia.json.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class JsonStringUtilsTest {

	@Test
	void escapesForXmlOnce() {
		String s = "a & b < c > \" '";
		String expected = "a &amp; b &lt; c &gt; &quot; &apos;";
		assertEquals(expected, JsonStringUtils.escapeXml(s));
		assertEquals(expected, JsonStringUtils.escape(s));
		assertEquals(expected, JsonStringUtils.escapeForXML(s));
		assertEquals(s, JsonStringUtils.escape(false, s));
		assertNull(JsonStringUtils.escapeXml(null));
	}

	@Test
	void decodesEntitiesAndEscapes() {
		assertEquals("< > & \" ' &copy; a & b", JsonStringUtils.unencodeXML("&lt; &gt; &amp; &quot; &apos; &copy; a & b"));
		assertNull(JsonStringUtils.unencodeXML(null));
		// htmlEsc decodes the tag entities here but keeps &amp;.
		assertEquals("<b> &amp;", JsonStringUtils.htmlEsc("&lt;b&gt; &amp;"));
		assertEquals("<b> a=b", JsonStringUtils.UnEncodeHtmlString("\\u0026lt;b\\u0026gt; a\\u003d\\b"));
	}
}

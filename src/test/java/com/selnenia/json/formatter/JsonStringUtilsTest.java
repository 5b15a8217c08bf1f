package com.selnenia.json.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class JsonStringUtilsTest {

	@Test
	void decodesEntitiesAndEscapes() {
		assertEquals("< > & \" ' &copy; a & b", JsonStringUtils.unencodeXML("&lt; &gt; &amp; &quot; &apos; &copy; a & b"));
		assertNull(JsonStringUtils.unencodeXML(null));
		assertEquals("<b> &amp;", JsonStringUtils.htmlEsc("&lt;b&gt; &amp;"));
		assertEquals("<b> a=b", JsonStringUtils.UnEncodeHtmlString("\\u0026lt;b\\u0026gt; a\\u003d\\b"));
	}
}

/*
 * Checks that Strings reads a properties file, fills a {0} placeholder and returns null for a
 * missing key and for a bundle that does not exist.
 */
package com.t4l.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StringsTest {
	@Test
	void missingKeysAnswerNull() throws Exception {
		File f = File.createTempFile("index", ".properties");
		// Written as ISO-8859-1, the encoding Properties uses for byte streams.
		Files.write(f.toPath(), "title=Themes\ngreeting=Hello {0}\n".getBytes("ISO-8859-1"));
		Strings s = Strings.getStrings(f);
		assertEquals("Themes", s.get("title"));
		assertEquals("Hello Ann", s.get("greeting", "Ann"));
		assertNull(s.get("missingKey"));
		assertNull(Strings.getStrings("com/t4l/util/NoSuchBundle").get("anyKey"));
	}
}

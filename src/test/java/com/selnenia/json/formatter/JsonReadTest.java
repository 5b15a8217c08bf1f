/*
 * Tests JsonRead against a fresh temporary folder. main rewrites every .json file, including ones
 * in subfolders, as two-space indented JSON with entities and escaped tags decoded, and leaves
 * other files alone. It rejects a missing or non-folder argument. UnEncodeFiles is checked by
 * capturing standard output, and a malformed file must raise IllegalStateException while valid
 * files are still formatted.
 */
package com.selnenia.json.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonReadTest {

	@TempDir
	Path dir;

	@Test
	void formatsJsonFilesInFolder() throws Exception {
		// The second number is beyond long range, and the expected output keeps every digit, so
		// numbers must pass through unchanged.
		Path a = Files.writeString(dir.resolve("a.json"),
				"{\"s\":\"Tom &amp; Jerry\",\"h\":\"\\u0026lt;b\\u0026gt;bold\\u0026lt;/b\\u0026gt;\",\"n\":[1,12345678901234567890,2.5]}");
		Files.createDirectory(dir.resolve("sub"));
		Path b = Files.writeString(dir.resolve("sub/b.json"), "{\"k\":true}");
		// This holds the same JSON under a .txt name, and the last assertion shows only .json
		// files are rewritten.
		Path notes = Files.writeString(dir.resolve("notes.txt"), "{\"k\":true}");
		JsonRead.main(new String[] { dir.toString() });
		assertEquals("{\n  \"s\": \"Tom & Jerry\",\n  \"h\": \"<b>bold</b>\",\n  \"n\": [\n    1,\n    12345678901234567890,\n    2.5\n  ]\n}",
				Files.readString(a));
		assertEquals("{\n  \"k\": true\n}", Files.readString(b));
		assertEquals("{\"k\":true}", Files.readString(notes));
	}

	@Test
	void unEncodeFilesPrintsTextWithTagsDecoded() throws Exception {
		String text = "{\"html\":\"\\u0026lt;b\\u0026gt;bold\\u0026lt;/b\\u0026gt;\"}";
		Path a = Files.writeString(dir.resolve("a.json"), text);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush, plus restoring System.out in finally, keeps a failure from leaving output
		// redirected.
		System.setOut(new PrintStream(printed, true));
		try {
			new JsonRead(new File[] { a.toFile() }).UnEncodeFiles();
		} finally {
			System.setOut(out);
		}
		// The text after the marker is the decoded content, while the file on disk must stay
		// unchanged.
		String contents = printed.toString().split("Contents of File: ")[1];
		assertEquals("{\"html\":\"<b>bold</b>\"}", contents.strip());
		assertEquals(text, Files.readString(a));
	}

	@Test
	void refusesMissingArgumentAndNonFolder() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> JsonRead.main(new String[0]));
		Path file = Files.writeString(dir.resolve("a.json"), "{}");
		assertThrows(IllegalArgumentException.class, () -> JsonRead.main(new String[] { file.toString() }));
	}

	@Test
	void leavesFileThatIsNotJsonAndFormatsTheOthers() throws Exception {
		Path bad = Files.writeString(dir.resolve("bad.json"), "{\"a\":");
		Path good = Files.writeString(dir.resolve("good.json"), "{\"k\":true}");
		// Even though main throws, good.json is still formatted and bad.json keeps its original
		// text.
		assertThrows(IllegalStateException.class, () -> JsonRead.main(new String[] { dir.toString() }));
		assertEquals("{\"a\":", Files.readString(bad));
		assertEquals("{\n  \"k\": true\n}", Files.readString(good));
	}
}

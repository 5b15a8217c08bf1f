package com.selnenia.json.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonReadTest {

	@TempDir
	Path dir;

	@Test
	void refusesMissingArgumentAndNonFolder() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> JsonRead.main(new String[0]));
		Path file = Files.writeString(dir.resolve("a.json"), "{}");
		assertThrows(IllegalArgumentException.class, () -> JsonRead.main(new String[] { file.toString() }));
	}

	@Test
	void leavesFileThatIsNotJson() throws Exception {
		Path bad = Files.writeString(dir.resolve("bad.json"), "{\"a\":");
		JsonRead.main(new String[] { dir.toString() });
		assertEquals("{\"a\":", Files.readString(bad));
	}
}

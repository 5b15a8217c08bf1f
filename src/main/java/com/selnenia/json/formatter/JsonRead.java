/*
 * Finds every file whose name ends in .json beneath a directory given on the command line and
 * rewrites each one in place as pretty-printed JSON. main passes the directory to
 * recursiveListFiles, which walks subdirectories depth first through recursiveListFilesHelper and
 * the shared static filter, and the resulting array is held by a JsonRead instance.
 * ReadAndFormatFiles then parses, reformats and overwrites each file, counting failures instead of
 * stopping at the first one. UnEncodeFiles reads the same array but only prints the altered text.
 */
package com.selnenia.json.formatter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonRead {
	/**
	 * Holds the caller's array itself, not a copy, and both processing methods walk it in index
	 * order.
	 */
	File[] JsonFiles;
	static FileFilter filter = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			// The match is case-sensitive, so a name ending in .JSON is skipped.
			if (pathname.getName().endsWith(".json")) {
				return true;
			}
			return false;
		}
	};

	public JsonRead(File[] jsonfiles) {
		System.out.println("Formatter Constructor invoked.");
		JsonFiles = jsonfiles;
	}

	public void ReadAndFormatFiles() {
		int failures = 0;
		int totalfiles = JsonFiles.length;
		System.out.println("Total Files in the directory : " + totalfiles);
		System.out.println("Processing Files initated. ");
		for (int index = 0; index < totalfiles; index++) {

			File filename = JsonFiles[index];
			System.out.println(filename);
			try {

				Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
				Object object;
				try (FileReader reader = new FileReader(filename)) {
					// Parsing into a generic JsonElement keeps the document's structure without a
					// matching Java class; malformed JSON throws here and is counted as a failure
					// below.
					object = gson.fromJson(reader, JsonElement.class);
				}

				String jsonOutput = gson.toJson(object);
				// replaceAll takes a regex, but these patterns have no special characters, so they
				// match literally. &amp; is handled first, so text such as &amp;lt; becomes &lt;
				// and then <.
				jsonOutput = jsonOutput.replaceAll("&amp;", "&");
				jsonOutput = jsonOutput.replaceAll("&lt;", "<");
				jsonOutput = jsonOutput.replaceAll("&gt;", ">");

				jsonOutput = JsonStringUtils.htmlEsc(jsonOutput);
				System.out.println(jsonOutput);
				// Overwrites the source file with the reformatted text; the reader above has
				// already been closed by try-with-resources.
				FileWriter writer = new FileWriter(filename);
				writer.write(jsonOutput);
				writer.close();

			} catch (Exception e) {

				// Any failure, such as an unreadable file or malformed JSON, is printed and
				// counted, and the loop moves on to the next file.
				System.err.println(e);
				failures++;

			}
		}
		// Raised only after every file has been tried; for example, 2 failures among 5 files
		// throws "2 of 5 files could not be formatted."
		if (failures > 0) {
			throw new IllegalStateException(failures + " of " + totalfiles + " files could not be formatted.");
		}

		System.out.println("Processing Files Completed. ");

	}

	public void UnEncodeFiles() {
		int totalfiles = JsonFiles.length;
		System.out.println("Total Files in the directory : " + totalfiles);
		System.out.println("Processing Files initated. ");
		for (int index = 0; index < totalfiles; index++) {

			File filename = JsonFiles[index];
			System.out.println(filename);

			FileReader fr = null;
			BufferedReader buffReader = null;
			try {
				fr = new FileReader(filename);
				buffReader = new BufferedReader(fr);
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = buffReader.readLine()) != null) {
					System.out.println(line);
					line = line.replace("\\u0026lt;", "<");
					line = line.replace("\\u0026gt;", ">");
					sb.append(line);

					// readLine drops line terminators, so each line gets a single \n back whatever
					// the file's original separators were.
					sb.append("\n");

				}
				fr.close();

				System.out.println("Contents of File: ");
				System.out.println(sb.toString());
			} catch (IOException e) {
				System.err.println(e);

			} finally {
				if (fr != null) {
					try {
						fr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}
		}
	}
	/**
	 * Recursively list files that match the specified fileFilter
	 */
	public static File[] recursiveListFiles(File rootDir) {
		// Validate parameter
		if (!rootDir.isDirectory()) {
			throw new IllegalArgumentException(rootDir + " is not a directory");
		}
		// Container for matched files
		List<File> fileList = new ArrayList<File>();
		// Calls recursive helper method
		recursiveListFilesHelper(rootDir, filter, fileList);

		// Convert List to File[] and return
		return fileList.toArray(new File[fileList.size()]);
	}

	/*
	 * Recursive helper method
	 */
	public static void recursiveListFilesHelper(File dir, FileFilter filter, List<File> fileList) {
		// Process directory
		File[] files = dir.listFiles();
		// listFiles returns null when the path can't be listed, so such a directory is skipped
		// without an error.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Recursive Call
				recursiveListFilesHelper(f, filter, fileList);
			} else {

				if (filter.accept(f)) {
					fileList.add(f);
				}
			}
		}
	}

	private static File[] FilterJsonFiles(String dirPath) {
		return recursiveListFiles(new File(dirPath));
	}

	public static void main(String args[]) {

		if (args.length == 0) {
			System.err.println("Invalid Arguments.");
			throw new IllegalArgumentException();
		}
		// args[0] must name a directory; otherwise recursiveListFiles throws
		// IllegalArgumentException before any file is touched.
		String jsonfilepath = args[0];

		JsonRead readformatter = new JsonRead(FilterJsonFiles(jsonfilepath));

		readformatter.ReadAndFormatFiles();

	}

}

/*
 * Runs Helper.main and parses the show.txt it leaves behind as Java statements. From them it
 * rebuilds the table of keys and value lists and compares it with TNDecoder's. The file's first
 * line must hold the number of keys, and each later non-blank line must end with a semicolon.
 */
package com.belnevio.inputmethod.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelperTest {

	@Test
	public void helperWritesTheDecoderTableAsJavaStatements() throws Exception {
		PrintStream out = System.out;
		try {
			Helper.main(new String[0]);
		} finally {
			// The stream closed is whatever System.out is once main returns, so its output is
			// flushed before show.txt is read; the saved stream is then put back.
			System.out.close();
			System.setOut(out);
		}
		List<String> lines = Files.readAllLines(Paths.get("show.txt"));
		Map<String, List<String>> table = new HashMap<String, List<String>>();
		Pattern add = Pattern.compile("item_\\d+\\.add\\(\"(\\w+)\"\\);");
		// The back reference \1 requires the list variable to carry the key's own digits. So
		// mHashPy.put("7",item_7); closes the values gathered since the previous put as the list
		// for "7".
		Pattern put = Pattern.compile("mHashPy\\.put\\(\"(\\d+)\",item_\\1\\);");
		List<String> values = new ArrayList<String>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			assertTrue(line, line.endsWith(";"));
			Matcher m = add.matcher(line);
			if (m.matches()) {
				values.add(m.group(1));
			} else if ((m = put.matcher(line)).matches()) {
				table.put(m.group(1), values);
				values = new ArrayList<String>();
			}
		}
		assertEquals(Integer.parseInt(lines.get(0)), table.size());
		for (Map.Entry<String, List<String>> entry : table.entrySet()) {
			assertEquals(entry.getKey(), TNDecoder.getPyList(entry.getKey()), entry.getValue());
		}
		// Comparing key sets also catches keys of mHashPy that the output never put.
		assertEquals(TNDecoder.mHashPy.keySet(), table.keySet());
	}
}

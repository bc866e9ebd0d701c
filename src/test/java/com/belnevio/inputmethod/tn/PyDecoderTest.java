/*
 * Checks PyDecoder against a library file at the path it loads from. It covers opening, closing
 * and reopening the engine, and whether search and prediction counts agree with the lists fetched
 * after them. Each test writes a file at that path first so that loading finds one.
 */
package com.belnevio.inputmethod.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PyDecoderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final File library = new File("/data/data/com.belnevio.inputmethod.pinyin/libtn_pinyinime.so");

	private byte[] zeroTerminated(String pinyin) {
		// The NUL ends the bytes, while the length passed to imSearch counts only the letters, 2
		// for "ni".
		return (pinyin + "\0").getBytes();
	}

	@Test
	public void theEngineOpensOnceAndLoadsAgainOnlyAfterClose() throws Exception {
		library.getParentFile().mkdirs();
		Files.write(library.toPath(), "library".getBytes());
		PyDecoder decoder = new PyDecoder(context);
		try {
			// With the library gone a second decoder still opens, and only after close does making
			// a decoder load it again and fail.
			library.delete();
			new PyDecoder(context);
			decoder.close();
			try {
				new PyDecoder(context);
				fail("opened without the library");
			} catch (UnsatisfiedLinkError expected) {
			}
		} finally {
			// The file is written back in finally so the last line here, and later tests, find it.
			Files.write(library.toPath(), "library".getBytes());
		}
		assertTrue(new PyDecoder(context).imSearch(zeroTerminated("ni"), 2) > 0);
	}

	@Test
	public void countsAgreeWithTheListsAndStartAndNAreHonoured() throws Exception {
		library.getParentFile().mkdirs();
		Files.write(library.toPath(), "library".getBytes());
		PyDecoder decoder = new PyDecoder(context);
		int count = decoder.imSearch(zeroTerminated("ni"), 2);
		List<String> words = new ArrayList<String>();
		decoder.imGetChoices(count, words);
		// Putting the words into a set checks that they are all distinct as well as that their
		// number matches the count.
		assertEquals(count, new LinkedHashSet<String>(words).size());
		assertTrue(words.contains("你") && words.contains("你们"));

		int predicts = decoder.imGetPredictsNum("我你");
		List<String> all = new ArrayList<String>();
		decoder.imGetPredictList(0, predicts, all);
		assertEquals(predicts, new LinkedHashSet<String>(all).size());
		assertTrue(all.contains("们"));
		List<String> part = new ArrayList<String>();
		// The first argument is a start index and the second a count, so start 1 and count 2 give
		// items 1 and 2 of the full list.
		decoder.imGetPredictList(1, 2, part);
		assertEquals(all.subList(1, 3), part);
		// A text ending in a Latin letter gets no predictions.
		assertEquals(0, decoder.imGetPredictsNum("a"));
	}
}

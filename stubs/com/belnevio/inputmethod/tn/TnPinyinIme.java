/*
 * STAND-IN for the native pinyin engine libtn_pinyinime.so, which is not part of this
 * project and which no registry serves. It holds the calls that PyDecoder makes into that
 * library and does their work in Java by handing on to HanLP: its pinyin dictionary
 * (data/dictionary/pinyin/pinyin.txt, lines word=syllable1,syllable2,... with tone digits),
 * ordered most frequent first by CoreDictionary's term frequencies.
 */
package com.belnevio.inputmethod.tn;

import com.hankcs.hanlp.dictionary.CoreDictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class TnPinyinIme {
	private static final String DICTIONARY = "data/dictionary/pinyin/pinyin.txt";

	/** {word, spelling without tones}, most frequent word first; read once. */
	private static List<String[]> sEntries;
	private static final List<String> sChoices = new ArrayList<String>();
	private static final List<String> sPredicts = new ArrayList<String>();

	private TnPinyinIme() {
	}

	/** Loads the library from its path, as System.load would, failing where it is missing. */
	static void load(String path) {
		if (!new File(path).isFile()) {
			throw new UnsatisfiedLinkError("dlopen failed: library \"" + path + "\" not found");
		}
	}

	static synchronized boolean imOpenDecoder() {
		if (sEntries == null) {
			sEntries = readDictionary();
		}
		return true;
	}

	static synchronized void imCloseDecoder() {
		sChoices.clear();
		sPredicts.clear();
	}

	/**
	 * Finds the words whose spelling begins with the given pinyin or, where none does, with
	 * its longest beginning that some spelling begins with.
	 * @return how many words were found
	 */
	static synchronized int imSearch(byte[] pinyin, int length) {
		sChoices.clear();
		String spelling = new String(pinyin, 0, length, StandardCharsets.US_ASCII);
		for (int end = spelling.length(); end > 0 && sChoices.isEmpty(); end--) {
			String begin = spelling.substring(0, end);
			Set<String> words = new LinkedHashSet<String>();
			for (String[] entry : sEntries) {
				if (entry[1].startsWith(begin)) {
					words.add(entry[0]);
				}
			}
			sChoices.addAll(words);
		}
		return sChoices.size();
	}

	static synchronized String imGetChoice(int index) {
		return sChoices.get(index);
	}

	/**
	 * Finds what may follow the text: the rest of each word that begins with the text's
	 * longest ending that begins some longer word.
	 * @return how many were found
	 */
	static synchronized int imGetPredictsNum(String before) {
		sPredicts.clear();
		for (int size = before.length(); size > 0 && sPredicts.isEmpty(); size--) {
			String ending = before.substring(before.length() - size);
			Set<String> rests = new LinkedHashSet<String>();
			for (String[] entry : sEntries) {
				if (entry[0].length() > size && entry[0].startsWith(ending)) {
					rests.add(entry[0].substring(size));
				}
			}
			sPredicts.addAll(rests);
		}
		return sPredicts.size();
	}

	static synchronized String imGetPredictItem(int index) {
		return sPredicts.get(index);
	}

	private static List<String[]> readDictionary() {
		List<String[]> entries = new ArrayList<String[]>();
		InputStream in = TnPinyinIme.class.getClassLoader().getResourceAsStream(DICTIONARY);
		if (in == null) {
			throw new IllegalStateException(DICTIONARY + " is not on the class path");
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int equals = line.indexOf('=');
				if (equals <= 0) {
					continue;
				}
				String word = line.substring(0, equals);
				String[] syllables = line.substring(equals + 1).replaceAll("[0-9]", "").split(",");
				if (word.length() == 1) {
					// a single character lists its readings
					for (String syllable : syllables) {
						entries.add(new String[] { word, syllable });
					}
				} else {
					entries.add(new String[] { word, String.join("", syllables) });
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DICTIONARY, e);
		}
		// a stable sort: words of equal frequency keep the dictionary's order
		entries.sort(Comparator.comparingInt((String[] entry) -> -CoreDictionary.getTermFrequency(entry[0])));
		return entries;
	}
}

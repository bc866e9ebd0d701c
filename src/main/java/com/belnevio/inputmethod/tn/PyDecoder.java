package com.belnevio.inputmethod.tn;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java face of the native pinyin engine libtn_pinyinime.so, which NdInput copies from
 * the assets into the app's data folder. The engine is opened once for the process.
 */
public class PyDecoder {
	private static boolean sOpened = false;

	public PyDecoder(Context context) {
		synchronized (PyDecoder.class) {
			if (!sOpened) {
				TnPinyinIme.load("/data/data/" + context.getPackageName() + "/libtn_pinyinime.so");
				sOpened = TnPinyinIme.imOpenDecoder();
			}
		}
	}

	/** The pinyin spellings that these keypad digits can mean. */
	public ArrayList<String> getT9Py(String digits) {
		return TNDecoder.getPyList(digits);
	}

	/**
	 * Searches a zero-terminated pinyin spelling.
	 * @return how many words it has
	 */
	public int imSearch(byte[] pinyin, int length) {
		return TnPinyinIme.imSearch(pinyin, length);
	}

	/** Adds the first n words of the last search. */
	public void imGetChoices(int n, List<String> out) {
		for (int i = 0; i < n; i++) {
			out.add(TnPinyinIme.imGetChoice(i));
		}
	}

	/**
	 * @param before the text before the cursor
	 * @return how many words may follow it
	 */
	public int imGetPredictsNum(String before) {
		return TnPinyinIme.imGetPredictsNum(before);
	}

	/** Adds n of the words that may follow, from start on. */
	public void imGetPredictList(int start, int n, List<String> out) {
		for (int i = start; i < start + n; i++) {
			out.add(TnPinyinIme.imGetPredictItem(i));
		}
	}

	public void close() {
		synchronized (PyDecoder.class) {
			if (sOpened) {
				TnPinyinIme.imCloseDecoder();
				sOpened = false;
			}
		}
	}
}

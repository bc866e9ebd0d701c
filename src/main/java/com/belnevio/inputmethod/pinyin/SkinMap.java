package com.belnevio.inputmethod.pinyin;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The skins the keyboards are drawn from: 0 is the built-in skin, 1 … those of
 * installed skin packages.
 */
public class SkinMap {

	/** One skin: where its resources are, its title and its keyboard layouts. */
	public static class SkinBean {
		public Context context;
		public String title;
		public int pinyin_id;
		public int english_id;
		public int englishx_id;
		public int english_num_id;
		public int englishx_num_id;
		public int http_id;
		public int biaoqing_id;
		public int digital_id;
	}

	private static final Map<Integer, SkinBean> map = new TreeMap<Integer, SkinBean>();
	private static final ArrayList<String> titleList = new ArrayList<String>();
	private static final ArrayList<String> valueList = new ArrayList<String>();

	public static void add(int index, SkinBean bean) {
		map.put(index, bean);
	}

	/** @return the skin at index, or null when there is none */
	public static SkinBean get(int index) {
		return map.get(index);
	}

	public static int mapSize() {
		return map.size();
	}

	/** The skins' titles in index order: the entries of the settings' skin list. */
	public static ArrayList<String> getTitle() {
		titleList.clear();
		for (SkinBean bean : map.values()) {
			titleList.add(bean.title);
		}
		return titleList;
	}

	/** The skins' indices as strings, in index order: the values of the skin list. */
	public static ArrayList<String> getValue() {
		valueList.clear();
		for (Integer index : map.keySet()) {
			valueList.add(String.valueOf(index));
		}
		return valueList;
	}

	public static void clearMap() {
		map.clear();
	}

	public static void clearList() {
		titleList.clear();
		valueList.clear();
	}
}

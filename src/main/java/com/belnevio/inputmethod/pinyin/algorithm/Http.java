/*
 * Web-text keypad: key codes 1 to 9 commit a fixed URL or mail fragment, the blank key opens a
 * list of six more fragments, and KEY_0 swaps keyboard and listener to the emoticon keypad.
 * Together with Biaoqing.changeToHttp, KEY_0 toggles between the two keypads. The confirmed flag
 * gates the blank key. A fresh Http() opens the list only on the second blank press, while
 * Http(true), as built when switching from emoticons, opens it on the first. onTouchEvent routes
 * raw touches as the other keypads do.
 */
package com.belnevio.inputmethod.pinyin.algorithm;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.NdInputType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Http extends NdInputType {
	private static final String TAG = "Http";
	/**
	 * Fragments without their own key, shown in the candidate list by the blank key.
	 */
	private static List<String> list = new ArrayList<String>();
	private static Map<Integer, String> keyValue = new HashMap<Integer, String>();

	static {
		keyValue.put(1, "http://");
		keyValue.put(2, "www.");
		keyValue.put(3, "bbs.");
		keyValue.put(4, ".com");
		keyValue.put(5, ".cn");
		keyValue.put(6, ".net");
		keyValue.put(7, "@hotmail.com");
		keyValue.put(8, "@gmail.com");
		keyValue.put(9, "@msn.com");

		list.add("wap.");
		list.add("blog.");
		list.add("@163.com");
		list.add("@yahoo.com");
		list.add("@sina.com");
		list.add("@qq.com");
	}

	/**
	 * Must stay non-null, because the blank branch in onKey unboxes it.
	 */
	Boolean confirmed = false;
	/**
	 * One-element scratch array passed as keyCodes when onTouchEvent forwards a key to onKey.
	 */
	private int[] keycodes = new int[1];

	public Http() {

	}

	public Http(Boolean confirmed) {
		this.confirmed = confirmed;
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		Log.i(TAG, "onKey(" + primaryCode + "," + keyCodes + ")");
		super.onKey(primaryCode, keyCodes);
		// Closes any open list on every key; only the blank branch with confirmed set reopens it.
		inputMethodService.setCandidatesViewShown(false);
		if (keyValue.containsKey(primaryCode)) {
			inputMethodService.getCurrentInputConnection().commitText(
					keyValue.get(primaryCode), 1);
		}
		switch (primaryCode) {
		case KEY_0:
			changeToBiaoqing();
			break;
		case KEY_BLANK:
			// After new Http(), the first blank only sets confirmed and the second shows the list;
			// once set, confirmed is never cleared here.
			if (confirmed) {
				inputMethodService.setCandidatesViewShown(true);
				inputMethodService.candidatesContainer.setSuggestions(list);
				inputMethodService.candidatesContainer
						.setVisibility(View.VISIBLE);
			} else {
				confirmed = true;
			}
			break;
		case KEY_HIDDEN:
			inputMethodService.canInput = false;
			hiddenKeyword();
			break;
		case KEY_ENTER:
			inputMethodService.commitText("\n");
			break;
		}
	}

	/**
	 * Counterpart of Biaoqing.changeToHttp; the new Biaoqing carries no confirmation state.
	 */
	public void changeToBiaoqing() {
		inputMethodService.mInputView.selectKeyboard(NdInput.BIAOQING, 0);
		inputMethodService.mInputView
				.setOnKeyboardActionListener(new Biaoqing());
		inputMethodService.setCandidatesViewShown(false);
	}

	public void onRelease(int primaryCode) {
		Log.i(TAG, "onRelease(" + primaryCode + ")");
		switch (primaryCode) {
		case KEY_SWITCH:
			// Switch acts on release and goes to English input.
			inputMethodService.setAlgorithm(NdInput.ENGLISH, 0);
			break;
		}
	}

	public void delete() {
		inputMethodService.getCurrentInputConnection().deleteSurroundingText(1,
				0);
	}

	public void selectItem(String id) {
	}

	public void clear() {

	}

	public void close() {
	}

	protected void loadData() {
	}

	/**
	 * Key and uptime of the last ACTION_DOWN, read by ACTION_MOVE to repeat delete only while the
	 * same key is held.
	 */
	int currentKey = 0;
	long internal = 0;

	@Override
	public void onTouchEvent(int key, MotionEvent me) {
		if (inputMethodService.canInput) {
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				internal = SystemClock.uptimeMillis();
				this.currentKey = key;
				// Only ACTION_DOWN starts a key. 13 goes on to onKey, whose confirmed logic opens
				// the fragment list.
				switch (this.currentKey) {
				case KEY_DELETE:
					this.tryVibrate();
					this.tryPlayKeyDown();
					this.delete();
					return;
				case KEY_HIDDEN:
					this.tryVibrate();
					this.tryPlayKeyDown();
					inputMethodService.canInput = false;
					this.hiddenKeyword();
					break;
				case KEY_ENTER:
					this.tryVibrate();
					this.tryPlayKeyDown();
					inputMethodService.commitText("\n");
					break;
				default:
					onKey(this.currentKey, this.keycodes);
					break;
				}
			}
			// holding the delete key repeats the deletion every 500 ms
			if (me.getAction() == MotionEvent.ACTION_MOVE) {
				if (key == KEY_DELETE && this.currentKey == key) {
					if (SystemClock.uptimeMillis() - internal > 500) {
						delete();
						internal = SystemClock.uptimeMillis();
					}
				}
			}
		}
	}
}

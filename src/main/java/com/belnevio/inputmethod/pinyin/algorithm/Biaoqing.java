/*
 * Emoticon keypad: key codes 1 to 9 each commit a fixed emoticon, the blank key opens a candidate
 * list of eight more, and the KEY_0 key swaps both the keyboard layout and the action listener to
 * the web-fragment keypad. onTouchEvent is the entry point for raw touches. On ACTION_DOWN it
 * handles delete, hide and enter itself and sends every other key to onKey. currentKey and
 * internal carry the pressed key and its down time from the down event to later move events.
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

public class Biaoqing extends NdInputType {
	private static final String TAG = "Biaoqing";
	/**
	 * Extra emoticons that the blank key puts in the candidate list; none of them has its own key
	 * code.
	 */
	private static List<String> list = new ArrayList<String>();
	/**
	 * Key codes 1 to 9 mapped to the emoticon each one commits directly in onKey, e.g. code 2
	 * commits ":-D".
	 */
	private static Map<Integer, String> keyValue = new HashMap<Integer, String>();
	/**
	 * One-element scratch array passed as keyCodes when onTouchEvent forwards a key to onKey.
	 */
	private int[] keycodes = new int[1];
	static {
		keyValue.put(1, ":-)");
		keyValue.put(2, ":-D");
		keyValue.put(3, ";-)");
		keyValue.put(4, ":-P");
		keyValue.put(5, ":-*");
		keyValue.put(6, ":O");
		keyValue.put(7, ":-[");
		keyValue.put(8, ":-(");
		keyValue.put(9, ":'(");

		list.add("=-O");
		list.add("B-)");
		list.add(":-$");
		list.add(":-!");
		list.add("O:-)");
		list.add(":-\\");
		list.add(":-X");
		list.add("o_O");
	}

	/**
	 * Key and uptime of the last ACTION_DOWN; ACTION_MOVE compares against both so that deletion
	 * repeats only while the same delete key stays held.
	 */
	int currentKey = 0;
	long internal = 0;

	public void onKey(int primaryCode, int[] keyCodes) {
		Log.i(TAG, "onKey(" + primaryCode + "," + keyCodes + ")");
		super.onKey(primaryCode, keyCodes);
		// Closes any open emoticon list on every key, so the list stays up only when this key is
		// the blank key, which reopens it below.
		inputMethodService.setCandidatesViewShown(false);
		if (keyValue.containsKey(primaryCode)) {
			inputMethodService.getCurrentInputConnection().commitText(
					keyValue.get(primaryCode), 1);
		}
		switch (primaryCode) {
		case KEY_0:
			changeToHttp();
			break;
		case KEY_BLANK:
			inputMethodService.setCandidatesViewShown(true);
			inputMethodService.candidatesContainer.setSuggestions(list);
			inputMethodService.candidatesContainer.setVisibility(View.VISIBLE);
			break;
		case KEY_HIDDEN:
			// With canInput false, onTouchEvent ignores every touch until it is set back.
			inputMethodService.canInput = false;
			hiddenKeyword();
			break;
		case KEY_ENTER:
			inputMethodService.commitText("\n");
			break;
		}
	}

	/**
	 * Http(true) starts confirmed, so its blank key opens the fragment list on the first press
	 * instead of the second.
	 */
	public void changeToHttp() {
		inputMethodService.mInputView.selectKeyboard(NdInput.HTTP, 0);
		inputMethodService.mInputView
				.setOnKeyboardActionListener(new Http(true));
		inputMethodService.setCandidatesViewShown(false);
	}

	public void onRelease(int primaryCode) {
		Log.i(TAG, "onRelease(" + primaryCode + ")");
		switch (primaryCode) {
		case KEY_SWITCH:
			// Switch acts on release, not press, and returns to pinyin input.
			inputMethodService.setAlgorithm(NdInput.PINYIN, 0);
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

	@Override
	public void onTouchEvent(int key,MotionEvent me){
		if (inputMethodService.canInput) {
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				internal = SystemClock.uptimeMillis();
				this.currentKey = key;
				// Keys 10, 14 and 15 are handled here and never reach onKey; 13 goes on to onKey,
				// which opens the emoticon list.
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

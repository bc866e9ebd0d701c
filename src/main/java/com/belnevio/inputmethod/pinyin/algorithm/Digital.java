/*
 * Numeric keypad: key codes 0 to 9 commit their own digit, the blank key commits a space, enter
 * commits a newline, and the switch key returns to pinyin on release. onTouchEvent is the entry
 * point for raw touches. On ACTION_DOWN it handles delete, blank, hide and enter itself and passes
 * other keys to onKey. For ACTION_MOVE it uses the currentKey and internal fields stored at down
 * time to decide whether delete is still held.
 */
package com.belnevio.inputmethod.pinyin.algorithm;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.NdInputType;

import java.util.HashMap;
import java.util.Map;

public class Digital extends NdInputType {
	private static final String TAG = "Digital";
	/**
	 * Identity map, used as a membership test plus conversion: code 7 commits the string "7".
	 */
	private static Map<Integer, Integer> keyValue = new HashMap<Integer, Integer>();
	static {
		keyValue.put(0, 0);
		keyValue.put(1, 1);
		keyValue.put(2, 2);
		keyValue.put(3, 3);
		keyValue.put(4, 4);
		keyValue.put(5, 5);
		keyValue.put(6, 6);
		keyValue.put(7, 7);
		keyValue.put(8, 8);
		keyValue.put(9, 9);
	}
	/**
	 * One-element scratch array passed as keyCodes when onTouchEvent forwards a key to onKey.
	 */
	private int[] keycodes = new int[1];

	public void onKey(int primaryCode, int[] keyCodes) {
		Log.i(TAG, "onKey(" + primaryCode + "," + keyCodes + ")");
		super.onKey(primaryCode, keyCodes);
		// Special keys run before the digit lookup; hide returns early so nothing is committed
		// after the keyboard is hidden.
		switch (primaryCode) {
		case KEY_BLANK:
			inputMethodService.getCurrentInputConnection().commitText(" ", 1);
			break;
		case KEY_HIDDEN:
			// With canInput false, onTouchEvent ignores touches until it is set back.
			inputMethodService.canInput = false;
			hiddenKeyword();
			return;
		case KEY_ENTER:
			inputMethodService.commitText("\n");
			break;
		}
		if (keyValue.containsKey(primaryCode)) {
			inputMethodService.getCurrentInputConnection().commitText(
					keyValue.get(primaryCode).toString(), 1);
		}
	}

	public void onRelease(int primaryCode) {
		Log.i(TAG, "onRelease(" + primaryCode + ")");
		switch (primaryCode) {
		case KEY_SWITCH:
			// Closes any open candidate list before handing input back to pinyin.
			inputMethodService.setCandidatesViewShown(false);
			inputMethodService.setAlgorithm(NdInput.PINYIN, 1);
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
	int currentKey = 0;
	long internal = 0;
	@Override
	public void onTouchEvent(int key,MotionEvent me){
		if (inputMethodService.canInput) {
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				internal = SystemClock.uptimeMillis();
				this.currentKey = key;
				switch (this.currentKey) {
				case KEY_DELETE:
					this.tryVibrate();
					this.tryPlayKeyDown();
					this.delete();
					return;
				// Blank is committed here, so on the touch path it never reaches the space commit
				// in onKey.
				case KEY_BLANK:
					this.tryVibrate();
					this.tryPlayKeyDown();
					inputMethodService.commitText(" ");
					break;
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

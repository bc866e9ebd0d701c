package com.belnevio.inputmethod.pinyin.algorithm;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.NdInputType;
import com.belnevio.inputmethod.pinyin.method.Keyboard;

import java.util.HashMap;
import java.util.Map;

/**
 * English keyboard: codes 2 to 9 carry the phone letters and 1 the marks . , ? !, in small
 * letters (layout englishx) or capitals (layout english), and 0 switches between the two.
 * With the slide pad on, a key types the letter under the finger's place across it on
 * release; with it off, a tap types the key's first letter and another tap of the same key
 * within a second replaces it with the next one.
 */
public class English extends NdInputType {
	private static final String TAG = "English";
	private static Map<Integer, String> keyValue = new HashMap<Integer, String>();
	static {
		keyValue.put(1, ".,?!");
		keyValue.put(2, "abc");
		keyValue.put(3, "def");
		keyValue.put(4, "ghi");
		keyValue.put(5, "jkl");
		keyValue.put(6, "mno");
		keyValue.put(7, "pqrs");
		keyValue.put(8, "tuv");
		keyValue.put(9, "wxyz");
	}
	private int[] keycodes = new int[1];
	boolean capital = false;
	int currentKey = 0;
	long internal = 0;
	/** The key that typed the last letter the phone way, which of its letters, and when. */
	int lastKey = -1;
	int letterIndex = 0;
	long lastTap = 0;

	public void onKey(int primaryCode, int[] keyCodes) {
		Log.i(TAG, "onKey(" + primaryCode + "," + keyCodes + ")");
		super.onKey(primaryCode, keyCodes);
		if (primaryCode == KEY_0) {
			capital = !capital;
			inputMethodService.mInputView.selectKeyboard(
					capital ? NdInput.ENGLISH_X : NdInput.ENGLISH, 0);
		} else if (keyValue.containsKey(primaryCode)
				&& !inputMethodService.mInputView.isTouch) {
			tapLetter(primaryCode);
		}
	}

	private String letters(int key) {
		String letters = keyValue.get(key);
		return capital ? letters.toUpperCase() : letters;
	}

	private void tapLetter(int key) {
		long now = SystemClock.uptimeMillis();
		if (key == lastKey && now - lastTap < 1000) {
			letterIndex = (letterIndex + 1) % letters(key).length();
			inputMethodService.getCurrentInputConnection().deleteSurroundingText(1, 0);
		} else {
			letterIndex = 0;
		}
		lastKey = key;
		lastTap = now;
		inputMethodService.getCurrentInputConnection().commitText(
				String.valueOf(letters(key).charAt(letterIndex)), 1);
	}

	/** Which of the key's letters lies under the finger's horizontal place across the key. */
	@Override
	public int setBallonHint(Keyboard.Key key, MotionEvent event, View balloon) {
		if (!keyValue.containsKey(key.codes[0])) {
			return 0;
		}
		int count = keyValue.get(key.codes[0]).length();
		int index = (int) ((event.getX() - key.x) * count / key.width);
		return Math.max(0, Math.min(count - 1, index));
	}

	/** The slide pad's release: types the picked letter, or a space for 13. */
	@Override
	public void setPhase(Keyboard.Key key, MotionEvent event) {
		if (!inputMethodService.canInput) {
			return;
		}
		if (key.codes[0] == KEY_BLANK) {
			inputMethodService.getCurrentInputConnection().commitText(" ", 1);
		} else if (keyValue.containsKey(key.codes[0])) {
			inputMethodService.getCurrentInputConnection().commitText(String.valueOf(
					letters(key.codes[0]).charAt(setBallonHint(key, event, null))), 1);
		}
	}

	public void onRelease(int primaryCode) {
		Log.i(TAG, "onRelease(" + primaryCode + ")");
		if (primaryCode == KEY_SWITCH) {
			inputMethodService.changeInputType(true);
		}
	}

	public void delete() {
		inputMethodService.getCurrentInputConnection().deleteSurroundingText(1, 0);
	}

	public void selectItem(String id) {
	}

	public void clear() {
	}

	public void close() {
	}

	@Override
	public void onTouchEvent(int key, MotionEvent me) {
		if (!inputMethodService.canInput) {
			return;
		}
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			internal = SystemClock.uptimeMillis();
			this.currentKey = key;
			if (!keyValue.containsKey(key)) {
				lastKey = -1;
			}
			if (key == KEY_DELETE || key >= KEY_BLANK && key <= KEY_ENTER) {
				this.tryVibrate();
				this.tryPlayKeyDown();
			}
			switch (key) {
			case KEY_DELETE:
				this.delete();
				break;
			case KEY_BLANK:
				// with the slide pad on, setPhase types the space
				if (!inputMethodService.mInputView.isTouch) {
					inputMethodService.commitText(" ");
				}
				break;
			case KEY_HIDDEN:
				inputMethodService.canInput = false;
				this.hiddenKeyword();
				break;
			case KEY_ENTER:
				inputMethodService.commitText("\n");
				break;
			default:
				onKey(key, this.keycodes);
				break;
			}
		} else if (me.getAction() == MotionEvent.ACTION_MOVE && key == KEY_DELETE && this.currentKey == key
				&& SystemClock.uptimeMillis() - internal > 500) {
			// holding the delete key repeats the deletion every 500 ms
			delete();
			internal = SystemClock.uptimeMillis();
		}
	}
}

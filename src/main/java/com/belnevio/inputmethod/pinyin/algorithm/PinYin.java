/*
 * T9 pinyin keypad: digit presses build a key sequence in tempKey, which filter turns into pinyin
 * spellings and Chinese candidates through PyDecoder, and display pushes both to the hint view and
 * the candidate bar. A lone key 1 opens punctuation lists instead. These lists are keyed by the
 * hint strings "，" and "@", so selectItem can switch between them. Touches arrive through
 * onTouchEvent or setPhase, and both let a finger slide across keys, adding each newly entered key
 * once. loadData must run before any input, since it builds the punctuation lists and the decoder
 * that filter, selectItem and clear use.
 */
package com.belnevio.inputmethod.pinyin.algorithm;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.NdInputType;
import com.belnevio.inputmethod.tn.PyDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PinYin extends NdInputType {
	private static final String TAG = "PinYin";
	/**
	 * Letters on each T9 key; only the key set is used here, to tell sequence keys from control
	 * keys.
	 */
	private static Map<Integer, char[]> keyValue = new HashMap<Integer, char[]>();
	/**
	 * Filled by loadData; its two keys match the two hints filter shows for key 1.
	 */
	private static Map<String, List<String>> punctuation = new HashMap<String, List<String>>();
	/**
	 * When set, clear shows decoder predictions for the text before the cursor instead of hiding
	 * the bar.
	 */
	public boolean isThink = true;
	/**
	 * Digits typed so far, e.g. "64"; a leading '1' marks punctuation mode.
	 */
	private StringBuffer tempKey = new StringBuffer();
	/**
	 * Candidates shown in the bar; commit takes element 0.
	 */
	List<String> suggect = new Vector<String>();
	/**
	 * size and index are scratch counters for toBytes; count holds the match total from the last
	 * imSearch.
	 */
	int size = 0;
	int count = 0;
	byte[] bytes;
	String firstPy = null;
	String words = null;
	String[] choices = null;
	boolean tempFlag = true;
	/**
	 * Pinyin spellings for tempKey, shown as hints.
	 */
	List<String> tempPY = new Vector<String>();
	int index = 0;
	int total = 0;
	/**
	 * Slide state for setPhase: 0 idle, 1 pressed on a letter key, 2 moved onto another key; blank
	 * commits on release only when it is above 0.
	 */
	float tempPhase = 0;
	/**
	 * Last key the finger was over, or 0; a key is appended only when it differs from this.
	 */
	int tkey = 0;
	long internal = 0;
	PyDecoder mDecoder;
	ArrayList<String> list;

	static {
		keyValue.put(1, new char[] { ',', '-' });
		keyValue.put(2, new char[] { 'a', 'b', 'c' });
		keyValue.put(3, new char[] { 'd', 'e', 'f' });
		keyValue.put(4, new char[] { 'g', 'h', 'i' });
		keyValue.put(5, new char[] { 'j', 'k', 'l' });
		keyValue.put(6, new char[] { 'm', 'n', 'o' });
		keyValue.put(7, new char[] { 'p', 'q', 'r', 's' });
		keyValue.put(8, new char[] { 't', 'u', 'v' });
		keyValue.put(9, new char[] { 'w', 'x', 'y', 'z' });
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		super.onKey(primaryCode, keyCodes);
		switch (primaryCode) {
		case KEY_0:
			changeToBiaoqing();
			break;
		case KEY_BLANK:
			inputMethodService.getCurrentInputConnection().commitText(" ", 1);
			// Space ends the composition: digits, hints and candidates are dropped without
			// committing a candidate.
			tempKey.delete(0, tempKey.length());
			tempPY.clear();
			suggect.clear();
			inputMethodService.setCandidatesViewShown(false);
			break;
		case KEY_HIDDEN:
			hiddenKeyword();
			return;
		case KEY_ENTER:
			inputMethodService.getCurrentInputConnection().commitText("\n", 1);
			tempKey.delete(0, tempKey.length());
			tempPY.clear();
			suggect.clear();
			inputMethodService.setCandidatesViewShown(false);
			break;
		}
		// && binds tighter than ||, so an empty buffer takes any key; otherwise the key must not
		// be 1 and the buffer must not start with '1'. For example, "1" followed by 4 is ignored,
		// and "94" followed by 1 is ignored.
		if (keyValue.containsKey(primaryCode)) {
			if (tempKey.length() <= 0 || primaryCode != 1
					&& tempKey.charAt(0) != '1') {
				tempKey.append(primaryCode);
				filter();
				display();
			}
		}
	}

	public void changeToBiaoqing() {
		inputMethodService.setCandidatesViewShown(false);
		inputMethodService.setAlgorithm(NdInput.BIAOQING, 0);
	}

	public void onRelease(int primaryCode) {
		Log.i(TAG, "onRelease(" + primaryCode + ")");
		switch (primaryCode) {
		case KEY_SWITCH:
			inputMethodService.setCandidatesViewShown(false);
			inputMethodService.setAlgorithm(NdInput.ENGLISH, 1);
			break;
		}
	}

	/**
	 * Pushes tempPY to the hint view and suggect to the candidate bar; filter must run first to
	 * refresh both lists.
	 */
	public void display() {
		if (!this.tempPY.isEmpty()) {
			inputMethodService.setHintSuggestions(this.tempPY);
			inputMethodService.candidatesContainer.setSuggestions(this.suggect);
		} else {
			inputMethodService.setHintSuggestions(this.tempPY);
			inputMethodService.candidatesContainer.setSuggestions(this.suggect);
		}

	}

	public void filter() {
		// Both lists are rebuilt from tempKey from scratch on every call.
		this.suggect.clear();
		this.tempPY.clear();
		if (this.tempKey.length() == 0) {
			inputMethodService.setCandidatesViewShown(false);
		} else {
			inputMethodService.hintView.setVisibility(View.VISIBLE);
			inputMethodService.setCandidatesViewShown(true);
			// A lone "1" offers both punctuation hints, so selecting "@" through selectItem can
			// swap in the second list.
			if (this.tempKey.length() == 1
					&& this.tempKey.toString().equals(String.valueOf(1))) {
				this.tempPY.add("，");
				this.tempPY.add("@");
				this.suggect.addAll(this.punctuation.get("，"));
			} else {
				Log.i(TAG, this.tempKey.toString());
				ArrayList<String> list = mDecoder.getT9Py(this.tempKey.toString());
				// No spelling matches these digits, so the raw digits become the only hint and the
				// bar stays empty.
				if (list == null || list.size() == 0) {
					this.tempPY.add(this.tempKey.toString());
				} else {
					this.tempPY.addAll(list);
					// Only the first spelling is searched; the others stay as hints for
					// selectItem. Results are capped at 100: a count of 250 requests 100.
					firstPy = list.get(0);
					count = mDecoder.imSearch(toBytes(firstPy),
							firstPy.length());
					mDecoder.imGetChoices((this.count > 100) ? 100 : this.count,
							this.suggect);
				}
			}
		}
	}

	// converts the pinyin to a zero-terminated byte array for the decoder
	private byte[] toBytes(String str) {
		// Each char is cast to one byte, which keeps ASCII pinyin letters intact: "ni" gives
		// {'n','i',0}, while the length passed to imSearch stays 2.
		bytes = new byte[str.length() + 1];
		size = str.length();
		index = 0;
		for (; index < size; index++)
			bytes[index] = (byte) str.charAt(index);
		bytes[index] = 0;
		return bytes;
	}

	/**
	 * Joins the entries in order, e.g. ["ni","hao"] gives "nihao".
	 */
	public String intToString(List<String> keys) {
		StringBuffer sb = new StringBuffer();
		for (String k : keys) {
			sb.append(k);
		}
		return sb.toString();
	}

	/**
	 * The "@" list is reached only through selectItem on the "@" hint, since filter shows the "，"
	 * list by default.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void loadData() {
		List<String> temp1 = new ArrayList<String>();
		temp1.add("，");
		temp1.add("。");
		temp1.add("！");
		temp1.add("？");
		temp1.add("、");
		temp1.add("；");
		temp1.add("：");
		temp1.add(" ");
		List<String> temp2 = new ArrayList<String>();
		temp2.add("/");
		temp2.add("“");
		temp2.add("”");
		temp2.add("‘");
		temp2.add("’");
		temp2.add("(");
		temp2.add(")");
		temp2.add("...");
		temp2.add("《");
		temp2.add("》");
		temp2.add("@");
		temp2.add("——");
		temp2.add("#");
		temp2.add("￥");
		temp2.add("%");
		temp2.add("*");
		this.punctuation.put("，", temp1);
		this.punctuation.put("@", temp2);
		this.mDecoder = new PyDecoder(this.inputMethodService);
	}

	public void onPress(int primaryCode) {

	}

	public void changeChar() {
		inputMethodService.nextHint();
	}

	/**
	 * Commits the first candidate only while the bar is shown and non-empty; tempKey is left
	 * unchanged.
	 */
	public void commit() {
		if (inputMethodService.candidatesContainer.isShown()) {
			if (this.suggect.size() > 0) {
				inputMethodService.commitText(this.suggect.get(0));
			}
		}
	}

	/**
	 * Empty buffer with the bar shown only hides the bar, e.g. predictions from clear. Empty
	 * buffer with the bar hidden deletes one character before the cursor. Otherwise the last digit
	 * is dropped: "946" becomes "94" and is filtered again, or the bar hides once nothing is left.
	 */
	public void delete() {
		if (this.tempKey.length() == 0) {
			if (inputMethodService.candidatesContainer.isShown()) {
				this.suggect.clear();
				inputMethodService.setCandidatesViewShown(false);
			} else {
				inputMethodService.getCurrentInputConnection()
						.deleteSurroundingText(1, 0);
			}
		} else {
			if (this.tempKey.length() > 0)
				this.tempKey.deleteCharAt(this.tempKey.length() - 1);
			Log.i(TAG, this.tempKey.toString());
			if (this.tempKey.length() == 0) {
				this.suggect.clear();
				inputMethodService.setCandidatesViewShown(false);
			} else {
				this.filter();
				this.display();
			}
		}
	}

	/**
	 * A one-character id that is a punctuation key swaps in that list; any other id is taken as a
	 * pinyin spelling, e.g. a tapped hint, and its candidates (capped at 100) replace the bar.
	 */
	public void selectItem(String id) {
		Log.i(TAG, "selectItem(" + id + ")");
		this.suggect.clear();
		if (id.length() == 1 && this.punctuation.keySet().contains(id)) {
			this.suggect.addAll(this.punctuation.get(id));
			inputMethodService.candidatesContainer.setSuggestions(this.suggect);
		} else {
			count = mDecoder.imSearch(toBytes(id), id.length());
			mDecoder.imGetChoices((this.count > 100) ? 100 : this.count,
					this.suggect);
			inputMethodService.candidatesContainer.setSuggestions(this.suggect);
		}
	}

	public void clear() {
		this.tempKey.delete(0, tempKey.length());
		this.tempPY.clear();
		this.suggect.clear();
		// Reads up to three characters before the cursor; a null result gives total 0, so no
		// predictions are requested.
		if (isThink) {
			CharSequence cs = inputMethodService.getCurrentInputConnection()
					.getTextBeforeCursor(3, 0);
			Log.i(TAG, String.valueOf(cs));
			total = cs == null ? 0 : mDecoder.imGetPredictsNum(cs.toString());
			mDecoder.imGetPredictList(0, total, this.suggect);
			inputMethodService.hintView.setVisibility(View.INVISIBLE);
			display();
		} else {
			inputMethodService.setCandidatesViewShown(false);
		}
	}

	public void close() {
		// Releases the decoder created in loadData.
		mDecoder.close();
	}

	int currentKey;

	@Override
	public void setPhase(int key, float percent, int type) {
		Log.i(TAG, "setPhase(" + key + "," + percent + "," + type + ")");
		this.currentKey = key;
		if (keyValue.containsKey(this.currentKey)) {
			switch (type) {
			case MotionEvent.ACTION_DOWN:
				// Unlike onKey, the key-1 guard does not apply here; any key in keyValue is
				// appended.
				tkey = this.currentKey;
				this.tempKey.append(this.currentKey);
				tempPhase = 1.0f;
				this.filter();
				this.display();
				break;
			case MotionEvent.ACTION_UP:
				// Releasing on a key 2 to 9 other than the last one entered adds it, covering a
				// slide that reached it without a MOVE.
				if (tkey != this.currentKey && this.currentKey > 1
						&& this.currentKey < 10) {
					this.tempKey.append(this.currentKey);
				}
				this.tempPhase = 0;
				tkey = 0;
				this.filter();
				this.display();

				break;
			case MotionEvent.ACTION_MOVE:
				// Pressing 6 and sliding onto 4 turns "6" into "64"; entering key 1 updates tkey
				// but adds nothing.
				if (tkey != this.currentKey) {
					if (this.currentKey > 1 && this.currentKey < 10) {
						this.tempKey.append(this.currentKey);
					}
					tkey = key;
					tempPhase = 2.0f;
					this.filter();
					this.display();
				}
				break;
			}

		} else {
			switch (this.currentKey) {
			case KEY_DELETE:
				if (type == MotionEvent.ACTION_DOWN) {
					this.delete();
				}
				break;
			case KEY_BLANK:
				// Blank commits on its own press, or on release after a slide that began on a
				// letter key (tempPhase above 0); other blank events only record tkey.
				if ((type == MotionEvent.ACTION_UP && tempPhase > 0)
						|| type == MotionEvent.ACTION_DOWN) {
					this.commit();
					tempPhase = 0;
				} else {
					tkey = key;
				}
				break;
			}
		}
	}

	/**
	 * Long press on delete clears the whole composition, which shows predictions when isThink is
	 * set.
	 */
	public void longPressed(int key) {
		this.currentKey = key;
		switch (this.currentKey) {
		case KEY_DELETE:
			this.clear();
			break;
		case KEY_SWITCH:
			inputMethodService.changeInputType(true);
			break;
		case KEY_HIDDEN:
			this.hiddenKeyword();
			break;
		case KEY_ENTER:
			inputMethodService.commitText("\n");
			break;
		}
	}

	/**
	 * Set only when the press began on delete, so sliding onto delete does not start repeated
	 * deletion.
	 */
	boolean preDown = false;

	@Override
	public void onTouchEvent(int key, MotionEvent me) {
		if (inputMethodService.canInput) {
			this.currentKey = key;
			switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
				inputMethodService.inputType.tryVibrate();
				inputMethodService.inputType.tryPlayKeyDown();
				internal = SystemClock.uptimeMillis();
				preDown = false;
				switch (this.currentKey) {
				case KEY_0:
					changeToBiaoqing();
					break;
				case KEY_DELETE:
					preDown = true;
					this.delete();
					break;
				case KEY_SWITCH:
					inputMethodService.changeInputType(true);
					break;
				case KEY_HIDDEN:
					inputMethodService.canInput = false;
					this.hiddenKeyword();
					break;
				case KEY_ENTER:
					inputMethodService.commitText("\n");
					break;
				default:
					if (keyValue.containsKey(this.currentKey)) {
						tkey = this.currentKey;
						// Same key-1 guard as in onKey: the buffer must be empty, or the key must
						// not be 1 and the buffer must not start with '1'.
						if (tempKey.length() <= 0 || key != 1
								&& tempKey.charAt(0) != '1') {
							this.tempKey.append(this.currentKey);
							this.filter();
							this.display();
						}
					}
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing on a key 2 to 9 that the finger slid onto adds it once, then tkey and
				// preDown are reset for the next press.
				if (this.currentKey > 1 && this.currentKey < 10) {
					if (tkey != this.currentKey) {
						this.tempKey.append(this.currentKey);
					}
					tkey = 0;
					this.currentKey = 0;
					preDown = false;
					this.filter();
					this.display();
				}
				if (this.currentKey == KEY_BLANK) {
					this.commit();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Entering a new key during a slide appends it when it is 2 to 9; tkey is updated
				// for any key, so each key is added once per entry.
				if (tkey != this.currentKey) {
					if (this.currentKey > 1 && this.currentKey < 10) {
						this.tempKey.append(this.currentKey);
					}
					tkey = key;
					this.filter();
					this.display();
				}
				// holding the delete key repeats the deletion every 500 ms
				if (this.currentKey == KEY_DELETE) {
					if (preDown) {
						if (SystemClock.uptimeMillis() - internal > 500) {
							delete();
							internal = SystemClock.uptimeMillis();
						}
					}
				}
				break;

			}
		}
	}
}

package com.belnevio.inputmethod.pinyin.candidate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.method.Keyboard;

/**
 * The balloon of the slide pad: the pressed key's letters just above it, the one that the
 * input type picks for the finger's place marked.
 */
public class BalloonHint extends PopupWindow {
	/** Keeps the balloon up 500 ms after the key is released (setting fixed_key). */
	public static boolean fixed_key = false;
	private NdInput mService;
	private final LinearLayout mLetters;

	public BalloonHint(View contentView, int width, int height) {
		super(contentView, width, height);
		mLetters = (LinearLayout) contentView;
	}

	public void setInputService(NdInput service) {
		mService = service;
	}

	/** Opens the balloon just above the key with the key's letters, or its label. */
	public void showAtLocation(View parent, int gravity, Keyboard.Key key, MotionEvent event) {
		mLetters.removeAllViews();
		CharSequence letters = key.popupCharacters;
		for (int i = 0; i < (letters != null ? letters.length() : 1); i++) {
			mLetters.addView(HintView.newItem(parent.getContext(),
					letters != null ? letters.subSequence(i, i + 1) : key.label),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		setLevel(key, event);
		int[] at = new int[2];
		parent.getLocationInWindow(at);
		showAtLocation(parent, gravity, at[0] + key.x + (key.width - getWidth()) / 2,
				at[1] + key.y - getHeight());
	}

	/** Marks the letter that the input type picks for the finger's place on the key. */
	public void setLevel(Keyboard.Key key, MotionEvent event) {
		if (key == null) {
			return;
		}
		HintView.markItems(mLetters, mService.inputType.setBallonHint(key, event, mLetters));
	}

	/** With no balloon shown, tells the input type of the press all the same. */
	public void setLevelWithoutPopup(MotionEvent event) {
		mService.inputType.setActionDown(event);
	}
}

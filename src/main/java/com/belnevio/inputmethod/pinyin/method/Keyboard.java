package com.belnevio.inputmethod.pinyin.method;

import android.content.Context;

/**
 * A keyboard layout loaded from an xml resource, as the framework's
 * {@link android.inputmethodservice.Keyboard} reads it. Its keys are the
 * framework's {@link android.inputmethodservice.Keyboard.Key}.
 */
public class Keyboard extends android.inputmethodservice.Keyboard {

	public Keyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	/**
	 * @param modeId passed on as the framework's keyboard mode: rows whose
	 *            keyboardMode differs from it are left out
	 */
	public Keyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
	}
}

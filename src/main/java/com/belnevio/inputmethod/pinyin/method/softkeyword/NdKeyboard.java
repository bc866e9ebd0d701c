package com.belnevio.inputmethod.pinyin.method.softkeyword;

import android.content.Context;

import com.belnevio.inputmethod.pinyin.method.Keyboard;

/**
 * This class overload the {@link Keyboard} class.
 * Loads the keyboard xml for the view {@link NdKeyboardView}
 */
public class NdKeyboard extends Keyboard {
	
	/**
	 * Create a keyboard from an xml resource
	 * @param context the context to load the resource from
	 * @param xmlLayoutResId the id of the xml resouce
	 */
	public NdKeyboard(Context context,int xmlLayoutResId){
		super(context, xmlLayoutResId);
	}
	/**
	 * Create a keyboard from an xml resource
	 * @param context for the input method keyboard
	 * @param xmlLayoutResId the id of the xml resouce
	 * @param sign passed on to {@link Keyboard}
	 */
	public NdKeyboard(Context context,int xmlLayoutResId,int sign){
		// Both constructors only forward to Keyboard. NdKeyboardView.selectKeyboard picks the
		// layout id from SkinMap.
		super(context, xmlLayoutResId, sign);
	}

}

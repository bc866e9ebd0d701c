/*
 * Base for keyboard views: keeps the NdInput service passed to setInput and the view's current
 * size, and leaves key listener wiring and keyboard selection to subclasses. NdInput calls
 * setInput, then selectKeyboard with the packed type and switch direction, then
 * setOnKeyboardActionListener.
 */
package com.belnevio.inputmethod.pinyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnevio.inputmethod.pinyin.method.KeyboardView;

/*
 * 输入界面基类
 */
public abstract class NdInputView extends View implements IInputView {
	
	public NdInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected NdInput ndInput;
	public int screenW;
	public int screenH;
	
	/**
	 * Both flags are set by NdInput.onStartInputView from preferences, only while the English
	 * algorithm is active.
	 */
	public boolean isTouch = false;
	public boolean isMovePick = false;

	@Override
	public void setInput(NdInput input) {
		ndInput = input;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Records the view's own size, not the device screen, every time layout changes it.
		screenW = w;
		screenH = h;
	}
	
	public abstract void setOnKeyboardActionListener(KeyboardView.OnKeyboardActionListener listener);
	public abstract void selectKeyboard(int type,int sign);
}

package com.belnevio.inputmethod.pinyin.method;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belnevio.inputmethod.pinyin.NdInputView;
import com.belnevio.inputmethod.pinyin.R;

/**
 * Draws a {@link Keyboard} and hands the touches on to its listener, an input type.
 */
public abstract class KeyboardView extends NdInputView {

	/**
	 * Listener for the keyboard's events. The input types implement it.
	 */
	public interface OnKeyboardActionListener {
		void onPress(int primaryCode);

		void onRelease(int primaryCode);

		void onKey(int primaryCode, int[] keyCodes);

		void onText(CharSequence text);

		void swipeLeft();

		void swipeRight();

		void swipeDown();

		void swipeUp();

		/** A touch over the key with this code: DOWN, MOVE or UP. */
		void onTouchEvent(int key, MotionEvent event);
	}

	private Keyboard mKeyboard;
	private OnKeyboardActionListener mListener;
	/** The listener that took the current press: its MOVE, UP and release go to it too. */
	private OnKeyboardActionListener mPressListener;
	private Keyboard.Key mPressedKey;
	private int mPressedCode;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			if (mPressedKey != null) {
				onLongPress(mPressedKey);
			}
		}
	};

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setKeyboard(Keyboard keyboard) {
		mHandler.removeCallbacks(mLongPress);
		mPressedKey = null;
		mKeyboard = keyboard;
		requestLayout();
		invalidate();
	}

	public Keyboard getKeyboard() {
		return mKeyboard;
	}

	@Override
	public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
		mListener = listener;
	}

	public OnKeyboardActionListener getOnKeyboardActionListener() {
		return mListener;
	}

	/** Key previews are not drawn by this view, so there is nothing to turn on. */
	public void setPreviewEnabled(boolean previewEnabled) {
	}

	/**
	 * Called when a key is held for the long-press time.
	 * @return true if the long press was handled
	 */
	protected boolean onLongPress(Keyboard.Key popupKey) {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mKeyboard == null) {
			setMeasuredDimension(0, 0);
		} else {
			setMeasuredDimension(mKeyboard.getMinWidth() + getPaddingLeft() + getPaddingRight(),
					mKeyboard.getHeight() + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mKeyboard == null) {
			return;
		}
		for (Keyboard.Key key : mKeyboard.getKeys()) {
			mPaint.setColor(getResources().getColor(
					key == mPressedKey ? R.color.key_pressed : R.color.key_background, null));
			canvas.drawRect(key.x + 1, key.y + 1, key.x + key.width - 1, key.y + key.height - 1, mPaint);
			if (key.icon != null) {
				Drawable icon = key.icon;
				int left = key.x + (key.width - icon.getIntrinsicWidth()) / 2;
				int top = key.y + (key.height - icon.getIntrinsicHeight()) / 2;
				icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
				icon.draw(canvas);
			} else if (key.label != null) {
				String label = key.label.toString();
				mPaint.setColor(getResources().getColor(R.color.item_text, null));
				mPaint.setTextAlign(Paint.Align.CENTER);
				mPaint.setTextSize(key.height / 3f);
				// shrink a label that is wider than its key
				float width = mPaint.measureText(label);
				if (width > key.width - 4) {
					mPaint.setTextSize(mPaint.getTextSize() * (key.width - 4) / width);
				}
				canvas.drawText(label, key.x + key.width / 2f,
						key.y + (key.height - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
			}
		}
	}

	/** The key under the point, strictly inside its bounds as NdInputBoard finds keys. */
	private Keyboard.Key keyAt(float x, float y) {
		if (mKeyboard != null) {
			for (Keyboard.Key key : mKeyboard.getKeys()) {
				if (key.x < x && key.x + key.width > x && key.y < y && key.y + key.height > y) {
					return key;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		Keyboard.Key key = keyAt(me.getX(), me.getY());
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPressListener = key == null ? null : mListener;
			mPressedKey = key;
			if (mPressListener != null) {
				mPressedCode = key.codes[0];
				mPressListener.onPress(mPressedCode);
				mPressListener.onTouchEvent(key.codes[0], me);
				mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (key != mPressedKey) {
				mHandler.removeCallbacks(mLongPress);
			}
			if (key != null && mPressListener != null) {
				mPressListener.onTouchEvent(key.codes[0], me);
			}
			break;
		case MotionEvent.ACTION_UP:
			mHandler.removeCallbacks(mLongPress);
			if (key != null && mPressListener != null) {
				mPressListener.onTouchEvent(key.codes[0], me);
			}
			if (mPressListener != null) {
				mPressListener.onRelease(mPressedCode);
			}
			mPressedKey = null;
			mPressListener = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(mLongPress);
			mPressedKey = null;
			mPressListener = null;
			break;
		}
		invalidate();
		return true;
	}
}

package com.belnevio.inputmethod.pinyin.method.softkeyword;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.NdInputSettings;
import com.belnevio.inputmethod.pinyin.SkinMap;
import com.belnevio.inputmethod.pinyin.method.Keyboard;
import com.belnevio.inputmethod.pinyin.method.NdInputBoard;

/**
 * This class overloads the methods in {@link NdInputBoard}
 * Mainly implement the keyboard change and the long press handling
 */
public class NdKeyboardView extends NdInputBoard {

	/**
	 * Sent to the listener when the cancel key is long pressed.
	 */
	static final int KEYCODE_OPTIONS = -100;
	int skinStyle;

	public NdKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This runs after the super constructor has already called selectKeyboard with skinStyle
		// still at its default of 0.
		skinStyle = 0;
	}

	public NdKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		skinStyle = 0;
	}

	/**
	 * The special key should be dealt specially
	 */
	@Override
	protected boolean onLongPress(Keyboard.Key popupKey) {
		// a long press on the cancel key opens the options
		if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		}
		return super.onLongPress(popupKey);
	}

	/**
	 * Change the keyboard layout in the input method. The last digit of
	 * the input type selects the layout.
	 * */
	@Override
	public void selectKeyboard(int type, int sign) {

		// ndInput is null while the constructors run, because setInput has not been called yet.
		if (ndInput!=null&&ndInput.balloonHint != null && ndInput.balloonHint.isShowing()) {
			ndInput.balloonHint.dismiss();
		}
		if (ndInput!=null) {
			skinStyle = ndInput.skinStyle;
		}
		// Both flags are reset on every switch. Only the ENGLISH_X and ENGLISH layouts turn them
		// back on from the preferences, and both default to true.
		isTouch = false;
		isMovePick = false;

		Log.v("++++++++++style++++++", skinStyle + "");
		// An unregistered skin falls back to skin 0, so skin 0 must be present in SkinMap.
		if (SkinMap.get(skinStyle) == null) {
			skinStyle = 0;
		}
		// Only the last digit counts, so 19 and 9 both pick layout 9. Digits with no case, and
		// a negative type, leave the current keyboard in place.
		switch (type % 10) {
		case NdInput.ENGLISH_X:
			// The ENGLISH_X and ENGLISH cases read ndInput, so they need setInput to have run first.
			if (ndInput.isNumExist) {
				setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
						SkinMap.get(skinStyle).english_num_id, sign));
			} else {
				setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
						SkinMap.get(skinStyle).english_id, sign));
			}
			isTouch = PreferenceManager
					.getDefaultSharedPreferences(
							this.getContext().getApplicationContext())
					.getBoolean(NdInputSettings.MOVE_KEY, true);
			isMovePick = PreferenceManager
					.getDefaultSharedPreferences(
							this.getContext().getApplicationContext())
					.getBoolean(NdInputSettings.MOVE_PICK_KEY, true);
			break;
		case NdInput.ENGLISH:
			if (ndInput.isNumExist) {
				setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
						SkinMap.get(skinStyle).englishx_num_id, sign));
			} else {
				setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
						SkinMap.get(skinStyle).englishx_id, sign));
			}
			isTouch = PreferenceManager
					.getDefaultSharedPreferences(
							this.getContext().getApplicationContext())
					.getBoolean(NdInputSettings.MOVE_KEY, true);
			isMovePick = PreferenceManager
					.getDefaultSharedPreferences(
							this.getContext().getApplicationContext())
					.getBoolean(NdInputSettings.MOVE_PICK_KEY, true);
			break;
		case NdInput.DIGITAL:
			setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
					SkinMap.get(skinStyle).digital_id, sign));
			break;
		case NdInput.PINYIN:
			setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
					SkinMap.get(skinStyle).pinyin_id, sign));
			break;
		case NdInput.BIAOQING:
			setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
					SkinMap.get(skinStyle).biaoqing_id, sign));
			break;
		case NdInput.HTTP:
			setKeyboard(new NdKeyboard(SkinMap.get(skinStyle).context,
					SkinMap.get(skinStyle).http_id, sign));
			break;
			
		}
		this.setPreviewEnabled(false);
	}

}

/*
 * Base for every input algorithm; NdInput creates one at a time and registers it as the keyboard
 * view's action listener. All instances reach the service through one static field, which NdInput
 * sets in onCreateInputView before any algorithm is built. onKey gives vibration and sound
 * feedback for every key and handles delete and settings itself, while subclasses supply the
 * abstract editing, touch and close methods and may override the no-op touch hooks.
 */
package com.belnevio.inputmethod.pinyin;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belnevio.inputmethod.pinyin.method.Keyboard;
import com.belnevio.inputmethod.pinyin.method.KeyboardView;
import com.belnevio.inputmethod.pinyin.util.SoundManager;

/*
 * 输入方式抽象类
 */
public abstract class NdInputType implements KeyboardView.OnKeyboardActionListener {
	private static final String TAG = "NdInputType";

	/**
	 * Shared by every algorithm instance; null until NdInput.onCreateInputView calls setService.
	 */
	protected static NdInput inputMethodService;
	/*
	 * 通用按键事件代码
	 */
	public static final int KEY_0 = 0;
	public static final int KEY_1 = 1;
	public static final int KEY_2 = 2;
	public static final int KEY_3 = 3;
	public static final int KEY_4 = 4;
	public static final int KEY_5 = 5;
	public static final int KEY_6 = 6;
	public static final int KEY_7 = 7;
	public static final int KEY_8 = 8;
	public static final int KEY_9 = 9;
	public static final int KEY_DELETE = 10;
	public static final int KEY_SWITCH = 12;
	public static final int KEY_SETTINGS = 16;
	public static final int KEY_BLANK = 13;
	public static final int KEY_HIDDEN = 14;
	public static final int KEY_ENTER = 15;
	
	private Vibrator mVibrator;
	/**
	 * Vibrator pattern: wait 1 ms, then vibrate 20 ms; tryVibrate passes -1 so it plays once
	 * without repeating.
	 */
	protected long[] mVibratePattern = {1, 20};
	private SoundManager mSoundManager;
	
	
	public NdInputType() {
		// Runs from the base constructor, so an override executes before the subclass's own field
		// initialisers.
		loadData();
	}
	
	public static void setService(NdInput service) {
		inputMethodService = service;
	}
	
	// 数据加载
	protected void loadData() {
		
	}
	
	// 清除记录数据
	public abstract void clear();
	
	// 删除操作
	public abstract void delete();
	
	// 选择具体内容
	public abstract void selectItem(String s);
	
	// 隐藏键盘
	public void hiddenKeyword(){
		inputMethodService.requestHideSelf(0);
		inputMethodService.setCandidatesViewShown(false);
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Log.i(TAG, "onKey(" + primaryCode + "," + keyCodes + ")");
		// Feedback comes before dispatch, so every key, handled here or not, vibrates and clicks
		// when those settings are on.
		tryVibrate();
		tryPlayKeyDown();
		switch (primaryCode) {
		case KEY_DELETE:
			delete();
			break;
		case KEY_SETTINGS:
			// The new-task flag is required because the activity is started from a service
			// context, not from an activity.
			Intent intent = new Intent(inputMethodService.getBaseContext(),NdInputSettings.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			inputMethodService.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPress(int primaryCode) {
		Log.i(TAG, "onPress(" + primaryCode + ")");
	}

	@Override
	public void onRelease(int primaryCode) {
		Log.i(TAG, "onRelease(" + primaryCode + ")");
		
	}

	@Override
	public void onText(CharSequence text) {
		Log.i(TAG, "onText(" + text + ")");
	}

	@Override
	public void swipeDown() {
		Log.i(TAG, "swipeDown()");
	}

	@Override
	public void swipeLeft() {
		Log.i(TAG, "swipeLeft()");
	}

	@Override
	public void swipeRight() {
		Log.i(TAG, "swipeRight()");
	}

	@Override
	public void swipeUp() {
		Log.i(TAG, "swipeUp()");
	}
	
	
	public void setPhase(int key,float percent,int type){
		
	}
	
	public void setPhase(Keyboard.Key key,MotionEvent event){
		
	}
	
	/**
	 * Default returns 0; algorithms that show a balloon override it.
	 */
	public int setBallonHint(Keyboard.Key key,MotionEvent event,View balloon){
		return 0;
	}
	
	public abstract void onTouchEvent(int action,MotionEvent event);
	public void setActionDown(MotionEvent event){
		
	}
	
	public abstract void close();
	
	// 震动效果
	public void tryVibrate() {
		// The static flag is checked on each press so a change saved in settings applies at once;
		// the vibrator is fetched lazily on first use.
		if (NdInputSettings.getVibrate()) {
			if (mVibrator == null) {
				mVibrator = (Vibrator) inputMethodService.getSystemService(Context.VIBRATOR_SERVICE);
			}
			mVibrator.vibrate(mVibratePattern, -1);
		}
	}
	
	// 按键效果
	public void tryPlayKeyDown() {
		// The sound manager is likewise obtained only on the first press with sound enabled.
		if (NdInputSettings.getKeySound()) {
			if (mSoundManager == null) {
				mSoundManager = SoundManager.getInstance(inputMethodService);
			}
			mSoundManager.playKeyDown();
		}
	}

}

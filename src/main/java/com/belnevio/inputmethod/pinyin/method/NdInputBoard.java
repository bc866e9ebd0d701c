package com.belnevio.inputmethod.pinyin.method;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.NdInputType;
import com.belnevio.inputmethod.pinyin.candidate.BalloonHint;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class renders a keyboard based on a {@link Keyboard} layout description.
 * With attribute(swipe) settings,this class will handle the event about the press button
 * and display the ballonhint tip.
 */
public abstract class NdInputBoard extends KeyboardView {
	/** the begin X position of the finger */
	float beginX;
	/** the begin Y position of the finger */
	float beginY;
	/** horizontal position of the touch inside the pressed key, as a fraction of its width */
	float percent;
	int code;
	/** code of the key that was pressed down */
	int key_code;
	List<Keyboard.Key> keyList;
	/** time of the last press or repeated delete */
	long internal=0;
	static final int SwitchY = 30;//minimum Y for a swipe that switches the input type
	private Keyboard.Key selectKey;
	/** whether a delete was repeated during the current move */
	boolean down=false;
	/**
	 * The layout is chosen before the timer is created. In NdKeyboardView the override runs before
	 * the subclass constructor body and before setInput, so ndInput is still null here and only a
	 * layout that does not read it may be requested.
	 */
	public NdInputBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectKeyboard(NdInput.PINYIN, 0);
		timer=new Timer();
	}

	public NdInputBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selectKeyboard(NdInput.PINYIN, 0);
		timer=new Timer();
	}

	/**
	 * Set NdInput.
	 */
	@Override
	public void setInput(NdInput input) {
		ndInput = input;
	}

	/**
	 * Change the icon of the key in keyboard.
	 * @param keycode the identify of the key in the keyboard,it need to be effected
	 * @param drawable the id of the drawable which need be put to the key
	 */
	public void changeKeyIcon(int keycode, int drawable) {
		List<Keyboard.Key> akey = getKeyboard().getKeys();
		for (Keyboard.Key k : akey) {
			if (k.codes[0] == keycode) {
				k.icon = getResources().getDrawable(drawable);
			}
		}
	}
	Timer timer;
	
	/**
	 * A no-argument Handler binds to the looper of the constructing thread. The Timer thread can
	 * therefore post here, and the dismiss then runs on that thread instead of the timer thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("balloonHint", "dismiss");
			ndInput.balloonHint.dismiss();
			
			super.handleMessage(msg);
		}
	};
	
	/** Ends the timer's thread with the view; a later release makes a new timer. */
	@Override
	protected void onDetachedFromWindow() {
		if (timer != null)
			timer.cancel();
		super.onDetachedFromWindow();
	}

	/**
	 * If isTouch is true, the balloon hint of the touched key is shown and follows the finger.
	 * In both modes a horizontal swipe switches the input type and holding over
	 * the delete key repeats the delete.
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (isTouch) {
			switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN://press down
				
				beginX = me.getX();
				beginY = me.getY();
				Log.v("*********begin*****", beginX + "");
				Log.v("*********beginY*****", beginY + "");
				keyList = getKeyboard().getKeys();
				key_code = -1;
				selectKey = null;
				for (Keyboard.Key key : keyList) {
					// Bounds are strict. A touch exactly on a key edge matches no key, so its release
					// enters nothing.
					if (key.x < me.getX()
							&& key.x + key.width > me.getX()
							&& key.y < me.getY()
							&& key.y + key.height > me.getY()) {
						// For example, key.x=100, width=50 and a touch at x=120 give 0.4.
						percent = (me.getX() - key.x) / key.width;
						key_code = key.codes[0];
						selectKey = key;
						internal = SystemClock.uptimeMillis();
						if (isMovePick) {
							// Only codes 1 to 9 and 13 get a balloon hint.
							if (key_code < 10 && key_code > 0) {
								if (!ndInput.balloonHint.isShowing()) {
									ndInput.balloonHint.showAtLocation(this,
											Gravity.NO_GRAVITY, selectKey,
											me);
								} else {
									 
									ndInput.balloonHint.setLevel(selectKey, me);
								}
							}
							if (key_code == NdInputType.KEY_BLANK) {
								if (!ndInput.balloonHint.isShowing()) {
									ndInput.balloonHint.showAtLocation(this,
											Gravity.NO_GRAVITY, selectKey,
											me);
								} else {
									
									ndInput.balloonHint.setLevel(selectKey, me);
								}
							}
						} else {
							ndInput.balloonHint.setLevelWithoutPopup(me);
						}
						// Cancels a delayed dismiss left by the previous release, so the hint is
						// not closed during this press.
						if (timer != null)
							timer.cancel();
						break;
					}
				}
				if (timer != null)
					timer.cancel();
				break;
			case MotionEvent.ACTION_UP://press up
				Log.v("*********end*****", me.getX() + "");
				// A release more than 200 px right of the press point, below SwitchY, switches the
				// input type. Returning here means super never sees this UP.
				if ((me.getX() - beginX) > 200 && me.getY() > SwitchY) {//swipe right: next input type
					ndInput.changeInputType(true);
					Log.v("*********end*****", "success!!");
					return true;

				}else if ((me.getX() - beginX) < -200&&me.getY()>SwitchY){//swipe left: previous input type
					ndInput.changeInputTypeBack(true);
					Log.v("*********end*****", "success!!");
					return true;
				} else {
					// With a fixed key the hint stays for 500 ms after release, then the handler
					// dismisses it.
					if (!BalloonHint.fixed_key) {
						ndInput.balloonHint.dismiss();
						
					}
					else{
						if (timer != null)
						timer.cancel();
						// A cancelled Timer cannot schedule again, so a new one is needed.
						timer=new Timer();
						timer.schedule(new TimerTask(){

							@Override
							public void run() {
								Log.i("balloonHint", "run");
								handler.sendMessageDelayed(new Message(),0);
							}
							
						}, 500);
					}
					if (key_code < 10 && key_code > 0) {
						ndInput.inputType.setPhase(selectKey, me);
					}

					if (key_code == NdInputType.KEY_BLANK) {
						ndInput.inputType.setPhase(selectKey, me);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Reset on every move, so the hint only follows the finger on moves that did not
				// delete.
				down=false;
				keyList = getKeyboard().getKeys();
				for (Keyboard.Key key : keyList) {
					if (key.x < me.getX() && key.x + key.width > me.getX() && key.y < me.getY() && key.y + key.height > me.getY()) {
						// Repeats only while the finger stays on the delete key (code 10) it
						// pressed. The 200 ms gap caps it at about five deletes per second.
						if (key.codes[0] == NdInputType.KEY_DELETE && key_code == key.codes[0] && (SystemClock.uptimeMillis() - internal) > 200) {
							ndInput.inputType.delete();
							internal = SystemClock.uptimeMillis();
							down=true;
							break;
						}
					}
				}
				if (!down)
					ndInput.balloonHint.setLevel(selectKey, me);
				// Moves in this mode are consumed and never reach super.
				return true;
			}

		} else {
			switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
				beginX = me.getX();
				beginY = me.getY();
				Log.v("*********beginX*****", beginX + "");
				Log.v("*********beginY*****", beginY + "");
				keyList = getKeyboard().getKeys();
				key_code = -1;
				for (Keyboard.Key key : keyList) {
					if (key.x < me.getX()
							&& key.x + key.width > me.getX()
							&& key.y < me.getY()
							&& key.y + key.height > me.getY()) {
						key_code = key.codes[0];
						internal = SystemClock.uptimeMillis();
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.v("*********end*****", me.getX() + "");
				if ((me.getX() - beginX) > 200 && me.getY() > SwitchY) {
					ndInput.changeInputType(true);
					Log.v("*********end*****", "success!!");
					return true;
				}else if ((me.getX() - beginX) < -200&&me.getY()>SwitchY) {
					ndInput.changeInputTypeBack(true);
					Log.v("*********end*****", "success!!");
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				keyList = getKeyboard().getKeys();
				for (Keyboard.Key key : keyList) {
					if (key.x < me.getX() && key.x + key.width > me.getX() && key.y < me.getY() && key.y + key.height > me.getY()) {
						if (key.codes[0] == NdInputType.KEY_DELETE && key_code == key.codes[0] &&  (SystemClock.uptimeMillis() - internal) > 200) {
								ndInput.inputType.delete();
								internal = SystemClock.uptimeMillis();
								break;
						}
					}
				}
				break;
			}

		}

		// Presses, non-swipe releases and other actions still reach KeyboardView.
		return super.onTouchEvent(me);
	}
}

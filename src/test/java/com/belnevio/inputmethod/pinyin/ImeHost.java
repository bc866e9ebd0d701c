package com.belnevio.inputmethod.pinyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.inputmethod.pinyin.method.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part, done under Robolectric: starts the input method, binds an editor and
 * replays a finger's input. Not a test: run it by name, e.g.
 * {@code mvn -q test -Dtest=ImeHost -Dkeys="6 4 h2 c1"}. The tests use the same host.
 * <p>
 * Input, separated by spaces: a key code taps that key's centre; {@code N:l}, {@code N:r} tap
 * its left or right third; {@code N:l-r} presses its left third and slides to its right third
 * before release; {@code N~} holds it a second; {@code w} waits a second; {@code >} and
 * {@code <} swipe right and left across the keyboard; {@code cN} and {@code hN} tap the N-th
 * candidate and the N-th pinyin hint; {@code a} taps the candidate strip's arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeHost {
	public NdInput service;
	public EditText editor;
	public Activity activity;
	/** The slide pad's balloon as it stood just before the last release, the mark in brackets. */
	public List<String> balloonBeforeRelease = new ArrayList<String>();

	@Test
	public void run() {
		ImeHost host = start();
		System.out.println(host.state());
		for (String step : System.getProperty("keys", "").trim().split("\\s+")) {
			if (!step.isEmpty()) {
				System.out.println("> " + step);
				host.play(step);
				System.out.println(host.state());
			}
		}
	}

	/** Starts the input method as the system does and shows it for an editor. */
	public static ImeHost start() {
		return start(NdInput.class);
	}

	public static ImeHost start(Class<? extends NdInput> type) {
		// Android makes the data folder of every installed app.
		new File("/data/data/com.belnevio.inputmethod.pinyin").mkdirs();
		ImeHost host = new ImeHost();
		host.service = Robolectric.setupService(type);
		host.service.setInputView(host.service.onCreateInputView());
		host.service.setCandidatesView(host.service.onCreateCandidatesView());
		View root = ReflectionHelpers.getField(host.service, "mRootView");
		((ViewGroup) root.getParent()).removeView(root);
		host.activity = Robolectric.buildActivity(Activity.class).setup().get();
		host.activity.setContentView(root);
		// The editor asked for the keyboard, and the input method's window shows.
		ReflectionHelpers.setField(host.service, "mShowInputRequested", true);
		ReflectionHelpers.setField(host.service, "mDecorViewVisible", true);
		host.service.updateInputViewShown();
		host.editor = new EditText(host.activity);
		host.startInputView();
		return host;
	}

	/** The editor asks for the keyboard again. */
	public void startInputView() {
		EditorInfo info = new EditorInfo();
		ReflectionHelpers.setField(service, "mStartedInputConnection", editor.onCreateInputConnection(info));
		service.onStartInputView(info, false);
		idle(50);
	}

	/** Replays the steps, separated by spaces. */
	public ImeHost play(String steps) {
		for (String step : steps.trim().split("\\s+")) {
			step(step);
		}
		return this;
	}

	private void step(String step) {
		balloonBeforeRelease = new ArrayList<String>();
		View keyboard = service.mInputView;
		if (step.equals("w")) {
			idle(1000);
		} else if (step.equals(">") || step.equals("<")) {
			float y = keyboard.getHeight() / 2f + 1;
			float from = step.equals(">") ? 0 : keyboard.getWidth();
			slide(keyboard, from, y, keyboard.getWidth() - from, y, 5);
		} else if (step.equals("a")) {
			View arrow = service.candidatesContainer.findViewById(R.id.arrow);
			tapChild(service.candidatesContainer, arrow);
		} else if (step.startsWith("c")) {
			LinearLayout words = service.candidatesContainer.findViewById(R.id.candidate_view);
			tapChild(service.candidatesContainer, words.getChildAt(Integer.parseInt(step.substring(1)) - 1));
		} else if (step.startsWith("h")) {
			tapChild(service.hintView, service.hintView.getChildAt(Integer.parseInt(step.substring(1)) - 1));
		} else {
			Keyboard.Key key = key(Integer.parseInt(step.replaceAll("[^0-9].*", "")));
			float left = key.x + key.width / 6f, right = key.x + key.width * 5 / 6f;
			float centre = key.x + key.width / 2f, y = key.y + key.height / 2f;
			if (step.endsWith(":l-r")) {
				slide(keyboard, left, y, right, y, 3);
			} else if (step.endsWith("~")) {
				long down = touch(keyboard, MotionEvent.ACTION_DOWN, 0, centre, y);
				for (int i = 0; i < 10; i++) {
					idle(100);
					touch(keyboard, MotionEvent.ACTION_MOVE, down, centre + i % 2, y);
				}
				touch(keyboard, MotionEvent.ACTION_UP, down, centre + 1, y);
			} else {
				float x = step.endsWith(":l") ? left : step.endsWith(":r") ? right : centre;
				long down = touch(keyboard, MotionEvent.ACTION_DOWN, 0, x, y);
				idle(50);
				touch(keyboard, MotionEvent.ACTION_UP, down, x, y);
			}
		}
		idle(50);
	}

	/** Presses at one point, moves in steps to the other and releases there. */
	private void slide(View view, float x1, float y1, float x2, float y2, int moves) {
		long down = touch(view, MotionEvent.ACTION_DOWN, 0, x1, y1);
		for (int i = 1; i <= moves; i++) {
			idle(20);
			touch(view, MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
		}
		idle(20);
		touch(view, MotionEvent.ACTION_UP, down, x2, y2);
	}

	private void tapChild(ViewGroup parent, View child) {
		Rect place = new Rect();
		child.getDrawingRect(place);
		parent.offsetDescendantRectToMyCoords(child, place);
		long down = touch(parent, MotionEvent.ACTION_DOWN, 0, place.exactCenterX(), place.exactCenterY());
		idle(50);
		touch(parent, MotionEvent.ACTION_UP, down, place.exactCenterX(), place.exactCenterY());
	}

	/** @return the time of the press */
	private long touch(View view, int action, long down, float x, float y) {
		if (action == MotionEvent.ACTION_UP) {
			balloonBeforeRelease = balloon();
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(down == 0 ? now : down, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		return down == 0 ? now : down;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private KeyboardView keyboardView() {
		return (KeyboardView) service.mInputView;
	}

	public Keyboard.Key key(int code) {
		for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				return key;
			}
		}
		throw new IllegalArgumentException("no key " + code + " on this keyboard");
	}

	/** The labels of the keyboard shown. */
	public List<String> keys() {
		List<String> labels = new ArrayList<String>();
		for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
			labels.add(String.valueOf(key.label));
		}
		return labels;
	}

	/** The pinyin hints while they show, the marked one in brackets. */
	public List<String> hints() {
		return service.balloon.isShowing() && service.hintView.isShown() ? items(service.hintView)
				: new ArrayList<String>();
	}

	/** The candidates while the strip shows. */
	public List<String> candidates() {
		return service.candidatesContainer.isShown()
				? items(service.candidatesContainer.findViewById(R.id.candidate_view))
				: new ArrayList<String>();
	}

	/** The letters of the slide pad's balloon while it shows, the marked one in brackets. */
	public List<String> balloon() {
		return service.balloonHint.isShowing() ? items((ViewGroup) service.balloonHint.getContentView())
				: new ArrayList<String>();
	}

	private static List<String> items(ViewGroup group) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView item = (TextView) group.getChildAt(i);
			items.add(item.isSelected() ? "[" + item.getText() + "]" : item.getText().toString());
		}
		return items;
	}

	public String text() {
		return editor.getText().toString();
	}

	public String state() {
		List<String> candidates = candidates();
		View arrow = service.candidatesContainer.findViewById(R.id.arrow);
		return "  keyboard (" + keyboardView().getOnKeyboardActionListener().getClass().getSimpleName() + "): "
				+ String.join(" | ", keys())
				+ "\n  hints: " + String.join(" ", hints())
				+ "\n  candidates: " + String.join(" ", candidates.subList(0, Math.min(12, candidates.size())))
				+ (candidates.size() > 12 ? " … (" + candidates.size() + ")" : "")
				+ (arrow.isShown() ? "  [arrow; strip scrolled to " + service.candidatesContainer
						.findViewById(R.id.candidate_scroll).getScrollX() + " px]" : "")
				+ (balloonBeforeRelease.isEmpty() ? "" : "\n  balloon before release: "
						+ String.join(" ", balloonBeforeRelease))
				+ "\n  text: \"" + text().replace("\n", "\\n") + "\"";
	}
}

/*
 * Plays steps through ImeHost on the English keyboard and checks the balloon's mark, the clamped
 * pick, a touch on a key edge and which layout key 12 opens.
 */
package com.belnevio.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest {

	@Test
	public void theSlidePadTypesTheLetterUnderTheFinger() {
		ImeHost host = ImeHost.start().play("> 2:l");
		assertEquals(Arrays.asList("[a]", "b", "c"), host.balloonBeforeRelease);
		// The centre of key 2 gives floor(3 × 0.5) = 1, b; its right third gives floor(3 × 5/6) =
		// 2, c; a slide is read at release, c again.
		host.play("2 2:r 2:l-r");
		assertEquals(Arrays.asList("a", "b", "[c]"), host.balloonBeforeRelease);
		assertEquals("abcc", host.text());
		host.play("0 4:r 13 10 15");
		assertEquals("abccI\n", host.text());
	}

	@Test
	public void thePickIsClampedAtBothEndsOfTheKey() {
		ImeHost host = ImeHost.start().play(">");
		Keyboard.Key key = host.key(9);
		// Outside either edge the raw index falls below 0 or above 3, so it is clamped to w or z
		// of key 9's four letters.
		for (int x : new int[] { key.x - 10, key.x + key.width + 10 }) {
			MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, key.y + 1, 0);
			assertEquals(x < key.x ? 0 : 3, host.service.inputType.setBallonHint(key, event, null));
		}
	}

	@Test
	public void aTouchOnAKeyEdgeAfterALetterTypesNothing() {
		ImeHost host = ImeHost.start().play("> 2:l");
		Keyboard.Key key = host.key(3);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// At exactly key.x, keyAt's strict bound misses key 3, so the press goes to no key.
			MotionEvent event = MotionEvent.obtain(0, 0, action, key.x, key.y + key.height / 2f, 0);
			host.service.mInputView.dispatchTouchEvent(event);
		}
		assertEquals("a", host.text());
	}

	@Test
	public void key12GoesToNumbersOnlyWhenTheyAreInTheRotation() {
		ImeHost host = ImeHost.start().play("> 12");
		assertTrue(host.keys().contains("2 abc"));
		host = KeyboardTest.startWithNumbers().play("> 12");
		assertTrue(host.keys().contains("5"));
	}
}

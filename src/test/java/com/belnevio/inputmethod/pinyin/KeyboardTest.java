/*
 * Drives the input method through ImeHost and checks which layout is showing by the key labels it
 * offers. It also checks what the digit, emoticon and web-fragment keys type. Layouts are reached
 * either by calling selectKeyboard directly or by playing swipes and key presses, and each step is
 * checked against the current keys or the editor text.
 */
package com.belnevio.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	/**
	 * The preference is written with commit, which returns only once it is stored. That happens
	 * before the service starts and reads it, so the returned host already offers the number
	 * layout.
	 */
	static ImeHost startWithNumbers() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("num_key", true).commit();
		return ImeHost.start();
	}

	@Test
	public void eachLayoutShowsItsKeys() {
		ImeHost host = ImeHost.start();
		// The two lists pair up by index. The digit that opens each entry of types is the layout
		// passed to selectKeyboard, and a trailing "num" turns isNumExist on. The same index of
		// keys names a label that layout must show: for "9 num" that is selectKeyboard(9, 0) with
		// isNumExist true, expecting both "ABC" and "123".
		List<String> types = Arrays.asList("1", "2", "3", "7", "8", "9", "2 num", "9 num");
		List<String> keys = Arrays.asList("2 abc", "abc", "5", ":-)", "www.", "ABC", "abc", "ABC");
		for (int i = 0; i < types.size(); i++) {
			host.service.isNumExist = types.get(i).endsWith("num");
			host.service.mInputView.selectKeyboard(Integer.parseInt(types.get(i).substring(0, 1)), 0);
			assertTrue(types.get(i), host.keys().contains(keys.get(i)));
			// The "123" key must appear exactly when isNumExist is set, so the entries without
			// "num" check that it is absent.
			assertEquals(types.get(i), host.service.isNumExist, host.keys().contains("123"));
		}
	}

	@Test
	public void numbersTypeDigitsSpaceNewlineAndDelete() {
		ImeHost host = startWithNumbers().play("> >");
		assertTrue(host.keys().contains("5"));
		// The newline key is followed by delete, so only the ten digits and the space remain.
		host.play("1 2 3 4 5 6 7 8 9 0 13 15 10");
		assertEquals("1234567890 ", host.text());
		// From eleven characters at most eight may remain, so this press takes away at least
		// three.
		host.play("10~");
		assertTrue(host.text(), host.text().length() <= 8);
		host.play("12");
		assertTrue(host.keys().contains("2 abc"));
	}

	@Test
	public void hideStopsTyping() {
		ImeHost host = startWithNumbers().play("> > 1 14 2");
		assertFalse(host.service.canInput);
		assertEquals("1", host.text());
	}

	@Test
	public void emoticonsTypeAndListTheExtras() {
		ImeHost host = ImeHost.start().play("0 1 2 13");
		assertEquals(":-):-D", host.text());
		assertEquals(Arrays.asList("=-O", "B-)", ":-$", ":-!", "O:-)", ":-\\", ":-X", "o_O"), host.candidates());
		host.play("c2 0");
		assertEquals(":-):-DB-)", host.text());
		assertTrue(host.keys().contains("www."));
	}

	@Test
	public void webFragmentsTypeListTheExtrasAndSwitch() {
		ImeHost host = ImeHost.start().play("0 0 1 2 13 c2");
		assertEquals("http://www.blog.", host.text());
		host.play("0");
		assertTrue(host.keys().contains(":-)"));
		host.play("0 12");
		assertTrue(host.keys().contains("abc"));
	}

	@Test
	public void swipesStepThroughTheRotation() {
		ImeHost host = ImeHost.start().play(">");
		assertTrue(host.keys().contains("abc"));
		host.play(">");
		assertTrue(host.keys().contains("2 abc"));
		host.play("<");
		assertTrue(host.keys().contains("abc"));
		// After the swipes back, 12 still leaves a layout with "abc" and types nothing.
		host.play("< 12");
		assertTrue(host.keys().contains("abc"));
		assertEquals("", host.text());
	}
}

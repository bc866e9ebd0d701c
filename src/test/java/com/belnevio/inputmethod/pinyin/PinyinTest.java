/*
 * Checks the pinyin layout: digit keys give spelling hints, with the current one in brackets, and
 * the candidate strip lists words for the marked hint. Choosing a word types it and brings up
 * words that may follow. Key sequences are played through ImeHost, while a few tests call the
 * service's onKey or nextHint directly or swap its input connection.
 */
package com.belnevio.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinTest {

	/** The place of the item among the shown ones, counted from 1, the mark left aside. */
	static int place(List<String> items, String item) {
		// indexOf gives -1 when the item is absent, so adding 1 yields 0 and sends the search on
		// to the bracketed form. With hints [mi], ni, place(hints, "mi") finds no plain "mi", then
		// finds "[mi]" at index 0 and returns 1; an item in neither form gives 0.
		int place = items.indexOf(item) + 1;
		return place > 0 ? place : items.indexOf("[" + item + "]") + 1;
	}

	@Test
	public void hintsWordsAndTheWordsThatFollow() {
		ImeHost host = ImeHost.start().play("6 4");
		assertEquals(Arrays.asList("[mi]", "ni"), host.hints());
		assertTrue(host.candidates().contains("米"));
		host.play("h2");
		assertEquals(Arrays.asList("mi", "[ni]"), host.hints());
		// Once the word is typed, the hints empty and the candidates hold what may follow it, from
		// which 们 is chosen.
		host.play("c" + place(host.candidates(), "你"));
		assertEquals("你", host.text());
		assertEquals(Arrays.asList(), host.hints());
		host.play("c" + place(host.candidates(), "们"));
		assertEquals("你们", host.text());
	}

	@Test
	public void longerKeysGiveSplitSpellings() {
		ImeHost host = ImeHost.start().play("9 4 2 6 4");
		assertEquals(Arrays.asList("[xiang]", "zhang"), host.hints());
		host.play("h" + place(host.hints(), "zhang"));
		assertTrue(host.candidates().contains("张"));
		// Five deletes clear the five digits before a new spelling is keyed, so no digit carries
		// over.
		host.play("10 10 10 10 10 6 4 4 2 6");
		host.play("h" + place(host.hints(), "nihao"));
		assertTrue(host.candidates().contains("你"));
		host.play("10 10 10 10 10 2 4 8 4");
		assertEquals(Arrays.asList("[chui]"), host.hints());
		// Deleting the last digit and pressing 2 4 turns 2 4 8 4 into 2 4 8 2 4, whose only
		// spelling is chuai.
		host.play("10 2 4");
		assertEquals(Arrays.asList("[chuai]"), host.hints());
	}

	@Test
	public void aSingleKeyGivesLettersAndALetterNoWordBeginsGivesNone() {
		ImeHost host = ImeHost.start().play("6");
		assertEquals(Arrays.asList("[m]", "n", "o"), host.hints());
		assertTrue(host.candidates().contains("们"));
		// After a delete, key 8 is pressed and its third hint, v, is chosen; the candidate list is
		// expected to be empty for it.
		host.play("10 8 h3");
		assertEquals(Arrays.asList("t", "u", "[v]"), host.hints());
		assertEquals(Arrays.asList(), host.candidates());
	}

	@Test
	public void punctuationListsAndTypesMarks() {
		ImeHost host = ImeHost.start().play("1");
		assertEquals(Arrays.asList("[，]", "@"), host.hints());
		assertEquals("，", host.candidates().get(0));
		host.play("h2");
		assertTrue(host.candidates().contains("《"));
		host.play("c2");
		assertEquals("“", host.text());
	}

	@Test
	public void pinyinKeysTakeDeleteScrollAndHide() {
		// A space pressed while one digit is pending leaves exactly one character in the editor.
		ImeHost host = ImeHost.start().play("6 13");
		assertEquals(1, host.text().length());
		host.play("6 4 10");
		assertEquals(Arrays.asList("[m]", "n", "o"), host.hints());
		host.play("10");
		assertEquals(Arrays.asList(), host.candidates());
		assertEquals(1, host.text().length());
		// With nothing pending, delete removes the typed character and the newline follows. The
		// last 6 stays pending rather than typed, leaving only "\n".
		host.play("10 15 6");
		assertEquals("\n", host.text());
		View scroll = host.service.candidatesContainer.findViewById(R.id.candidate_scroll);
		assertTrue(host.service.candidatesContainer.findViewById(R.id.arrow).isShown());
		host.play("a");
		assertNotEquals(0, scroll.getScrollX());
		host.play("14");
		assertFalse(host.service.canInput);
		assertEquals(Arrays.asList(), host.candidates());
	}

	@Test
	public void spaceAndNewLineByKeyCodeDropThePendingDigits() {
		ImeHost host = ImeHost.start();
		for (int code : new int[] { 13, 15 }) {
			// The keys go straight to onKey, and the idle lets posted work finish. The hints then
			// belong to key 4 alone, which shows the space or newline dropped the pending 6.
			host.service.inputType.onKey(6, null);
			host.service.inputType.onKey(code, null);
			host.service.inputType.onKey(4, null);
			ImeHost.idle(50);
			assertEquals(Arrays.asList("[g]", "h", "i"), host.hints());
			// Deleting the pending 4 leaves nothing pending before the next round.
			host.play("10");
		}
		assertEquals(" \n", host.text());
	}

	@Test
	public void anEditorThatCannotGiveItsTextTakesTheWordWithoutPredictions() {
		ImeHost host = ImeHost.start();
		InputConnection connection = ReflectionHelpers.getField(host.service, "mStartedInputConnection");
		// The wrapper passes every call on except getTextBeforeCursor, which answers null as an
		// editor that cannot give its text would.
		ReflectionHelpers.setField(host.service, "mStartedInputConnection", new InputConnectionWrapper(connection, false) {
			@Override
			public CharSequence getTextBeforeCursor(int n, int flags) {
				return null;
			}
		});
		host.play("6 4 c1");
		assertEquals(1, host.text().length());
		assertEquals(Arrays.asList(), host.candidates());
	}

	@Test
	public void theNextHintIsMarkedAndSelectedRoundToTheFirst() {
		ImeHost host = ImeHost.start().play("6 4");
		// Called directly, nextHint both moves the bracket and loads the candidates of the newly
		// marked hint; from the last hint it goes back to the first.
		host.service.nextHint();
		assertEquals(Arrays.asList("mi", "[ni]"), host.hints());
		assertTrue(host.candidates().contains("你"));
		host.service.nextHint();
		assertEquals(Arrays.asList("[mi]", "ni"), host.hints());
	}
}

package com.belnevio.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsThePinyinKeyboardAndTypesIntoTheEditor() {
		ImeHost host = ImeHost.start();
		assertTrue(host.service.mInputView.isShown());
		assertTrue(host.keys().contains("2 abc"));
		host.play("6 4 c1");
		assertEquals(host.text(), 1, host.text().length());
	}
}

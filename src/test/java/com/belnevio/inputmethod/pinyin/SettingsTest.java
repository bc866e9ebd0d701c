/*
 * Checks the settings screen and how its choices reach the running keyboard. The change helper
 * sets boxes through the real preference screen, and the service is then restarted or simply used
 * so its behaviour can be checked. RecordingAudioManager records the sound effects the service
 * plays, and Robolectric's shadows report started activities and the vibration pattern.
 */
package com.belnevio.inputmethod.pinyin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.belnevio.inputmethod.pinyin.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Records the sound effects played. */
	@Implements(AudioManager.class)
	public static class RecordingAudioManager extends ShadowAudioManager {
		/**
		 * Static, so the shadow instance Robolectric makes and the test share one list. Because it
		 * outlives each test, the test clears it before use.
		 */
		static final List<Integer> effects = new ArrayList<Integer>();

		@Implementation
		protected void playSoundEffect(int effectType) {
			effects.add(effectType);
		}
	}

	/** Opens the settings screen, checks the given boxes on or off, and leaves it. */
	static void change(String... keyThenValue) {
		// Arguments come in pairs, key then "true" or "false", each key naming a
		// CheckBoxPreference. An odd count throws ArrayIndexOutOfBoundsException at the last key.
		ActivityController<NdInputSettings> settings = Robolectric.buildActivity(NdInputSettings.class).setup();
		for (int i = 0; i < keyThenValue.length; i += 2) {
			((CheckBoxPreference) settings.get().findPreference(keyThenValue[i]))
					.setChecked(Boolean.parseBoolean(keyThenValue[i + 1]));
		}
		// Taking the screen through pause, stop and destroy runs its leaving callbacks, so
		// whatever it does on leaving has happened before the caller goes on.
		settings.pause().stop().destroy();
	}

	@Test
	public void theKeyboardComesBackEachTimeItIsShown() {
		ImeHost host = ImeHost.start();
		for (int i = 0; i < 3; i++) {
			// Each round hides the keyboard view and shows it again; the pinyin keys must be back
			// every time, not only after the first.
			host.service.onFinishInputView(false);
			host.startInputView();
			assertTrue(host.keys().contains("2 abc"));
		}
	}

	@Test
	public void theScreenListsTheBuiltInSkinAndSavesOnPause() throws Exception {
		ListPreference skins = (ListPreference) Robolectric.buildActivity(NdInputSettings.class).setup().get()
				.findPreference("skin_key");
		// The skin list holds just one entry, the built-in skin, whose value is "0".
		assertArrayEquals(new CharSequence[] { app.getString(R.string.default_skin) }, skins.getEntries());
		assertArrayEquals(new CharSequence[] { "0" }, skins.getEntryValues());

		ImeHost host = ImeHost.start();
		change("num_key", "true", "fixed_key", "true");
		// The input view is started again after change so the service takes up the new settings.
		host.startInputView();
		host.play(">");
		assertTrue(host.keys().contains("123"));
		host.play("2");
		// The balloon shown on the key press must hide by itself: the real one-second sleep and
		// the idle that follows let its delayed hide run.
		assertTrue(host.service.balloonHint.isShowing());
		Thread.sleep(1000);
		ImeHost.idle(10);
		assertFalse(host.service.balloonHint.isShowing());
		// The swipe reaches the number layout, and 16 starts the settings activity, which is read
		// back from the application's started activities.
		host.play("> 16");
		assertTrue(host.keys().contains("5"));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NdInputSettings.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(NdInputSettings.class, started).setup();
	}

	@Test
	@Config(shadows = RecordingAudioManager.class)
	public void soundAndVibrationFollowTheSettingsAtOnce() {
		// Clearing the static instance makes SoundManager be built again within this test, under
		// the recording shadow, rather than be kept from an earlier test.
		ReflectionHelpers.setStaticField(SoundManager.class, "sInstance", null);
		RecordingAudioManager.effects.clear();
		ImeHost host = ImeHost.start().play("6");
		// Before sound is turned on, a key press plays no standard key click.
		assertFalse(RecordingAudioManager.effects.contains(AudioManager.FX_KEYPRESS_STANDARD));
		change("sound", "true", "vibrate", "true");
		host.play("4");
		assertTrue(RecordingAudioManager.effects.contains(AudioManager.FX_KEYPRESS_STANDARD));
		// In an Android vibration pattern the first value is the wait before starting, so this is
		// a 1 ms wait then a 20 ms buzz.
		assertArrayEquals(new long[] { 1, 20 }, shadowOf(app.getSystemService(Vibrator.class)).getPattern());
	}

	@Test
	public void withoutTheSlidePadEnglishTypesThePhoneWay() {
		ImeHost host = ImeHost.start();
		change("move_key", "false");
		host.startInputView();
		// Without the slide pad, letters come from repeated taps on phone keys: 4 4 gives h, 3 3
		// gives e and 5 5 5 gives l. Five taps on 7 run past its four letters back to p. The w
		// between the two runs of 5 keeps them as two l's.
		host.play("> 4 4 3 3 5 5 5 w 5 5 5 6 6 6 w 7 7 7 7 7");
		assertEquals("hellop", host.text());
	}

	@Test
	public void theAboutBroadcastOpensTheSettingsScreen() {
		app.sendBroadcast(new Intent("com.belnevio.inputmethod.pinyin.ABOUT").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// The idle lets the broadcast be delivered and handled before the started activity is
		// read.
		ImeHost.idle(10);
		Intent started = shadowOf(app).getNextStartedActivity();
		// The started intent is resolved through the package manager, so the check holds whether
		// the intent names the class or only an action.
		assertEquals(NdInputSettings.class.getName(),
				app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
		Robolectric.buildActivity(NdInputSettings.class, started).setup();
	}
}

/*
 * Keeps the application context's AudioManager in a singleton made on first use under a lock, so
 * later Context arguments are ignored; playKeyDown asks the system for its standard key-press
 * sound.
 */
package com.belnevio.inputmethod.pinyin.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays the key click, one instance for the process.
 */
public class SoundManager {
	private static SoundManager sInstance;
	private final AudioManager mAudioManager;

	private SoundManager(Context context) {
		mAudioManager = (AudioManager) context.getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SoundManager(context);
		}
		return sInstance;
	}

	public void playKeyDown() {
		mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
	}
}

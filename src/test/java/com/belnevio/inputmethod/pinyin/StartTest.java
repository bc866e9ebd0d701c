/*
 * Starts the input method service and checks that the pinyin keyboard appears and types a word. It
 * checks that a second service can run from the native library already in place when its own asset
 * cannot be opened, and that copyFile writes out a stream in full. The last test calls the private
 * copyFile by reflection with a gzip stream made in memory.
 */
package com.belnevio.inputmethod.pinyin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** An installed package that lacks the library's asset. */
	public static class WithoutTheAsset extends NdInput {
		@Override
		public AssetManager getAssets() {
			// A new AssetManager has no assets added, so the library's asset cannot be opened from
			// it.
			return new AssetManager();
		}
	}

	@Test
	public void startShowsThePinyinKeyboardAndTypesIntoTheEditor() {
		ImeHost host = ImeHost.start();
		assertTrue(host.service.mInputView.isShown());
		assertTrue(host.keys().contains("2 abc"));
		host.play("6 4 c1");
		assertEquals(host.text(), 1, host.text().length());
	}

	@Test
	public void withTheLibraryInPlaceTheServiceStartsThoughItsAssetIsMissing() {
		// The first start puts the library in place; the second service, lacking the asset, must
		// go on with it.
		ImeHost.start();
		ImeHost host = ImeHost.start(WithoutTheAsset.class).play("6 4 c1");
		assertEquals(host.text(), 1, host.text().length());
	}

	@Test
	public void theLibraryIsCopiedWholeFromAStreamThatReadsInPieces() throws Exception {
		byte[] library = new byte[3000];
		// A fixed seed gives the same 3000 bytes on each run.
		new Random(1).nextBytes(library);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
			out.write(library);
		}
		File copy = File.createTempFile("library", ".so");
		// The temporary file is deleted so copyFile has to create it.
		copy.delete();
		ReflectionHelpers.callInstanceMethod(new NdInput(), "copyFile", ClassParameter.from(String.class, copy.getPath()),
				ClassParameter.from(InputStream.class, new GZIPInputStream(new ByteArrayInputStream(zipped.toByteArray()))));
		assertArrayEquals(library, Files.readAllBytes(copy.toPath()));
		copy.delete();
	}
}

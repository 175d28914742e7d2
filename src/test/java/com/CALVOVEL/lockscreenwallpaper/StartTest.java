/*
 * Checks one full launch. The starter copies WHome.jpg and WLock.jpg from the assets, logs its
 * start, writes the Initilized. marker and prepares the preloaded frames at 320x470. The chooser's
 * grid width, label, tile count and menu icon are then checked. asset reads a whole asset so files
 * can be compared byte for byte.
 */
package com.CALVOVEL.lockscreenwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.file.Files;

/** The start: main starts the starter, which sets up the files and opens the chooser. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static byte[] asset(String name) throws Exception {
		try (InputStream in = Host.app().getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void launchPreparesFilesAndShowsTheChooser() throws Exception {
		wallpaperchooser chooser = Host.launch();
		assertArrayEquals(asset("WHome.jpg"), Files.readAllBytes(Host.internal("WHome.jpg").toPath()));
		assertArrayEquals(asset("WLock.jpg"), Files.readAllBytes(Host.internal("WLock.jpg").toPath()));
		assertTrue(new String(Files.readAllBytes(Host.internal("Start.log").toPath())).contains("starter"));
		assertTrue(Host.internal("Initilized.").exists());
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Only the bounds are decoded, which is enough to check the size without building a
		// bitmap.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Host.internal("Preloaded/dynamic01_3f.jpg").getPath(), size);
		assertEquals(320, size.outWidth);
		assertEquals(470, size.outHeight);
		// designer script: the variant gives 66% of the width, then scaleAll at rate 0.3
		int width = chooser.layout.getWidth();
		// Worked example: for a 480x800 layout the factor is 1 + 0.3 * (1280/800 - 1) = 1.18. The
		// grid width is then (int)(316 * 1.18) = 372, where 316 is (int)(0.66 * 480).
		double factor = 1 + 0.3 * ((width + chooser.layout.getHeight()) / 800.0 - 1);
		assertEquals((int) ((int) (0.66 * width) * factor), chooser._scrollview1.getWidth());
		assertEquals("Home", chooser._label1.getText());
		assertEquals(4, Host.tiles(chooser));
		assertEquals("soff0.png", Host.menuIcon(chooser));
	}
}

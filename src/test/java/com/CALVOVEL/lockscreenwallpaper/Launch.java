/*
 * Launches the app through Host.launch and prints the chooser's labels, preview sizes, tile count
 * and menu icon. It then draws the window's decor view into a bitmap and writes it to
 * target/screenshot.png; nothing is asserted.
 */
package com.CALVOVEL.lockscreenwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** Starts the app under Robolectric, prints what the chooser shows and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		wallpaperchooser chooser = Host.launch();
		System.out.println("Label1: " + chooser._label1.getText());
		System.out.println("Label2: " + chooser._label2.getText());
		System.out.println("Copyright: " + chooser._copyrightlabel.getText());
		System.out.println("Home preview: " + chooser._imageview1.getWidth() + "x" + chooser._imageview1.getHeight());
		System.out.println("Lock preview: " + chooser._imageview2.getWidth() + "x" + chooser._imageview2.getHeight());
		System.out.println("Grid tiles: " + Host.tiles(chooser));
		System.out.println("Menu icon: " + Host.menuIcon(chooser));
		View screen = chooser.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The bitmap takes the decor view's laid-out size, so drawing into it captures the whole
		// window.
		screen.draw(new Canvas(shot));
		// The relative path resolves against the working directory, and FileOutputStream throws if
		// the target directory is missing there.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}

/*
 * Exercises the wallpaper chooser activity under Robolectric. Each test launches the app through
 * Host, which clears the static module state first. A test queues its dialog answer with
 * Host.answer before the tap, touch or result that shows the dialog, because the answer is posted
 * to the main handler and only runs once the looper idles. Test pictures are JPEGs with a red
 * frame and a coloured middle band, so a test can tell which part of an image was kept. Assertions
 * read the internal files, the starter's static fields and the child views of the grid.
 */
package com.CALVOVEL.lockscreenwallpaper;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** The wallpaper chooser, driven by taps, touches, dialog answers and activity results. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {
	/**
	 * Reads a file from the app's internal files directory, so wallpaper copies can be compared
	 * byte for byte.
	 */
	static byte[] bytes(String file) throws Exception {
		return Files.readAllBytes(Host.internal(file).toPath());
	}

	/**
	 * Writes a width by height JPEG at quality 95. For 800x600 the band runs from x=160 to x=640,
	 * so a centre crop sees only the centre colour, while the whole picture shows red at its
	 * edges.
	 */
	static void picture(File file, int width, int height, int centre) throws Exception {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		Paint paint = new Paint();
		paint.setColor(centre);
		// the middle three fifths of the longer side
		if (width > height)
			new Canvas(b).drawRect(width / 5, 0, width * 4 / 5, height, paint);
		else
			new Canvas(b).drawRect(0, height / 5, width, height * 4 / 5, paint);
		// try-with-resources closes the stream, so the file is complete before a test decodes it.
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
	}

	@Test
	public void firstRunPreparesThePreloadedWallpapers() throws Exception {
		Host.launch();
		List<String> messages = Host.dialogs();
		// The first launch shows two progress messages and then a warning dialog, in that order.
		assertEquals("Preparing for first run ...", messages.get(0));
		assertEquals("Finalizing ...", messages.get(1));
		assertTrue(messages.get(2).startsWith("This app might not work"));
		// The names are sorted because File.list returns them in no fixed order.
		String[] preloaded = Host.internal("Preloaded").list();
		java.util.Arrays.sort(preloaded);
		assertEquals("[dynamic01.cfg, dynamic01.jpg, dynamic01_1f.jpg, dynamic01_2f.jpg, dynamic01_3f.jpg, "
				+ "wallpaper01.jpg, wallpaper02.jpg, wallpaper03.jpg]", java.util.Arrays.toString(preloaded));
		// Preloaded pictures are prepared at 320x470, the same width the crop request asks for as
		// outputX.
		Bitmap prepared = BitmapFactory.decodeFile(Host.internal("Preloaded/wallpaper02.jpg").getPath());
		assertEquals(320, prepared.getWidth());
		assertEquals(470, prepared.getHeight());
		// a later start lists at once, with no preparation
		int shown = ShadowDialog.getShownDialogs().size();
		wallpaperchooser again = Host.open(new Intent(Host.app(), wallpaperchooser.class));
		assertEquals(4, Host.tiles(again));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void menuIconTurnsTheSwitchingOnAndOff() throws Exception {
		wallpaperchooser chooser = Host.launch();
		// The first click turns switching on: it writes EnableFlag., starts the starter and
		// finishes the chooser. The next started activity is the chooser opened again.
		Host.clickMenu(chooser);
		assertTrue(Host.internal("EnableFlag.").exists());
		assertEquals(starter.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
		assertTrue(chooser.isFinishing());
		chooser = Host.open(shadowOf(Host.app()).getNextStartedActivity());
		assertEquals("son0.png", Host.menuIcon(chooser));
		// The second click deletes the flag, clears starter._enableflag and stops the starter. The
		// reopened chooser then shows the off icon.
		Host.clickMenu(chooser);
		assertFalse(Host.internal("EnableFlag.").exists());
		assertFalse(starter._enableflag);
		assertEquals(starter.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
		chooser = Host.open(shadowOf(Host.app()).getNextStartedActivity());
		assertEquals("soff0.png", Host.menuIcon(chooser));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void largeScreensGetTheLargeIcon() throws Exception {
		assertEquals("soff.png", Host.menuIcon(Host.launch()));
	}

	@Test
	public void staticTileBecomesTheLockOrHomeImage() throws Exception {
		wallpaperchooser chooser = Host.launch();
		// A dynamic lock setting is put in place first, so the test can see a static choice delete
		// WLock.cfg and clear _isdynamic.
		StarterTest.dynamic();
		starter._isdynamic = true;
		// The positive answer in the Set As dialog makes the tapped picture the lock image. The
		// negative answer further down makes it the home image.
		Host.answer(BUTTON_POSITIVE);
		Host.tile(chooser, 2).performClick();
		assertArrayEquals(bytes("Preloaded/wallpaper02.jpg"), bytes("WLock.jpg"));
		assertFalse(Host.internal("WLock.cfg").exists());
		assertFalse(starter._isdynamic);
		assertTrue(Host.shows(chooser._imageview2, "WLock.jpg"));
		Host.answer(BUTTON_NEGATIVE);
		Host.tile(chooser, 3).performClick();
		assertArrayEquals(bytes("Preloaded/wallpaper03.jpg"), bytes("WHome.jpg"));
		assertTrue(Host.shows(chooser._imageview1, "WHome.jpg"));
		// Setting the home image also reloads the system wallpaper, which then matches WHome.jpg.
		assertTrue("reloaded", Host.wallpaperIs("WHome.jpg"));
	}

	@Test
	public void dynamicTileBecomesTheLockImage() throws Exception {
		wallpaperchooser chooser = Host.launch();
		byte[] lock = bytes("WLock.jpg");
		// The neutral answer leaves WLock.jpg untouched and writes no WLock.cfg.
		Host.answer(BUTTON_NEUTRAL);
		Host.tile(chooser, -1).performClick();
		assertArrayEquals(lock, bytes("WLock.jpg"));
		assertFalse(Host.internal("WLock.cfg").exists());
		Host.answer(BUTTON_POSITIVE);
		// The positive answer copies the dynamic base picture into WLock.jpg and writes the
		// battery template into WLock.cfg, which turns _isdynamic on.
		Host.tile(chooser, -1).performClick();
		assertArrayEquals(bytes("Preloaded/dynamic01.jpg"), bytes("WLock.jpg"));
		assertEquals("dynamic01_%battery%", new String(bytes("WLock.cfg")));
		assertTrue(starter._isdynamic);
	}

	/** Taps the add slot and returns the crop request; no Set As dialog may show (one would be cancelled). */
	static ShadowActivity.IntentForResult requestCrop(wallpaperchooser chooser) {
		int shown = ShadowDialog.getShownDialogs().size();
		Host.answer(0);
		Host.tile(chooser, 1).performClick();
		// Idling zero runs the posted answer and any tasks due now, so the crop request has been
		// started before it is read back.
		Host.idle(0);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		return shadowOf(chooser).getNextStartedActivityForResult();
	}

	@Test
	public void addSlotAddsTheCroppedPicture() throws Exception {
		wallpaperchooser chooser = Host.launch();
		ShadowActivity.IntentForResult request = requestCrop(chooser);
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		// The test plays the cropping app: it writes its own 320x470 picture to the EXTRA_OUTPUT
		// path.
		assertEquals(320, request.intent.getIntExtra("outputX", 0));
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(output.getPath()), 320, 470, Color.GREEN);
		byte[] cropped = Files.readAllBytes(new File(output.getPath()).toPath());
		StarterTest.dynamic();
		starter._isdynamic = true;
		Host.answer(BUTTON_POSITIVE);
		// A RESULT_OK result saves the crop as the next user wallpaper, wallpaper04.jpg. The
		// queued positive answer also makes it the static lock image, which clears the dynamic
		// state.
		shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		assertArrayEquals(cropped, bytes("wallpaper04.jpg"));
		assertArrayEquals(cropped, bytes("WLock.jpg"));
		assertFalse(Host.internal("WLock.cfg").exists());
		assertFalse(starter._isdynamic);
		assertEquals(5, Host.tiles(chooser));
		// The new tile's tag is the number in its file name.
		assertEquals(4, (int) (Integer) Host.tile(chooser, 4).getTag());

		request = requestCrop(chooser);
		// A cancelled crop saves nothing and only shows a toast.
		shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("No user defined wallpaper selected", ShadowToast.getTextOfLatestToast());

		// the 99th picture: recounted, renumbered, relisted
		starter._ucountwallpaper = 98;
		request = requestCrop(chooser);
		picture(new File(output.getPath()), 320, 470, Color.BLUE);
		Host.answer(0);
		shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		assertEquals("You have reached the maximum count of user defined.", Host.lastDialog());
		assertEquals(5, starter._ucountwallpaper);
		assertTrue(Host.internal("wallpaper05.jpg").exists());
		assertEquals(6, Host.tiles(chooser));

		// a chooser created again in the same process, as the menu item's restart does, still crops
		chooser = Host.open(new Intent(Host.app(), wallpaperchooser.class));
		assertEquals(Intent.ACTION_GET_CONTENT, requestCrop(chooser).intent.getAction());
	}

	@Test
	public void longPressRemovesAUserWallpaper() throws Exception {
		// A fresh process lets the starter count the two user files written next when it is
		// created.
		Host.newProcess();
		Files.write(Host.internal("wallpaper04.jpg").toPath(), StartTest.asset("wallpaper02.jpg"));
		Files.write(Host.internal("wallpaper05.jpg").toPath(), StartTest.asset("wallpaper03.jpg"));
		wallpaperchooser chooser = Host.launch();
		assertEquals(6, Host.tiles(chooser));
		Host.answer(BUTTON_POSITIVE);
		// The queued positive answer confirms removal of tile 4. wallpaper05.jpg is then
		// renumbered down to wallpaper04.jpg, so the remaining file holds the second asset's
		// bytes.
		Host.tile(chooser, 4).performLongClick();
		assertTrue(Host.dialogs().contains("Remove user defined wallpaper?"));
		assertArrayEquals(StartTest.asset("wallpaper03.jpg"), bytes("wallpaper04.jpg"));
		assertFalse(Host.internal("wallpaper05.jpg").exists());
		assertEquals(4, starter._ucountwallpaper);
		assertEquals(5, Host.tiles(chooser));
		// a preloaded tile can't be removed: no dialog
		int shown = ShadowDialog.getShownDialogs().size();
		Host.answer(0);
		Host.tile(chooser, 2).performLongClick();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	static void touch(wallpaperchooser chooser, android.view.View view, int action) {
		// Sends one event at (5,5), with down time 0 and the current uptime as event time.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 5, 0));
	}

	@Test
	public void holdingAPreviewZoomsIt() throws Exception {
		wallpaperchooser chooser = Host.launch();
		int left = chooser._imageview2.getLeft(), top = chooser._imageview2.getTop();
		touch(chooser, chooser._imageview2.getObject(), MotionEvent.ACTION_DOWN);
		// At 999 ms the preview still has its 80-pixel width. One more millisecond reaches the
		// hold delay and it grows to 240x351, three times 80x117, centred in the layout.
		Host.idle(999);
		assertEquals(80, chooser._imageview2.getWidth());
		Host.idle(1);
		assertEquals(240, chooser._imageview2.getWidth());
		assertEquals(351, chooser._imageview2.getHeight());
		assertEquals((chooser.layout.getWidth() - 240) / 2, chooser._imageview2.getLeft());
		assertEquals((chooser.layout.getHeight() - 351) / 2, chooser._imageview2.getTop());
		// Lifting the finger restores both the small size and the original position.
		touch(chooser, chooser._imageview2.getObject(), MotionEvent.ACTION_UP);
		assertEquals(80, chooser._imageview2.getWidth());
		assertEquals(117, chooser._imageview2.getHeight());
		assertEquals(left, chooser._imageview2.getLeft());
		assertEquals(top, chooser._imageview2.getTop());
	}

	@Test
	public void fromContentSavesTheCentreOfThePicture() throws Exception {
		wallpaperchooser chooser = Host.launch();
		File photo = new File(Host.app().getCacheDir(), "photo.jpg");
		// An 800x600 picture is wider than the 320x470 target. The saved file is 320x470 and green
		// in both corners, so only the green middle was kept. The centre crop is about 408 pixels
		// wide, spanning 196 to 604, inside the band from 160 to 640.
		picture(photo, 800, 600, Color.GREEN);
		Host.answer(0);
		wallpaperchooser._fromcontent(photo.getPath());
		assertEquals("Set as wallpaper for ", Host.lastDialog());
		Bitmap saved = BitmapFactory.decodeFile(Host.internal("wallpaper04.jpg").getPath());
		assertEquals(320, saved.getWidth());
		assertEquals(470, saved.getHeight());
		assertTrue(Host.near(Color.GREEN, saved.getPixel(2, 2)));
		assertTrue(Host.near(Color.GREEN, saved.getPixel(317, 467)));
		assertEquals(5, Host.tiles(chooser));
		// a picture taller than the screen: the top and bottom are cut
		picture(photo, 200, 800, Color.GREEN);
		Host.answer(0);
		wallpaperchooser._fromcontent(photo.getPath());
		// For 200x800 the kept height is about 200*470/320 = 294 pixels around y=400, well inside
		// the green band from 160 to 640.
		saved = BitmapFactory.decodeFile(Host.internal("wallpaper05.jpg").getPath());
		assertEquals(470, saved.getHeight());
		assertTrue(Host.near(Color.GREEN, saved.getPixel(2, 2)));
		assertTrue(Host.near(Color.GREEN, saved.getPixel(317, 467)));

		// Bytes that don't decode as a picture make _fromcontent show the error dialog instead of
		// saving anything.
		Files.write(photo.toPath(), "no picture".getBytes());
		wallpaperchooser._fromcontent(photo.getPath());
		assertEquals("Oops an error occured, please try other photo.", Host.lastDialog());
	}

	@Test
	public void chooserResultToastsTheFileName() throws Exception {
		Host.launch();
		// The event goes through the chooser's process BA with a success flag, a folder and a file
		// name. On success the toast shows the file name; a false flag shows the no-image message.
		wallpaperchooser.processBA.raiseEvent(null, "chooser_result", true, Host.internal("").getPath(), "WHome.jpg");
		assertEquals("WHome.jpg", ShadowToast.getTextOfLatestToast());
		wallpaperchooser.processBA.raiseEvent(null, "chooser_result", false, "", "");
		assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyKeyIsConsumed() throws Exception {
		wallpaperchooser chooser = Host.launch();
		// onKeyDown returns true for BACK and for any other key alike, and after idling the
		// chooser is still not finishing.
		assertTrue(chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(chooser.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		Host.idle(0);
		assertFalse(chooser.isFinishing());
	}

	@Test
	public void heartBeatStartsTheStarterWhenItIsNotRunning() throws Exception {
		Host.newProcess();
		Host.enable();
		Host.launch();
		// The running starter is destroyed and the recorded starts are cleared, so any service
		// start seen afterwards came from the chooser's resume.
		starter.mostCurrent.onDestroy();
		shadowOf(Host.app()).clearStartedServices();
		// Pausing and resuming the chooser, with EnableFlag. present, leads to the starter being
		// started again.
		Host.controller.pause().resume();
		Host.idle(0);
		assertEquals(starter.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
	}
}

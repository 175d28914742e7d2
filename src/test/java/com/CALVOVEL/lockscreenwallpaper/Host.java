/*
 * Test helpers that play Android's part around the app. They reset the static fields that hold
 * per-process state, and build main, the starter and the chooser with Robolectric in that order.
 * They also drive the main looper, answer dialogs, and read back wallpapers, previews, tiles and
 * menu icons. Static state is shared by all tests in one JVM, so each test begins with newProcess,
 * either directly or through start or launch.
 */
package com.CALVOVEL.lockscreenwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** The host's part, as Android would do it: starting the components that the app asks for. */
class Host {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static File internal(String name) {
		return new File(app().getFilesDir(), name);
	}

	/** A new process: the modules' static state is cleared. */
	static void newProcess() throws Exception {
		// Each of these statics outlives a test in the same JVM. Clearing them makes the next
		// create behave as a first start.
		starter.processBA = null;
		starter.mostCurrent = null;
		wallpaperchooser.processBA = null;
		wallpaperchooser.mostCurrent = null;
		wallpaperchooser.isFirst = true;
		wallpaperchooser.afterFirstLayout = false;
		wallpaperchooser.previousOne = null;
		ServiceHelper.StarterHelper.waitForLayout = null;
		// The flag is private in main, so reflection resets it. Otherwise initializeProcessGlobals
		// would skip the module globals in the next test.
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
	}

	/** A new process whose starter is started as main starts it, with EnableFlag. or without. */
	static starter start(boolean enabled) throws Exception {
		newProcess();
		if (enabled)
			enable();
		return createStarter(new Intent(app(), starter.class));
	}

	/** The switching is on, as the menu icon leaves it. */
	static void enable() throws Exception {
		// The content is a single space; the tests only check whether the file exists.
		java.nio.file.Files.write(internal("EnableFlag.").toPath(), " ".getBytes());
	}

	/**
	 * Creates the service and calls onStartCommand with flags 0 and start id 1.
	 */
	static starter createStarter(Intent intent) {
		return Robolectric.buildService(starter.class, intent).create().startCommand(0, 1).get();
	}

	/** Launches main, creates the starter that it starts, then opens the activity the starter asks for. */
	static wallpaperchooser launch() throws Exception {
		newProcess();
		// main's setup asks for the starter service, but Robolectric only records that intent. So
		// the starter is built from the recorded intent, and the chooser from the activity the
		// starter then starts.
		Robolectric.buildActivity(main.class).setup();
		createStarter(shadowOf(app()).getNextStartedService());
		return open(shadowOf(app()).getNextStartedActivity());
	}

	/**
	 * The controller of the last opened chooser, kept so a test can pause and resume it.
	 */
	static org.robolectric.android.controller.ActivityController<wallpaperchooser> controller;

	/** Opens the chooser and runs the main thread until its grid is listed. */
	static wallpaperchooser open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(wallpaperchooser.class, intent).setup();
		wallpaperchooser chooser = controller.get();
		// The grid is listed after layout. The loop therefore idles the looper 10 ms at a time,
		// with a 5 ms real sleep between rounds, for up to 2000 rounds. It returns the chooser
		// even if no tile appeared.
		for (int i = 0; i < 2000 && (chooser._scrollview1 == null || tiles(chooser) == 0); i++) {
			idle(10);
			Thread.sleep(5);
		}
		return chooser;
	}

	static void broadcast(Intent intent) {
		app().sendBroadcast(intent);
		// Idling zero delivers the broadcast to the registered receivers before this returns.
		idle(0);
	}

	static void lock(boolean locked) {
		// lock(true) puts the shadow keyguard into restricted input mode; lock(false) takes it
		// out.
		shadowOf(app().getSystemService(android.app.KeyguardManager.class)).setinRestrictedInputMode(locked);
	}

	static Bitmap wallpaper() {
		return shadowOf(android.app.WallpaperManager.getInstance(app())).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
	}

	/** Whether the wallpaper is the picture in that file, or in that asset when there's no such file. */
	static boolean wallpaperIs(String file) throws Exception {
		// A name starting with / is used as a path. Other names are looked up in the files
		// directory and, when missing there, opened as an asset.
		File f = new File(file.startsWith("/") ? file : internal(file).getPath());
		Bitmap picture = f.exists() ? android.graphics.BitmapFactory.decodeFile(f.getPath())
				: android.graphics.BitmapFactory.decodeStream(app().getAssets().open(file));
		// sameAs compares size, configuration and every pixel, so only an exact decode of the same
		// picture matches. With no wallpaper set, the result is false.
		return wallpaper() != null && wallpaper().sameAs(picture);
	}

	static String read(String file) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(internal(file).toPath()));
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The user's answer to the next dialog: a button, or 0 to cancel it. */
	static void answer(final int button) {
		// The answer is posted rather than run now, so it must be queued before the action that
		// shows the dialog.
		BA.handler.post(new Runnable() {
			public void run() {
				android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (button == 0)
					dialog.cancel();
				else
					dialog.getButton(button).performClick();
			}
		});
	}

	/** The messages of the dialogs shown, in order. */
	static java.util.List<String> dialogs() {
		java.util.List<String> messages = new java.util.ArrayList<>();
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			messages.add(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()));
		return messages;
	}

	static String lastDialog() {
		return dialogs().get(dialogs().size() - 1);
	}

	static android.view.View tile(wallpaperchooser chooser, int tag) {
		// The tag is boxed to an Integer, so tile(chooser, 4) finds the view tagged with Integer
		// 4. The add slot is tag 1 and the dynamic tile is -1.
		return chooser._scrollview1.getPanel().getObject().findViewWithTag(tag);
	}

	static void clickMenu(wallpaperchooser chooser) {
		RoboMenu menu = new RoboMenu(chooser);
		// The chooser fills a RoboMenu through onCreateOptionsMenu, and the helper clicks its last
		// item, the switch icon.
		chooser.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(menu.size() - 1)).click();
	}

	/** The centre pixel of the preview, against that of the file. */
	static boolean shows(ImageViewWrapper preview, String file) {
		Bitmap shown = ((BitmapDrawable) preview.getObject().getDrawable()).getBitmap();
		Bitmap picture = android.graphics.BitmapFactory.decodeFile(internal(file).getPath());
		// Only the centre pixels are compared, within the tolerance of near, because the preview
		// is scaled and the file is JPEG-decoded.
		return near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2),
				picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
	}

	static boolean near(int colour, int other) {
		// Checks the blue, green and red bytes at shifts 0, 8 and 16, ignoring alpha. For example,
		// 0xFF00FF00 and 0xFF0AF000 differ by 10 in red but 15 in green, so they are not near.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((colour >> shift & 255) - (other >> shift & 255)) > 12)
				return false;
		}
		return true;
	}

	static int tiles(wallpaperchooser chooser) {
		return chooser._scrollview1.getPanel().getObject().getChildCount();
	}

	/** The asset that the last menu item shows. */
	static String menuIcon(wallpaperchooser chooser) throws Exception {
		B4AMenuItem item = chooser.menuItems.get(chooser.menuItems.size() - 1);
		Bitmap shown = ((BitmapDrawable) item.drawable).getBitmap();
		// Returns the first asset whose decoded bitmap equals the item's, or ? when none matches.
		for (String name : new String[] { "son.png", "son0.png", "soff.png", "soff0.png" }) {
			Bitmap asset = android.graphics.BitmapFactory.decodeStream(app().getAssets().open(name));
			if (asset.sameAs(shown))
				return name;
		}
		return "?";
	}
}

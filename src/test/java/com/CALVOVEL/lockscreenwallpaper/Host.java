package com.CALVOVEL.lockscreenwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		starter.processBA = null;
		starter.mostCurrent = null;
		wallpaperchooser.processBA = null;
		wallpaperchooser.mostCurrent = null;
		wallpaperchooser.isFirst = true;
		wallpaperchooser.afterFirstLayout = false;
		wallpaperchooser.previousOne = null;
		ServiceHelper.StarterHelper.waitForLayout = null;
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
	}

	/** A new process whose starter is started as main starts it, with EnableFlag. or without. */
	static starter start(boolean enabled) throws Exception {
		newProcess();
		if (enabled)
			java.nio.file.Files.write(internal("EnableFlag.").toPath(), " ".getBytes());
		return createStarter(new Intent(app(), starter.class));
	}

	static starter createStarter(Intent intent) {
		return Robolectric.buildService(starter.class, intent).create().startCommand(0, 1).get();
	}

	/** Launches main, creates the starter that it starts, then opens the activity the starter asks for. */
	static wallpaperchooser launch() throws Exception {
		newProcess();
		Robolectric.buildActivity(main.class).setup();
		createStarter(shadowOf(app()).getNextStartedService());
		return open(shadowOf(app()).getNextStartedActivity());
	}

	/** Opens the chooser and runs the main thread until its grid is listed. */
	static wallpaperchooser open(Intent intent) throws Exception {
		wallpaperchooser chooser = Robolectric.buildActivity(wallpaperchooser.class, intent).setup().get();
		for (int i = 0; i < 2000 && (chooser._scrollview1 == null || tiles(chooser) == 0); i++) {
			idle(10);
			Thread.sleep(5);
		}
		return chooser;
	}

	static void broadcast(Intent intent) {
		app().sendBroadcast(intent);
		idle(0);
	}

	static void lock(boolean locked) {
		shadowOf(app().getSystemService(android.app.KeyguardManager.class)).setinRestrictedInputMode(locked);
	}

	static Bitmap wallpaper() {
		return shadowOf(android.app.WallpaperManager.getInstance(app())).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
	}

	/** Whether the wallpaper is the picture in that file, or in that asset when there's no such file. */
	static boolean wallpaperIs(String file) throws Exception {
		File f = new File(file.startsWith("/") ? file : internal(file).getPath());
		Bitmap picture = f.exists() ? android.graphics.BitmapFactory.decodeFile(f.getPath())
				: android.graphics.BitmapFactory.decodeStream(app().getAssets().open(file));
		return wallpaper() != null && wallpaper().sameAs(picture);
	}

	static String read(String file) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(internal(file).toPath()));
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int tiles(wallpaperchooser chooser) {
		return chooser._scrollview1.getPanel().getObject().getChildCount();
	}

	/** The asset that the last menu item shows. */
	static String menuIcon(wallpaperchooser chooser) throws Exception {
		B4AMenuItem item = chooser.menuItems.get(chooser.menuItems.size() - 1);
		Bitmap shown = ((BitmapDrawable) item.drawable).getBitmap();
		for (String name : new String[] { "son.png", "son0.png", "soff.png", "soff0.png" }) {
			Bitmap asset = android.graphics.BitmapFactory.decodeStream(app().getAssets().open(name));
			if (asset.sameAs(shown))
				return name;
		}
		return "?";
	}
}

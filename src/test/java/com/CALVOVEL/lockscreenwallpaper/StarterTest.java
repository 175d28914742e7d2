/*
 * Drives the starter service with the broadcasts the system would send, mostly in a fresh process
 * made by Host.start, and checks the wallpaper the shadow WallpaperManager holds afterwards.
 * dynamic writes a WLock.cfg template whose %battery% part makes the lock image follow the battery
 * level. battery sends a level on a scale of 100. Some tests call the starter's static subs
 * directly and read its static fields.
 */
package com.CALVOVEL.lockscreenwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** The starter service, driven by the broadcasts that the system would send. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
	static void dynamic() throws Exception {
		Files.write(Host.internal("WLock.cfg").toPath(), "dynamic01_%battery%".getBytes());
	}

	static void battery(int level) {
		Host.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	@Test
	public void screenOffSetsTheLockImage() throws Exception {
		Host.start(true);
		// With switching on, starting the service sets the home picture; a screen-off then sets
		// the lock picture.
		assertTrue(Host.wallpaperIs("WHome.jpg"));
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(Host.wallpaperIs("WLock.jpg"));
	}

	@Test
	public void screenOnSetsTheHomeImageOnceTheKeyguardIsGone() throws Exception {
		Host.start(true);
		// While the keyguard is locked, screen-on keeps the lock picture. Once it is unlocked, the
		// home picture is set within 25 ms of idling.
		Host.lock(true);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Host.idle(100);
		assertTrue(Host.wallpaperIs("WLock.jpg"));
		Host.lock(false);
		Host.idle(25);
		assertTrue(Host.wallpaperIs("WHome.jpg"));
		// the poll has stopped: a wallpaper set afterwards stays
		starter.mostCurrent.ChangeNow(Host.app().getAssets().open("wallpaper02.jpg"));
		Host.idle(100);
		assertTrue(Host.wallpaperIs("wallpaper02.jpg"));
	}

	@Test
	public void dynamicLockImageFollowsTheBatteryLevel() throws Exception {
		dynamic();
		Host.start(true);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue("no level yet", Host.wallpaperIs("WHome.jpg"));
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue("set again at screen on", Host.wallpaperIs("WHome.jpg"));
		// Worked levels: 76 gives frame 1f, 75 gives 2f and 35 gives 3f, so 75 already falls in
		// the second band. Frame 3 is then recorded as _dynamicstate 3.
		battery(76);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(Host.wallpaperIs("dynamic01_1f.jpg"));
		battery(75);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(Host.wallpaperIs("dynamic01_2f.jpg"));
		battery(35);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(Host.wallpaperIs("dynamic01_3f.jpg"));
		assertEquals(3, starter._dynamicstate);
		// the same state again sets nothing
		starter.mostCurrent.ChangeNow(Host.app().getAssets().open("wallpaper02.jpg"));
		// Level 10 still maps to state 3, so screen-on leaves the picture set by ChangeNow while
		// _batterylevel is updated to 10.
		battery(10);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(Host.wallpaperIs("wallpaper02.jpg"));
		assertEquals(10, starter._batterylevel);
	}

	@Test
	public void configWithoutBatteryChangesNothing() throws Exception {
		// A template without %battery% leaves _dynamicstate at 0 and the wallpaper unchanged.
		Files.write(Host.internal("WLock.cfg").toPath(), "dynamic01_".getBytes());
		Host.start(true);
		battery(50);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(Host.wallpaperIs("WHome.jpg"));
		assertEquals(0, starter._dynamicstate);
	}

	@Test
	public void shutdownSetsTheHomeImage() throws Exception {
		Host.start(true);
		Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// After a screen-off has set the lock picture, shutdown puts the home picture back.
		Host.broadcast(new Intent(Intent.ACTION_SHUTDOWN));
		assertTrue(Host.wallpaperIs("WHome.jpg"));
	}

	static void boot() {
		// The boot receiver only asks for the service. The recorded intent is then used to create
		// the starter, as the system would.
		new starter.starter_BR().onReceive(Host.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.createStarter(shadowOf(Host.app()).getNextStartedService());
	}

	@Test
	public void bootWithoutEnableFlagEndsTheProcess() throws Exception {
		Host.newProcess();
		boot();
		assertTrue(Host.read("Start.log").contains("BOOT_COMPLETED"));
		// Without EnableFlag. the boot start is logged, the process is killed, and no activity is
		// opened.
		assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void bootWithEnableFlagSetsTheImageOfTheKeyguard() throws Exception {
		Host.newProcess();
		Host.enable();
		// A locked keyguard at boot makes the starter set the lock picture at once, again without
		// opening an activity.
		Host.lock(true);
		boot();
		assertTrue(Host.wallpaperIs("WLock.jpg"));
		assertTrue(starter._enableflag);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void stickyRestartMarksRestartThenOpensMainAndTheChooser() throws Exception {
		starter service = Host.start(false);
		assertFalse(Host.internal("RESTART.").exists());
		shadowOf(Host.app()).clearNextStartedActivities();
		// A null intent, as a sticky restart delivers, with start id 2 writes Not Initilized to
		// Start.log and creates the RESTART. marker, but opens nothing. The next explicit start
		// then opens main and the chooser.
		service.onStartCommand(null, 0, 2);
		assertEquals("Not Initilized", Host.read("Start.log"));
		assertTrue(Host.internal("RESTART.").exists());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		service.onStartCommand(new Intent(Host.app(), starter.class), 0, 3);
		// Robolectric hands out the latest start first
		assertEquals(wallpaperchooser.class.getName(),
				shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(main.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reloadAndResetWallpaper() throws Exception {
		Host.start(true);
		Host.lock(true);
		// _reloadwallpaper sets the picture for the keyguard state: lock while locked, home
		// otherwise. _resetwallpaper sets home even while locked.
		starter._reloadwallpaper();
		assertTrue(Host.wallpaperIs("WLock.jpg"));
		starter._resetwallpaper();
		assertTrue(Host.wallpaperIs("WHome.jpg"));
		Host.lock(false);
		starter.mostCurrent.ChangeNow(Host.app().getAssets().open("wallpaper02.jpg"));
		starter._reloadwallpaper();
		assertTrue(Host.wallpaperIs("WHome.jpg"));
	}

	@Test
	public void countAndRenumberUserWallpapers() throws Exception {
		Host.newProcess();
		// The starter renumbers 07 and 09 to 04 and 05, replacing the empty wallpaper05.jpg. It
		// reports _countwallpaper 3 and _countdynamic 1, and _ucountwallpaper reads 6 at create
		// but 5 after _getwallpapercount recounts.
		Files.write(Host.internal("wallpaper07.jpg").toPath(), "seven".getBytes());
		Files.write(Host.internal("wallpaper09.jpg").toPath(), "nine".getBytes());
		Files.write(Host.internal("wallpaper05.jpg").toPath(), new byte[0]);
		Host.createStarter(new Intent(Host.app(), starter.class));
		assertEquals(3, starter._countwallpaper);
		assertEquals(1, starter._countdynamic);
		assertEquals(6, starter._ucountwallpaper);
		assertEquals("seven", Host.read("wallpaper04.jpg"));
		assertEquals("nine", Host.read("wallpaper05.jpg"));
		assertFalse(Host.internal("wallpaper07.jpg").exists());
		assertFalse(Host.internal("wallpaper09.jpg").exists());
		starter._getwallpapercount();
		assertEquals(5, starter._ucountwallpaper);
	}

	@Test
	public void errorThatASubLetsOutIsLogged() throws Exception {
		Host.start(true);
		// Deleting WHome.jpg makes the screen-on handler fail. The exception reaches the test as a
		// RuntimeException, and the starter's error handling has already written it to
		// 0_ErrMsg.txt.
		Host.internal("WHome.jpg").delete();
		assertThrows(RuntimeException.class, () -> Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON)));
		assertTrue(Host.read("0_ErrMsg.txt").contains("Starter.Application_Error - (FileNotFoundException)"));
	}
}

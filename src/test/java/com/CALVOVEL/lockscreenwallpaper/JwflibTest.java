/*
 * Tests jwflib's subs one at a time. Each test first calls Host.start(false), so the starter's
 * processBA exists to pass as the first argument. The nested Media provider answers every query
 * with one row holding a fixed path, which lets the content-URI case of _getpathfromcontentresult
 * resolve without real media storage.
 */
package com.CALVOVEL.lockscreenwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The jwflib code module's subs, called with the starter's BA as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class JwflibTest {
	/** A media provider, as the system hosts one: every uri is the file /storage/pictures/photo.jpg. */
	public static class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes its columns from the caller's projection, and the single row has
			// one value. The projection must therefore have exactly one column, or addRow throws
			// IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/storage/pictures/photo.jpg" });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void clearZeroFileDeletesEmptyJpgFiles() throws Exception {
		Host.start(false);
		// Only the upper-case .JPG file of zero length is expected to go. The lower-case one and
		// the non-empty one stay, and UserDefinedWallpaper.jpg on external storage is deleted as
		// well.
		Files.write(Host.internal("EMPTY.JPG").toPath(), new byte[0]);
		Files.write(Host.internal("empty.jpg").toPath(), new byte[0]);
		Files.write(Host.internal("FULL.JPG").toPath(), "x".getBytes());
		File user = new File(Environment.getExternalStorageDirectory(), "UserDefinedWallpaper.jpg");
		Files.write(user.toPath(), "x".getBytes());
		jwflib._clearzerofile(starter.processBA);
		assertFalse(Host.internal("EMPTY.JPG").exists());
		assertTrue(Host.internal("empty.jpg").exists());
		assertTrue(Host.internal("FULL.JPG").exists());
		assertFalse(user.exists());
	}

	@Test
	public void errorReportCreatesThenAppends() throws Exception {
		Host.start(false);
		jwflib._errorreport(starter.processBA, "first");
		// An entry is a date in two, two and four digits, a time, a tab and the message. After one
		// write the file has no trailing newline; after the second, both lines end with one.
		String entry = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\t";
		assertTrue(Host.read("0_ErrMsg.txt").matches(entry + "first"));
		jwflib._errorreport(starter.processBA, "second");
		assertTrue(Host.read("0_ErrMsg.txt").matches(entry + "first\n" + entry + "second\n"));
	}

	@Test
	public void pathFromContentResult() throws Exception {
		Host.start(false);
		// A plain path comes back unchanged. A content URI is queried through the provider
		// registered under the media.test authority.
		assertEquals("/sdcard/a.jpg", jwflib._getpathfromcontentresult(starter.processBA, "/sdcard/a.jpg"));
		Robolectric.buildContentProvider(Media.class).create("media.test");
		assertEquals("/storage/pictures/photo.jpg",
				jwflib._getpathfromcontentresult(starter.processBA, "content://media.test/images/7"));
	}

	@Test
	public void goHomeStartsTheHomeScreen() throws Exception {
		Host.start(false);
		shadowOf(Host.app()).clearNextStartedActivities();
		jwflib._gohome(starter.processBA);
		Intent home = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Only the NEW_TASK bit is checked, so other flags may be set as well.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}

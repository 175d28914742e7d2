/*
 * Supplies the android.app.wallpaper class with one method, getCropHints, which always returns
 * null.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/** Host fix: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks. */
public class WallpaperDescription {
	public SparseArray<Rect> getCropHints() {
		return null;
	}
}

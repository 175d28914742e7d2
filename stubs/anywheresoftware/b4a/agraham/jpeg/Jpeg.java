/* Stand-in for the Jpeg add-on library (no registry serves it): reads a JPEG's size or one area of it. */
package anywheresoftware.b4a.agraham.jpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;

public class Jpeg {
	private int width, height;

	public void Initialize(BA ba, String eventName) {
	}

	public void LoadJpegSizeOnly(InputStream in) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		width = options.outWidth;
		height = options.outHeight;
	}

	public int getJpegWidth() {
		return width;
	}

	public int getJpegHeight() {
		return height;
	}

	public Bitmap LoadJpegArea(InputStream in, int left, int top, int width, int height) throws IOException {
		BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
		try {
			return decoder.decodeRegion(new Rect(left, top, left + width, top + height), null);
		} finally {
			decoder.recycle();
		}
	}
}

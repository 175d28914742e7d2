/* Stand-in for B4A's Canvas types (no registry serves B4A's runtime); the app uses its Bitmap only. */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws Exception {
			InitializeSample(dir, fileName, 0, 0);
		}

		/** Decodes at the largest power-of-two reduction that still covers maxWidth x maxHeight. */
		public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws Exception {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(dir, fileName, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth
					&& options.outHeight / (options.inSampleSize * 2) >= maxHeight)
				options.inSampleSize *= 2;
			Bitmap bitmap = decode(dir, fileName, options);
			if (bitmap == null)
				throw new RuntimeException("Error loading bitmap: " + fileName);
			setObject(bitmap);
		}

		private static Bitmap decode(String dir, String fileName, BitmapFactory.Options options) throws Exception {
			InputStream in = Common.File.OpenInput(dir, fileName).getObject();
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}

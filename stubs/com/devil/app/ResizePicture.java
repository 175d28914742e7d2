/*
 * Stand-in for the ResizePicture add-on (no registry serves it): writes a picture scaled to a
 * size as outDir/outName.ext; with keepAspect "yes" it is scaled to fit within that size.
 */
package com.devil.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ResizePicture {
	public void resize(String dir, String fileName, int width, int height, String outDir, String outName, String ext,
			String keepAspect) throws IOException {
		Bitmap source = BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath());
		if (source == null)
			throw new IOException("Not a picture: " + fileName);
		if (keepAspect.equalsIgnoreCase("yes")) {
			double scale = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
			width = (int) Math.round(source.getWidth() * scale);
			height = (int) Math.round(source.getHeight() * scale);
		}
		Bitmap resized = Bitmap.createScaledBitmap(source, width, height, true);
		FileOutputStream out = new FileOutputStream(new java.io.File(outDir, outName + "." + ext));
		try {
			resized.compress(ext.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}

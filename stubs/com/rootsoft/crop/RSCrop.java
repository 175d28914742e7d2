/*
 * Stand-in for the RSCrop add-on (no registry serves it): asks the system for a picked and
 * cropped picture written to fileName under the external storage root, then raises
 * <event>_Cropped(success, fileName).
 */
package com.rootsoft.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import anywheresoftware.b4a.BA;

public class RSCrop {
	private BA ba;
	private String event;
	private String fileName;

	public void Initialize(BA ba, String eventName, String fileName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_cropped";
		this.fileName = fileName;
	}

	public void cropImage(int outputX, int outputY, int aspectX, int aspectY, boolean scale, boolean returnData,
			boolean faceDetection, boolean circleCrop) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra("crop", "true")
				.putExtra("outputX", outputX).putExtra("outputY", outputY).putExtra("aspectX", aspectX)
				.putExtra("aspectY", aspectY).putExtra("scale", scale).putExtra("return-data", returnData)
				.putExtra("noFaceDetection", !faceDetection).putExtra("circleCrop", circleCrop)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new java.io.File(Environment.getExternalStorageDirectory(), fileName)));
		ba.startActivityForResult(new BA.IOnActivityResult() {
			public void ResultArrived(int resultCode, Intent data) {
				ba.raiseEvent(RSCrop.this, event, resultCode == Activity.RESULT_OK, fileName);
			}
		}, intent);
	}
}

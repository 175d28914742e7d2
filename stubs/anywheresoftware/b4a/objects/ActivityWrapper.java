/* Stand-in for B4A's Activity object (no registry serves B4A's runtime); it wraps the activity's layout. */
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	private BA ba;

	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		// Returns nothing. B4A's LoadLayout returns the LayoutValues of the variant it loaded.
		LayoutBuilder.loadLayout(layoutFile, ba);
	}

	public void AddMenuItem3(String title, String eventName, Bitmap bitmap, boolean addToBar) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
				new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), bitmap), eventName, addToBar));
	}

	public void Finish() {
		ba.activity.finish();
	}

	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}
}

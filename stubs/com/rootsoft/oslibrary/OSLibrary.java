/* Stand-in for the OSLibrary add-on (no registry serves it): the display's size in pixels. */
package com.rootsoft.oslibrary;

import anywheresoftware.b4a.BA;

public class OSLibrary {
	private BA ba;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
	}

	public int widthPixels() {
		return ba.context.getResources().getDisplayMetrics().widthPixels;
	}

	public int heightPixels() {
		return ba.context.getResources().getDisplayMetrics().heightPixels;
	}
}

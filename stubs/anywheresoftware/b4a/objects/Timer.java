/* Stand-in for B4A's Timer (no registry serves B4A's runtime): raises <event>_tick every interval while enabled. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		if (value && ba == null)
			throw new RuntimeException("Timer should first be initialized.");
		if (value == enabled)
			return;
		enabled = value;
		generation++;
		if (value)
			schedule(generation);
	}

	private void schedule(final int scheduled) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (!enabled || scheduled != generation)
					return;
				ba.raiseEvent(Timer.this, event);
				if (enabled && scheduled == generation)
					schedule(scheduled);
			}
		}, interval);
	}
}

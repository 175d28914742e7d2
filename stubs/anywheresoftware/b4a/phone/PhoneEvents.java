/*
 * Stand-in for B4A's PhoneEvents (no registry serves it): raises <event>_ScreenOff(intent),
 * <event>_ScreenOn(intent) and <event>_BatteryChanged(level, scale, plugged, intent).
 */
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BroadcastReceiver receiver;

	/**
	 * This stub ignores phoneId and only hears screen off, screen on and battery changes; B4A's
	 * PhoneEvents also raises PhoneStateChanged and other events.
	 */
	public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId phoneId) {
		final String event = eventName.toLowerCase(BA.cul);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		if (receiver != null)
			BA.applicationContext.unregisterReceiver(receiver);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentWrapper iw = new IntentWrapper();
				iw.setObject(intent);
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
					ba.raiseEvent(PhoneEvents.this, event + "_screenoff", iw);
				else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
					ba.raiseEvent(PhoneEvents.this, event + "_screenon", iw);
				else
					ba.raiseEvent(PhoneEvents.this, event + "_batterychanged",
							intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0), intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0),
							intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0, iw);
			}
		};
		BA.applicationContext.registerReceiver(receiver, filter);
	}
}

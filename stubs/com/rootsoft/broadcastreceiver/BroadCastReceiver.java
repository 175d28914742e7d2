/*
 * Stand-in for the BroadCastReceiver add-on (no registry serves it): registers the added actions
 * and raises <event>_OnReceive(action).
 */
package com.rootsoft.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class BroadCastReceiver {
	private BA ba;
	private String event;
	private IntentFilter filter;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_onreceive";
		filter = new IntentFilter();
	}

	public void addAction(String action) {
		filter.addAction(action);
	}

	public void SetPriority(int priority) {
		filter.setPriority(priority);
	}

	/** dataScheme: the data scheme the intents must have, or "" for none. */
	public void registerReceiver(String dataScheme) {
		if (dataScheme.length() > 0)
			filter.addDataScheme(dataScheme);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ba.raiseEvent(BroadCastReceiver.this, event, intent.getAction());
			}
		};
		if (Build.VERSION.SDK_INT >= 33)
			BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			BA.applicationContext.registerReceiver(receiver, filter);
	}
}

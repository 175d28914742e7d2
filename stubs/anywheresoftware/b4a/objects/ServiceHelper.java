/*
 * Stand-in for B4A's service support (no registry serves B4A's runtime). StarterHelper makes an
 * activity wait until the starter service has been created, and delivers the calls that
 * CallSubDelayed left for a service that wasn't running.
 */
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}

	public static class StarterHelper {
		public static Runnable waitForLayout;
		private static final ArrayList<String[]> pendingCalls = new ArrayList<String[]>();

		public static void callAfterStart(String className, String sub) {
			pendingCalls.add(new String[] { className, sub });
		}

		/** Queues the calls waiting for this service after its start; the start is handled now. */
		public static boolean onStartCommand(final BA processBA) {
			for (final String[] call : new ArrayList<String[]>(pendingCalls)) {
				if (call[0].equals(processBA.className)) {
					pendingCalls.remove(call);
					BA.handler.post(new Runnable() {
						public void run() {
							processBA.raiseEvent(null, call[1]);
						}
					});
				}
			}
			return true;
		}

		/**
		 * True when the starter runs. Otherwise it is started and the activity's layout waits for its
		 * creation, which posts waitForLayout.
		 */
		public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean service) {
			Class<?> starter;
			BA starterBA;
			try {
				starter = Class.forName(processBA.packageName + ".starter");
				starterBA = (BA) starter.getField("processBA").get(null);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			if (starterBA != null && !starterBA.isActivityPaused()) {
				StarterHelper.waitForLayout = null;
				return true;
			}
			StarterHelper.waitForLayout = waitForLayout;
			processBA.context.startService(new Intent(processBA.context, starter));
			return false;
		}
	}
}

/*
 * Stand-in for B4A's runtime core, which no registry serves. A BA holds one module's subs (its
 * static methods named _lowercase) and raises events on them by name.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.objects.B4AException;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;

	public final Context context;
	public final BALayout vg;
	public final BA processBA;
	public final Activity activity;
	public Service service;
	public final HashMap<String, Method> htSubs;
	public final SharedProcessBA sharedProcessBA;
	public final String packageName;
	public final String className;

	/** State that an activity BA shares with its process BA. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused = true;
		Object sender;
		Exception lastException;
		boolean inApplicationError;
		final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
	}

	/** Called back with the result of a request started through startActivityForResult. */
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent data);
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.className = className;
		activity = context instanceof Activity ? (Activity) context : null;
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
		sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		htSubs = processBA == null ? new HashMap<String, Method>() : processBA.htSubs;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** An event is skipped while the module is paused, unless allowDuringPause. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		if (sharedProcessBA.paused && !allowDuringPause)
			return null;
		Method m = htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object previous = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw uncaught(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = previous;
		}
	}

	/** An error that a sub lets out goes to the starter's Application_Error, then on. */
	private RuntimeException uncaught(Throwable t) {
		BA starter = null;
		try {
			starter = (BA) Class.forName(packageName + ".starter").getField("processBA").get(null);
		} catch (Exception e) {
			// no starter service in this package
		}
		if (starter != null && starter.subExists("application_error") && !starter.sharedProcessBA.inApplicationError) {
			B4AException error = new B4AException();
			error.setObject(t instanceof Exception ? (Exception) t : new Exception(t));
			starter.sharedProcessBA.inApplicationError = true;
			try {
				// The sub's result is ignored and the error is always thrown on. In B4A,
				// Application_Error's Boolean result matters: True lets the OS's default handler
				// take the uncaught error.
				starter.htSubs.get("application_error").invoke(null, error, Log.getStackTraceString(t));
			} catch (Exception e) {
				Log.e("B4A", "Application_Error failed", e);
			} finally {
				starter.sharedProcessBA.inApplicationError = false;
			}
		}
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public Object getSender() {
		return sharedProcessBA.sender;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.paused;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/** Starts the request from the module's current activity; its result goes to callback. */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA activityBA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		Activity starter = activityBA != null ? activityBA.activity : activity;
		int requestCode = sharedProcessBA.results.size() + 1;
		while (sharedProcessBA.results.containsKey(requestCode))
			requestCode++;
		sharedProcessBA.results.put(requestCode, callback);
		starter.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult callback = sharedProcessBA.results.remove(requestCode);
		if (callback != null)
			callback.ResultArrived(resultCode, data);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	/** The index of the first value equal to test (numbers by value), or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test instanceof Number && values[i] instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
					return i;
			} else if (test != null && test.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
}

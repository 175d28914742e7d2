/*
 * Stand-in for the Threading add-on library (no registry serves it): Start runs a module's sub on
 * a new thread, then raises <event>_Ended(success, error) on the main thread.
 */
package anywheresoftware.b4a.agraham.threading;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Threading {
	private BA ba;
	private String eventName;

	public void Initialise(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	public void setObject(Thread thread) {
	}

	public boolean Start(Object module, String sub, final Object[] args) throws Exception {
		final Method method = subOf((Class<?>) module, sub);
		new Thread(new Runnable() {
			public void run() {
				String error = "";
				try {
					method.invoke(null, args);
				} catch (InvocationTargetException e) {
					error = String.valueOf(e.getCause());
				} catch (Exception e) {
					error = String.valueOf(e);
				}
				final boolean success = error.length() == 0;
				final String message = error;
				BA.handler.post(new Runnable() {
					public void run() {
						ba.raiseEvent(Threading.this, eventName + "_ended", success, message);
					}
				});
			}
		}).start();
		return true;
	}

	/** Raises the sub of this object's module on the main thread. */
	public void RunOnGuiThread(final String sub, final Object[] args) {
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(Threading.this, sub, args);
			}
		});
	}

	private static Method subOf(Class<?> module, String sub) throws NoSuchMethodException {
		for (Method m : module.getDeclaredMethods()) {
			if (m.getName().equals("_" + sub.toLowerCase(BA.cul)))
				return m;
		}
		throw new NoSuchMethodException(sub);
	}
}

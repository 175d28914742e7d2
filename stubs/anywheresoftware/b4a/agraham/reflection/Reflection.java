/*
 * Stand-in for the Reflection add-on library (no registry serves it): calls methods by name on
 * Target and hooks a view's touch events to a sub(view, action, x, y, event).
 */
package anywheresoftware.b4a.agraham.reflection;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return invoke(Class.forName(className).getMethod(method, classes(types)), null, args);
	}

	public Object RunMethod(String method) throws Exception {
		return invoke(Target.getClass().getMethod(method), Target, new Object[0]);
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		return invoke(Target.getClass().getMethod(method, classes(types)), Target, args);
	}

	private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = Class.forName(types[i]);
		return classes;
	}

	private static Object invoke(Method m, Object target, Object[] args) throws Exception {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	public void SetOnTouchListener(final BA ba, String sub) {
		final String event = sub.toLowerCase(BA.cul);
		((View) Target).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				// The sub's first argument is the view itself. In the Reflection library, it is
				// the view's Tag.
				return Boolean.TRUE.equals(ba.raiseEvent(v, event, v, e.getAction(), e.getX(), e.getY(), e));
			}
		});
	}
}

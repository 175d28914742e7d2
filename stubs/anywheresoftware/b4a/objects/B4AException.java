/* Stand-in for B4A's exception wrapper (no registry serves B4A's runtime): shows as "(Type) message". */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	@Override
	public String toString() {
		return IsInitialized() ? "(" + getObject().getClass().getSimpleName() + ") " + getObject() : "null";
	}
}

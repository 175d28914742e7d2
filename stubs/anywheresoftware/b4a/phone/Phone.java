/* Stand-in for B4A's Phone library types (no registry serves it): the content chooser and the phone id. */
package anywheresoftware.b4a.phone;

public class Phone {
	public static class ContentChooser {
		/**
		 * eventName is ignored in this stub, unlike B4A, whose ContentChooser keeps it to raise
		 * <event>_Result after Show.
		 */
		public void Initialize(String eventName) {
		}
	}

	public static class PhoneId {
	}
}

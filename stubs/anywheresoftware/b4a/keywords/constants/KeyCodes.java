/* Stand-in for B4A's key codes (no registry serves B4A's runtime); the values are Android's. */
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
	public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}

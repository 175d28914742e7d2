/* Stand-in for B4A's activity interface (no registry serves B4A's runtime). */
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}

/* Stand-in for B4A's DateTime keyword (no registry serves B4A's runtime). */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTime {
	public long getNow() {
		return System.currentTimeMillis();
	}

	public String Date(long ticks) {
		// The pattern is fixed here, unlike B4A's settable DateTime.DateFormat.
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(ticks);
	}

	public String Time(long ticks) {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(ticks);
	}
}

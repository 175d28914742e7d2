/*
 * Stand-in for B4A's layout loader (no registry serves B4A's runtime). A layout is a text asset
 * "<name>.bal" with one view a line: type name left top width height [text], in dips, '#' starting
 * a comment. The views are added, bound to the activity's fields "_<name>", and then the layout's
 * designer script runs: its variant subs, then its general sub.
 */
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;
	private static float scale;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view by the screen's size against the 320x480 dips base, at the current rate. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double factor = 1 + scaleRate * ((width + height) / (scale * (320 + 480)) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * factor));
			v.vw.setTop((int) (v.vw.getTop() * factor));
			v.vw.setWidth((int) (v.vw.getWidth() * factor));
			v.vw.setHeight((int) (v.vw.getHeight() * factor));
		}
	}

	public static void loadLayout(String name, BA ba) throws Exception {
		BALayout parent = ba.vg;
		scale = ba.context.getResources().getDisplayMetrics().density;
		width = parent.getWidth();
		height = parent.getHeight();
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		// B4A's own designer writes .bal files in a binary format, not in this line-based text.
		String text = Common.File.ReadString(Common.File.getDirAssets(), name.toLowerCase(BA.cul) + ".bal");
		for (String line : text.split("\n")) {
			String[] f = line.trim().split("\\s+", 7);
			if (f.length < 6 || f[0].startsWith("#"))
				continue;
			ViewWrapper<?> vw = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + f[0] + "Wrapper").getDeclaredConstructor().newInstance();
			vw.Initialize(ba, f[1]);
			if (f.length > 6)
				((LabelWrapper) vw).setText(f[6]);
			parent.addView(vw.getObject(), new BALayout.LayoutParams(dip(f[2]), dip(f[3]), dip(f[4]), dip(f[5])));
			ba.activity.getClass().getField("_" + f[1].toLowerCase(BA.cul)).set(ba.activity, vw);
			views.put(f[1].toLowerCase(BA.cul), new ViewWrapperAndAnchor(vw));
		}
		Class<?> script = Class.forName(ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_"
				+ name.toLowerCase(BA.cul));
		for (Method m : script.getMethods()) {
			if (m.getName().startsWith("LS_") && !m.getName().equals("LS_general"))
				m.invoke(null, views, width, height, scale);
		}
		script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width,
				height, scale);
	}

	private static int dip(String value) {
		return (int) (Integer.parseInt(value) * scale);
	}
}

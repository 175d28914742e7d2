/*
 * Sizes this layout's views, looked up by lowercase name, for a 320x480 variant and for the
 * general case.
 */
package com.CALVOVEL.lockscreenwallpaper.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_wallpaperchooser
{
	public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
	{
		LayoutBuilder.setScaleRate(0.3);
		// ScrollView1: 66% of the width, full height
views.get("scrollview1").vw.setWidth((int)((0.66d * width)));
views.get("scrollview1").vw.setHeight((int)((1d * height)));
	}
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
	{
		LayoutBuilder.setScaleRate(0.3);
		// Comes after setScaleRate so the 0.3 rate applies to every view in the map.
		LayoutBuilder.scaleAll(views);
	}
}

/*
 * Stand-in for B4A's ScrollView wrapper (no registry serves B4A's runtime): a vertical ScrollView
 * holding one absolute-layout panel whose height is set by the app.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	@Override
	protected ScrollView createView(Context context) {
		ScrollView view = new ScrollView(context);
		view.addView(new BALayout(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return view;
	}

	public PanelWrapper getPanel() {
		PanelWrapper panel = new PanelWrapper();
		panel.setObject((BALayout) getObject().getChildAt(0));
		return panel;
	}

	public static class PanelWrapper extends ViewWrapper<BALayout> {
		public void RemoveAllViews() {
			getObject().removeAllViews();
		}

		public void AddView(View view, int left, int top, int width, int height) {
			getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
		}
	}
}

/*
 * Stand-in for B4A's keywords (no registry serves B4A's runtime): the files, dates, dialogs,
 * bitmaps, toasts and component calls that the app's subs use.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.Locale;

public class Common {
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final DateTime DateTime = new DateTime();
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	private static ProgressDialog progressDialog;

	/** The screen's size in pixels and its scale. */
	public static class LayoutValues {
		public int Width, Height;
		public float Scale;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat format = java.text.NumberFormat.getInstance(Locale.US);
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		return format.format(number);
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
		LayoutValues values = new LayoutValues();
		values.Width = metrics.widthPixels;
		values.Height = metrics.heightPixels;
		values.Scale = metrics.density;
		return values;
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	/** A module's process BA: its class's static processBA field, null before the module runs. */
	private static BA processBAOf(Object component) throws Exception {
		return (BA) ((Class<?>) component).getField("processBA").get(null);
	}

	/** A module's class, an Intent, or "" for the calling service. */
	private static Intent intentOf(BA ba, Object component) {
		if (component instanceof Intent)
			return (Intent) component;
		return new Intent(ba.context, component instanceof Class ? (Class<?>) component : ba.service.getClass());
	}

	/** Calls the sub of a module that runs; a paused or stopped one isn't called. */
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		BA target = processBAOf(component);
		return target == null ? "" : target.raiseEvent(null, sub);
	}

	/** Calls the sub once the current message ends, starting the service first when it doesn't run. */
	public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					BA target = processBAOf(component);
					if (target != null && !target.isActivityPaused()) {
						target.raiseEvent(null, sub);
					} else {
						ServiceHelper.StarterHelper.callAfterStart(((Class<?>) component).getName(), sub);
						ba.context.startService(intentOf(ba, component));
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void StartActivity(BA ba, Object component) {
		Intent intent = intentOf(ba, component);
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	public static void StartService(BA ba, Object component) {
		ba.context.startService(intentOf(ba, component));
	}

	public static void StopService(BA ba, Object component) {
		ba.context.stopService(intentOf(ba, component));
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
			throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.InitializeSample(dir, fileName, maxWidth, maxHeight);
		return b;
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void Msgbox(String message, String title, BA ba) {
		// Shows the dialog and returns at once. B4A's Msgbox is modal and waits until the user
		// closes it.
		new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	/** Waits for the answer: DialogResponse.POSITIVE, CANCEL or NEGATIVE; an empty label gives no button. */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon,
			BA ba) {
		// The icon argument is ignored, while B4A shows it in the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
		return Msgbox.showModal(builder, positive, cancel, negative);
	}

	public static void ProgressDialogShow(BA ba, String text) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(ba.context);
		progressDialog.setMessage(text);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}

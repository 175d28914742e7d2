package com.CALVOVEL.lockscreenwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.jpeg.Jpeg;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.devil.app.ResizePicture;
import com.rootsoft.crop.RSCrop;
import com.rootsoft.oslibrary.OSLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class wallpaperchooser extends Activity implements B4AActivity{
	/**
	 * Points at the live instance from onCreate or onResume until onPause sets it to null; the
	 * static event methods reach their views only through it.
	 */
	public static wallpaperchooser mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true by WaitForLayout once the layout has a
	 * width, so later posted polls stop instead of repeating the setup.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout in the process completes. It makes onCreate
	 * build processBA and is passed to _activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Static, so it is shared by every instance of this activity and outlives each of them.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout and bound to this instance's layout; until then it is null, which
	 * onResume checks before posting a resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during create and resume, and turned into real menu entries in
     * onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so two instances do not stay alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means not yet looked up; the first key press caches whether an activity_keypress
     * handler exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Created once per process in _process_globals and initialized only on a first-time create; its
 * outcome arrives in _chooser_result.
 */
public static Phone.ContentChooser _chooser = null;
/**
 * One-second hold timer: pressing a preview enables it, lifting disables it, and its tick enlarges
 * the pressed preview.
 */
public static Timer _delaytimer = null;
/**
 * Grid column cursor: 0 puts the next thumbnail in the left column, 1 in the right column, after
 * which a new row starts.
 */
public static int _alternate = 0;
/**
 * Top of the current grid row inside the scroll panel, in pixels; each full row adds one preview
 * height plus DipToCurrent(5).
 */
public static long _ivheight = 0L;
/**
 * The _iv1* and _iv2* values are the preview positions and sizes saved at the end of
 * _activity_create and restored when a zoomed preview is released.
 */
public static int _iv1t = 0;
public static int _iv1l = 0;
public static int _iv1h = 0;
public static int _iv1w = 0;
public static int _iv2t = 0;
public static int _iv2l = 0;
public static int _iv2h = 0;
public static int _iv2w = 0;
/**
 * True only between a timer tick and the next ACTION_UP, so release restores the previews only
 * after a zoom has happened.
 */
public static boolean _zoomenable = false;
public Common __c = null;
public OSLibrary _os = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _imageview2 = null;
public LabelWrapper _copyrightlabel = null;
public ScrollViewWrapper _scrollview1 = null;
/**
 * Crop helper set up to write UserDefinedWallpaper.jpg; its result comes back in
 * _userdefinedwallpaper_cropped.
 */
public RSCrop _userdefinedwallpaper = null;
/**
 * _pt runs _resuming away from the GUI thread, and _gt lets that work post progress updates back
 * to the GUI thread.
 */
public Threading _pt = null;
public Threading _gt = null;
/**
 * Each Reflection object holds the raw touch listener attached to one preview.
 */
public Reflection _imageview1touch = null;
public Reflection _imageview2touch = null;
/**
 * The preview pressed most recently; _delaytimer_tick resizes whichever view this references.
 */
public ImageViewWrapper _targetimageview = null;
/**
 * A per-instance flag, so each new activity adds the EnableWallpaper menu item exactly once.
 */
public boolean _menuadded = false;
public com.CALVOVEL.lockscreenwallpaper.main _main = null;
public com.CALVOVEL.lockscreenwallpaper.jwflib _jwflib = null;
public com.CALVOVEL.lockscreenwallpaper.starter _starter = null;
public com.CALVOVEL.lockscreenwallpaper.killme _killme = null;
public com.CALVOVEL.lockscreenwallpaper.shutdown _shutdown = null;

	/**
	 * Returns the class object that StartActivity and the thread start call use to find this
	 * activity and its subs.
	 */
	public static Class<?> getObject() {
		return wallpaperchooser.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA, loads the subs and sets the
        // device scale; later creations reuse processBA and finish any stale paused instance.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.CALVOVEL.lockscreenwallpaper", "com.CALVOVEL.lockscreenwallpaper.wallpaperchooser");
			
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check on p skips a collected reference and keeps the new instance from finishing
			// itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (wallpaperchooser).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		
        mostCurrent = this;
        // Clears the shared activity BA so events are not routed to the old instance while the new
        // one waits for layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper receives wl; when it returns true, the layout wait is posted here
        // after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then copies the measured size into
	 * the layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after onPause, and polling stops then.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width go into the layout params so the layout keeps this
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, then raises the events in this order: main's process
	 * globals, this activity's globals, activity_create, and then activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; the stale one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.CALVOVEL.lockscreenwallpaper", "com.CALVOVEL.lockscreenwallpaper.wallpaperchooser");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises SHELL on first creation and CREATE with the BA objects, then
        // reinitializes the wrapper for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst) 
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.CALVOVEL.lockscreenwallpaper.wallpaperchooser", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (wallpaperchooser) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After the first create, later instances pass false, so _activity_create skips the
		// chooser setup.
		isFirst = false;
		// If activity_create handed control to another instance, the resume event is not raised
		// for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (wallpaperchooser) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is invoked by reflection so the menu is
        // rebuilt with items added during create and resume, such as EnableWallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection keeps older API levels working.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            } 
        } catch (Exception e) {
			e.printStackTrace();
        }   
        // A hook that returns true takes over menu building, and the items in menuItems are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items collected, false is returned and no menu is shown.
        if (menuItems == null)
			return false;
	    for (final B4AMenuItem bmi : menuItems) {
		    MenuItem mi = menu.add(bmi.title);
		    if (bmi.drawable != null)
			    mi.setIcon(bmi.drawable);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			    try {
                    if (bmi.addToBar) {
			            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
			    } catch (Exception e) {
				    e.printStackTrace();
			    }
		    }
		    // Each listener raises "<eventName>_click" in lower case; EnableWallpaper therefore
		    // reaches _enablewallpaper_click.
		    mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	    }
		return true; 
	}
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
         // The action bar home button raises its own event and is consumed; other items fall back
         // to the platform.
         if (item.getItemId() == android.R.id.home) {
             processBA.raiseEvent(null, "activity_actionbarhomeclick");
             return true;
         }
         else
		    return super.onOptionsItemSelected(item); 
     }
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
            return true;
        
        }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName; 
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lookup runs once per instance and is cached in onKeySubExist.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and its handler runs later through the
            // message queue; other keys run the handler synchronously and pass through when it
            // returns false.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result means the key was handled. _activity_keypress here returns
            // true for every key code, so this path always reports the key as handled.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
        
    }
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, not the one that first started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the pause comes before the first layout finished, so there is
        // nothing to pause.
        if (_activity == null)
            return;
		// Dismisses any open message box before the pause event runs.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (wallpaperchooser) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout runs for this
        // instance do nothing until onResume sets it again.
        mostCurrent = null;
        // Only an instance paused without finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so activity_resume runs after onResume returns. It is dropped if
     * another instance is current or this one paused again, and the weak reference does not keep
     * the activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (wallpaperchooser) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         // The result is forwarded to processBA before the hook runs.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises "globals", which reaches _globals and gives each new instance fresh view wrappers and
     * a reset grid cursor.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    		int[] grantResults) {
		Object[] o;
		// Only the first permission is reported. An empty result reports "" and false.
		if (permissions.length > 0)
			o = new Object[] {permissions[0], grantResults[0] == PackageManager.PERMISSION_GRANTED};
		else
			o = new Object[] {"", false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    /**
     * Calls main's initializeProcessGlobals by reflection using the package name. Any failure is
     * rethrown unchecked and stops the activity setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Loads the layout, sizes both previews to a quarter of the screen, shows the current home and
 * lock images, and builds the grid if first-run setup is done. Error reporting covers only that
 * part. The threads, timer, saved geometry and touch listeners are set up after the try on every
 * create.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
try {
mostCurrent._activity.LoadLayout("WallpaperChooser",mostCurrent.activityBA);
mostCurrent._copyrightlabel.setText("Version "+B4AApplication.getVersionName()+", Copyright By Example Studio");
// Shrinks the scroll view by the label's height so the version label below it stays visible.
mostCurrent._scrollview1.setHeight(mostCurrent._scrollview1.getHeight()-mostCurrent._copyrightlabel.getHeight());
mostCurrent._os.Initialize(processBA,"OS");
// The chooser is process-wide and set up only on the first create of the process. The crop object
// belongs to this activity and is set up on each create.
if (_firsttime) { 
_chooser.Initialize("chooser");
 };
mostCurrent._userdefinedwallpaper.Initialize(processBA,"UserDefinedWallpaper","UserDefinedWallpaper.jpg");
// Quarter of the screen in each direction; for example, 1080 by 1920 pixels gives 270 by 480
// previews, and the lock preview copies that size.
mostCurrent._imageview1.setWidth((int) (mostCurrent._os.widthPixels()/(double)4));
mostCurrent._imageview1.setHeight((int) (mostCurrent._os.heightPixels()/(double)4));
mostCurrent._imageview2.setWidth(mostCurrent._imageview1.getWidth());
mostCurrent._imageview2.setHeight(mostCurrent._imageview1.getHeight());
mostCurrent._imageview1.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WHome.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject());
mostCurrent._imageview2.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WLock.jpg",mostCurrent._imageview2.getWidth(),mostCurrent._imageview2.getHeight()).getObject());
// The marker file is written by _resuming at the end of first-run setup; without it the grid is
// built later, when the setup thread ends.
if (Common.File.Exists(Common.File.getDirInternal(),"Initilized.")) { 
_loadwallpaperlisting();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.Activity_Create - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
// Outside the try, so the thread objects and timer exist even if loading the layout or bitmaps
// failed.
mostCurrent._pt.Initialise(processBA,"ProcessThread");
mostCurrent._gt.Initialise(processBA,"GUIThread");
_delaytimer.Initialize(processBA,"DelayTimer",1000);
// The geometry is read after sizing, so releasing a zoom returns the previews to their
// quarter-screen size.
_iv1l = mostCurrent._imageview1.getLeft();
_iv1t = mostCurrent._imageview1.getTop();
_iv1h = mostCurrent._imageview1.getHeight();
_iv1w = mostCurrent._imageview1.getWidth();
_iv2l = mostCurrent._imageview2.getLeft();
_iv2t = mostCurrent._imageview2.getTop();
_iv2h = mostCurrent._imageview2.getHeight();
_iv2w = mostCurrent._imageview2.getWidth();
// Setting the target before attaching routes raw touches of each preview to its ImageView*_Touch
// sub.
mostCurrent._imageview1touch.Target = (Object)(mostCurrent._imageview1.getObject());
mostCurrent._imageview1touch.SetOnTouchListener(processBA,"ImageView1_Touch");
mostCurrent._imageview2touch.Target = (Object)(mostCurrent._imageview2.getObject());
mostCurrent._imageview2touch.SetOnTouchListener(processBA,"ImageView2_Touch");
return "";
}
/**
 * Reports every key as handled.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return true;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The menu item, added on the first resume of each activity, has an icon that reflects _enableflag.
 * A device scale above 1.5 picks the larger icon set. When enabled, starter's ServiceHeartBeat is
 * queued.
 */
public static String  _activity_resume() throws Exception{
// While disabled, only the off icon is chosen. While enabled, starter's heartbeat is queued and
// the on icon is chosen. In both cases the 0-suffixed icons are used at a scale of 1.5 or below.
if (!starter._enableflag) { 
if (!mostCurrent._menuadded) { 
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale>1.5) { 
mostCurrent._activity.AddMenuItem3("","EnableWallpaper",(Common.LoadBitmap(Common.File.getDirAssets(),"soff.png")).getObject(),true);
 }else {
mostCurrent._activity.AddMenuItem3("","EnableWallpaper",(Common.LoadBitmap(Common.File.getDirAssets(),"soff0.png")).getObject(),true);
 };
 };
 }else {
// CallSubDelayed queues ServiceHeartBeat in starter so it runs after this event returns.
Common.CallSubDelayed(mostCurrent.activityBA,(Object)(starter.getObject()),"ServiceHeartBeat");
if (!mostCurrent._menuadded) { 
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale>1.5) { 
mostCurrent._activity.AddMenuItem3("","EnableWallpaper",(Common.LoadBitmap(Common.File.getDirAssets(),"son.png")).getObject(),true);
 }else {
mostCurrent._activity.AddMenuItem3("","EnableWallpaper",(Common.LoadBitmap(Common.File.getDirAssets(),"son0.png")).getObject(),true);
 };
 };
 };
// _enablewallpaper_click restarts the activity, so the new one adds the item with the new icon.
mostCurrent._menuadded = true;
// Without the marker, a progress dialog is shown and _resuming is started on _pt;
// _processthread_ended then builds the grid and hides the dialog.
if (!Common.File.Exists(Common.File.getDirInternal(),"Initilized.")) { 
_updateprogress("Preparing for first run ...");
if (!mostCurrent._pt.IsInitialized()) { 
_resuming();};
mostCurrent._pt.Start(getObject(),"Resuming",(Object[])(Common.Null));
 };
return "";
}
/**
 * On success the picked file is loaded into a bitmap and its name shown in a short toast;
 * otherwise a long toast says nothing was picked.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
CanvasWrapper.BitmapWrapper _b = null;
if (_success) { 
_b = new CanvasWrapper.BitmapWrapper();
_b.Initialize(_dir,_filename);
Common.ToastMessageShow(_filename,false);
 }else {
Common.ToastMessageShow("No image selected",true);
 };
return "";
}
/**
 * Disabling the timer makes it fire once per press. Both previews share the size saved in _iv1w
 * and _iv1h, so either one is enlarged by those values.
 */
public static String  _delaytimer_tick() throws Exception{
_delaytimer.setEnabled(false);
_zoomenable = true;
// zoom the touched preview to three times its size, centred on the screen
mostCurrent._targetimageview.setTop((int) ((mostCurrent._activity.getHeight()-_iv1h*3)/(double)2));
mostCurrent._targetimageview.setLeft((int) ((mostCurrent._activity.getWidth()-_iv1w*3)/(double)2));
mostCurrent._targetimageview.setWidth(_iv1w*3);
mostCurrent._targetimageview.setHeight(_iv1h*3);
return "";
}
/**
 * Toggles starter's flag, writes or deletes the EnableFlag. marker to match, and starts or stops
 * the starter service. It then finishes and restarts this activity so the new instance adds the
 * menu icon for the new state.
 */
public static String  _enablewallpaper_click() throws Exception{
if (!starter._enableflag) { 
starter._enableflag = true;
Common.File.WriteString(Common.File.getDirInternal(),"EnableFlag."," ");
Common.StartService(mostCurrent.activityBA,(Object)(starter.getObject()));
 }else {
starter._enableflag = false;
if (Common.File.Exists(Common.File.getDirInternal(),"EnableFlag.")) {
Common.File.Delete(Common.File.getDirInternal(),"EnableFlag.");
 };
Common.StopService(mostCurrent.activityBA,(Object)(starter.getObject()));
 };
mostCurrent._activity.Finish();
Common.StartActivity(mostCurrent.activityBA,(Object)(getObject()));
return "";
}
/**
 * Turns a picture path into a screen-sized user wallpaper. It re-encodes the picture to
 * UserDefinedWallpaper.jpg, scales it to cover the screen, cuts out the centre, and saves it as
 * the next numbered file. It then adds a thumbnail and asks where to use it. Any failure clears
 * the zero file, reports the error and shows an error box.
 */
public static String  _fromcontent(String _path) throws Exception{
Jpeg _newpic = null;
File.InputStreamWrapper _in = null;
File.OutputStreamWrapper _out = null;
CanvasWrapper.BitmapWrapper _b = null;
ResizePicture _newthumb = null;
int _height = 0;
int _width = 0;
double _scale = 0;
double _widthscale = 0;
int _newheight = 0;
int _newwidth = 0;
ImageViewWrapper _iv = null;
BitmapDrawable _bd = null;
File.InputStreamWrapper _inx = null;
try {
_newpic = new Jpeg();
_b = new CanvasWrapper.BitmapWrapper();
_newthumb = new ResizePicture();
_newpic.Initialize(mostCurrent.activityBA,"JPG");
_b.Initialize("",_path);
// The first write at quality 100 gives a JPEG whose size the Jpeg reader can then measure.
_out = Common.File.OpenOutput(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg",false);
_b.WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_in = Common.File.OpenInput(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg");
_newpic.LoadJpegSizeOnly(_in.getObject());
_height = _newpic.getJpegHeight();
_width = _newpic.getJpegWidth();
// scale so that the picture covers the whole screen
_scale = (double) Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height/_height;
_widthscale = (double) Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/_width;
// The larger of the two scales wins, so neither side falls short of the screen. For a 1080 by 1920
// screen and a 2000 by 3000 photo, the scales are 0.64 and 0.54, so 0.64 gives 1280 by 1920.
if (!(_scale>_widthscale)) {
_scale = _widthscale;
 };
_newheight = (int) Common.Round(_height*_scale);
_newwidth = (int) Common.Round(_scale*_width);
_in.Close();
_newthumb.resize(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg",_newwidth,_newheight,Common.File.getDirRootExternal(),"UserDefinedWallpaper1","jpg","Yes");
_in = Common.File.OpenInput(Common.File.getDirRootExternal(),"UserDefinedWallpaper1.jpg");
_newpic.LoadJpegSizeOnly(_in.getObject());
_in.Close();
_height = _newpic.getJpegHeight();
_width = _newpic.getJpegWidth();
_inx = Common.File.OpenInput(Common.File.getDirRootExternal(),"UserDefinedWallpaper1.jpg");
// cut the centre of the resized picture to the screen size
if (_height>Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
_b.setObject(_newpic.LoadJpegArea(_inx.getObject(),0,(int) ((_height-Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height)/(double)2),Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width,Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height));
 }else {
_b.setObject(_newpic.LoadJpegArea(_inx.getObject(),(int) ((_width-Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width)/(double)2),0,Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width,Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height));
 };
_inx.Close();
_out = Common.File.OpenOutput(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg",false);
// The final crop is written at quality 75 over the first intermediate file.
_b.WriteToStream(_out.getObject(),75,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
if (Common.File.Exists(Common.File.getDirRootExternal(),"UserDefinedWallpaper1.jpg")) {
Common.File.Delete(Common.File.getDirRootExternal(),"UserDefinedWallpaper1.jpg");
 };
// The count is raised first so the new file takes the next number. NumberFormat pads to at least
// two digits, so 7 becomes wallpaper07.jpg.
starter._ucountwallpaper = starter._ucountwallpaper+1;
Common.File.Copy(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg",Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(starter._ucountwallpaper,2,2)+".jpg"));
Common.File.Delete(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg");
_iv = new ImageViewWrapper();
_bd = new BitmapDrawable();
_iv.Initialize(mostCurrent.activityBA,"iv");
_iv.setTag((Object)(starter._ucountwallpaper));
_bd.Initialize((Common.LoadBitmapSample(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(starter._ucountwallpaper,2,2)+".jpg"),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight())).getObject());
_iv.setBackground(_bd.getObject());
// The left cell sits at x 0; the right cell sits one preview width plus DipToCurrent(5) to the
// right, and only then does _ivheight move to the next row.
if (_alternate==0) { 
_alternate = 1;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),0,(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
 }else {
_alternate = 0;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),Common.DipToCurrent(5)+mostCurrent._imageview1.getWidth(),(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
_ivheight = _ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5);
 };
// When the last cell went into the left column, the panel height is extended to include that
// unfinished row.
if (_alternate==1) { 
mostCurrent._scrollview1.getPanel().setHeight((int) (_ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5)));};
// The tag holds the new file number, which picks the file to copy if the user sets it as a
// wallpaper.
_userdefinedset((int) (BA.ObjectToNumber(_iv.getTag())));
// Above 98, starter recounts and renumbers the files and the grid is rebuilt. At 99 or more the
// listing omits the tag 1 slot, so no more can be added from the grid.
if (starter._ucountwallpaper>98) { 
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"GetWallpaperCount");
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"RenumberingWallpaper");
_loadwallpaperlisting();
Common.Msgbox("You have reached the maximum count of user defined.","Maximum Reached",mostCurrent.activityBA);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._clearzerofile(mostCurrent.activityBA);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.FromContent - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
Common.Msgbox("Oops an error occured, please try other photo.","Error",mostCurrent.activityBA);
 };
return "";
}
/**
 * Raised before activity_create, it gives each new instance fresh wrappers and resets the grid
 * cursor, saved geometry and zoom flag.
 */
public static String  _globals() throws Exception{
mostCurrent._os = new OSLibrary();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._copyrightlabel = new LabelWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._userdefinedwallpaper = new RSCrop();
_alternate = 0;
// Same starting row as _loadwallpaperlisting uses.
_ivheight = Common.DipToCurrent(5);
mostCurrent._pt = new Threading();
mostCurrent._pt.setObject((Thread)(Common.Null));
mostCurrent._gt = new Threading();
mostCurrent._gt.setObject((Thread)(Common.Null));
mostCurrent._imageview1touch = new Reflection();
mostCurrent._imageview2touch = new Reflection();
mostCurrent._targetimageview = new ImageViewWrapper();
_iv1t = 0;
_iv1l = 0;
_iv1h = 0;
_iv1w = 0;
_iv2t = 0;
_iv2l = 0;
_iv2h = 0;
_iv2w = 0;
_zoomenable = false;
return "";
}
/**
 * ACTION_DOWN marks this preview as the target, brings it to the front and starts the hold timer;
 * ACTION_UP stops the timer and undoes any zoom. Other actions do nothing, and returning true
 * consumes every event.
 */
public static boolean  _imageview1_touch(Object _view,int _action,float _x,float _y,Object _motionevent) throws Exception{
switch (BA.switchObjectToInt(_action,ActivityWrapper.ACTION_DOWN,ActivityWrapper.ACTION_UP)) {
case 0: {
mostCurrent._targetimageview = mostCurrent._imageview1;
mostCurrent._targetimageview.BringToFront();
_delaytimer.setEnabled(true);
 break; }
case 1: {
_delaytimer.setEnabled(false);
// Both previews are restored, so it does not matter which one the timer enlarged.
if (_zoomenable) { 
mostCurrent._imageview1.setTop(_iv1t);
mostCurrent._imageview1.setLeft(_iv1l);
mostCurrent._imageview1.setHeight(_iv1h);
mostCurrent._imageview1.setWidth(_iv1w);
mostCurrent._imageview2.setTop(_iv2t);
mostCurrent._imageview2.setLeft(_iv2l);
mostCurrent._imageview2.setHeight(_iv2h);
mostCurrent._imageview2.setWidth(_iv2w);
_zoomenable = false;
 };
 break; }
}
;
return true;
}
/**
 * Same as _imageview1_touch, with the lock preview as the target.
 */
public static boolean  _imageview2_touch(Object _view,int _action,float _x,float _y,Object _motionevent) throws Exception{
switch (BA.switchObjectToInt(_action,ActivityWrapper.ACTION_DOWN,ActivityWrapper.ACTION_UP)) {
case 0: {
mostCurrent._targetimageview = mostCurrent._imageview2;
mostCurrent._targetimageview.BringToFront();
_delaytimer.setEnabled(true);
 break; }
case 1: {
_delaytimer.setEnabled(false);
if (_zoomenable) { 
mostCurrent._imageview1.setTop(_iv1t);
mostCurrent._imageview1.setLeft(_iv1l);
mostCurrent._imageview1.setHeight(_iv1h);
mostCurrent._imageview1.setWidth(_iv1w);
mostCurrent._imageview2.setTop(_iv2t);
mostCurrent._imageview2.setLeft(_iv2l);
mostCurrent._imageview2.setHeight(_iv2h);
mostCurrent._imageview2.setWidth(_iv2w);
_zoomenable = false;
 };
 break; }
}
;
return true;
}
/**
 * Acts on the tapped thumbnail's tag. Tag 1 opens the screen-sized crop. A negative tag offers a
 * dynamic lock wallpaper. Any other tag asks whether to use the wallpaper on the lock screen or
 * the home screen.
 */
public static String  _iv_click() throws Exception{
ImageViewWrapper _iv = null;
int _answer = 0;
try {
_iv = new ImageViewWrapper();
_iv.setObject((ImageView)(Common.Sender(mostCurrent.activityBA)));
// tag 1 is the user defined slot
if (_iv.getTag().equals((Object)(1))) { 
mostCurrent._userdefinedwallpaper.cropImage(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width,Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height,Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width,Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height,true,false,false,false);
return "";
 };
// negative tags are dynamic wallpapers
if (BA.ObjectToNumber(_iv.getTag())<1) { 
// The dynamic dialog has no negative button, so only Ok leads to a copy; Cancel matches neither
// case.
_answer = Common.Msgbox2("Set as Lockscreen wallpaper","Dynamic Wallpaper","Ok","Cancel","",(Bitmap)(Common.Null),mostCurrent.activityBA);
 }else {
_answer = Common.Msgbox2("Set as wallpaper for ","Set As","LockScreen","","Home",(Bitmap)(Common.Null),mostCurrent.activityBA);
 };
// NEGATIVE, the Home button, maps to case 0 and POSITIVE, LockScreen or Ok, maps to case 1. Any
// other answer does nothing.
switch (BA.switchObjectToInt(_answer,DialogResponse.NEGATIVE,DialogResponse.POSITIVE)) {
case 0: {
// Tags up to _countwallpaper are preloaded files in the Preloaded folder; higher tags are user
// files in the internal dir. With _countwallpaper 10, tag 7 reads Preloaded/wallpaper07.jpg and
// tag 12 reads wallpaper12.jpg.
if (BA.ObjectToNumber(_iv.getTag())<(starter._countwallpaper+1)) { 
Common.File.Copy(starter._preloadfolder,("wallpaper"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag()),2,2)+".jpg"),Common.File.getDirInternal(),"WHome.jpg");
 }else {
Common.File.Copy(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag()),2,2)+".jpg"),Common.File.getDirInternal(),"WHome.jpg");
 };
mostCurrent._imageview1.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WHome.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject());
// After WHome.jpg changes, starter is asked to reload the wallpaper.
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"ReloadWallpaper");
 break; }
case 1: {
// A positive tag is a static lock image. A negative tag such as -3 copies dynamic03.jpg and
// dynamic03.cfg into WLock.jpg and WLock.cfg and marks the lock wallpaper as dynamic.
if (BA.ObjectToNumber(_iv.getTag())>0) { 
if (BA.ObjectToNumber(_iv.getTag())<(starter._countwallpaper+1)) { 
Common.File.Copy(starter._preloadfolder,("wallpaper"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag()),2,2)+".jpg"),Common.File.getDirInternal(),"WLock.jpg");
 }else {
Common.File.Copy(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag()),2,2)+".jpg"),Common.File.getDirInternal(),"WLock.jpg");
 };
// Deleting any leftover WLock.cfg keeps a static lock image from being treated as dynamic.
if (Common.File.Exists(Common.File.getDirInternal(),"WLock.cfg")) {
Common.File.Delete(Common.File.getDirInternal(),"WLock.cfg");
 };
starter._isdynamic = false;
mostCurrent._imageview2.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WLock.jpg",mostCurrent._imageview2.getWidth(),mostCurrent._imageview2.getHeight()).getObject());
 }else {
Common.File.Copy(starter._preloadfolder,("dynamic"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag())*-1,2,2)+".jpg"),Common.File.getDirInternal(),"WLock.jpg");
Common.File.Copy(starter._preloadfolder,("dynamic"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag())*-1,2,2)+".cfg"),Common.File.getDirInternal(),"WLock.cfg");
starter._isdynamic = true;
mostCurrent._imageview2.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WLock.jpg",mostCurrent._imageview2.getWidth(),mostCurrent._imageview2.getHeight()).getObject());
 };
 break; }
}
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.iv_Click - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Offers removal only for tags above _countwallpaper. On Yes it deletes the file, has starter
 * recount and renumber, and rebuilds the grid while a progress dialog shows.
 */
public static String  _iv_longclick() throws Exception{
ImageViewWrapper _iv = null;
int _answer = 0;
try {
_iv = new ImageViewWrapper();
_iv.setObject((ImageView)(Common.Sender(mostCurrent.activityBA)));
// only user defined wallpapers can be removed
if (BA.ObjectToNumber(_iv.getTag())>starter._countwallpaper) { 
_answer = Common.Msgbox2("Remove user defined wallpaper?","Remove ...","Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// Only POSITIVE, the Yes button, maps to case 0; No does nothing.
switch (BA.switchObjectToInt(_answer,DialogResponse.POSITIVE)) {
case 0: {
Common.File.Delete(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(BA.ObjectToNumber(_iv.getTag()),2,2)+".jpg"));
Common.ProgressDialogShow(mostCurrent.activityBA,"Removing user defined wallpaper ...");
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"GetWallpaperCount");
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"RenumberingWallpaper");
_loadwallpaperlisting();
Common.ProgressDialogHide();
 break; }
}
;
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.ivLongClick - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Clears the grid and rebuilds it in tag order: the tag 1 slot, dynamic wallpapers -1 to
 * -_countdynamic, then numbers 2 to _ucountwallpaper. The panel height is updated after each cell,
 * and finally the scroll view is moved to the right edge.
 */
public static String  _loadwallpaperlisting() throws Exception{
int _i = 0;
ImageViewWrapper _iv = null;
BitmapDrawable _bd = null;
try {
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_alternate = 0;
_ivheight = Common.DipToCurrent(5);
_iv = new ImageViewWrapper();
_bd = new BitmapDrawable();
_iv.Initialize(mostCurrent.activityBA,"iv");
// The slot appears only while fewer than 99 wallpapers exist, the same cap that triggers the
// maximum message after adding one.
if (starter._ucountwallpaper<99) { 
// tag 1 is the user defined slot
_iv.setTag((Object)(1));
// The slot's thumbnail is the first preloaded wallpaper.
_bd.Initialize((Common.LoadBitmapSample(starter._preloadfolder,"wallpaper01.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight())).getObject());
_iv.setBackground(_bd.getObject());
// The slot fills the left cell, so the first loop item goes into the right column.
_alternate = 1;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),0,(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
mostCurrent._scrollview1.getPanel().setHeight((int) (_ivheight));
 };
for (_i = 1; _i <= starter._countdynamic; _i++) {
_iv = new ImageViewWrapper();
_bd = new BitmapDrawable();
_iv.Initialize(mostCurrent.activityBA,"iv");
// dynamic wallpapers get negative tags
_iv.setTag((Object)(_i*-1));
_bd.Initialize((Common.LoadBitmapSample(starter._preloadfolder,("dynamic"+Common.NumberFormat(_i,2,2)+".jpg"),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight())).getObject());
_iv.setBackground(_bd.getObject());
if (_alternate==0) { 
_alternate = 1;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),0,(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
 }else {
_alternate = 0;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),Common.DipToCurrent(5)+mostCurrent._imageview1.getWidth(),(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
_ivheight = _ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5);
 };
mostCurrent._scrollview1.getPanel().setHeight((int) (_ivheight));
 }
// Starts at 2 because wallpaper01 is shown as the slot thumbnail. _ucountwallpaper is the highest
// number listed, covering preloaded and user files together.
for (_i = 2; _i <= starter._ucountwallpaper; _i++) {
_iv = new ImageViewWrapper();
_bd = new BitmapDrawable();
_iv.Initialize(mostCurrent.activityBA,"iv");
_iv.setTag((Object)(_i));
if (_i<(starter._countwallpaper+1)) { 
_bd.Initialize((Common.LoadBitmapSample(starter._preloadfolder,("wallpaper"+Common.NumberFormat(_i,2,2)+".jpg"),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight())).getObject());
 }else {
_bd.Initialize((Common.LoadBitmapSample(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(_i,2,2)+".jpg"),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight())).getObject());
 };
_iv.setBackground(_bd.getObject());
if (_alternate==0) { 
_alternate = 1;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),0,(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
 }else {
_alternate = 0;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),Common.DipToCurrent(5)+mostCurrent._imageview1.getWidth(),(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
_ivheight = _ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5);
 };
mostCurrent._scrollview1.getPanel().setHeight((int) (_ivheight));
 }
// Extends the panel height for a final row that has only a left cell.
if (_alternate==1) { 
mostCurrent._scrollview1.getPanel().setHeight((int) (_ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5)));};
// Leaves room for two columns plus 10 pixels each at the right edge; a 1080-pixel activity with
// 270-pixel previews puts the left edge at 1080-560 = 520.
mostCurrent._scrollview1.setLeft(mostCurrent._activity.getWidth()-((mostCurrent._imageview1.getWidth()+10)*2));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.LoadWallpaperListing - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Runs once per process, so the chooser and timer are static and survive activity restarts.
 */
public static String  _process_globals() throws Exception{
_chooser = new Phone.ContentChooser();
_delaytimer = new Timer();
return "";
}
/**
 * Runs after _resuming's thread ends, whatever its outcome: it builds the grid, shows a note, and
 * hides the progress dialog opened in _activity_resume.
 */
public static String  _processthread_ended(boolean _success,String _error) throws Exception{
_loadwallpaperlisting();
Common.Msgbox("This app might not work or fully functioned in all ROM. Feel free To test it And If you have any question, drop us a email at support@mail.example.\n\n* Samsung smartphone Is Not currently supported","Note(s)",mostCurrent.activityBA);
Common.ProgressDialogHide();
return "";
}
/**
 * First-run setup. If the Preloaded folder is missing, it creates it and fills it from the assets:
 * each name containing wallpaper or dynamic is copied, and jpg files are also resized to the
 * screen and re-encoded. The marker file is written even when the folder already existed.
 */
public static String  _resuming() throws Exception{
List _assetfiles = null;
int _i = 0;
String _f = "";
CanvasWrapper.BitmapWrapper _b = null;
File.OutputStreamWrapper _out = null;
ResizePicture _newthumb = null;
int _height = 0;
int _width = 0;
Object[] _progressargs = null;
if (!Common.File.Exists(Common.File.getDirInternal(),"Initilized.")) { 
if (!Common.File.IsDirectory(Common.File.getDirInternal(),"Preloaded/")) {
_newthumb = new ResizePicture();
_b = new CanvasWrapper.BitmapWrapper();
_progressargs = new Object[1];
Common.File.MakeDir(Common.File.getDirInternal(),"Preloaded");
// starter._preloadfolder is assigned here, and the reads later in this class build file paths from
// it.
starter._preloadfolder = Common.File.getDirInternal()+"/Preloaded";
_height = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
_width = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
_assetfiles = Common.File.ListFiles(Common.File.getDirAssets());
for (_i = 0; _i < _assetfiles.getSize(); _i++) {
// One progress update at the middle asset index; with 21 assets, Round(20/2) is 10.
if (_i==Common.Round((_assetfiles.getSize()-1)/(double)2)) { 
// runs on a worker thread, so the progress dialog is updated on the GUI thread
_progressargs[0] = "Finalizing ...";
mostCurrent._gt.RunOnGuiThread("UpdateProgress",_progressargs);};
_f = BA.ObjectToString(_assetfiles.Get(_i));
if ((_f.contains("wallpaper") || _f.contains("dynamic")) && (_f.contains(".jpg") || _f.contains(".cfg"))) { 
if (_f.contains(".jpg")) { 
Common.File.Copy(Common.File.getDirAssets(),_f,starter._preloadfolder,_f);
// Resizes the copy to the screen size under the same name, then reloads it and writes it again as
// JPEG at quality 75.
_newthumb.resize(starter._preloadfolder,_f,_width,_height,starter._preloadfolder,_f.replace(".jpg",""),"jpg","yes");
_b.Initialize(starter._preloadfolder,_f);
_out = Common.File.OpenOutput(starter._preloadfolder,_f,false);
_b.WriteToStream(_out.getObject(),75,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 }else {
// Config files are copied unchanged.
Common.File.Copy(Common.File.getDirAssets(),_f,starter._preloadfolder,_f);
 };
 };
 }
 };
Common.File.WriteString(Common.File.getDirInternal(),"Initilized."," ");
 };
return "";
}
/**
 * Shows or replaces the progress dialog text. It is called directly from _activity_resume and
 * through _gt from the worker thread.
 */
public static String  _updateprogress(String _message) throws Exception{
Common.ProgressDialogShow(mostCurrent.activityBA,_message);
return "";
}
/**
 * Asks whether a user wallpaper goes to the lock screen or home screen. It uses the same button
 * mapping as _iv_click but always reads from the internal dir, since user numbers live there.
 */
public static String  _userdefinedset(int _wallpapernumber) throws Exception{
int _answer = 0;
try {
_answer = Common.Msgbox2("Set as wallpaper for ","Set As","LockScreen","","Home",(Bitmap)(Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt(_answer,DialogResponse.NEGATIVE,DialogResponse.POSITIVE)) {
case 0: {
// The home choice copies to WHome.jpg, refreshes the preview and asks starter to reload.
Common.File.Copy(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(_wallpapernumber,2,2)+".jpg"),Common.File.getDirInternal(),"WHome.jpg");
mostCurrent._imageview1.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WHome.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject());
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"ReloadWallpaper");
 break; }
case 1: {
Common.File.Copy(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(_wallpapernumber,2,2)+".jpg"),Common.File.getDirInternal(),"WLock.jpg");
// As in _iv_click, a static lock wallpaper drops the dynamic config and state.
if (Common.File.Exists(Common.File.getDirInternal(),"WLock.cfg")) {
Common.File.Delete(Common.File.getDirInternal(),"WLock.cfg");
 };
starter._isdynamic = false;
mostCurrent._imageview2.setBitmap(Common.LoadBitmapSample(Common.File.getDirInternal(),"WLock.jpg",mostCurrent._imageview2.getWidth(),mostCurrent._imageview2.getHeight()).getObject());
 break; }
}
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.UserDefinedSet - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * On success it stores the cropped UserDefinedWallpaper.jpg as the next numbered file, adds its
 * thumbnail to the next grid cell and asks where to use it. On failure it clears the zero file and
 * shows a toast. The maximum check runs in both cases.
 */
public static String  _userdefinedwallpaper_cropped(boolean _success,String _filename) throws Exception{
ImageViewWrapper _iv = null;
BitmapDrawable _bd = null;
try {
if (_success) { 
starter._ucountwallpaper = starter._ucountwallpaper+1;
// The crop helper was set up in _activity_create to write UserDefinedWallpaper.jpg, and that file
// is read from the external root here.
Common.File.Copy(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg",Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(starter._ucountwallpaper,2,2)+".jpg"));
Common.File.Delete(Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg");
_iv = new ImageViewWrapper();
_bd = new BitmapDrawable();
_iv.Initialize(mostCurrent.activityBA,"iv");
_iv.setTag((Object)(starter._ucountwallpaper));
_bd.Initialize((Common.LoadBitmapSample(Common.File.getDirInternal(),("wallpaper"+Common.NumberFormat(starter._ucountwallpaper,2,2)+".jpg"),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight())).getObject());
_iv.setBackground(_bd.getObject());
if (_alternate==0) { 
_alternate = 1;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),0,(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
 }else {
_alternate = 0;
mostCurrent._scrollview1.getPanel().AddView(_iv.getObject(),Common.DipToCurrent(5)+mostCurrent._imageview1.getWidth(),(int) (_ivheight),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
_ivheight = _ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5);
 };
if (_alternate==1) { 
mostCurrent._scrollview1.getPanel().setHeight((int) (_ivheight+mostCurrent._imageview1.getHeight()+Common.DipToCurrent(5)));};
_userdefinedset((int) (BA.ObjectToNumber(_iv.getTag())));
 }else {
jwflib._clearzerofile(mostCurrent.activityBA);
Common.ToastMessageShow("No user defined wallpaper selected",false);
 };
// The same cap of 98 as _fromcontent: renumber, rebuild the grid and tell the user.
if (starter._ucountwallpaper>98) { 
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"GetWallpaperCount");
Common.CallSubNew(mostCurrent.activityBA,(Object)(starter.getObject()),"RenumberingWallpaper");
_loadwallpaperlisting();
Common.Msgbox("You have reached the maximum count of user defined.","Maximum Reached",mostCurrent.activityBA);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
jwflib._clearzerofile(mostCurrent.activityBA);
jwflib._errorreport(mostCurrent.activityBA,"WallpaperChooser.UserDefinedWallpaper_Cropped - "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
}

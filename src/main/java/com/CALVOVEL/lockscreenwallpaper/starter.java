/*
 * Switches the device wallpaper between a lock image and a home image as the screen turns off and
 * on, running as a sticky Android service that forwards its lifecycle to the BA runtime's event
 * handlers. On start it picks a source folder, copies missing default images into internal
 * storage, counts and renumbers wallpaper files, and registers phone and shutdown receivers.
 * Screen-off sets WLock.jpg, or a battery-based image when WLock.cfg exists. Screen-on enables a
 * 25 ms timer that polls the keyguard and restores WHome.jpg once it is gone. All handlers are
 * static and share state through static fields, so they depend on processBA and mostCurrent being
 * set by onCreate.
 */
package com.CALVOVEL.lockscreenwallpaper;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.io.IOException;
import java.io.InputStream;

public class starter extends android.app.Service {
	/**
	 * Restarts the service from any broadcast and nests the original intent under
	 * "b4a_internal_intent", which handleStart unwraps so the start handler sees the broadcast
	 * rather than this wrapper.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
	/**
	 * Set in onCreate and cleared in onDestroy; the static handlers reach the _jwflib, _main and
	 * _wallpaperchooser references through it, so they need a live service instance.
	 */
	static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
    	return starter.class;
    }
	@Override
	public void onCreate() {
        mostCurrent = this;
        // processBA is created once per process; a recreated service reuses it and skips global
        // initialisation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.CALVOVEL.lockscreenwallpaper", "com.CALVOVEL.lockscreenwallpaper.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown, so the service cannot be created without it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs with this class's handler methods, which handleStart and raiseEvent
            // look up by lowercase name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.CALVOVEL.lockscreenwallpaper.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // A start that arrived before the runtime was ready left a deferred runnable here; posting
        // it lets that start run now.
        if (ServiceHelper.StarterHelper.waitForLayout != null)
            BA.handler.post(ServiceHelper.StarterHelper.waitForLayout);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback only forwards, so both entry points share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the runtime is not ready yet, the start is stored as a runnable instead of run; it
    	// raises service_create and then handles the intent once something posts it.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
				handleStart(intent);
		}else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                 public void run() {
                     processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
				    handleStart(intent);
                 }
             };
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the process is killed.
		return android.app.Service.START_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A handler with a parameter gets an IntentWrapper; with a null intent the wrapper is
    		// left empty.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
                processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
                processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service only runs through start requests.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (starter) Destroy **");
		// The destroy event is raised before the service reference is cleared, so the handler
		// still runs with a live service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static com.rootsoft.oslibrary.OSLibrary _os = null;
/**
 * Set to -1 by _process_globals, meaning no battery event yet; the screen handlers test for a
 * value below zero.
 */
public static int _batterylevel = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
/**
 * Its interval is set to 25 ms in _service_start; screen-on enables it, and screen-off or the
 * first tick that finds no keyguard disables it.
 */
public static anywheresoftware.b4a.objects.Timer _checkkeyguard = null;
public static boolean _enableflag = false;
public static com.rootsoft.broadcastreceiver.BroadCastReceiver _bcr = null;
/**
 * ChangeNow closes the stream it is given, so every wallpaper change opens a fresh stream into
 * this or _bhomeis.
 */
public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _blockis = null;
public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _bhomeis = null;
public static anywheresoftware.b4j.object.JavaObject _nativeme = null;
/**
 * True once _bhomeis has been opened since the last screen-off, so repeated screen-on events do
 * not reopen it.
 */
public static boolean _bhomestate = false;
public static boolean _allowpause = false;
public static anywheresoftware.b4a.objects.collections.List _totalpreloadedwallpaper = null;
public static anywheresoftware.b4a.objects.collections.List _totaluserdefinedwallpaper = null;
/**
 * Preloaded files whose names contain both "wallpaper" and ".jpg"; _ucountwallpaper adds matching
 * files in internal storage to this.
 */
public static int _countwallpaper = 0;
public static int _ucountwallpaper = 0;
public static int _countdynamic = 0;
public static boolean _isdynamic = false;
/**
 * Battery band 1 to 3 chosen by _updatedynamic; _lastdynamicstate holds the band last applied, and
 * 0 forces the next update to apply.
 */
public static int _dynamicstate = 0;
public static int _lastdynamicstate = 0;
public static String _preloadfolder = "";
public com.CALVOVEL.lockscreenwallpaper.main _main = null;
public com.CALVOVEL.lockscreenwallpaper.jwflib _jwflib = null;
public com.CALVOVEL.lockscreenwallpaper.wallpaperchooser _wallpaperchooser = null;
public com.CALVOVEL.lockscreenwallpaper.killme _killme = null;
public com.CALVOVEL.lockscreenwallpaper.shutdown _shutdown = null;
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Reports the error through _jwflib with a "Starter.Application_Error" prefix.
mostCurrent._jwflib._errorreport(processBA,"Starter.Application_Error - "+BA.ObjectToString(_error));
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * The only action added to _bcr is ACTION_SHUTDOWN, so this restores the home image whenever that
 * broadcast arrives.
 */
public static String  _bcr_onreceive(String _action) throws Exception{
_bhomeis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_bhomeis.getObject())});
return "";
}
public static String  _checkkeyguard_tick() throws Exception{
// once the keyguard is gone, switch back to the home wallpaper
if (_nativeme.RunMethod("isKeyGuard",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
// The timer is stopped before the change so later ticks do not set the home image again; the
// stream used is the one _pe_screenon opened.
_checkkeyguard.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_bhomeis.getObject())});
 };
return "";
}
/**
 * Matching is a case-insensitive substring test: "Wallpaper01.JPG" counts, "WHome.jpg" does not,
 * and "dynamic1.cfg" raises _countdynamic. If a listing throws, the counts keep whatever was
 * reached and the error is reported.
 */
public static String  _getwallpapercount() throws Exception{
int _i = 0;
String _filename = "";
try {
_countwallpaper = 0;
_countdynamic = 0;
_ucountwallpaper = 0;
_totalpreloadedwallpaper = anywheresoftware.b4a.keywords.Common.File.ListFiles(_preloadfolder);
_totaluserdefinedwallpaper = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
for (_i = 0; _i < _totalpreloadedwallpaper.getSize(); _i++) {
_filename = BA.ObjectToString(_totalpreloadedwallpaper.Get(_i));
if (_filename.toLowerCase().contains("wallpaper") && _filename.toLowerCase().contains(".jpg")) { 
_countwallpaper = _countwallpaper+1;};
if (_filename.toLowerCase().contains("dynamic") && _filename.toLowerCase().contains(".cfg")) { 
_countdynamic = _countdynamic+1;};
 }
// The user count starts from the preloaded count, so _ucountwallpaper greater than _countwallpaper
// means internal storage holds user wallpapers.
_ucountwallpaper = _countwallpaper;
if (_totaluserdefinedwallpaper.getSize()>0) { 
for (_i = 0; _i < _totaluserdefinedwallpaper.getSize(); _i++) {
_filename = BA.ObjectToString(_totaluserdefinedwallpaper.Get(_i));
if (_filename.toLowerCase().contains("wallpaper") && _filename.toLowerCase().contains(".jpg")) { 
_ucountwallpaper = _ucountwallpaper+1;};
 }
 };
} 
       catch (Exception e19) {
			processBA.setLastException(e19);
mostCurrent._jwflib._errorreport(processBA,"Starter.GetWallpaperCount - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _pe_batterychanged(int _level,int _scale,boolean _plugged,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Only the raw level is stored; _updatedynamic compares its 75 and 35 thresholds against this
// value.
_batterylevel = _level;
return "";
}
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Stops polling and marks the home stream as stale, so the next screen-on opens WHome.jpg again.
_checkkeyguard.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bhomestate = anywheresoftware.b4a.keywords.Common.False;
if (_isdynamic) { 
// battery level not known yet
if (_batterylevel<0) { 
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_blockis.getObject())});
 }else {
// Resetting to 0, a value no band takes, makes _updatedynamic always apply its image at
// screen-off.
_lastdynamicstate = 0;
_updatedynamic();
 };
 }else {
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WLock.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_blockis.getObject())});
 };
return "";
}
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Opens the home stream only once per screen-off/screen-on cycle; the timer tick consumes it after
// unlock.
if (_bhomestate==anywheresoftware.b4a.keywords.Common.False) { 
_bhomeis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_bhomestate = anywheresoftware.b4a.keywords.Common.True;
 };
if (_isdynamic) { 
if (_batterylevel<0) { 
// The stream opened at screen off has been read, so the image is opened again.
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_blockis.getObject())});
 }else {
// The band is usually unchanged since screen-off, in which case _updatedynamic only closes the
// stream it opened.
_updatedynamic();
 };
 };
// Without dynamic mode the lock image set at screen-off stays until the timer sees the keyguard
// gone.
_checkkeyguard.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_os = new com.rootsoft.oslibrary.OSLibrary();
// -1 marks the battery level as unknown until the first battery event.
_batterylevel = -1;
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_checkkeyguard = new anywheresoftware.b4a.objects.Timer();
_enableflag = false;
_bcr = new com.rootsoft.broadcastreceiver.BroadCastReceiver();
_blockis = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_bhomeis = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_bhomestate = false;
_allowpause = false;
_totalpreloadedwallpaper = new anywheresoftware.b4a.objects.collections.List();
_totaluserdefinedwallpaper = new anywheresoftware.b4a.objects.collections.List();
_countwallpaper = 0;
_ucountwallpaper = 0;
_countdynamic = 0;
_isdynamic = false;
_dynamicstate = 0;
_lastdynamicstate = 0;
_preloadfolder = "";
return "";
}
public static String  _reloadwallpaper() throws Exception{
// Applies the image that fits the current keyguard state: home when unlocked, lock otherwise.
if (_nativeme.RunMethod("isKeyGuard",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
_bhomeis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_bhomeis.getObject())});
 }else {
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WLock.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_blockis.getObject())});
 };
return "";
}
public static String  _renumberingwallpaper() throws Exception{
anywheresoftware.b4a.objects.collections.List _reorderwallpaper = null;
int _nextnum = 0;
int _totalfile = 0;
int _idx = 0;
int _i = 0;
String _currfile = "";
String _newfile = "";
try {
// It relies on counts from _getwallpapercount, which _service_create runs just before.
mostCurrent._jwflib._clearzerofile(processBA);
if (_ucountwallpaper>_countwallpaper) { 
// user wallpapers are numbered right after the preloaded ones
_nextnum = _countwallpaper+1;
_reorderwallpaper = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
_totalfile = _reorderwallpaper.getSize()-1;
// delete empty jpg files
for (_i = 0; _i <= _totalfile; _i++) {
_currfile = BA.ObjectToString(_reorderwallpaper.Get(_i));
// Any zero-length file whose name contains "jpg" is removed, so the later listing no longer
// includes it.
if (_currfile.toLowerCase().contains("jpg")) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_currfile)==0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_currfile);
 };
 };
 }
// Listed again after the deletions so removed files are not numbered.
_totaluserdefinedwallpaper = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
// rename user wallpapers into a continuous sequence
for (_idx = 0; _idx < _totaluserdefinedwallpaper.getSize(); _idx++) {
_newfile = BA.ObjectToString(_totaluserdefinedwallpaper.Get(_idx));
if (_newfile.toLowerCase().contains("wallpaper") && _newfile.toLowerCase().contains(".jpg")) { 
// NumberFormat(n, 2, 2) pads to at least two digits, so 4 gives "04"; a file that already has its
// target name is left alone but still uses a number.
if ((_newfile.toLowerCase()).equals("wallpaper"+anywheresoftware.b4a.keywords.Common.NumberFormat(_nextnum,2,2)+".jpg") == false) { 
// Renaming is done as a copy to the new name followed by deleting the old file.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_newfile,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"wallpaper"+anywheresoftware.b4a.keywords.Common.NumberFormat(_nextnum,2,2)+".jpg");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_newfile);
 };
_nextnum = _nextnum+1;
 };
 }
 };
 } 
       catch (Exception e45) {
			processBA.setLastException(e45);
mostCurrent._jwflib._errorreport(processBA,"Starter.RenumberingWallpaper - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _resetwallpaper() throws Exception{
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_blockis.getObject())});
return "";
}
public static String  _service_create() throws Exception{
try {
// An internal Preloaded directory takes precedence over the bundled assets as the source of
// default and preloaded images.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Preloaded/")) { 
_preloadfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/Preloaded";
 }else {
_preloadfolder = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
 };
// If either default image is missing, both are copied again from the source folder.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg")) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WLock.jpg"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_preloadfolder,"WHome.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
anywheresoftware.b4a.keywords.Common.File.Copy(_preloadfolder,"WLock.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WLock.jpg");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WLock.cfg")) { 
// A WLock.cfg file switches screen-off to battery-based images; _isdynamic is set to false only by
// _process_globals.
_isdynamic = anywheresoftware.b4a.keywords.Common.True;
 };
_getwallpapercount();
_renumberingwallpaper();
_pe.InitializeWithPhoneState(processBA,"PE",_phoneid);
_bcr.Initialize(processBA,"BCR");
_os.Initialize(processBA,"OS");
_bcr.addAction("android.intent.action.ACTION_SHUTDOWN");
// The shutdown receiver gets the highest priority so _bcr_onreceive runs early among receivers of
// that broadcast.
_bcr.SetPriority(Integer.MAX_VALUE);
_bcr.registerReceiver("");
// Without the "EnableFlag." file the service stops right after setup.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"EnableFlag."))) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
} 
       catch (Exception e24) {
			processBA.setLastException(e24);
mostCurrent._jwflib._errorreport(processBA,"Starter.Service_Create - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
try {
// the label is used to turn the starting intent into text
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(processBA,"");
try {
// The intent's text is what the boot and restart checks below search; if setting it throws, the
// text becomes "Not Initilized" instead.
_lbl.setText(_startingintent.getObject());
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
_lbl.setText((Object)("Not Initilized"));
 };
// Start.log is overwritten on each start with the text of the starting intent.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Start.log",_lbl.getText());
// A boot start with the feature disabled exits the application instead of setting anything up.
if (_lbl.getText().contains("BOOT_COMPLETED")==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"EnableFlag."))) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
if (_lbl.getText().contains("BOOT_COMPLETED")==anywheresoftware.b4a.keywords.Common.True) { 
_allowpause = anywheresoftware.b4a.keywords.Common.True;
 };
_nativeme.InitializeContext(processBA);
// The timer is initialised on every start but stays disabled until screen-on enables it.
_checkkeyguard.Initialize(processBA,"CheckKeyGuard",25);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"EnableFlag.")) {
if (_nativeme.RunMethod("isKeyGuard",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
_bhomeis = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WHome.jpg");
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_bhomeis.getObject())});
 }else {
// Starting while the keyguard is shown replays screen-off and screen-on, which sets the lock image
// and starts polling for unlock.
_pe_screenoff(_startingintent);
_pe_screenon(_startingintent);
 };
_enableflag = anywheresoftware.b4a.keywords.Common.True;
 }else {
_enableflag = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// A start whose intent text could not be read leaves a "RESTART." marker file instead of opening
// an activity.
if (_lbl.getText().contains("Not Initilized")==anywheresoftware.b4a.keywords.Common.True) { 
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"RESTART.","");
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
mostCurrent._jwflib._errorreport(processBA,"Starter.Service_Start - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 }else {
if (_lbl.getText().contains("BOOT_COMPLETED")!=anywheresoftware.b4a.keywords.Common.True) { 
// After the marker exists, non-boot starts open main before wallpaperchooser; otherwise only
// wallpaperchooser opens.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"RESTART.")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._wallpaperchooser.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._wallpaperchooser.getObject()));
 };
 };
 };
} 
       catch (Exception e53) {
			processBA.setLastException(e53);
mostCurrent._jwflib._errorreport(processBA,"Starter.Service_Start - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _serviceheartbeat() throws Exception{
return "";
}
/**
 * The config text with "%battery%" removed is a file name prefix: with "bat_%battery%", level 80
 * gives band 1 and "bat_1f.jpg", level 50 gives band 2, and level 35 gives band 3 because the test
 * is strictly greater. A config without "%battery%" changes nothing.
 */
public static String  _updatedynamic() throws Exception{
String _conf = "";
try {
_conf = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"WLock.cfg");
if (_conf.toLowerCase().contains("%battery%")) { 
// the rest of the config is the file name prefix of the battery images
_conf = _conf.replace("%battery%","");
if (_batterylevel>75) { 
_dynamicstate = 1;
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(_preloadfolder,_conf+"1f.jpg");
 }else if(_batterylevel>35) { 
_dynamicstate = 2;
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(_preloadfolder,_conf+"2f.jpg");
 }else {
_dynamicstate = 3;
_blockis = anywheresoftware.b4a.keywords.Common.File.OpenInput(_preloadfolder,_conf+"3f.jpg");
 };
// only change the wallpaper when the state changed
if (_lastdynamicstate!=_dynamicstate) { 
_nativeme.RunMethod("ChangeNow",new Object[]{(Object)(_blockis.getObject())});
_lastdynamicstate = _dynamicstate;
 }else {
// The stream opened above is closed here because ChangeNow, which would close it, is skipped.
_blockis.Close();
 };
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._jwflib._errorreport(processBA,"Starter.UpdateDynamic - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Called by name through _nativeme.RunMethod("ChangeNow"), so the name and parameter type must
 * stay as they are. Returns false only when setStream or closing the stream throws IOException; the
 * stream is closed here.
 */
public Boolean ChangeNow(InputStream stream)
{
	Boolean result = true;
	WallpaperManager wpm = WallpaperManager.getInstance(this);
	try (InputStream in = stream) {
	    // setStream replaces the system wallpaper; the same call serves both lock and home images,
	    // and which one shows depends only on when it is called.
	    wpm.setStream(in);
	} catch (IOException e) {
	    result = false;
	}
	return result;
}public Boolean isKeyGuard()
{
	 final KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	 // Callers compare the result with False, so only a screen with no keyguard shown counts as
	 // unlocked.
	 return keyguard.inKeyguardRestrictedInputMode();
}
}

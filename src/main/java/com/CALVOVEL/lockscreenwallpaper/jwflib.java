/*
 * Static helpers for the app. They delete zero-length internal files whose names contain "JPG",
 * plus a fixed wallpaper file in external storage, and keep a timestamped error log in internal
 * storage. They also turn a content URI into a file path through the content resolver, and bring
 * up the home screen. The methods share no state. _clearzerofile sends its own failures to
 * _errorreport, so problems during cleanup end up in the same "0_ErrMsg.txt" log.
 */
package com.CALVOVEL.lockscreenwallpaper;

import anywheresoftware.b4a.BA;

public class jwflib {
private static jwflib mostCurrent = new jwflib();
public static Object getObject() {
	// Always throws, so callers reach this module only through its static methods.
	throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public com.CALVOVEL.lockscreenwallpaper.main _main = null;
public com.CALVOVEL.lockscreenwallpaper.wallpaperchooser _wallpaperchooser = null;
public com.CALVOVEL.lockscreenwallpaper.starter _starter = null;
public com.CALVOVEL.lockscreenwallpaper.killme _killme = null;
public com.CALVOVEL.lockscreenwallpaper.shutdown _shutdown = null;

public static String  _clearzerofile(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
try {
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
// The match on "JPG" is case-sensitive, so a name such as "photo.jpg" is skipped. Files with
// non-zero size are kept.
for (_i = 0; _i < _files.getSize(); _i++) {
// Delete empty JPG files left in the internal folder
if (BA.ObjectToString(_files.Get(_i)).contains("JPG")) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.ObjectToString(_files.Get(_i)))==0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.ObjectToString(_files.Get(_i)));
 };
 };
 }
// Runs on every call, whatever the loop found, but only if listing the folder did not throw first.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"UserDefinedWallpaper.jpg");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The method label and the exception text are joined with no separator.
_errorreport(ba,"JWFLib.ClearZeroFile" + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
return "";
}
public static String  _errorreport(anywheresoftware.b4a.BA ba,String _newmsg) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _t = null;
_t = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append to the error log if it exists, otherwise create it
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"0_ErrMsg.txt")) { 
// Passing True to OpenOutput appends, so earlier entries are kept.
_t.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"0_ErrMsg.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
// The leading CRLF separates this entry from the previous one. Each entry is "date time", a tab,
// then the message.
_t.WriteLine(anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\t"+_newmsg);
_t.Close();
 }else {
// The first entry of a new log has no leading CRLF, so the file does not start with a blank line.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"0_ErrMsg.txt",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\t"+_newmsg);
 };
return "";
}
public static String  _getpathfromcontentresult(anywheresoftware.b4a.BA ba,String _uri) throws Exception{
String[] _projection = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _jo = null;
// Resolve a content:// URI to a file path through the content resolver
if (_uri.startsWith("/")==anywheresoftware.b4a.keywords.Common.False) { 
_projection = new String[]{"_data"};
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_jo = _r.RunStaticMethod("android.net.Uri","parse",new Object[]{(Object)(_uri)},new String[]{"java.lang.String"});
_r.Target = _r.GetContext(ba.processBA != null ? ba.processBA : ba);
_r.Target = _r.RunMethod("getContentResolver");
// Only the "_data" column is requested. Selection, selection arguments and sort order are all
// null.
_cursor.setObject((android.database.Cursor)(_r.RunMethod4("query",new Object[]{_jo,(Object)(_projection),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null},new String[]{"android.net.Uri","[Ljava.lang.String;","java.lang.String","[Ljava.lang.String;","java.lang.String"})));
// Only the first row is read. The path comes from its "_data" column. The cursor is closed even
// when that read throws.
try {
_cursor.setPosition(0);
_uri = _cursor.GetString("_data");
} finally {
_cursor.Close();
}
 };
// Returns the input itself for a plain path, or the resolved "_data" value for a URI.
return _uri;
}
public static String  _gohome(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _home = null;
_home = new anywheresoftware.b4a.objects.IntentWrapper();
// Action MAIN together with category HOME targets the launcher.
_home.Initialize("android.intent.action.MAIN","");
_home.AddCategory("android.intent.category.HOME");
// The new-task flag lets the launcher start in its own task, separate from the caller's.
_home.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,_home.getObject());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}

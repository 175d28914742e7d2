/*
 * Launcher entry point. onCreate starts the starter service only when starter.mostCurrent is null,
 * then finishes at once. initializeProcessGlobals runs the _process_globals of starter, jwflib and
 * wallpaperchooser once per process, in that order, guarded by a static flag.
 */
package com.CALVOVEL.lockscreenwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher activity. It makes sure the starter service runs and closes itself; the starter
 * opens the wallpaper chooser.
 */
public class main extends Activity {
    /**
     * This is set before the module globals run, so a nested call returns at once. Nothing here
     * clears it, so a fresh process has to reset it by reflection.
     */
    private static boolean processGlobalsRun = false;

    public static Class<?> getObject() {
        return main.class;
    }
    /**
     * Runs the process globals of every module once per process. Called by reflection from the
     * starter and the chooser.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        try {
            starter._process_globals();
            jwflib._process_globals();
            wallpaperchooser._process_globals();
        } catch (Exception e) {
            // Checked exceptions from the initialisers are wrapped. The flag stays true, so a
            // later call won't retry them.
            throw new RuntimeException(e);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A running starter is left alone, so a start through RESTART. doesn't loop.
        if (starter.mostCurrent == null)
            startService(new Intent(this, starter.class));
        finish();
    }
}

package com.CALVOVEL.lockscreenwallpaper;

/** A module that the other modules name in their fields; nothing calls it. */
public class killme {
}

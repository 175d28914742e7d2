package com.CALVOVEL.lockscreenwallpaper;

public final class R {
    public static final class anim {
        public static final int ani01=0x7f030000;
        public static final int ani02=0x7f030001;
        public static final int ani03=0x7f030002;
        public static final int ani04=0x7f030003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class style {
        public static final int JWFTheme=0x7f040000;
    }
}

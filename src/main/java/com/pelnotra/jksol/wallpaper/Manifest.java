package com.pelnotra.jksol.wallpaper;

/**
 * Holds the string of a custom C2D_MESSAGE permission as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mp3player.samsungmusic.permission.C2D_MESSAGE";
    }
}

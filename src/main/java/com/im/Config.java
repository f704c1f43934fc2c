package com.im;

/**
 * Switches for the native library loader.
 */
public class Config {
    /** Turns on SoInstallMgr's log lines. */
    public static final boolean IS_DEBUG = false;
}

/*
 * Wraps android.util.Log behind a static bit mask. Each v, d, i, w and e overload logs only when
 * its level bit is set and the message is non-null. The overloads use the XMPP_LOG tag or a tag
 * the caller passes. isDebug is the master switch FileLogger checks before writing any file.
 */
package unnamed;

import android.util.Log;

public class Logger {

    /**
     * Each level is a distinct bit, so levels can be combined with OR; LEVEL_ALL sets all five
     * bits.
     */
    public static final int LEVEL_VERBOSE = 0x00001;
    public static final int LEVEL_DEBUG = 0x00002;
    public static final int LEVEL_INFO = 0x00004;
    public static final int LEVEL_WARN = 0x00008;
    public static final int LEVEL_ERROR = 0x00010;
    public static final int LEVEL_NONE = 0x00000;
    public static final int LEVEL_ALL = 0x0001f;

    private final static String TAG = "XMPP_LOG";
    /**
     * Starts at LEVEL_NONE, so nothing reaches logcat or the log files until setLevel is called.
     */
    private static int level = Logger.LEVEL_NONE;

    public final static void setLevel(int level) {
        // Takes any int without checking it. Bits above the five level bits are ignored by
        // isEnabled but still make isDebug true.
        Logger.level = level;
    }

    public final static boolean isDebug() {
        // True for any non-zero level, even one that enables only errors, so FileLogger writes
        // files whenever any bit is set.
        return Logger.level != Logger.LEVEL_NONE;
    }

    private static boolean isEnabled(int mask) {
        // Example: with level 0x06 (debug and info), 0x06 & LEVEL_INFO is 4, so info logs; 0x06 &
        // LEVEL_ERROR is 0, so error is off.
        return (Logger.level & mask) > 0;
    }

    public static void v(String msg) {
        if (Logger.isEnabled(Logger.LEVEL_VERBOSE) && msg != null)
            Log.v(TAG, msg);
    }

    /**
     * The TAG parameter hides the class constant, so these overloads log under the caller's tag.
     */
    public static void v(String TAG, String msg) {
        if (Logger.isEnabled(Logger.LEVEL_VERBOSE) && msg != null)
            Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (Logger.isEnabled(Logger.LEVEL_DEBUG) && msg != null)
            Log.d(TAG, msg);
    }

    public static void d(String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_DEBUG) && msg != null)
            Log.d(TAG, msg, tr);
    }

    public static void d(String TAG, String msg) {
        if (Logger.isEnabled(Logger.LEVEL_DEBUG) && msg != null)
            Log.d(TAG, msg);
    }

    public static void d(String TAG, String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_DEBUG) && msg != null)
            Log.d(TAG, msg, tr);
    }

    public static void i(String msg) {
        if (Logger.isEnabled(Logger.LEVEL_INFO) && msg != null)
            Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_INFO) && msg != null)
            Log.i(TAG, msg, tr);
    }

    public static void i(String TAG, String msg) {
        if (Logger.isEnabled(Logger.LEVEL_INFO) && msg != null)
            Log.i(TAG, msg);
    }

    public static void i(String TAG, String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_INFO) && msg != null)
            Log.i(TAG, msg, tr);
    }

    public static void w(String msg) {
        if (Logger.isEnabled(Logger.LEVEL_WARN) && msg != null)
            Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_WARN) && msg != null)
            Log.w(TAG, msg, tr);
    }

    public static void w(String TAG, String msg) {
        if (Logger.isEnabled(Logger.LEVEL_WARN) && msg != null)
            Log.w(TAG, msg);
    }

    public static void w(String TAG, String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_WARN) && msg != null)
            Log.w(TAG, msg, tr);
    }

    public static void e(String msg) {
        if (Logger.isEnabled(Logger.LEVEL_ERROR) && msg != null)
            Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_ERROR) && msg != null)
            Log.e(TAG, msg, tr);
    }

    public static void e(String TAG, String msg) {
        if (Logger.isEnabled(Logger.LEVEL_ERROR) && msg != null)
            Log.e(TAG, msg);
    }

    public static void e(String TAG, String msg, Throwable tr) {
        if (Logger.isEnabled(Logger.LEVEL_ERROR) && msg != null)
            Log.e(TAG, msg, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        // Passes straight through to Log, with no level check.
        return Log.getStackTraceString(tr);
    }

    public static int println(int priority, String tag, String msg) {
        // Writes whatever the level setting is, and returns Log.println's result.
        return Log.println(priority, tag, msg);
    }

}

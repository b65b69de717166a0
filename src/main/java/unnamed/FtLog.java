/*
 * Wraps android.util.Log so that a call is written only when its level bit is set in a shared
 * static mask. setLevel() replaces the mask, and the v, d, i, w and e methods test their own bit
 * before forwarding to Log. Overloads without a tag log under FT_LOG. The mask starts at
 * LEVEL_NONE, so nothing is printed until setLevel() is called with a non-zero value.
 */
package unnamed;

import android.util.Log;

public class FtLog {

    /**
     * Each level has its own bit, so levels combine with |. The mask is a set of enabled levels,
     * not a threshold: enabling WARN does not also enable ERROR.
     */
    public final static int LEVEL_VERBOSE = 0x1; // 0001 1
    public final static int LEVEL_DEBUG = 0x1 << 1; // 0010 2
    public final static int LEVEL_INFO = 0x1 << 2; // 0100 4
    public final static int LEVEL_WARN = 0x1 << 3; // 1000 8
    public final static int LEVEL_ERROR = 0x1 << 4; // 10000 16
    public final static int LEVEL_NONE = 0; // 0
    public final static int LEVEL_ALL = LEVEL_VERBOSE | LEVEL_DEBUG | LEVEL_INFO | LEVEL_WARN | LEVEL_ERROR; // 11111 31

    private static final String TAG = "FT_LOG";

    private static int currentLevel = LEVEL_NONE;

    /**
     * Takes any int as the mask. Combine LEVEL_ constants with |, pass LEVEL_ALL (31) to enable
     * all five levels, or pass LEVEL_NONE to silence output.
     */
    public static final void setLevel(int level) {
        currentLevel = level;
    }

    /**
     * Tests a single bit with AND. Example: a mask of LEVEL_WARN | LEVEL_ERROR is 24; for ERROR,
     * 16 & 24 = 16, so it is logged; for DEBUG, 2 & 24 = 0, so it is suppressed.
     */
    private static boolean isLoggable(int level) {
        return (currentLevel & level) > 0;
    }

    public static void v(String text) {
        if (isLoggable(LEVEL_VERBOSE)) {
            Log.v(TAG, text);
        }
    }

    public static void v(String tag, String text) {
        if (isLoggable(LEVEL_VERBOSE)) {
            Log.v(tag, text);
        }
    }

    public static void d(String text) {
        if (isLoggable(LEVEL_DEBUG)) {
            Log.d(TAG, text);
        }
    }

    public static void d(String text, Throwable tr) {
        if (isLoggable(LEVEL_DEBUG)) {
            Log.d(TAG, text, tr);
        }
    }

    public static void d(String tag, String text) {
        if (isLoggable(LEVEL_DEBUG)) {
            Log.d(tag, text);
        }
    }

    public static void d(String tag, String text, Throwable tr) {
        if (isLoggable(LEVEL_DEBUG)) {
            Log.d(tag, text, tr);
        }
    }

    public static void i(String text) {
        if (isLoggable(LEVEL_INFO)) {
            Log.i(TAG, text);
        }
    }

    public static void i(String text, Throwable tr) {
        if (isLoggable(LEVEL_INFO)) {
            Log.i(TAG, text, tr);
        }
    }

    public static void i(String tag, String text) {
        if (isLoggable(LEVEL_INFO)) {
            Log.i(tag, text);
        }
    }

    public static void i(String tag, String text, Throwable tr) {
        if (isLoggable(LEVEL_INFO)) {
            Log.i(tag, text, tr);
        }
    }

    public static void w(String text) {
        if (isLoggable(LEVEL_WARN)) {
            Log.w(TAG, text);
        }
    }

    public static void w(String text, Throwable tr) {
        if (isLoggable(LEVEL_WARN)) {
            Log.w(TAG, text, tr);
        }
    }

    public static void w(String tag, String text) {
        if (isLoggable(LEVEL_WARN)) {
            Log.w(tag, text);
        }
    }

    public static void w(String tag, String text, Throwable tr) {
        if (isLoggable(LEVEL_WARN)) {
            Log.w(tag, text, tr);
        }
    }

    public static void e(String text) {
        if (isLoggable(LEVEL_ERROR)) {
            Log.e(TAG, text);
        }
    }

    public static void e(String text, Throwable tr) {
        if (isLoggable(LEVEL_ERROR)) {
            Log.e(TAG, text, tr);
        }
    }

    public static void e(String tag, String text) {
        if (isLoggable(LEVEL_ERROR)) {
            Log.e(tag, text);
        }
    }

    public static void e(String tag, String text, Throwable tr) {
        if (isLoggable(LEVEL_ERROR)) {
            Log.e(tag, text, tr);
        }
    }

    /**
     * getStackTraceString and println ignore the level mask, so println writes output even when
     * the mask is LEVEL_NONE.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

}

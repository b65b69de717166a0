package com.l99.firsttime.business.activity.lockpattern;

import com.l99.firsttime.support.ConfigWrapper;

/**
 * Gesture lock settings stored through ConfigWrapper
 */
public class GestureLockSettings {
    /**
     * Key spellings are kept as they are, since renaming either key would stop reading values
     * already stored under it.
     */
    private static final String ENABLE_GESTURE_KEY = "enable_gestrue";
    private static final String GESTURE_RELEASE_KEY = "gestrueLockRelease";
    private static final int SHOW_ON = 1;
    private static final int SHOW_OFF = 0;

    /**
     * Marks the gesture lock as needing to be shown
     */
    public static void setGestureNeedShowOn(){
        // Stored as an int flag rather than a boolean, so needShowGesture must compare against
        // SHOW_ON.
        ConfigWrapper.put(GESTURE_RELEASE_KEY, SHOW_ON);
        ConfigWrapper.commit();
    }

    /**
     * Marks the gesture lock as not needing to be shown
     */
    public static void setGestureNeedShowOff(){
        ConfigWrapper.put(GESTURE_RELEASE_KEY, SHOW_OFF);
        ConfigWrapper.commit();
    }

    /**
     * Whether the gesture lock needs to be shown; defaults to true
     */
    public static boolean needShowGesture(){
        // With no stored value this returns true.
        return ConfigWrapper.get(GESTURE_RELEASE_KEY,SHOW_ON) == SHOW_ON;
    }

    /**
     * Saves whether the gesture lock is enabled
     */
    public static void saveGestureProperty(boolean enable){
        ConfigWrapper.put(ENABLE_GESTURE_KEY, enable);
        ConfigWrapper.commit();
    }

    /**
     * Reads whether the gesture lock is enabled; defaults to false
     */
    public static boolean getGestureProperty(){
        return ConfigWrapper.get(ENABLE_GESTURE_KEY, false);
    }

}

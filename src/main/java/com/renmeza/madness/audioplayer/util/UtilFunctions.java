package com.renmeza.madness.audioplayer.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

public class UtilFunctions {

    /**
     * True when a service of this class name is running.
     */
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A time in milliseconds as minutes and seconds, e.g. 185000 gives "3:05".
     */
    public static String getDuration(long milliseconds) {
        long seconds = milliseconds / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}

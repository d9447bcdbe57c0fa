package com.obsatra.yutube.object;

import android.app.ActivityManager;
import android.content.Context;

public class Functions {
    /**
     * Whether a service of the given class name is running, as the ActivityManager lists them.
     */
    public static boolean isServiceRunning(String className, Context context) {
        // Integer.MAX_VALUE asks for every running service. className must be the full class name,
        // the form that getClassName returns.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

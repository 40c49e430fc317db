/*
 * Helpers around the running app: two checks over ActivityManager's task list, a toast shown under
 * three method names, and camera file naming in the folder ImageFileUtils gives. The three camera
 * file methods return the same kind of path and create nothing on disk.
 */
package com.calrodex.stock.util;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class AppUtil {
    private static final String MAIN_ACTIVITY = "com.calrodex.stock.activity.MainActivity";

    /**
     * True when a task of this app still holds more than one screen.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks; a null list counts as not running.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // A task counts only when its base screen is from this package and it holds two or
            // more screens, so a task with its base screen alone gives false.
            if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())
                    && task.numActivities > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when MainActivity is the base or top screen of a running task.
     */
    public static boolean isMainActivityRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Compares the full class name, so a MainActivity in another package never matches.
            if ((task.baseActivity != null && MAIN_ACTIVITY.equals(task.baseActivity.getClassName()))
                    || (task.topActivity != null && MAIN_ACTIVITY.equals(task.topActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * A new file for a camera shot in the picture folder, named by the current time.
     */
    public static File createImageFile(Context context) {
        // The name carries the current time in milliseconds, so two calls in the same millisecond
        // give the same path; new File only builds the path.
        return new File(ImageFileUtils.getPictureDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static File createCameraFile(Context context) {
        return createImageFile(context);
    }

    public static File getCameraFile(Context context) {
        return createImageFile(context);
    }

    public static boolean isImageFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        // Lower-casing lets "PHOTO.JPG" match; only the suffix is read, so "a.webp" is true and
        // "webp" without a dot is false.
        String name = fileName.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}

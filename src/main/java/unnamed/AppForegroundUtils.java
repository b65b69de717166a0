/*
 * Tells whether this app is in front by comparing its package with the package of the top activity
 * in the most recent running task. The two public methods return that answer and its negation.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 判断当前app是运行在前台还是后台
 * 不一定靠谱，但勉强够用吧
 * 
 */
public class AppForegroundUtils {

	private static boolean isAppOnTop(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		// A null or empty task list counts as not on top, so isBackgroundRunning then returns
		// true.
		return tasks != null && !tasks.isEmpty()
				&& context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	public static boolean isForegroundRunning(Context context) {
		return isAppOnTop(context);
	}

	public static boolean isBackgroundRunning(Context context) {

		return !isAppOnTop(context);
	}

}

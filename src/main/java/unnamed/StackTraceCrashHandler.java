/*
 * Lazily created singleton that init installs as the default uncaught-exception handler,
 * remembering the previous one. On a crash it acts only if a previous handler existed: it joins
 * the message and every stack frame into a string, logs the throwable and calls exit on the saved
 * application.
 */
package unnamed;

import com.l99.firsttime.app.BaseApplication;

/**
 * 获取stack trace异常信息, 利用StringBuffer()一次性读取异常堆栈,减少IO次数.
 */
public class StackTraceCrashHandler implements Thread.UncaughtExceptionHandler {
	private static StackTraceCrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	protected BaseApplication application;

	private StackTraceCrashHandler() {
	}

	public static StackTraceCrashHandler getInstance() {
		if (instance == null)
			instance = new StackTraceCrashHandler();
		return instance;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		if (defaultHandler != null) {
			// 获取stack trace异常信息, 利用StringBuffer()一次性读取异常堆栈,减少IO次数
			StringBuffer exceptionStr = new StringBuffer();
			exceptionStr.append(ex.getMessage());
			StackTraceElement[] elements = ex.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				exceptionStr.append(elements[i].toString());
			}
			// 利用logcat日志方式获取
			FtLog.e("l99", "Exception  >>>>>>>  " + ex.getLocalizedMessage());
			FtLog.w("l99", ex);

			application.exit();
		}
	}

	/**
	 * A second call stores this handler itself as defaultHandler.
	 */
	public void init(BaseApplication application) {
		this.application = application;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

}

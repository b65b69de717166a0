/*
 * Lazily created singleton that init installs as the process-wide default uncaught-exception
 * handler, keeping the previous default in a field. On a crash it logs the message and the
 * throwable, then calls exit on the application passed to init, so init must run before any crash
 * reaches it.
 */
package unnamed;

import com.l99.firsttime.app.BaseApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private static Thread.UncaughtExceptionHandler defaultHandler;
	protected static BaseApplication application;
	
	private CrashHandler(){}
	
	public static CrashHandler getInstance(){
		if(instance == null) 
			instance = new CrashHandler();
		return instance;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		FtLog.e("l99", "Exception  >>>>>>>  " + ex.getLocalizedMessage());
		FtLog.w("l99", ex);
		
		if(defaultHandler != null) {
		}
		application.exit();
	}
    
    
    public void init(BaseApplication application){
    	this.application = application;
    	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
    }

}

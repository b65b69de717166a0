/*
 * Appends log text to files in the root of external storage, but only while Logger.isDebug is
 * true. log writes to one fixed file. logError and logXmpp write to per-day files whose names
 * contain the current yyyy-MM-dd date. All three pass through appendToFile, which starts a new
 * thread for each entry; that thread writes a timestamp line, the text and a blank line.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把xmpp包和出错信息写到本地文件中去,在log开关开时写入
 */
public class FileLogger {

    /**
     * Resolved once, when the class loads, so later storage changes do not move the log directory.
     */
    private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static void log(String log) {
        if (Logger.isDebug() && !TextUtils.isEmpty(log)) {
            String logFilePath = new StringBuilder(logDir).append(File.separator).append("chatapp_im.log").toString();
            appendToFile(logFilePath, log);
        }
    }

    public static void logError(String error) {
        if (Logger.isDebug() && !TextUtils.isEmpty(error)) {
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The name is chatapp_im_error_, then today's date, then .log, so each day gets its
            // own error file.
            String logErrorFilePath = new StringBuilder(logDir).append(File.separator).append("chatapp_im_error_").append(dateStr).append(".log").toString();
            appendToFile(logErrorFilePath, error);
        }
    }

    public static void logXmpp(String xmppString) {
        if (Logger.isDebug() && !TextUtils.isEmpty(xmppString)) {
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String logXmppFilePath = new StringBuilder(logDir).append(File.separator).append("chatapp_xmpp_").append(dateStr)
                    .append(".log").toString();
            appendToFile(logXmppFilePath, xmppString);
        }
    }

    private static void appendToFile(final String logFilePath, final String log) {
        // Checks the debug flag again and requires mounted external storage; if either check
        // fails, the entry is dropped without notice.
        if (Logger.isDebug() && !TextUtils.isEmpty(logFilePath) && !TextUtils.isEmpty(log)
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // One short-lived thread per entry keeps file I/O off the calling thread.
            new Thread() {
                @Override
                public void run() {
                    FileWriter fw = null;
                    try {
                        // The true flag opens the file in append mode, so earlier entries stay.
                        fw = new FileWriter(logFilePath, true);
                        fw.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        fw.write("\n");
                        fw.write(log);
                        fw.write("\n\n");
                        fw.flush();
                    } catch (IOException e) {
                        // Write failures are only printed, never passed to the caller.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fw != null) {
                                fw.close();
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();

                        }
                    }
                }
            }.start();
        }
    }

}

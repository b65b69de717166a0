/*
 * Lazily created singleton that holds a Gson instance and manages a file named "trace" in the
 * app's save directory.
 */
package com.l99.firsttime.app.collect;

import android.content.Context;

import com.google.l99gson.Gson;
import com.l99.firsttime.app.AppDir;

import java.io.File;

public class CollectMsgUtils {

    public static final String TRACE_FILE_NAME = "trace";

    public synchronized void WriteCollectMsgItem ( final CollectMsgInfo msgInfo ) {
    }
    /**
     * Deletes the trace file only if it exists; synchronized, so calls on the shared instance run
     * one at a time.
     */
    public synchronized void deleteTraceFile ( Context context ) {
        File f = new File ( AppDir.getInstances ( context ).getSaveDirPath () ,TRACE_FILE_NAME);
        if ( f.exists () ) f.delete ();
    }
    public static final int BUFF_SIZE = 1024 * 1024;
    private static CollectMsgUtils sCollectMsgUtils;
    private Gson gson;

    private CollectMsgUtils(){
        gson = new Gson();
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static CollectMsgUtils getInstances () {
        if ( sCollectMsgUtils == null ) {
            sCollectMsgUtils = new CollectMsgUtils ( );
        }
        return sCollectMsgUtils;
    }
}

/*
 * Appends event lines to per-day log files in a "firsttime" folder on external storage. getPath
 * picks today's file and moves on to numbered files once one reaches 1 MB. The private logSyn
 * builds one bracketed line from the event type, a timestamp, the fields of a UserInfo and the
 * given values, then appends it to that file.
 */
package com.l99.firsttime.app.log;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日志处理
 */

public class LogUtil {

    public enum EventType {
        USER, RELATION, CONTENT
    }

    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    private static SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");

    /**
     * For num 0 the name is "DA_FT_<yyyyMMdd>.log", otherwise "DA_FT_<yyyyMMdd>(num).log". It
     * creates the folder and file if absent. When the base file is full it recurses with 1, then
     * 2, until it finds a file under 1 MB. Errors are printed, and the path is still returned.
     */
    private static String getPath ( int num ) {

        String time = format2.format ( new Date ( System.currentTimeMillis ( ) ) );

        String path = Environment.getExternalStorageDirectory ( ).getAbsolutePath () + File.separator
                + "firsttime";
        File dir = new File ( path );
        if ( !dir.exists () ) dir.mkdirs ();

        if ( num == 0 ) {
            path += File.separator + "DA_FT_" + time + ".log";
        } else {
            path += File.separator + "DA_FT_" + time + "(" + num + ")" + ".log";
        }

        try {
            File file = new File ( path );
            if(!file.exists ()) file.createNewFile ();

            // roll over to the next numbered file once this one reaches 1 MB
            if ( getFileSizes ( file ) >= 1024 * 1024 ) {
                path = getPath ( ++ num );
            }
        } catch ( IOException e ) {
            e.printStackTrace ( );
        } catch ( Exception e ) {
            e.printStackTrace ( );
        }
        return path;
    }

    public static void logSyn ( EventType type, Object... strs ) {
    }

    /**
     * The line has the form "[TYPE] [time] [user fields] [values]" ending in CRLF. The file is
     * opened in append mode and closed in finally, even when the write fails.
     */
    private static void logSyn ( EventType type, UserInfo userInfo, Object... strs ) {


        FileOutputStream fos = null;
        String time = format.format ( new Date ( System.currentTimeMillis ( ) ) );

        StringBuffer sb = new StringBuffer ( );
        sb.append ( "[" + type.toString ( ) + "] " + "[" + time + "] " );// head
        sb.append ( "[" + parserUser ( userInfo ) + "] " );// user,location,phone_type,android_version,ip
        sb.append ( "[" + parserStrs ( strs ) + "]" + "\r\n" );// data

        try {
            File file = new File ( getPath ( 0 ) );
            fos = new FileOutputStream ( file, true );
            // getBytes uses the platform's default charset.
            fos.write ( sb.toString ( ).getBytes ( ) );
        } catch ( FileNotFoundException e ) {
            e.printStackTrace ( );
        } catch ( IOException e ) {
            e.printStackTrace ( );
        } finally {
            if(fos != null){
                try {
                    fos.close ( );
                } catch ( IOException e ) {
                    e.printStackTrace ( );
                }
            }
        }

    }

	public static void logSimpleSyn(EventType type, String key, Object... strs) {
    }

    /**
     * Joins the non-null items with commas; a null last item leaves a trailing comma, so
     * ["1","a",null] gives "1,a,".
     */
    private static String parserUser ( UserInfo info ) {
        ArrayList<String> list = info.getUser ( );
        StringBuffer sb = new StringBuffer ( );
        int len = list.size ( ) ;

        for ( int i = 0; i < len ; i++) {
            if ( list.get ( i ) == null ) continue;
            if(i == len -1){
                sb.append ( list.get ( i ) );
            } else {
                sb.append ( list.get ( i ) + "," );
            }
        }
        return sb.toString ( );
    }

    /**
     * Joins the values with commas; nulls print as "null", and an empty array gives "".
     */
    private static String parserStrs ( Object... strs ) {
        StringBuffer sb = new StringBuffer ( );
        int len = strs.length;
        for ( int i = 0; i < len; i++ ) {
            if ( i == len -1 ) {
                sb.append ( strs[ i ] );
            } else {
                sb.append ( strs[ i ] + "," );
            }
        }
        return sb.toString ( );
    }

    /**
     * available() on a fresh FileInputStream reports the bytes left to read, which here is the
     * whole file size. It throws if the file can't be opened.
     */
    private static long getFileSizes ( File f ) throws Exception
    {
        long size = 0 ;
        FileInputStream fis = null ;
        fis = new FileInputStream ( f );
        try {
            size = fis.available ( ) ;
        } finally {
            fis.close ( );
        }

        return size ;
    }

}

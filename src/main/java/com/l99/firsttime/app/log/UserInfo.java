/*
 * Collects user and device fields into the ordered items list, which LogUtil's parserUser joins
 * into the user part of a log line. The ten-argument constructor adds every field in a fixed
 * order. The no-argument one reads the current user and app state, adding long_no only when
 * someone is logged in, followed by the quoted location, model, OS release and IP.
 */
package com.l99.firsttime.app.log;

import android.os.Build;

import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;

import java.util.ArrayList;

public class UserInfo {

    public ArrayList<String> items;
    public long long_no;
    public String gender;
    public String birthday;
    public String email;
    public String phone;
    public String location;
    public String phone_type;
    public String userAgent;
    public String ip;
    public String device_v;

    public static final boolean LOG_INFO = false;

    public UserInfo ( long long_no, String gender, String birthday, String email,
                      String phone, String location, String phone_type,
                      String userAgent, String ip, String device_v ) {
        this.long_no = long_no;
        this.gender = gender;
        this.birthday = birthday;
        this.email = email;
        this.phone = phone;
        this.location = location;
        this.phone_type = phone_type;
        this.userAgent = userAgent;
        this.ip = ip;
        this.device_v = device_v;

        items = new ArrayList<String> ();
        items.add ( String.valueOf ( long_no ) );
        items.add ( gender );
        items.add ( birthday );
        items.add ( email );
        items.add ( phone );
        items.add ( location );
        items.add ( phone_type );
        items.add ( userAgent );
        items.add ( ip );
        items.add ( device_v );
    }

    /**
     * With no user, long_no is -1 but is not added, so items holds four entries instead of five.
     * Here ip comes after device_v, the opposite of the other constructor's order.
     */
    public UserInfo ( ) {
        items = new ArrayList<String> ();

        if ( UserState.getInstance ( ).getUser ( ) == null ) {
            long_no = -1;
        } else {
            long_no = UserState.getInstance ( ).getUser ( ).long_no;
            items.add ( String.valueOf ( long_no ) );
        }

        location = getFormatLocation ( );
        phone_type = logFormat (Build.MODEL);
        device_v = logFormat (Build.VERSION.RELEASE);
        ip = getFormatIP ( );

        items.add ( location );
        items.add ( phone_type );
        items.add ( device_v );
        items.add ( ip );
    }

    public ArrayList<String> getUser ( ) {
        return items;
    }

    public static String getFormatLocation ( ) {
        // A latitude of 1.5 and a longitude of 2.5 give "\"1.5,2.5\"", so the quotes keep this
        // comma apart from the separators parserUser adds.
        return logFormat (DoveboxApp.mLatitude + "," + DoveboxApp.mLongitude);
    }

    public static String getFormatIP ( ) {
        return logFormat ( DoveboxApp.getInstance ( ).getIp ( ) );
    }

    /**
     * Wraps the value in double quotes; a null becomes "\"null\"".
     */
    public static String logFormat ( String s ) {
        return "\"" + s + "\"";
    }
}

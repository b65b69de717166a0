/*
 * Shows the conn_service layout when started from the main menu's conn_Btn button; it registers as
 * its own click listener, though onCreate only sets the layout.
 */
package com.calmeto.im.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calmeto.im.core.R;

/**
 * 通信服务 - demo
 */
public class ConnServiceActivity extends Activity implements OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conn_service);




    }

    @Override
    public void onClick(View v) {


    }



}

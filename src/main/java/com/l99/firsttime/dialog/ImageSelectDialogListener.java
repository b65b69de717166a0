/*
 * Turns a choice in a two-item dialog into an activity launch for a picture. Item 0 starts the
 * camera, writing to the given file, under request code 7; item 1 opens the gallery under request
 * code 8. The result goes back to whichever activity or fragment the constructor received.
 */
package com.l99.firsttime.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.l99.firsttime.support.SystemSupport;

import java.io.File;

public class ImageSelectDialogListener implements DialogInterface.OnClickListener{
	private File mPhotoPath;
	private Activity mAct;
	private Fragment mFrag;
	
	public ImageSelectDialogListener(Activity act,String curPhotoPath){
		mAct = act;
		mPhotoPath =  new File(curPhotoPath);
	}

	public ImageSelectDialogListener(Fragment fragment,String curPhotoPath){
		mFrag = fragment;
		mPhotoPath =  new File(curPhotoPath);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent start = null;
		int requestCode = 0;
		switch(which){
		case 0:
			requestCode = 7;
			start = SystemSupport.getStartCameraIntent(mPhotoPath);
			break;
		case 1:
			requestCode = 8;
			start = SystemSupport.getStartGalleryIntent();
			break;
		default:
            throw new IllegalAccessError("RequestCode is invalid!");
		}
		 // The activity host takes precedence over the fragment. If neither is set, the intent is
		 // built but never started.
		 if(mAct!=null){
        	 mAct.startActivityForResult(start, requestCode);
         }else if(mFrag!=null){
        	 mFrag.startActivityForResult(start, requestCode);
         }
	}
}

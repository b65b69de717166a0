/*
 * Holds one saved publish draft: photo and other request parameters, text, attached files, pin
 * type, permission, and audio and video paths and lengths. Each constructed instance gets a random
 * id. The lists are stored by reference, so the draft shares its contents with whatever lists the
 * caller passed in.
 */
package com.l99.firsttime.httpclient.contant;

import android.os.Parcel;
import android.os.Parcelable;

import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.dto.dovbox.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import net.tsz.afinal.annotation.sqlite.Transient;

public final class PublishDump implements Parcelable, Serializable {

	@Transient
	private static final long serialVersionUID = -5622639116634859422L;
	/**
	 * Takes the low 64 bits of a random UUID, generated anew on each construction. Java
	 * deserialization restores the stored value instead, because the field is not transient.
	 */
	public final long dumpId = UUID.randomUUID().getLeastSignificantBits();
	public final ArrayList<ApiParam<?>> mPData;
	public final 	ArrayList<ApiParam<?>>	mOData;
	public final  long saveTime;
	public final  String content;
	public final  ArrayList<String> mFiles;
	public final  Type mPinTypes;
	public final  int mPermission;
	public final String audiopath;
	public final  int audioLen;
	public final String vediologopath;
	public final String vediopath;
	public final String vediolength;
	
	
	/**
	 * The parameter order differs from the field order: vediologopath, then vediolength, then
	 * vediopath last. All three are Strings, so swapped arguments compile without error.
	 */
	public PublishDump(ArrayList<ApiParam<?>> photo_data,ArrayList<ApiParam<?>> other_data,long saveTime,
			String content,ArrayList<String> files,Type pinTypes,int permission,String audiopath,int audiolen,String vediologopath,String vediolength,String vediopath ) {
		this.mPData=photo_data;
		this.mOData = other_data;
		this.saveTime = saveTime;
		this.content = content;
		this.mFiles = files;
		this.audioLen = audiolen;
		this.vediolength=vediolength;
		this.vediologopath = vediologopath;
		this.audiopath = audiopath;
		this.vediopath = vediopath;
		this.mPinTypes = pinTypes;
		this.mPermission=permission;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	public static final Parcelable.Creator<PublishDump> CREATOR = new Parcelable.Creator<PublishDump>() {

		@Override
		public PublishDump createFromParcel(Parcel source) {
			return null;
		}

		@Override
		public PublishDump[] newArray(int size) {
			return null;
		}
	};
}

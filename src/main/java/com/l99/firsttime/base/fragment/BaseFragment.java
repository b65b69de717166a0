/*
 * A base fragment that writes a debug line under the "appvendor" tag for most lifecycle callbacks,
 * labelled with the concrete subclass name. It adds two behaviours: hiding the soft keyboard on
 * pause, and getString overloads that return an empty string when the activity passed in is null.
 * Each override calls through to the support Fragment, so subclasses keep the standard behaviour
 * as long as they call super.
 */
package com.l99.firsttime.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import unnamed.FtLog;

public abstract class BaseFragment extends Fragment {

    /**
     * getClass returns the runtime subclass, so the logs name the concrete fragment. Field
     * initializers run right after super() in the constructor, so the value is already set when
     * the constructor logs it.
     */
    public final String mClassName = getClass().getSimpleName();

    public BaseFragment() {
        super();
        FtLog.d("appvendor", String.format("%s.%s()", mClassName, mClassName));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FtLog.d("appvendor", String.format("%s.onAttach()", mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FtLog.d("appvendor", String.format("%s.onCreate()", mClassName));
    }

    /**
     * 留给子类实现
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FtLog.d("appvendor", String.format("%s.onCreateView()", mClassName));
        // Returns the superclass result; subclasses override this to inflate their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FtLog.d("appvendor", String.format("%s.onActivityCreated()", mClassName));
    }

    /**
     * 留给子类实现 <br>
     *
     * @param requestCode 请求号
     * @param resultCode  响应号 <br>
     * @param data        携带数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FtLog.d("appvendor", String.format("%s.onActivityResult(requestCode=%d, resultCode=%d)", mClassName, requestCode, resultCode));
    }

    /**
     * 预留给子类实现
     */
    @Override
    public void onStart() {
        // Unlike the other lifecycle steps, onStart writes no log line.
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume line also records the native heap's allocated and free bytes from Debug.
        FtLog.d("appvendor", String.format("%s.onResume(NativeHeapAllocatedSize:%d, NativeHeapFreeSize:%d)", mClassName, Debug.getNativeHeapAllocatedSize(),
                Debug.getNativeHeapFreeSize()));
    }

    /**
     * Fragment 的隐藏状态发生变化时通知
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FtLog.d("appvendor", String.format("%s.onHiddenChanged(%s)", mClassName, hidden));
    }

    /**
     * 用于标志当系统销毁Fragment时is保存Fragment的状态，使得系统重新创建Fragment时可以恢复至之前的状态
     *
     * @param retain
     */
    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
        FtLog.d("appvendor", String.format("%s.setRetainInstance(%s)", mClassName, retain));
    }

    /**
     * 预留给子类实现
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Logged before super, so the line appears before state is written into outState.
        FtLog.d("appvendor", String.format("%s.onSaveInstanceState()", mClassName));
        super.onSaveInstanceState(outState);
    }


    /**
     * 留给子类实现 <br>
     * 隐藏软键盘
     */
    @Override
    public void onPause() {
        FtLog.d("appvendor", String.format("%s.onPause()", mClassName));
        super.onPause();
        // Runs after super.onPause, so every subclass that calls super gets the keyboard hidden
        // when the fragment pauses.
        hideIM();
    }

    protected void hideIM() {
        // Needs getActivity to be non-null. The keyboard is hidden only when the input method
        // service exists and some view in the activity holds focus, using that view's window
        // token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != getActivity().getCurrentFocus()) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onStop() {
        FtLog.d("appvendor", String.format("%s.onStop()", mClassName));
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FtLog.d("appvendor", String.format("%s.onDestroyView()", mClassName));
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FtLog.d("appvendor", String.format("%s.onDestroy()", mClassName));
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        FtLog.d("appvendor", String.format("%s.onDetach()", mClassName));
        super.onDetach();
    }

    /**
     * 抹兼容下,getString()需要判断getActivity()是否为null
     */
    public String getString(Activity activity, int resId) {
        // A null activity yields "" instead of a call on null. The FragmentActivity overloads
        // behave the same; Java picks them for FragmentActivity arguments because they are the
        // more specific type.
        return (activity != null) ? activity.getString(resId) : "";
    }

    /**
     * 抹兼容下,getString()需要判断getActivity()是否为null
     */
    public String getString(FragmentActivity activity, int resId) {
        return (activity != null) ? activity.getString(resId) : "";
    }

    /**
     * 抹兼容下,getString()需要判断getActivity()是否为null
     */
    public String getString(Activity activity, int resId, Object formatArgs) {
        // formatArgs is passed as a single value, so it fills one placeholder in the resource
        // string.
        return (activity != null) ? activity.getString(resId, formatArgs) : "";
    }

    /**
     * 抹兼容下,getString()需要判断getActivity()是否为null
     */
    public String getString(FragmentActivity activity, int resId, Object formatArgs) {
        return (activity != null) ? activity.getString(resId, formatArgs) : "";
    }
}

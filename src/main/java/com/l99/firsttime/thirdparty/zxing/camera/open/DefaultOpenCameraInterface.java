package com.l99.firsttime.thirdparty.zxing.camera.open;

import android.hardware.Camera;

/**
 * Default implementation which delegates to {@link android.hardware.Camera#open()}.
 * 
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
  @Override
  public Camera open() {
    // Camera.open() opens the first back-facing camera and returns null when the device has none.
    return Camera.open();
  }
}

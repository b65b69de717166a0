/*
 * Single-method contract that hands back an opened android.hardware.Camera instance.
 */
package com.l99.firsttime.thirdparty.zxing.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {
  Camera open();
}

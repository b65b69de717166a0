package com.l99.firsttime.thirdparty.zxing.camera.exposure;

import android.hardware.Camera;

/**
 * Abstracts API calls which are devoted to lighting compensation.
 */
public interface ExposureInterface {

  /**
   * lightOn tells the implementation whether the light is on, so it can set exposure on the given
   * parameters to match.
   */
  void setExposure(Camera.Parameters parameters, boolean lightOn);

}

package com.l99.firsttime.thirdparty.zxing.camera.exposure;

import android.hardware.Camera;

/**
 * Exposure implementation that leaves the camera parameters unchanged.
 */
public final class DefaultExposureInterface implements ExposureInterface {

  /**
   * This implementation ignores both arguments, so the light state never changes the exposure
   * settings.
   */
  public DefaultExposureInterface() {
  }

  @Override
  public void setExposure(Camera.Parameters parameters, boolean lightOn) {
  }

}

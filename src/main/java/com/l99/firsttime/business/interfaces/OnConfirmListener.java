/*
 * One no-argument callback that an implementer runs when a confirm action fires.
 */
package com.l99.firsttime.business.interfaces;

public interface OnConfirmListener {
  void confirmListener();
}

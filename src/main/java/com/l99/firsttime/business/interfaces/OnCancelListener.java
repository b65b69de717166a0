/*
 * One no-argument callback that an implementer runs when a cancel action fires.
 */
package com.l99.firsttime.business.interfaces;

public interface OnCancelListener {
  void cancelListener();
}

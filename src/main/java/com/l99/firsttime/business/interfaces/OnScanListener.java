/*
 * Three callbacks that sort a scan result into a user id, a vid, or any other string.
 */
package com.l99.firsttime.business.interfaces;

public interface OnScanListener {
  void scanResultUser(String userId);

  void scanResultWith(String vid);

  void scanResultOthers(String others);
}

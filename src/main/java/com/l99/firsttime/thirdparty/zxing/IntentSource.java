/*
 * Four constants tagging the source of an intent, NONE meaning none.
 */
package com.l99.firsttime.thirdparty.zxing;

public enum IntentSource {
  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}

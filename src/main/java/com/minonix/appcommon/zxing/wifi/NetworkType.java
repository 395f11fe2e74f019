/*
 * Maps the encryption text of a scanned Wi-Fi code to a network type; null and "nopass" mean none,
 * matching is case-sensitive, anything else throws.
 */
package com.minonix.appcommon.zxing.wifi;

/**
 * 无线网类型枚举
 */
enum NetworkType {

  WEP, WPA, NO_PASSWORD;

  static NetworkType fromString(String value) {
    if (value == null) {
      return NO_PASSWORD;
    }
    if ("WPA".equals(value)) {
      return WPA;
    }
    if ("WEP".equals(value)) {
      return WEP;
    }
    if ("nopass".equals(value)) {
      return NO_PASSWORD;
    }
    throw new IllegalArgumentException(value);
  }

}

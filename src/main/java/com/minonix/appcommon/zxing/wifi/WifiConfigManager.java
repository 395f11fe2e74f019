/*
 * Joins the Wi-Fi network described by a parsed scan result, off the main thread. doInBackground
 * turns Wi-Fi on and waits for it, maps the encryption text through NetworkType.fromString, and
 * picks the open, WEP or WPA builder. Each builder starts from createConfiguration, adds its own
 * key and cipher bits, and hands the result to saveNetwork, which replaces any stored entry with
 * the same SSID and enables the new one. The quoteIfNotHex helpers decide whether SSIDs and keys
 * are stored raw or in double quotes.
 */
package com.minonix.appcommon.zxing.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.List;
import java.util.regex.Pattern;

/**
 * wifi配置
 */

public final class WifiConfigManager extends AsyncTask<WifiParsedResult, Object, Object> {

  private static final String TAG = WifiConfigManager.class.getSimpleName();
  /**
   * The pattern needs at least one hex digit, so an empty string never counts as hex.
   */
  private static final Pattern HEX_PATTERN = Pattern.compile("[0-9A-Fa-f]+");

  private final WifiManager wifiManager;

  public WifiConfigManager(WifiManager wifiManager) {
    this.wifiManager = wifiManager;
  }

  @Override
  protected Object doInBackground(WifiParsedResult... args) {
    WifiParsedResult wifiResult = args[0];

    // If enabling is refused the task stops at once; otherwise it polls once a second, about ten
    // seconds in all, until Wi-Fi reads enabled.
    if (!wifiManager.isWifiEnabled()) {
      if (!wifiManager.setWifiEnabled(true)) {
        return null;
      }

      int numTries = 0;
      while (!wifiManager.isWifiEnabled()) {
        if (numTries >= 10) {
          return null;
        }
        // An interrupt cuts the sleep short but still counts as one of the ten tries.
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException ie) {
          // continue
        }
        numTries++;
      }
    }

    String networkType = wifiResult.getNetworkEncryption();
    NetworkType networkTypeEnum;
    // An unknown value such as lower-case "wpa" throws here, and the task ends without changing
    // anything.
    try {
      networkTypeEnum = NetworkType.fromString(networkType);
    } catch (IllegalArgumentException iae) {
      return null;
    }

    if (networkTypeEnum == NetworkType.NO_PASSWORD) {
      configureOpen(wifiManager, wifiResult);
    } else {
      String password = wifiResult.getPassword();
      // A WEP or WPA result with a null or empty password is left unconfigured.
      if (!TextUtils.isEmpty(password)) {
        if (networkTypeEnum == NetworkType.WEP) {
          configureWep(wifiManager, wifiResult);
        } else if (networkTypeEnum == NetworkType.WPA) {
          configureWpa(wifiManager, wifiResult);
        }
      }
    }
    return null;
  }

  /**
   * The lookup compares against the quoted or hex SSID already set in config, and the old entry is
   * removed first so the new one replaces it rather than duplicating it.
   */
  private static void saveNetwork(WifiManager wifiManager, WifiConfiguration config) {
    Integer networkId = findNetworkId(wifiManager, config.SSID);

    if (networkId != null) {
      wifiManager.removeNetwork(networkId);
      wifiManager.saveConfiguration();
    }

    // A negative id means addNetwork failed and nothing is enabled; passing true disables other
    // networks so this one is tried.
    int newID = wifiManager.addNetwork(config);
    if (newID >= 0) {
      if (wifiManager.enableNetwork(newID, true)) {
        wifiManager.saveConfiguration();
      }
    }
  }

  private static WifiConfiguration createConfiguration(WifiParsedResult wifiResult) {
    WifiConfiguration config = new WifiConfiguration();
    // Clearing every set means only the bits each configure method sets afterwards take effect.
    config.allowedAuthAlgorithms.clear();
    config.allowedGroupCiphers.clear();
    config.allowedKeyManagement.clear();
    config.allowedPairwiseCiphers.clear();
    config.allowedProtocols.clear();
    // The SSID is quoted unless it is a hex string.
    config.SSID = quoteIfNotHex(wifiResult.getSsid());
    config.hiddenSSID = wifiResult.isHidden();
    return config;
  }

  private static void configureWep(WifiManager wifiManager, WifiParsedResult wifiResult) {
    WifiConfiguration config = createConfiguration(wifiResult);
    // Assume that hex WEP keys have length 10 or 26, or 58
    config.wepKeys[0] = quoteIfNotHex(wifiResult.getPassword(), 10, 26, 58);
    // Only key slot 0 is filled, so it is also the transmit key; a 10-digit hex key is stored as
    // is, while "secret" is stored in quotes.
    config.wepTxKeyIndex = 0;
    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
    saveNetwork(wifiManager, config);
  }

  private static void configureWpa(WifiManager wifiManager, WifiParsedResult wifiResult) {
    WifiConfiguration config = createConfiguration(wifiResult);

    // Assume that a hex WPA key has length 64
    config.preSharedKey = quoteIfNotHex(wifiResult.getPassword(), 64);

    // The pre-shared key above is raw only when exactly 64 hex digits; "deadbeef", for example, is
    // stored quoted as a passphrase.
    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

    config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
    config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

    saveNetwork(wifiManager, config);
  }

  private static void configureOpen(WifiManager wifiManager, WifiParsedResult wifiResult) {
    WifiConfiguration config = createConfiguration(wifiResult);
    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    saveNetwork(wifiManager, config);
  }

  private static Integer findNetworkId(WifiManager wifiManager, String ssid) {
    List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
    for (WifiConfiguration network : networks) {
      if (network.SSID != null && network.SSID.equals(ssid)) {
        return network.networkId;
      }
    }
    return null;
  }

  /**
   * With no lengths, as for the SSID, any all-hex value stays raw, e.g. "CAFE"; with lengths, a
   * 12-digit hex WEP key is quoted.
   */
  private static String quoteIfNotHex(String value, int... allowedLengths) {
    return isHexOfLength(value, allowedLengths) ? value : quote(value);
  }

  /**
   * Null or empty input gives null, and an already quoted value is returned unchanged, so "home"
   * becomes "\"home\"" but quotes are never doubled.
   */
  private static String quote(String value) {
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    return value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"' ? value : '"' + value + '"';
  }

  private static boolean isHexOfLength(CharSequence value, int... allowedLengths) {
    if (value == null || !HEX_PATTERN.matcher(value).matches()) {
      return false;
    }
    if (allowedLengths.length == 0) {
      return true;
    }
    for (int length : allowedLengths) {
      if (value.length() == length) {
        return true;
      }
    }
    return false;
  }


}

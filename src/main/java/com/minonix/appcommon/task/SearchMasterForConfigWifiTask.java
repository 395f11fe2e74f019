/*
 * Scans for nearby Wi-Fi networks in the background and returns the distinct results through the
 * inherited object field. doInBackground registers a scan-results receiver, turns the hotspot off
 * and the card on, starts a scan, then waits on the lock until the receiver's notify or 60 seconds
 * pass, reading results either way.
 */
package com.minonix.appcommon.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.minonix.appcommon.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchMasterForConfigWifiTask extends CommonTask {

	private Context context;
	/**
	 * Static, so each run replaces the controller made by any earlier task.
	 */
	private static WifiController wifiController;
	private final String lock = "LOCK";
	private WifiScanReceiver scanReceiver;

	public SearchMasterForConfigWifiTask(OnTaskExecuteListener executor) {
		super(executor);
	}

	public SearchMasterForConfigWifiTask(Context context,
			OnTaskExecuteListener executor) {
		super(executor);
		this.context = context;
	}

	class WifiScanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				String action = intent.getAction();
				if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
					// notify needs the same monitor the background thread waits on, and wakes that
					// thread.
					synchronized (lock) {
						lock.notify();
					}
					// Unregisters after the first scan-results broadcast, so later scans notify
					// nothing.
					unregisterScanReceiver();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected Boolean doInBackground(Object... params) {
		boolean result = false;

		try {
			List<ScanResult> scanResults = new ArrayList<ScanResult>();
			try {
				registerScanReceiver();

				wifiController = new WifiController(context);
				wifiController.closeWifiAp();

				// Read before opening the card so the old state can be restored afterwards.
				int state = wifiController.checkNetCardState();
				wifiController.openNetCard();
				wifiController.startScan();
				// wait for the scan-results broadcast, at most 60 seconds
				synchronized (lock) {
					lock.wait(60000L);
				}
				List<ScanResult> list = wifiController.getWifiList();
				if (list != null && !list.isEmpty()) {
					for (int i = 0; i < list.size(); i++) {
						ScanResult scanResult = list.get(i);
						// Skips entries already collected, as judged by contains.
						if (!scanResults.contains(scanResult)) {
							scanResults.add(scanResult);
						}
					}
				}
				// restore the card to off if it was off before the scan
				if (state == 0 || state == 1) {
					wifiController.closeNetCard();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An empty scan leaves result false and object unset.
			if (scanResults != null && !scanResults.isEmpty()) {
				object = scanResults;
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
			excption = e;
		}
		return result;
	}

	private void unregisterScanReceiver() {
		try {
			if (scanReceiver != null) {
				BaseApplication.mApp.unregisterReceiver(scanReceiver);
			}
		} catch (Exception e) {
		}
		// Cleared even if unregistering failed, so registering builds a fresh receiver.
		scanReceiver = null;
	}

	private void registerScanReceiver() {
		try {
			// Drops any earlier receiver first, so at most one is registered.
			unregisterScanReceiver();
			if (scanReceiver == null) {
				scanReceiver = new WifiScanReceiver();
			}
			BaseApplication.mApp.registerReceiver(scanReceiver,
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

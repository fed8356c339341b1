/*
 * List of Device records that can pick out the device matching the current session's device id.
 */
package com.rendarel.android.objects;

import android.text.TextUtils;

import java.util.ArrayList;

import app.util2.SessionPrefs;

@SuppressWarnings("unused")
public class DevicesCollection extends ArrayList<Device> {

    /**
     * Scans in order and returns the first device whose id equals SessionPrefs.getDeviceId() and
     * whose identifier is non-empty; e.g. id 7 with an empty identifier is skipped. Returns null
     * on no match or an empty list.
     */
    public Device findCurrentDevice() {
        Device device;
        int currentDeviceId = SessionPrefs.getDeviceId();

        for (int i = 0, size = size(); i < size; i++) {
            device = get(i);
            if (!TextUtils.isEmpty(device.getDeviceIdentifier()) && device.getId() == currentDeviceId) {
                return device;
            }
        }
        return null;
    }
}

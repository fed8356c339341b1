/*
 * Checks Google Play services availability and reads the installed version code. It also stores a
 * push registration id together with that version in SessionPrefs, so an id saved under another
 * version is not handed back.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtil {
    /**
     * Southwest corner first, then northeast, the order LatLngBounds takes.
     */
    public static final LatLngBounds usBounds = new LatLngBounds(
            new LatLng(24.7433195, -124.7844079),
            new LatLng(49.3457868, -66.9513812));

    /**
     * Returns true only on SUCCESS. A dialog is offered only for user-resolvable errors when
     * showErrdialog is set, and it is posted to the UI thread. In that case context must be an
     * Activity for the casts to hold.
     */
    public static boolean checkPlayServices(Context context, boolean showErrdialog) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                if (showErrdialog) {
                    // callers run off the main thread, where no dialog can be built
                    ((Activity) context).runOnUiThread(() -> GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, resultCode, 9000).show());
                }
            }
            return false;
        }
        return true;
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown as an unchecked RuntimeException, so callers see
            // no checked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns "" when no id is stored. It also returns "" when the version saved with the id
     * differs from the current version code, so an id saved before an app update is not returned.
     */
    public static String getStoredRegistrationId(Context context) {
        final String registrationIdKey = SessionPrefs.getGcmDeviceId();
        if (registrationIdKey == null || TextUtils.isEmpty(registrationIdKey)) {
            return "";
        }
        final int registeredVersion = SessionPrefs.getAppVersion();
        int currentVersion = getAppVersionCode(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationIdKey;
    }

    public static void storeRegistrationId(Context context, String regId) {
        final int appVersion = getAppVersionCode(context);
        new StringBuilder().append("Saving regId on app version ").append(appVersion);
        // The id and version are written together; getStoredRegistrationId accepts the id only
        // while that version still matches.
        SessionPrefs.setGcmDeviceId(regId);
        SessionPrefs.setAppVersion(appVersion);
    }

}

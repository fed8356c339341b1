/*
 * Keeps the card service endpoint as mutable static state chosen by a production flag, keeps the
 * consumer SDK pointed at it, and toggles Branch tracking.
 */
package app.util2;

import com.bralavan.consumersdk.CCConsumer;
import com.rendarel.android.data.network.ApiConstants;

import io.branch.referral.Branch;

public class EndpointConfig {

    public static final Integer MAX_LENGTH = 128;
    /**
     * Chosen once at class load from ApiConstants; switchEndPoint overwrites it later.
     */
    public static String endPoint = ApiConstants.INSTANCE.isProd() ? "https://payments.example:8443/cardsecure/cs" : "https://payments.example:6443/cardsecure/cs";
    /**
     * Null until refreshCachedEndPoint copies endPoint into it.
     */
    public static String cachedEndPoint;

    /**
     * Inverts the flag, since Branch's call disables tracking when passed true; a null Boolean
     * throws on unboxing.
     */
    public static void setTrackingEnabled(Boolean isEnabled) {
        if (isEnabled) {
            Branch.getInstance().disableTracking(false);
        } else {
            Branch.getInstance().disableTracking(true);
        }
    }

    public static void switchEndPoint(Boolean isProd) {
        // Switch endpoint TEST or PROD based on passed value
        endPoint = isProd ? "https://payments.example:8443/cardsecure/cs" : "https://payments.example:6443/cardsecure/cs";

        // Read back through getEndPoint so the SDK receives the value just stored.
        CCConsumer.getInstance().getApi().setEndPoint(getEndPoint());
    }

    public static String getEndPoint() {
        return endPoint;
    }

    public static String getCachedEndPoint() {
        return cachedEndPoint;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static void refreshCachedEndPoint(Boolean isProd) {
        cachedEndPoint = EndpointConfig.getEndPoint();
    }
}

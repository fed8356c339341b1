/*
 * Keeps the signed-in user's session, profile and app flags in one encrypted SharedPreferences
 * store, behind static getters and setters under fixed keys. init must run first: it sets prefs,
 * which nearly every method reads, and only the first call per process does anything. String, int
 * and long writes go through commit and block until stored, while boolean writes use apply. The
 * auth token is also cached in memory. clearSession resets tokens, user data, verification state
 * and session flags in one pass.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rendarel.android.data.models.local.LastSession;
import com.rendarel.android.objects.CreditCard;
import com.rendarel.android.objects.NetworkUser;

import app.res.DebugFlags;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Calendar;

public final class SessionPrefs {

    /**
     * Keys of stored entries; changing a value makes data already saved under the old string
     * unreachable.
     */
    private static final String KEY_BID_CONFIRMATIONS = "bid_confirmations";
    private static final String KEY_CHECKED_APP_UPDATES = "check_app_update";
    /**
     * Same string as KEY_USER_CURRENT_PADDLE_NUMBER, so the entry that saveUser and clearUserData
     * write is the one loadUser reads.
     */
    private static final String KEY_CURRENT_PADDLE_NUMBER = "USER_CURRENT_PADDLE_NUMBER";
    private static final String KEY_DEV_SERVER_ENDPOINT = "DEV_SERVER_ENDPOINT";
    private static final String KEY_CUSTOM_SOCKET_ENDPOINT = "CUSTOM_SOCKET_ENDPOINT";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_GCM_DEVICE_ID = "GCM_DEVICE_ID";
    private static final String KEY_HAS_CREDIT_CARD = "HAS_CREDIT_CARD";
    private static final String KEY_HAS_CREDIT_CARD_NOT_STRIPE = "HAS_CREDIT_CARD_NOT_STRIPE";
    private static final String KEY_HAS_CREDIT_CARD_STRIPE = "HAS_CREDIT_CARD_STRIPE";
    private static final String KEY_IDENTITY = "IDENTITY";

    private static final String KEY_REVIEW_DISPLAYED = "IS_REVIEW_DISPLAYED";
    private static final String KEY_TUTORIAL_DISPLAYED = "IS_TUTORIAL_DISPLAYED";

    private static final String KEY_LAST_DISCONNECTED_TIME = "LAST_DISCONNECTED_TIME";
    private static final String KEY_LAST_SESSION = "last_session";
    private static final String KEY_LAST_USED_CC_ID = "LAST_USED_CC_ID";
    private static final String KEY_PADDLE_ID = "PADDLE_ID";
    private static final String KEY_PLACEMENT = "placement";
    private static final String KEY_PLACEMENT_LABEL = "placement_label";
    private static final String KEY_PUSH_ENABLED = "push_status";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_SHIPPING_ADDRESS = "USER_SHIPPING_ADDRESS";
    private static final String KEY_STRIPE_API_KEY = "STRIPE_API_KEY";
    private static final String KEY_STRIPE_ID = "STRIPE_ID";
    private static final String KEY_TOKEN = "authorization";
    private static final String KEY_TOKEN_EXPIRES_IN = "token_expires_in";
    private static final String KEY_USER_FIRST_NAME = "USER_FIRSTNAME";
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_USER_COUNTRY_CODE = "USER_COUNTRY_CODE";
    private static final String KEY_USER_PHONE_CODE = "USER_PHONE_CODE";
    private static final String KEY_USER_LAST_NAME = "USER_LASTNAME";
    private static final String KEY_USER_ALIAS = "USER_ALIAS";
    private static final String KEY_USER_CELLPHONE = "USER_CELLPHONE";
    private static final String KEY_USER_EMAIL = "USER_EMAIL";
    private static final String KEY_USER_GUID = "USER_GUID";
    private static final String KEY_USER_NAME = "USER_NAME";
    private static final String KEY_USER_PIN = "USER_PIN";
    private static final String KEY_VERIFY_IDENTITY = "verify_identity";
    private static final String KEY_VERIFY_QUESTION_SHOWN = "verify_question_shown";
    private static final String KEY_VERIFY_SERVICE_SID = "verify_service_sid";
    private static final String KEY_GATEWAY_ID = "GATEWAY_ID";

    /**
     * Day-level pattern, so isShownToday matches only a marker written on the same calendar day.
     */
    private static final String STRING_DATE_FORMAT = "dd-MMM-yyyy";
    /**
     * Set by the first init; its being non-null is what makes later init calls return early.
     */
    public static Context appContext;
    /**
     * Encrypted store built by init; left unset if creation fails.
     */
    public static SharedPreferences prefs;

    /**
     * In-memory copy of the token; a null or empty value sends getAuthorization to prefs.
     */
    public static String cachedAuthorization = "";

    /**
     * Each reset is a separate write, not one transaction. Bid confirmations go back to true and
     * the last card id to -1, the same defaults their getters use. setTokenExpiresIn(0) stores
     * AppUtils.getTimeAfterSeconds(0) rather than 0.
     */
    public static void clearSession() {
        cachedAuthorization = "";
        setAuthorization(null);
        setRefreshToken(null);
        setTokenExpiresIn(0);
        setIdentity(0);
        clearUserData();
        clearAuthState();
        setLastDisconnectedTime(0);
        setPushEnabled(false);
        setPaddleId(null);
        setHasCreditCard(false);
        setBidConfirmations(true);
        setLastUsedCcId(-1);
        clearLastSession();
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed. Any Throwable is swallowed
     * and printed only when DebugFlags.enabled is set.
     */
    public static LastSession getLastSession() {
        LastSession lastSession = null;
        try {
            String sessionString = prefs.getString(KEY_LAST_SESSION, null);
            lastSession = new Gson().fromJson(sessionString, LastSession.class);
        } catch (Throwable throwable) {
            if (DebugFlags.enabled) {
                throwable.printStackTrace();
            }
        }
        return lastSession;
    }

    public static void saveLastSession(LastSession lastSession) {
        // Stored as JSON under KEY_LAST_SESSION, the form getLastSession parses back.
        String sessionString = new Gson().toJson(lastSession);
        putStringPref(KEY_LAST_SESSION, sessionString);
    }

    public static void setAuthorization(String authorization) {
        // The cache is updated before the write so getAuthorization sees the new token at once.
        // Passing null empties the cache, so getAuthorization then falls back to prefs.
        cachedAuthorization = authorization;
        putStringPref(KEY_TOKEN, authorization);
    }

    public static void clearAuthState() {
        setVerifyServiceSid(null);
        setVerifyIdentity(null);
        setVerifyQuestionShown(false);
    }

    @SuppressLint("ApplySharedPref")
    public static void clearLastSession() {
        // commit writes synchronously, so the entry is removed before this returns.
        prefs.edit().remove(KEY_LAST_SESSION).commit();
    }


    /**
     * Overwrites each listed profile entry with null and the user id with 0, which is also
     * loadUser's default for it.
     */
    public static void clearUserData() {
        putIntPref(KEY_USER_ID, 0);
        putStringPref(KEY_USERNAME, null);
        putStringPref(KEY_USER_FIRST_NAME, null);
        putStringPref(KEY_USER_LAST_NAME, null);
        putStringPref(KEY_USER_EMAIL, null);
        putStringPref(KEY_USER_CELLPHONE, null);
        putStringPref(KEY_STRIPE_ID, null);
        putStringPref(KEY_HAS_CREDIT_CARD_STRIPE, null);
        putStringPref(KEY_HAS_CREDIT_CARD_NOT_STRIPE, null);
        putStringPref(KEY_USER_PIN, null);
        putStringPref(KEY_USER_ALIAS, null);
        putStringPref(KEY_PLACEMENT_LABEL, null);
        putStringPref(KEY_CURRENT_PADDLE_NUMBER, null);
        putStringPref(KEY_USER_GUID, null);
        putStringPref(KEY_PLACEMENT, null);
        putStringPref(KEY_SHIPPING_ADDRESS, null);
    }

    /**
     * A compile-time constant, so methods declared above it read its value normally.
     */
    private static final String KEY_USERNAME = "USERNAME";

    /**
     * Prefers the cache; on a miss it returns the stored token, or "" if none exists. The stored
     * value is not copied back into the cache.
     */
    public static String getAuthorization() {
        String authorization = cachedAuthorization;
        if (authorization == null || authorization.isEmpty()) {
            return prefs.getString(KEY_TOKEN, "");
        }
        return cachedAuthorization;
    }

    public static void saveUser(NetworkUser user) {
        // Skips id 0 and empty name, email, cellphone, PIN, alias, placement label, GUID and
        // country code, leaving the earlier stored value in place. The other fields are always
        // overwritten with whatever the getter returns.
        if (user.getId() != 0) {
            putIntPref(KEY_USER_ID, user.getId());
        }
        if (!TextUtils.isEmpty(user.getName())) {
            putStringPref(KEY_USERNAME, user.getName());
        }
        // Html.fromHtml turns markup and entities in the names into plain text before storing.
        putStringPref(KEY_USER_FIRST_NAME, Html.fromHtml(user.getFirstName()).toString());
        putStringPref(KEY_USER_LAST_NAME, Html.fromHtml(user.getLastName()).toString());
        if (!TextUtils.isEmpty(user.getEmail())) {
            putStringPref(KEY_USER_EMAIL, user.getEmail());
        }
        if (!TextUtils.isEmpty(user.getUserCellPhone())) {
            putStringPref(KEY_USER_CELLPHONE, user.getUserCellPhone());
        }
        putStringPref(KEY_STRIPE_ID, user.getStripeId());
        if (user.getCreditCards() != null) {
            // Cards only set flags to true: gateway 1 sets the Stripe flag and any other id sets
            // the other flag. Example: cards with gateways 1 and 3 set both flags. An empty or
            // null list changes neither, so earlier true values stay.
            for (CreditCard card : user.getCreditCards()) {
                if (card.getGatewayId() == 1) {
                    putBooleanPref(KEY_HAS_CREDIT_CARD_STRIPE, true);
                } else {
                    putBooleanPref(KEY_HAS_CREDIT_CARD_NOT_STRIPE, true);
                }
            }
        }

        if (!TextUtils.isEmpty(user.getPin())) {
            putStringPref(KEY_USER_PIN, user.getPin());
        }
        if (!TextUtils.isEmpty(user.getAlias())) {
            putStringPref(KEY_USER_ALIAS, user.getAlias());
        }
        if (!TextUtils.isEmpty(user.getPlacementLabel())) {
            putStringPref(KEY_PLACEMENT_LABEL, user.getPlacementLabel());
        }
        putStringPref(KEY_CURRENT_PADDLE_NUMBER, user.getCurrentPaddleNumber());
        if (!TextUtils.isEmpty(user.getUsersGuid())) {
            putStringPref(KEY_USER_GUID, user.getUsersGuid());
        }
        if (!TextUtils.isEmpty(user.getCountryCode())) {
            putStringPref(KEY_USER_COUNTRY_CODE, user.getCountryCode());
        }
        putStringPref(KEY_SHIPPING_ADDRESS, user.getShippingAddress());
        putStringPref(KEY_PLACEMENT, user.getCurrentPlacement());
        putStringPref(KEY_USER_PHONE_CODE, user.getPhoneCode());
        putIntPref(KEY_GATEWAY_ID, user.getGatewayId());
    }

    private static final String KEY_USER_CURRENT_PADDLE_NUMBER = "USER_CURRENT_PADDLE_NUMBER";

    /**
     * Builds a new NetworkUser from prefs, where absent strings become "" and the id and gateway
     * id become 0. hasCreditCard comes from KEY_HAS_CREDIT_CARD, written by setHasCreditCard, not
     * from the two flags saveUser sets.
     */
    public static NetworkUser loadUser() {
        NetworkUser user = new NetworkUser();
        user.setId(prefs.getInt(KEY_USER_ID, 0));
        user.setName(prefs.getString(KEY_USERNAME, ""));
        user.setFirstName(prefs.getString(KEY_USER_FIRST_NAME, ""));
        user.setLastName(prefs.getString(KEY_USER_LAST_NAME, ""));
        user.setEmail(prefs.getString(KEY_USER_EMAIL, ""));
        user.setUserCellPhone(prefs.getString(KEY_USER_CELLPHONE, ""));
        user.setStripeId(prefs.getString(KEY_STRIPE_ID, ""));
        user.setHasCreditCard(prefs.getBoolean(KEY_HAS_CREDIT_CARD, false));
        user.setPin(prefs.getString(KEY_USER_PIN, ""));
        user.setShippingAddress(prefs.getString(KEY_SHIPPING_ADDRESS, ""));
        String alias = getUserAlias();
        user.setPlacementLabel(prefs.getString(KEY_PLACEMENT_LABEL, ""));
        user.setCurrentPlacement(prefs.getString(KEY_PLACEMENT, ""));
        user.setAlias(alias);
        user.setUsersGuid(prefs.getString(KEY_USER_GUID, ""));
        user.setCurrentPaddleNumber(prefs.getString(KEY_USER_CURRENT_PADDLE_NUMBER, ""));
        user.setCountryCode(prefs.getString(KEY_USER_COUNTRY_CODE, ""));
        user.setPhoneCode(prefs.getString(KEY_USER_PHONE_CODE, ""));
        user.setGatewayId(prefs.getInt(KEY_GATEWAY_ID, 0));
        return user;
    }

    /**
     * commit blocks the calling thread until the value is written; the lint suppression allows
     * that.
     */
    @SuppressLint("ApplySharedPref")
    public static void putIntPref(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putLongPref(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Uses the same synchronous commit as putIntPref, for every string entry including tokens and
     * the JSON session.
     */
    @SuppressLint("ApplySharedPref")
    public static void putStringPref(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * apply updates memory at once and writes in the background. Unlike the commit-based writers,
     * a boolean may not be on disk yet when this returns.
     */
    public static void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }


    /**
     * Only the first call does anything; later calls, even with another Context, return at once.
     */
    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context;

        // Clears the default shared preferences before switching to the encrypted store
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .clear()
                .apply();

        try {
            // Uses the file "shared_prefs" under a master key from the Android Keystore.
            // AES256-SIV keeps key encryption deterministic so lookups by name work, and values
            // use AES256-GCM.
            prefs = EncryptedSharedPreferences.create(
                    "shared_prefs",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            // On failure the error is logged only when DebugFlags.enabled is set, and prefs keeps
            // its earlier value, null on a first run.
            if (DebugFlags.enabled) {
                Logger.logError("SharedPrefs", e.getMessage(), null);
            }
        }
    }

    /**
     * Written alongside the registration id through setAppVersion.
     */
    private static final String KEY_APP_VERSION = "appVersion";

    /**
     * Compares the stored string with today's date in STRING_DATE_FORMAT. Example:
     * markShownToday(k) makes this true for k until the date changes.
     */
    public static boolean isShownToday(String key) {
        return prefs.getString(key, "")
                .equals(AppUtils.formatDate(
                        Calendar.getInstance().getTimeInMillis(), STRING_DATE_FORMAT));
    }

    public static boolean isPushEnabled() {
        return prefs.getBoolean(KEY_PUSH_ENABLED, false);
    }

    private static final String KEY_REQUIRES_SECURITY = "REQUIRES_SECURITY";

    public static boolean isReviewDisplayed() {
        return prefs.getBoolean(KEY_REVIEW_DISPLAYED, false);
    }

    public static boolean isTutorialDisplayed() {
        return prefs.getBoolean(KEY_TUTORIAL_DISPLAYED, false);
    }

    public static boolean isFlagSet(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Epoch milliseconds of the last markUpdateChecked call, or 0 if it was never called.
     */
    public static long getLastUpdateCheck() {
        return prefs.getLong(KEY_CHECKED_APP_UPDATES, 0);
    }

    public static void markUpdateChecked() {
        Calendar calendar = Calendar.getInstance();
        putLongPref(KEY_CHECKED_APP_UPDATES, calendar.getTimeInMillis());
    }

    public static void setBidConfirmations(boolean isEnabled) {
        putBooleanPref(KEY_BID_CONFIRMATIONS, isEnabled);
    }

    public static void setCustomSocketEndpoint(String endpoint) {
        putStringPref(KEY_CUSTOM_SOCKET_ENDPOINT, endpoint);
    }

    public static void setDevServerEndpoint(String endpoint) {
        putStringPref(KEY_DEV_SERVER_ENDPOINT, endpoint);
    }

    public static void setGcmDeviceId(String deviceId) {
        putStringPref(KEY_GCM_DEVICE_ID, deviceId);
    }

    // Stores today's date under the given key
    public static void markShownToday(String key) {
        // Formatted with STRING_DATE_FORMAT so isShownToday compares like for like.
        putStringPref(key, AppUtils.formatDate(Calendar.getInstance().getTimeInMillis(), STRING_DATE_FORMAT));
    }

    public static void setHasCreditCard(boolean hasCard) {
        putBooleanPref(KEY_HAS_CREDIT_CARD, hasCard);
    }

    public static void setHasCreditCardNotStripe(boolean hasCard) {
        putBooleanPref(KEY_HAS_CREDIT_CARD_NOT_STRIPE, hasCard);
    }

    public static void setHasCreditCardStripe(boolean hasCard) {
        putBooleanPref(KEY_HAS_CREDIT_CARD_STRIPE, hasCard);
    }

    public static void setIdentity(int identity) {
        putIntPref(KEY_IDENTITY, identity);
    }

    public static void setReviewDisplayed(boolean isReviewDisplayed) {
        putBooleanPref(KEY_REVIEW_DISPLAYED, isReviewDisplayed);
    }

    public static void setTutorialDisplayed(boolean isTutorialDisplayed) {
        putBooleanPref(KEY_TUTORIAL_DISPLAYED, isTutorialDisplayed);
    }

    public static void setLastDisconnectedTime(long time) {
        putLongPref(KEY_LAST_DISCONNECTED_TIME, time);
    }

    public static void setLastUsedCcId(int id) {
        putIntPref(KEY_LAST_USED_CC_ID, id);
    }

    public static void setOnsiteFlag(String key, boolean flag) {
        // The "_onsite" suffix keeps this apart from a plain flag with the same key; for example,
        // "promo" is stored as "promo_onsite".
        putBooleanPref(key + "_onsite", flag);
    }

    public static void setPaddleId(String id) {
        putStringPref(KEY_PADDLE_ID, id);
    }

    public static void setDeviceId(int deviceId) {
        putIntPref(KEY_DEVICE_ID, deviceId);
    }

    public static void setPushEnabled(boolean isEnabled) {
        putBooleanPref(KEY_PUSH_ENABLED, isEnabled);
    }

    public static void setRefreshToken(String token) {
        putStringPref(KEY_REFRESH_TOKEN, token);
    }

    // Returns users guid
    public static String getUserGuid() {
        // Defaults to null, unlike most getters here, which default to "".
        return prefs.getString(KEY_USER_GUID, null);
    }

    public static void setUserGuid(String guid) {
        putStringPref(KEY_USER_GUID, guid);
    }

    public static void setUserName(String userName) {
        putStringPref(KEY_USERNAME, userName);
    }

    public static boolean isBidConfirmations() {
        // Defaults to true, so confirmations stay on until turned off.
        return prefs.getBoolean(KEY_BID_CONFIRMATIONS, true);
    }

    public static String getCustomSocketEndpoint() {
        return prefs.getString(KEY_CUSTOM_SOCKET_ENDPOINT, "");
    }

    public static String getDevServerEndpoint() {
        return prefs.getString(KEY_DEV_SERVER_ENDPOINT, "");
    }

    public static int getIdentity() {
        return prefs.getInt(KEY_IDENTITY, 0);
    }

    public static String getGcmDeviceId() {
        return prefs.getString(KEY_GCM_DEVICE_ID, "");
    }

    public static long getTokenExpiresIn() {
        // Holds what setTokenExpiresIn stored, which is AppUtils.getTimeAfterSeconds of the given
        // seconds rather than the raw seconds; 0 if never set.
        return prefs.getLong(KEY_TOKEN_EXPIRES_IN, 0);
    }

    public static void setTokenExpiresIn(long seconds) {
        long timeAfterSeconds = AppUtils.getTimeAfterSeconds(seconds);
        putLongPref(KEY_TOKEN_EXPIRES_IN, timeAfterSeconds);
    }

    public static boolean hasCreditCardNotStripe() {
        return prefs.getBoolean(KEY_HAS_CREDIT_CARD_NOT_STRIPE, false);
    }

    public static boolean hasCreditCardStripe() {
        return prefs.getBoolean(KEY_HAS_CREDIT_CARD_STRIPE, false);
    }

    public static int getLastUsedCcId() {
        // -1 when unset, the same value clearSession writes.
        return prefs.getInt(KEY_LAST_USED_CC_ID, -1);
    }

    public static boolean isOnsiteFlagSet(String key) {
        return prefs.getBoolean(key + "_onsite", false);
    }

    public static int getAppVersion() {
        // Integer.MIN_VALUE when unset; PlayServicesUtil compares this value with the installed
        // version code.
        return prefs.getInt(KEY_APP_VERSION, Integer.MIN_VALUE);
    }

    public static void setAppVersion(int version) {
        putIntPref(KEY_APP_VERSION, version);
    }

    public static String getUserAlias() {
        return prefs.getString(KEY_USER_ALIAS, "");
    }

    public static void setVerifyServiceSid(String sid) {
        putStringPref(KEY_VERIFY_SERVICE_SID, sid);
    }

    public static void setVerifyIdentity(String identity) {
        putStringPref(KEY_VERIFY_IDENTITY, identity);
    }

    /**
     * Uses the caller's key as is, shared with isFlagSet, whereas setOnsiteFlag adds a suffix.
     */
    public static void markFlagSet(String key) {
        putBooleanPref(key, true);
    }

    public static String getUserEmail() {
        return prefs.getString(KEY_USER_EMAIL, "");
    }

    public static boolean getRequiresSecurity() {
        return prefs.getBoolean(KEY_REQUIRES_SECURITY, false);
    }

    public static void setRequiresSecurity(boolean requiresSecurity) {
        putBooleanPref(KEY_REQUIRES_SECURITY, requiresSecurity);
    }

    public static String getStripeApiKey() {
        return prefs.getString(KEY_STRIPE_API_KEY, "");
    }

    public static void setStripeApiKey(String key) {
        putStringPref(KEY_STRIPE_API_KEY, key);
    }

    public static String getUsername() {
        return prefs.getString(KEY_USERNAME, "");
    }

    public static int getDeviceId() {
        // -1 when no device id has been saved.
        return prefs.getInt(KEY_DEVICE_ID, -1);
    }

    public static boolean isVerifyQuestionShown() {
        return prefs.getBoolean(KEY_VERIFY_QUESTION_SHOWN, false);
    }

    public static void setVerifyQuestionShown(boolean isShown) {
        putBooleanPref(KEY_VERIFY_QUESTION_SHOWN, isShown);
    }

    public static String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, "");
    }

}

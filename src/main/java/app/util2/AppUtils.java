/*
 * Static helpers for the app's screens. They convert units, load images through the typed Glide
 * request managers, and format relative times. They also derive an auction item's display status,
 * show dialogs, and check connectivity. Two helpers do slow work off the main thread and hand
 * results back on it: loadQrCode posts its bitmap through runOnMainThread, and LoadCountriesTask
 * returns its parsed assets in onPostExecute. The dialog and image helpers use a Context or View
 * that the caller supplies. getPrefsKey and resolveFlag read session state from SessionPrefs.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rendarel.android.R;
import com.rendarel.android.data.db_models.AuctionItem;
import com.rendarel.android.data.models.local.Auction;
import com.rendarel.android.data.network.ApiConstants;
import com.rendarel.android.objects.CountriesCollection;
import com.rendarel.android.objects.Country;
import com.rendarel.android.objects.ItemStatus;
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity;

import app.click.ClickBinder;
import app.common.CountriesCallback;
import app.dialogs.ImageWatermark;
import app.network.ThrowableError;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUtils {

	/**
	 * Converts sp on device pixels
	 */
	public static float spToPx(final Context context, final int sp) {
		// Returns 0 for a null context; otherwise the display metrics apply, e.g. 10 sp at density
		// 2 with font scale 1 gives 20 px.
		return context != null? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()): 0;
	}

	/**
	 * Removes global LayoutListener
     */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void removeLayoutListener(final View v, final ViewTreeObserver.OnGlobalLayoutListener listener) {
		ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
		// A ViewTreeObserver that is no longer alive throws on removal, so the listener is removed
		// only while the observer is alive.
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.removeOnGlobalLayoutListener(listener);
		}
	}

    /**
     * Returns the error's message as a string
     */
    public static String getThrowableMessage(final ThrowableError error, final Object itemDetails) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // returning null.
        return "" + error.getMessage();
    }
    public static String getExceptionMessage(final RuntimeException exception, final Object itemDetails) {
        return "" + exception.getMessage();
    }

    public static float dpToPx(final Context context, final int dp) {
        // Returns 0 for a null context; otherwise multiplies by the screen density, e.g. 100 dp at
        // density 2.0 gives 200 px.
        return context != null? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()): 0;
    }

    public static String addHttpsScheme(final String link) {
        final Uri uri = Uri.parse(link);
        return uri.getScheme() == null? "https://" + uri.toString(): link;
    }

    public static Spanned fromHtmlCompat(final String text) {
        // FROM_HTML_MODE_LEGACY on API 24 and later gives the same parsing as the one-argument
        // form used on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(text);
    }

    public static void loadImage(
            final ImageView view,
            String scaleImageUrl,
            final int defImgResource,
            final int placeholderResource,
            final boolean addWatermark,
            boolean unloadPrev)
    {
        // Skip views without a context
        if (view.getContext() == null) {
            return;
        }

        if (TextUtils.isEmpty(scaleImageUrl)) {
            // A null or empty URL becomes the empty string, so Glide always receives a non-null
            // model.
            scaleImageUrl = "";
        }

        GlideRequestBuilder<Drawable> load;
        final GlideRequests requestManager = GlideHelper.getGlideRequests(view.getContext());
        // Clearing first cancels any earlier request bound to this view, so a slower old load
        // cannot replace the new image.
        requestManager.clear(view);
        // RESOURCE caches only the decoded and transformed result on disk; the placeholder depends
        // only on addWatermark.
        load = requestManager.load(scaleImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(addWatermark ? R.drawable.round_place_holder : R.drawable.cover_place_holder);

        if (addWatermark) {
            // transform returns a new typed builder, so its result is reassigned before into()
            // starts the load.
            load = load.transform(new ImageWatermark(view.getContext(), scaleImageUrl));
        }
        load.into(view);
    }

    /**
     * Generates a QR code bitmap on a background thread and delivers it on the main thread.
     */
    @Deprecated
    public static void loadQrCode(
            final Context context,
            final String qrData,
            final BitmapCallback callback)
    {
        // Side length of the square bitmap in device pixels, e.g. 100 dp at density 3 gives 300.
        final int dim = (int)dpToPx(context, 100);  // The QR code image object will be sided by dim
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                // Background priority keeps the encoding from competing with the UI thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                QRCodeWriter writer = new QRCodeWriter();
                // The QR content is the percent-encoded form of qrData, not the raw string.
                final String qrCodeData = Uri.encode(qrData, "utf-8");
                try {
                    final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                    // A margin of 0 drops ZXing's default quiet-zone border, so the code fills the
                    // whole dim by dim image.
                    hints.put(EncodeHintType.MARGIN, 0);

                    BitMatrix bitMatrix = writer.encode(qrCodeData, BarcodeFormat.QR_CODE, dim, dim, hints);
                    // RGB_565 is enough because only black and white pixels are written.
                    Bitmap bmp = Bitmap.createBitmap(dim, dim, Bitmap.Config.RGB_565);
                    for (int x = 0; x < dim; x++) {
                        for (int y = 0; y < dim; y++) {
                            // Each matrix cell maps to one pixel, and set cells become black.
                            bmp.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK : Color.WHITE);
                        }
                    }

                    if (bmp != null) {
                        // The bitmap is handed back through the main looper, so the callback may
                        // touch views.
                        AppUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onBitmapReady(bmp);
                            }
                        });

                    }
                } catch (WriterException e) {
                    // An encoding failure is only printed, and the callback is then never called.
                    e.printStackTrace();
                }
            }
        });
        thread.setName("qr_thread");
        thread.start();
    }

    /**
     * Returns the version name joined with the build number
     */
    public static String getVersionName() {
        // Splits on '-' and joins the first and fourth parts, e.g. "a-b-c-d" gives "a-d"; a string
        // with fewer than four parts would throw, and the error is rethrown as a RuntimeException.
        final String[] splitter  = "3.9.9-2022.10.26-9ff90e-359".split("-");
        try{
            return splitter[0] + "-" + splitter[3];
        } catch (Exception exception) {
            throw new RuntimeException("Could not get package name: " + exception);
        }
	}

    /**
     * Returns the current time plus the given number of seconds, in milliseconds
     */
    public static long getTimeAfterSeconds(final long seconds) {
        Date date = Calendar.getInstance().getTime();
        // Adds the seconds as milliseconds to the current time, e.g. 90 seconds adds 90000 ms; a
        // negative value gives a past time.
        date.setTime(Calendar.getInstance().getTime().getTime() + TimeUnit.SECONDS.toMillis(seconds));
        return date.getTime();
    }

    /**
     * Branches are tested in order and the first match wins. Status ids 1, 4 and 7 count as open
     * and 2 counts as sold. An item that matches no branch stays BAD_TYPE. For example, a
     * direct-purchase item with inventory and status 2 misses FOR_SALE, which needs 1, 4 or 7, and
     * lands on FOR_SALE_SOLD.
     */
    public static ItemStatus getItemStatus(AuctionItem item) {
        ItemStatus currentStatus = ItemStatus.BAD_TYPE;

        // Hidden items return BAD_TYPE before any other field is looked at.
        if (item.getIsHidden() == 1) {
            return currentStatus;
        }

        // Disabled mobile bidding overrides every later check, even a sold status.
        if (item.isDisabledMobileBidding()) {
            currentStatus = ItemStatus.LIVE;
        } else if (item.isDirectPurchase() && item.hasInventoryItems()
                && (item.getStatusId() == 4 || item.getStatusId() == 1 || item.getStatusId() == 7)
                && !item.isBidpadOnly()) {
            currentStatus = ItemStatus.FOR_SALE;
        } else if (item.isDirectPurchase() && (!item.hasInventoryItems() || (item.getStatusId() == 2))) {
            currentStatus = ItemStatus.FOR_SALE_SOLD;
        } else if (item.getBuyNowPrice() > 0
                && (item.getStatusId() == 4 || item.getStatusId() == 1 || item.getStatusId() == 7)
                && !item.isBidpadOnly()) {
            currentStatus = ItemStatus.BUY_NOW;
        } else if (item.getBuyNowPrice() > 0 && (item.getStatusId() == 2)) {
            currentStatus = ItemStatus.BUY_NOW_SOLD;
        } else if (!item.isBidpadOnly() && (item.getStatusId() == 4
                || item.getStatusId() == 1
                || item.getStatusId() == 7)) {
            currentStatus = ItemStatus.REGULAR_BID;
        } else if ((item.getStatusId() == 2)) {
            currentStatus = ItemStatus.REGULAR_SOLD;
        } else if (item.isBidpadOnly()) {
            currentStatus = ItemStatus.EVENT_ITEM_ONLY;
        }

        return currentStatus;
    }

    /**
     * Formats a timestamp as a time relative to now
     */
    public static String formatRelativeTime(final long time, final Context context)
    {
        // Input may be in seconds or milliseconds; toMillis normalizes it. A time later than now
        // is shown as a plain date, not relative text.
        long relativeTime = toMillis(time);
        final long current = System.currentTimeMillis();
        // show simple date.
        if (relativeTime > current && relativeTime > 0)
            return formatDate(relativeTime, "MMMM dd, yyyy");

        // Zero or negative input shows today's date.
        if (relativeTime <= 0)
            return formatDate(System.currentTimeMillis(), "MMMM dd, yyyy");

        // diff is positive here, because future and non-positive times have already returned.
        final long diff = current - relativeTime;
        // Thresholds: under 1 min is "just now", under 2 min is "a minute ago", under 50 min gives
        // whole minutes, and under 90 min is "an hour ago". Under 24 h gives whole hours, under 48
        // h is "yesterday", up to 5 whole days gives days, and anything older gives the date. For
        // example, 7,500,000 ms is 125 min and gives 2 plus the hours-ago text.
        if (diff < 60000L)
            return context.getString(R.string.time_just_now);
        else if (diff < 120000L)
            return context.getString(R.string.time_minute_ago);
        else if (diff < 3000000L)
            return diff / 60000L + context.getString(R.string.time_minutes_ago);
        else if (diff < 5400000L)
            return context.getString(R.string.time_an_hour_ago);
        else if (diff < 86400000L)
            return diff / 3600000L + context.getString(R.string.time_hours_ago);
        else if (diff < 172800000L)
            return context.getString(R.string.time_yesterday);
        else if (diff / 86400000L <= 5L)
            return diff / 86400000L + context.getString(R.string.time_days_ago);
        else
            return formatDate(relativeTime, "MMMM dd, yyyy");
    }

    public static String formatDate(final long time, final String pattern) {
        // A new formatter with the default locale is built for each call; seconds input is
        // converted by toMillis first.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static long minutesToMillis(final int minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    /** Timestamps given in seconds are converted to milliseconds */
    public static long toMillis(long time) {
        // Values below 10^12 are treated as seconds, so 1,700,000,000 becomes 1,700,000,000,000;
        // millisecond timestamps of current times already exceed 10^12 and pass through unchanged.
        return time < 1_000_000_000_000L ? time * 1000 : time;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns whether device has connection to the network
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean isReachable = false;
        // A null or restricted context, or a missing ConnectivityManager, reports no network.
        if (context == null || context.isRestricted()) {
            return isReachable;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return isReachable;
        }

        try {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isReachable = activeNetwork != null && activeNetwork.isConnected();
            // roaming state is queried but does not change the result
            if (isReachable) { activeNetwork.isRoaming(); }
        } catch (final NullPointerException ignored) {
            // A NullPointerException during the query counts as reachable, not unreachable.
            isReachable = true;
        }
        return isReachable;
    }

    public static void showConfirmDialog(
            final Context context,
            final int yesText,
            final int noText,
            final String message,
            final DialogInterface.OnClickListener okHandler)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogHb_Bid);
        builder.setMessage(message);
        // Only the positive button has a handler; the negative one just dismisses the dialog.
        builder.setPositiveButton(yesText, okHandler);
        builder.setNegativeButton(noText, null);
        builder.create().show();
    }
    public static void showAlertDialog(
            final Context context,
            final String message,
            final String title)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogHb_Remove);
        // The title is set only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The OK button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }
    public static void showMessageDialog(
            final Context context,
            final String title,
            final String message,
            final DialogInterface.OnClickListener okHandler)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogHb_Bid);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, okHandler);
        builder.create().show();
    }

    /** Shows a dialog offering to add a credit card */
    public static void showAddCardDialog(
            final Context context,
            final String itemAvatarLink,
            int cashAmount,
            int bidAmount)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_credit_card_dialog);
        dialog.show();
        ImageView ivServiceWinningClose = (ImageView)dialog.findViewById(R.id.ivServiceWinningClose);

        // The avatar is loaded at the 128-pixel width through loadSmallImage.
        loadSmallImage((ImageView)dialog.findViewById(R.id.iv_item_avatar), itemAvatarLink);

        // Add card dismisses the dialog first and then launches the card screen in its dialog
        // style.
        ClickBinder.bind((Button)dialog.findViewById(R.id.btn_add_card), v -> openAddCreditCard(dialog, context, v));

        ClickBinder.bind(ivServiceWinningClose, v -> dismissDialog(dialog, v));

    }

    /** Closes the dialog and opens the add credit card screen */
    public static void openAddCreditCard(
            final Dialog dialog,
            final Context context,
            final View view)
    {
        dialog.dismiss();
        AddCreditCardActivity.launcher.launch(context, AddCreditCardActivity.Style.DIALOG);
    }

    public static void showTwoButtonDialog(
            final Context context,
            final int buttonPositive,
            final int buttonNegative,
            final String message,
            final DialogInterface.OnClickListener okListener,
            final DialogInterface.OnClickListener cancelListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogHb_Bid);
        builder.setMessage(message);
        builder.setPositiveButton(buttonPositive, okListener);
        builder.setNegativeButton(buttonNegative, cancelListener);
        // Back presses and outside taps do not close the dialog, so the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void makeWindowTransparent(Window window) {
        // These layout flags let content draw behind the status and navigation bars, which are
        // then made transparent.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(flags);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reads back the flags just set, so the light-bar flags are added to them and do not
            // replace them; light bars make the bar icons dark.
            int visibilityFlags = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(
                    visibilityFlags
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Load smallest resolution 128x
     * @param view which will hold image
     * @param link to smallest resolution
     */
    public static void loadSmallImage(final ImageView view, String link) {
        if (view == null) { return; } // nothing to do
        // Appends a resize segment, e.g. link "L" becomes "L-/resize/128x/"; a null link yields
        // "null-/resize/128x/".
        String scaleImageUrl = link + "-/resize/128x/";
        final GlideRequests requestManager = GlideHelper.getGlideRequestsForView(view);
        requestManager.clear(view);
        new StringBuilder().append("load image: ").append(scaleImageUrl);

        GlideRequestBuilder<Drawable> load;
        // AUTOMATIC lets Glide choose what to cache from the data source, unlike RESOURCE in
        // loadImage.
        load = requestManager.load(scaleImageUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.cover_place_holder);
        load.into(view);
    }

    // Key under which the preferences of an auction are saved
	public static String getPrefsKey(final Auction auction) {
        // Combines the auction id with the current session identity, e.g. "prefs_key_42_" followed
        // by the identity, so each identity keeps separate preferences per auction.
        return "prefs_key_" + auction.getId() + "_" + SessionPrefs.getIdentity();
	}

    @Deprecated
    public static String getAndroidId(final Context context) {
        // A null context yields an empty string instead of an id.
        if (context == null) {
            return "";
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void runOnMainThread(final Runnable runnable) {
        // A new main-looper Handler is created for each call, and the runnable is queued even when
        // the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean resolveFlag(int flag)
    {
        // Flags 0 and 1 select hasCreditCardStripe; any other value selects
        // hasCreditCardNotStripe.
        return flag != 1 && flag != 0
                ? SessionPrefs.hasCreditCardNotStripe()
                : SessionPrefs.hasCreditCardStripe();
    }

    /**
     * Loads all countries from the static JSON file in assets
     */
    public static void loadCountries(final Context context, final CountriesCallback callback) {
        // Reading and parsing run on AsyncTask's background executor, and the callback then runs
        // on the main thread.
        new LoadCountriesTask(context, callback).execute();
    }

    /**
     * Reads countries.json from assets and resolves each country's drawable resource
     */
    public static class LoadCountriesTask extends AsyncTask<Void, Void, CountriesCollection> {
        /**
         * A weak reference lets the context be collected while the task runs; doInBackground then
         * returns null.
         */
        public WeakReference<Context> contextRef;
        public CountriesCallback callback;

        public LoadCountriesTask(final Context context, final CountriesCallback callback) {
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        public CountriesCollection doInBackground(Void... voids) {
            final Context context = contextRef.get();
            CountriesCollection countries = null;
            if (context != null) {
                try {
                    // The buffer is sized by available() and filled with a single read, then
                    // parsed by Gson as UTF-8 JSON.
                    InputStream inputStream = context.getAssets().open("countries.json");
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();
                    final String json = new String(buffer, StandardCharsets.UTF_8);
                    final Gson gson = new Gson();
                    countries = gson.fromJson(json, CountriesCollection.class);
                } catch (final IOException e) {
                    // A read failure, or a NullPointerException while parsing, leaves countries
                    // null.
                    e.printStackTrace();
                } catch (final NullPointerException ignored) {
                }

                if (countries != null && !countries.isEmpty()) {
                    for (Country country: countries) {
                        // Each country code is looked up as a drawable name in this package;
                        // getIdentifier returns 0 when nothing matches.
                        country.setDrawableResId(getDrawableResId(context, country.getCode()));
                    }
                }
            }
            return countries;
        }

        @Override
        public void onPostExecute(CountriesCollection countriesCollection) {
            super.onPostExecute(countriesCollection);
            // A null result, from a lost context or a failed read, never reaches the callback.
            if (callback != null && countriesCollection != null) {
                callback.onCountriesLoaded(countriesCollection);
            }
        }

        public final int getDrawableResId(Context context, String code) {
            return context.getResources().getIdentifier(code, "drawable", context.getPackageName());
        }
    }

    public interface BitmapCallback {
        void onBitmapReady(final Bitmap bitmap);
    }

    /**
     * Tells whether is it a prod or test, from ApiConstants
     */
    public static boolean isTestEnvironment() {
        // True whenever ApiConstants reports a non-production setup.
        return !ApiConstants.INSTANCE.isProd();
    }

    /**
     * Returns the current time in milliseconds
     */
    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    /** Returns the given time minus 20 minutes */
    public static long subtractTwentyMinutes(final long dateTimeGmt) {
        // Subtracts 20 × 60,000 = 1,200,000 ms, so the argument must be in milliseconds.
        return dateTimeGmt - TimeUnit.MINUTES.toMillis(20L);
    }

    public static boolean isEmptyText(CharSequence stringToCheck) {
        // Null and zero length both count as empty; whitespace-only text does not.
        return stringToCheck == null || stringToCheck.length() == 0;
    }

    public static boolean isNotEmptyText(CharSequence stringToCheck) {
        return !isEmptyText(stringToCheck);
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}

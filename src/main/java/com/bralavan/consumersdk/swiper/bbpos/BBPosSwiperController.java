/*
 * Bridges a card-reader device object of type a_2 to the SDK's SwiperController2 contract. It
 * receives the device's a_2.j3_2 callbacks, turns the few it handles into SwiperCallback calls,
 * and leaves the rest empty. Plug events drive the flow: the first plug sets audioPlugged, reports
 * ready, may apply a per-model audio config, and starts a swipe-or-insert check through
 * startReaders and checkCard. The device answers through onWaitingForCard and
 * onReturnCheckCardResult; an MSR result is parsed by SwiperResultMapper, and other outcomes
 * become SwiperError values. Every outbound notification is posted to a main-looper Handler and
 * re-checks callback or listener when it runs, so a notification that runs after release() has
 * cleared callback is dropped.
 */
package com.bralavan.consumersdk.swiper.bbpos;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bralavan.consumersdk.swiper.internal.callback.SwiperCallback;
import com.bralavan.consumersdk.swiper.internal.controller.SwipeCardData;
import com.bralavan.consumersdk.swiper.internal.controller.SwiperController2;
import com.bralavan.consumersdk.swiper.bbpos.util.SwiperConfig;
import com.bralavan.consumersdk.swiper.bbpos.util.SwiperResultMapper;
import com.bralavan.consumersdk.swiper.enums.BatteryState;
import com.bralavan.consumersdk.swiper.enums.SwiperCaptureMode;
import com.bralavan.consumersdk.swiper.enums.SwiperError;
import com.bralavan.consumersdk.utils.SdkLogger;

import device.a_2;
import device.b_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the device's a_2.j3_2 callback interface and SwiperController2; overrides with
 * empty bodies discard their events, so adding behaviour for a device event means filling in the
 * matching method here.
 */
final class BBPosSwiperController implements a_2.j3_2, SwiperController2 {
    private static final String TAG = "com.bralavan.consumersdk.swiper.a.b.a.a";
    /**
     * Used by onRequestTerminalTime; the pattern yields twelve digits, two each for year, month,
     * day, 24-hour hour, minute and second, so 9:05:07 in the evening ends in 210507.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    /**
     * Set once in the constructor and set to null by release(); the audio, check-card and release
     * paths test it for null first, and autoConfigAudio depends on its caller having done so.
     */
    private a_2 bbDevice;
    /**
     * Bound to the application context's main looper, so every dispatch below runs its
     * SwiperCallback or ControllerListener call on the main thread, whichever thread delivered the
     * device event.
     */
    private Handler handler;
    /**
     * Edge flag: the plug and unplug handlers act only when it flips, so a repeated plug event
     * does not start a second card check, and startReaders refuses to check for a card while it is
     * false.
     */
    private boolean audioPlugged;
    /**
     * Last mode passed to startReaders; checkCard converts it with SwiperResultMapper.toReadMode,
     * and startReaders stores it just before calling checkCard, so the mode read there is current.
     */
    private SwiperCaptureMode captureMode;
    private SwiperCallback callback;
    /**
     * Receives plug and presence events apart from callback; each use is null-checked, and
     * release() leaves it as it was.
     */
    private ControllerListener listener;

    /**
     * callback and handler are assigned before a_2.t0 receives this controller, so both are in
     * place for any event dispatched afterwards; the device object then gets a2(true) and
     * startAudio() before the constructor returns.
     */
    public BBPosSwiperController(Context context, SwiperCallback callback) {
        SdkLogger.logMessage(TAG, "[BBSwiperController]");
        this.callback = callback;
        this.handler = new Handler(context.getApplicationContext().getMainLooper());
        if (bbDevice == null) {
            bbDevice = a_2.t0(context, this);
            bbDevice.a2(true);
            SdkLogger.logMessage(TAG, "[BBSwiper init ]::[BBDevice Api Version]::[" + a_2.r0() + "]");
            startAudio();
        }

    }

    /**
     * Posts instead of calling directly so onCardData runs on the main thread; the null check
     * happens when the Runnable runs, not when it is posted, so a release() in between drops the
     * card data.
     */
    private void dispatchCardData(final SwipeCardData swipeCardData) {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.callback != null) {
                    BBPosSwiperController.this.callback.onCardData(swipeCardData);
                }

            }
        });
    }

    /**
     * Same main-thread posting and late null check as dispatchCardData, used only by onBatteryLow.
     */
    private void dispatchBatteryState(final BatteryState batteryState) {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.callback != null) {
                    BBPosSwiperController.this.callback.onBatteryState(batteryState);
                }

            }
        });
    }

    /**
     * message may be null: the check-card and not-connected paths pass null, while onError
     * forwards the device's text.
     */
    private void dispatchError(final SwiperError swiperError, final String message) {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.callback != null) {
                    BBPosSwiperController.this.callback.onError(swiperError, message);
                }

            }
        });
    }

    /**
     * Logs the raw tag table, maps it with SwiperResultMapper.parseCard and queues the result; no
     * check on the table is made here, so a null or incomplete table reaches parseCard unchanged.
     */
    private void processCardData(Hashtable<String, String> tagTable) {
        SdkLogger.logCardData(TAG, tagTable);
        SwipeCardData cardSwipeData = SwiperResultMapper.parseCard(tagTable);
        this.dispatchCardData(cardSwipeData);
    }

    /**
     * Called with true only from onAudioDevicePlugged and with false only from
     * onAudioDeviceUnplugged, each time after audioPlugged has flipped.
     */
    private void dispatchAudioPlugState(final boolean plugged) {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.listener != null) {
                    if (plugged) {
                        BBPosSwiperController.this.listener.onAudioPlugged();
                    } else {
                        BBPosSwiperController.this.listener.onAudioUnplugged();
                    }
                }

            }
        });
    }

    /**
     * Only startReaders calls this, and only while audioPlugged is true; the device receives the
     * converted read mode and a timeout under fixed key names in one Hashtable<String, Object>.
     */
    private void checkCard() {
        SdkLogger.logMessage(TAG, "[checkCard]");
        a_2.m3_2 checkCardMode = SwiperResultMapper.toReadMode(captureMode);
        Hashtable<String, Object> params = new Hashtable();
        params.put("checkCardMode", checkCardMode);
        // The timeout is passed as the String "120", not an int.
        params.put("checkCardTimeout", "120");
        // After release() no check is started and no error is raised, so the client gets no
        // response to startReaders.
        if (bbDevice != null) {
            bbDevice.n0(params);
        }

    }

    /**
     * onDeviceHere queues onDeviceReady or onDeviceLost before calling this, and the Handler runs
     * posts in order, so callback hears about presence before listener does.
     */
    private void dispatchDeviceHere(final boolean status) {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.listener != null) {
                    BBPosSwiperController.this.listener.onDeviceHere2(status);
                }

            }
        });
    }

    /**
     * Queued only from onWaitingForCard.
     */
    private void notifyCardWaiting() {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.callback != null) {
                    BBPosSwiperController.this.callback.onCardWaiting();
                }

            }
        });
    }

    /**
     * Queued from the first plug event and from onDeviceHere(true); onDeviceHere does not consult
     * audioPlugged, so a client can receive this more than once in a row.
     */
    private void notifyDeviceReady() {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.callback != null) {
                    BBPosSwiperController.this.callback.onDeviceReady();
                }

            }
        });
    }

    /**
     * Queued from unplug, from onDeviceHere(false) and from onNoAudioDeviceDetected; only the
     * unplug path also clears audioPlugged.
     */
    private void notifyDeviceLost() {
        this.handler.post(new Runnable() {
            public void run() {
                if (BBPosSwiperController.this.callback != null) {
                    BBPosSwiperController.this.callback.onDeviceLost();
                }

            }
        });
    }

    /**
     * Called only from release(), before bbDevice.X1() and before the field is cleared.
     */
    private void stopAudio() {
        SdkLogger.logMessage(TAG, "[stopSwiper]::[Stop audio]");
        if (bbDevice != null) {
            bbDevice.c2();
        }
    }

    /**
     * Called only from the constructor, right after the device object is set up.
     */
    private void startAudio() {
        SdkLogger.logMessage(TAG, "[startSwiper]::[Start audio]");
        if (bbDevice != null) {
            bbDevice.b2();
        }
    }

    /**
     * Auto configure audio
     */
    private void autoConfigAudio() {
        // Looks up a config string for Build.MODEL through SwiperConfig.lookup and hands it to
        // bbDevice.Z1 only when it is non-empty.
        String model = Build.MODEL;
        String config = SwiperConfig.lookup(model);
        SdkLogger.logMessage(TAG, "[Model]::" + model);
        if (!TextUtils.isEmpty(config)) {
            SdkLogger.logMessage(TAG, "[Audio Auto Config used for this device]::[" + model + "]");
            bbDevice.Z1(config);
        }
        // Marked enabled even when no config was found, so onAudioDevicePlugged skips this lookup
        // on later plugs for as long as SwiperConfig.isEnabled() returns true.
        SwiperConfig.setEnabled(true);
    }

    /**
     * Second observer for connection events; its calls are always posted to the main thread and
     * skipped when listener is null.
     */
    public interface ControllerListener {
        /**
         * Audio plugged.
         */
        void onAudioPlugged();

        /**
         * Audio unplugged.
         */
        void onAudioUnplugged();

        /**
         * Device here.
         * @param status the status
         */
        void onDeviceHere2(boolean status);

    }

    @Override
    public void onAudioDevicePlugged() {
        SdkLogger.logMessage(TAG, "[onDevicePlugged]");
        // The guard makes a plug event while already plugged a no-op. audioPlugged must be set
        // before startReaders below, because startReaders checks it and with the flag still false
        // would report NOT_CONNECTED instead of starting a check.
        if (!audioPlugged) {
            audioPlugged = true;
            // onDeviceReady is queued before onAudioPlugged, so clients see them in that order on
            // the main thread.
            notifyDeviceReady();
            if (!SwiperConfig.isEnabled() && bbDevice != null) {
                autoConfigAudio();
            }
            // Always starts in SWIPE_INSERT, replacing any mode an earlier startReaders call
            // stored.
            startReaders(SwiperCaptureMode.SWIPE_INSERT);
            dispatchAudioPlugState(true);
        }
    }

    @Override
    public void onAudioDeviceUnplugged() {
        SdkLogger.logMessage(TAG, "[onDeviceUnplugged]");
        // Only a plugged-to-unplugged transition reports anything; captureMode is kept for the
        // next startReaders call to overwrite.
        if (audioPlugged) {
            audioPlugged = false;
            notifyDeviceLost();
            dispatchAudioPlugState(false);
        }
    }

    @Override
    public void onSerialConnected() {
    }

    @Override
    public void onSerialDisconnected() {
    }

    @Override
    public void onNoAudioDeviceDetected() {
        // Unlike onAudioDeviceUnplugged this leaves audioPlugged as it was, so if the flag is
        // still true a later plug event is ignored.
        notifyDeviceLost();
        SdkLogger.logMessage(TAG, "[onNoAudioDeviceDetected]");
    }

    @Override
    public void onSessionInitialized() {

    }

    @Override
    public void onSessionError(a_2.l4_2 sessionError, String s) {

    }

    @Override
    public void onDeviceHere(boolean status) {
        // Reports presence to both observers without touching audioPlugged.
        if (status) {
            notifyDeviceReady();
        } else {
            notifyDeviceLost();
        }
        dispatchDeviceHere(status);
    }

    @Override
    public void onEnterStandbyMode() {

    }

    @Override
    public void onRequestSetAmount() {

    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> arrayList) {

    }

    @Override
    public void onRequestFinalConfirm() {

    }

    @Override
    public void onRequestOnlineProcess(String s) {

    }

    @Override
    public void onRequestPinEntry(a_2.i4_2 pinEntrySource) {
        // The PIN request is only logged; pinEntrySource is dereferenced for the log, and no PIN
        // flow starts here.
        SdkLogger.logMessage(TAG, "[onRequestPinEntry]::[" + pinEntrySource.toString() + "]");
    }

    @Override
    public void onRequestTerminalTime() {
        // Answers with the current time from the default Calendar, formatted by DATE_FORMAT,
        // through bbDevice.Y1.
        bbDevice.Y1(DATE_FORMAT.format(Calendar.getInstance().getTime()));
    }

    @Override
    public void onRequestStartEmv() {

    }

    @Override
    public void onReturnInjectSessionKeyResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnReversalData(String s) {

    }

    @Override
    public void onReturnBatchData(String s) {

    }

    @Override
    public void onReturnAmountConfirmResult(boolean b) {

    }

    @Override
    public void onBatteryLow(a_2.k3_2 batteryStatus) {
        SdkLogger.logMessage(TAG, "[onBatteryLow]::[" + batteryStatus + "]");
        // Maps by position: the k3_2 constant's ordinal indexes BatteryState.values(), so both
        // enums must keep matching order, and an ordinal past BatteryState's last index throws
        // ArrayIndexOutOfBoundsException.
        this.dispatchBatteryState(BatteryState.values()[batteryStatus.ordinal()]);
    }

    @Override
    public void onReturnApduResult(boolean b, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnControlLEDResult(boolean b, String s) {

    }

    @Override
    public void onDeviceReset() {

    }

    @Override
    public void onReturnAmount(Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnEmvCardNumber(boolean b, String s) {

    }

    @Override
    public void onError(a_2.c4_2 error, String message) {
        SdkLogger.logMessage(TAG, "[onError]::[" + error + "]::[" + message + "]");
        // Starts as UNKNOWN and the switch has no default, so any a_2.c4_2 value not listed is
        // reported as UNKNOWN along with the device's message.
        SwiperError err = SwiperError.UNKNOWN;
        // Groups device errors into coarser SDK codes; for example TIMEOUT, CRC_ERROR and
        // CHANNEL_BUFFER_FULL all become COMMUNICATION_ERROR, and the three USB cases all become
        // USB_NOT_SUPPORTED.
        switch (error) {
            case USB_NOT_SUPPORTED:
            case USB_DEVICE_NOT_FOUND:
            case USB_DEVICE_PERMISSION_DENIED:
                err = SwiperError.USB_NOT_SUPPORTED;
                break;
            case FAIL_TO_START_BT:
            case BTV4_NOT_SUPPORTED:
            case BLUETOOTH_PERMISSION_DENIED:
                err = SwiperError.BT_NOT_SUPPORTED;
                break;
            case CMD_NOT_AVAILABLE:
                err = SwiperError.COMMAND_NOT_AVAILABLE;
                break;
            case TIMEOUT:
            case CRC_ERROR:
            case COMM_ERROR:
            case FAIL_TO_START_SERIAL:
            case CHANNEL_BUFFER_FULL:
                err = SwiperError.COMMUNICATION_ERROR;
                break;
            case DEVICE_BUSY:
                err = SwiperError.DEVICE_BUSY;
                break;
            case INPUT_OUT_OF_RANGE:
            case INPUT_INVALID:
            case INPUT_INVALID_FORMAT:
                err = SwiperError.INVALID_INPUT_DATA;
                break;
            case CASHBACK_NOT_SUPPORTED:
                err = SwiperError.CASH_BACK_NOT_SUPPORTED;
                break;
            case FAIL_TO_START_AUDIO:
            case INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE:
            case COMM_LINK_UNINITIALIZED:
                err = SwiperError.ERROR_PROCESSING;
                break;
            case VOLUME_WARNING_NOT_ACCEPTED:
                err = SwiperError.WARNING_VOLUME_NOT_ACCEPTED;
                break;
        }
        this.dispatchError(err, message);
    }

    @Override
    public void onRequestDisplayText(a_2.w3_2 displayText) {

    }

    @Override
    public void onRequestKeypadResponse() {

    }

    @Override
    public void onRequestPrintData(int i, boolean b) {

    }

    @Override
    public void onRequestClearDisplay() {

    }

    @Override
    public void onRequestProduceAudioTone(a_2.s3_2 toneType) {

    }

    @Override
    public void onPrintDataCancelled() {

    }

    @Override
    public void onRequestDisplayLEDIndicator(a_2.r3_2 ledStatus) {

    }

    @Override
    public void onPrintDataEnd() {

    }

    @Override
    public void onPowerButtonPressed() {

    }

    @Override
    public void onPowerDown() {

    }

    @Override
    public void onRequestDisplayAsterisk(int i) {

    }

    @Override
    public void onDeviceDisplayingPrompt() {

    }

    @Override
    public void onWaitingReprintOrPrintNext() {

    }

    @Override
    public void onReturnTransactionResult(a_2.n4_2 transactionResult) {

    }

    public void onBarcodeReaderConnected() {

    }

    public void onBarcodeReaderDisconnected() {

    }

    public void onReturnBarcode(String s) {

    }

    @Override
    public void onReturnAccountSelectionResult(a_2.g3_2 accountSelectionResult, int i) {

    }

    @Override
    public void onReturnDisableInputAmountResult(boolean b) {

    }

    @Override
    public void onReturnVasResult(a_2.q4_2 vasResult, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnNfcDetectCardResult(a_2.e4_2 nfcDetectResult, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnPowerOffIccResult(boolean b) {

    }

    @Override
    public void onReturnEmvReport(String s) {

    }

    @Override
    public void onUsbConnected() {

    }

    @Override
    public void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onUsbDisconnected() {

    }

    @Override
    public void onReturnReadWiFiSettingsResult(boolean successful, Hashtable<String, Object> settings) {

    }

    @Override
    public void onReturnPrintResult(a_2.j4_2 printResult) {

    }

    @Override
    public void onReturnPhoneNumber(a_2.g4_2 phoneEntryResult, String s) {

    }

    @Override
    public void onReturnEmvCardDataResult(boolean b, String s) {

    }

    @Override
    public void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnEnableAccountSelectionResult(boolean b) {

    }

    @Override
    public void onReturnDisplayPromptResult(a_2.v3_2 displayPromptResult) {

    }

    @Override
    public void onWaitingForCard(a_2.m3_2 checkCardMode) {
        SdkLogger.logMessage(TAG, "[onWaitingForCard]::[" + checkCardMode.toString() + "]");
        // Only INSERT, SWIPE and SWIPE_OR_INSERT fall through to onCardWaiting; with no default,
        // any other mode is logged and otherwise ignored.
        switch (checkCardMode) {
            case INSERT:
            case SWIPE:
            case SWIPE_OR_INSERT:
                this.notifyCardWaiting();
        }
    }

    @Override
    public void onReturnUpdateTerminalSettingResult(a_2.m4_2 terminalSettingStatus) {

    }

    @Override
    public void onReturnEnableInputAmountResult(boolean b) {

    }

    @Override
    public void onReturnCAPKList(List<b_2> list) {

    }

    @Override
    public void onReturnEncryptPinResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnCheckCardResult(a_2.n3_2 cardStatus, Hashtable<String, String> hashtable) {
        SdkLogger.logMessage(TAG, "[onReturnCheckCardResult]::[" + cardStatus.toString() + "]");
        // Only MSR yields card data; the other listed statuses become errors with a null message,
        // and a status not listed is logged and dropped without telling the client. BAD_SWIPE and
        // MAG_HEAD_FAIL both map to BAD_READ, while USE_ICC_CARD, NOT_ICC and INSERTED_CARD all
        // map to EMV_CARD_NOT_SUPPORTED.
        switch (cardStatus) {
            case NO_CARD:
                // NO_CARD is reported as a read timeout.
                this.dispatchError(SwiperError.CARD_READ_TIME_OUT, null);
                break;
            case BAD_SWIPE:
                this.dispatchError(SwiperError.BAD_READ, null);
                break;
            case MAG_HEAD_FAIL:
                this.dispatchError(SwiperError.BAD_READ, null);
                break;
            case USE_ICC_CARD:
                this.dispatchError(SwiperError.EMV_CARD_NOT_SUPPORTED, null);
                break;
            case NOT_ICC:
                this.dispatchError(SwiperError.EMV_CARD_NOT_SUPPORTED, null);
                break;
            case INSERTED_CARD:
                this.dispatchError(SwiperError.EMV_CARD_NOT_SUPPORTED, null);
                break;
            case MSR:
                // hashtable is read only in this case; the error statuses ignore it.
                this.processCardData(hashtable);
                break;
            case TAP_CARD_DETECTED:
                this.dispatchError(SwiperError.CONTACTLESS_NOT_SUPPORTED, null);
                break;
        }
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean b) {
        // Logs the outcome only; no client notification follows a cancel.
        SdkLogger.logMessage(TAG, "[onReturnCancelCheckCardResult]::[" + b + "]");
    }

    @Override
    public void onReturnPinEntryResult(a_2.h4_2 pinEntryResult, Hashtable<String, String> hashtable) {
        SdkLogger.logMessage(TAG, "[onReturnPinEntryResult]::[" + pinEntryResult.toString() + "]");
    }

    @Override
    public void onReturnPowerOnIccResult(boolean b, String s, String s1, int i) {

    }

    @Override
    public void onReturnDisableAccountSelectionResult(boolean b) {

    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, a_2.m4_2> hashtable) {

    }

    @Override
    public void onReturnRemoveCAPKResult(boolean b) {

    }

    @Override
    public void onReturnCAPKLocation(String s) {

    }

    @Override
    public void onReturnUpdateGprsSettingsResult(boolean b, Hashtable<String, a_2.m4_2> hashtable) {

    }

    public void onAudioAutoConfigCompleted(boolean b, String s) {
        // NO-OP
    }

    public void onAudioAutoConfigProgressUpdate(double v) {
        // NO-OP
    }

    public void onAudioAutoConfigError(a_2.i3_2 audioFailure) {
        // NO-OP
    }

    @Override
    public void onReturnReadGprsSettingsResult(boolean b, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onBTConnected(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onBTDisconnected() {

    }

    @Override
    public void onReturnEmvReportList(Hashtable<String, String> hashtable) {

    }

    public void onBTScanTimeout() {

    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable) {

    }

    public void onBTReturnScanResults(List<BluetoothDevice> list) {

    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
        SdkLogger.logMessage(TAG, "[onReturnDeviceInfo]::[" + deviceInfoData + "]");
    }

    public void onBTScanStopped() {

    }

    @Override
    public void onReturnCAPKDetail(b_2 capkRecord) {

    }

    @Override
    public void onReturnUpdateWiFiSettingsResult(boolean b, Hashtable<String, a_2.m4_2> hashtable) {

    }

    @Override
    public void onReturnUpdateCAPKResult(boolean b) {

    }

    @Override
    public void release() {
        // Guarded by bbDevice, so a second call does nothing. Audio stops before X1() is called,
        // then bbDevice and callback are cleared, which makes later callback dispatches drop and
        // later checkCard calls do nothing; listener and audioPlugged keep their values.
        SdkLogger.logMessage(TAG, "[releaseSwiper]");
        if (bbDevice != null) {
            stopAudio();
            bbDevice.X1();
            bbDevice = null;
            callback = null;
        }
    }

    @Override
    public void startReaders(final SwiperCaptureMode captureMode) {
        // captureMode is stored even when unplugged but is not replayed: the next plug event
        // starts SWIPE_INSERT instead.
        this.captureMode = captureMode;
        SdkLogger.logMessage(TAG, "[startReaders]");
        // When unplugged the client gets NOT_CONNECTED through onError with a null message, not an
        // exception.
        if (audioPlugged) {
            checkCard();
        } else {
            final SwiperError error = SwiperError.NOT_CONNECTED;
            SdkLogger.logMessage(TAG, "[startReaders]::[" + error + "]");
            dispatchError(error, null);
        }
    }
}

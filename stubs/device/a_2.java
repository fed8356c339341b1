// Stand-in for the audio-jack card reader (a device: it is not rebuilt here), at the level where the
// consumer SDK's BBPosSwiperController drives it (t0, b2 / c2 start and stop audio, n0 check card,
// X1 release, Z1 audio config, Y1 terminal time) and hears back through j3_2. The reader in the
// jack is the part a test plays: plugIn() plugs it, swipe(tracks) swipes a card while a check-card
// is waiting, and the tracks come back as a magstripe (MSR) result.
package device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class a_2 {

    public interface j3_2 {
        void onAudioDevicePlugged();
        void onAudioDeviceUnplugged();
        void onSerialConnected();
        void onSerialDisconnected();
        void onNoAudioDeviceDetected();
        void onSessionInitialized();
        void onSessionError(l4_2 sessionError, String s);
        void onDeviceHere(boolean status);
        void onEnterStandbyMode();
        void onRequestSetAmount();
        void onRequestSelectApplication(ArrayList<String> arrayList);
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String s);
        void onRequestPinEntry(i4_2 pinEntrySource);
        void onRequestTerminalTime();
        void onRequestStartEmv();
        void onReturnInjectSessionKeyResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnReversalData(String s);
        void onReturnBatchData(String s);
        void onReturnAmountConfirmResult(boolean b);
        void onBatteryLow(k3_2 batteryStatus);
        void onReturnApduResult(boolean b, Hashtable<String, Object> hashtable);
        void onReturnControlLEDResult(boolean b, String s);
        void onDeviceReset();
        void onReturnAmount(Hashtable<String, String> hashtable);
        void onReturnEmvCardNumber(boolean b, String s);
        void onError(c4_2 error, String message);
        void onRequestDisplayText(w3_2 displayText);
        void onRequestKeypadResponse();
        void onRequestPrintData(int i, boolean b);
        void onRequestClearDisplay();
        void onRequestProduceAudioTone(s3_2 toneType);
        void onPrintDataCancelled();
        void onRequestDisplayLEDIndicator(r3_2 ledStatus);
        void onPrintDataEnd();
        void onPowerButtonPressed();
        void onPowerDown();
        void onRequestDisplayAsterisk(int i);
        void onDeviceDisplayingPrompt();
        void onWaitingReprintOrPrintNext();
        void onReturnTransactionResult(n4_2 transactionResult);
        void onReturnAccountSelectionResult(g3_2 accountSelectionResult, int i);
        void onReturnDisableInputAmountResult(boolean b);
        void onReturnVasResult(q4_2 vasResult, Hashtable<String, Object> hashtable);
        void onReturnNfcDetectCardResult(e4_2 nfcDetectResult, Hashtable<String, Object> hashtable);
        void onReturnPowerOffIccResult(boolean b);
        void onReturnEmvReport(String s);
        void onUsbConnected();
        void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnReadAIDResult(Hashtable<String, Object> hashtable);
        void onUsbDisconnected();
        void onReturnReadWiFiSettingsResult(boolean successful, Hashtable<String, Object> settings);
        void onReturnPrintResult(j4_2 printResult);
        void onReturnPhoneNumber(g4_2 phoneEntryResult, String s);
        void onReturnEmvCardDataResult(boolean b, String s);
        void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable);
        void onReturnEnableAccountSelectionResult(boolean b);
        void onReturnDisplayPromptResult(v3_2 displayPromptResult);
        void onWaitingForCard(m3_2 checkCardMode);
        void onReturnUpdateTerminalSettingResult(m4_2 terminalSettingStatus);
        void onReturnEnableInputAmountResult(boolean b);
        void onReturnCAPKList(List<b_2> list);
        void onReturnEncryptPinResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnCheckCardResult(n3_2 cardStatus, Hashtable<String, String> hashtable);
        void onReturnCancelCheckCardResult(boolean b);
        void onReturnPinEntryResult(h4_2 pinEntryResult, Hashtable<String, String> hashtable);
        void onReturnPowerOnIccResult(boolean b, String s, String s1, int i);
        void onReturnDisableAccountSelectionResult(boolean b);
        void onReturnUpdateAIDResult(Hashtable<String, m4_2> hashtable);
        void onReturnRemoveCAPKResult(boolean b);
        void onReturnCAPKLocation(String s);
        void onReturnUpdateGprsSettingsResult(boolean b, Hashtable<String, m4_2> hashtable);
        void onReturnReadGprsSettingsResult(boolean b, Hashtable<String, Object> hashtable);
        void onBTConnected(BluetoothDevice bluetoothDevice);
        void onBTDisconnected();
        void onReturnEmvReportList(Hashtable<String, String> hashtable);
        void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData);
        void onReturnCAPKDetail(b_2 capkRecord);
        void onReturnUpdateWiFiSettingsResult(boolean b, Hashtable<String, m4_2> hashtable);
        void onReturnUpdateCAPKResult(boolean b);
    }

    public enum m3_2 { SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, SWIPE_OR_INSERT_OR_TAP, INSERT_OR_TAP, MANUAL_PAN_ENTRY, QR_CODE }

    public enum n3_2 { NO_CARD, BAD_SWIPE, MAG_HEAD_FAIL, USE_ICC_CARD, NOT_ICC, INSERTED_CARD, MSR, TAP_CARD_DETECTED }

    public enum c4_2 {
        USB_NOT_SUPPORTED, USB_DEVICE_NOT_FOUND, USB_DEVICE_PERMISSION_DENIED, FAIL_TO_START_BT, BTV4_NOT_SUPPORTED,
        BLUETOOTH_PERMISSION_DENIED, CMD_NOT_AVAILABLE, TIMEOUT, CRC_ERROR, COMM_ERROR, FAIL_TO_START_SERIAL,
        CHANNEL_BUFFER_FULL, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID, INPUT_INVALID_FORMAT, CASHBACK_NOT_SUPPORTED,
        FAIL_TO_START_AUDIO, INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE, COMM_LINK_UNINITIALIZED, VOLUME_WARNING_NOT_ACCEPTED
    }

    public enum k3_2 { LOW, CRITICALLY_LOW }

    // kinds of device result that the controller receives and ignores
    public enum l4_2 {} public enum i4_2 {} public enum w3_2 {} public enum s3_2 {} public enum r3_2 {}
    public enum n4_2 {} public enum g3_2 {} public enum q4_2 {} public enum e4_2 {} public enum j4_2 {}
    public enum g4_2 {} public enum v3_2 {} public enum m4_2 {} public enum h4_2 {} public enum i3_2 {}

    private static final List<a_2> opened = new ArrayList<>();
    private static boolean readerInJack;

    private final j3_2 listener;
    private boolean audioStarted;
    private m3_2 waitingFor;

    private a_2(j3_2 listener) {
        this.listener = listener;
    }

    public static a_2 t0(Context context, j3_2 listener) {
        a_2 device = new a_2(listener);
        opened.add(device);
        return device;
    }

    public static String r0() {
        return "stand-in 1.0";
    }

    public void a2(boolean enabled) {
    }

    public void b2() {
        audioStarted = true;
        if (readerInJack) listener.onAudioDevicePlugged();
    }

    public void c2() {
        audioStarted = false;
        waitingFor = null;
    }

    public void X1() {
        c2();
        opened.remove(this);
    }

    public void Z1(String audioConfig) {
    }

    public void Y1(String terminalTime) {
    }

    public void n0(Hashtable<String, Object> params) {
        waitingFor = (m3_2) params.get("checkCardMode");
        listener.onWaitingForCard(waitingFor);
    }

    /** Plugs the reader into the jack: every device whose audio is on hears it. */
    public static void plugIn() {
        readerInJack = true;
        for (a_2 device : new ArrayList<>(opened)) if (device.audioStarted) device.listener.onAudioDevicePlugged();
    }

    /** Pulls the reader out of the jack. */
    public static void unplug() {
        readerInJack = false;
        for (a_2 device : new ArrayList<>(opened)) if (device.audioStarted) device.listener.onAudioDeviceUnplugged();
    }

    /** Swipes a card through the reader: a device waiting for a card gets its tracks as a magstripe read. */
    public static void swipe(Hashtable<String, String> tracks) {
        for (a_2 device : new ArrayList<>(opened)) {
            if (device.waitingFor == null) continue;
            device.waitingFor = null;
            device.listener.onReturnCheckCardResult(n3_2.MSR, tracks);
        }
    }
}

/*
 * Controls a card reader over the audio jack, classic Bluetooth, Bluetooth LE, serial or USB. It
 * opens and closes links on a DeviceCommandSender and routes each command either to that transport
 * or, once a Bluetooth session has created one, to the shared activeConnection. Device events
 * become DeviceListener callbacks, each posted through one Handler, so the listener runs on the
 * thread that built the controller and not on the caller's thread. A registered headset broadcast
 * receiver tracks plug state and drives music volume; unregistering it marks the instance deleted,
 * after which checkNotDeleted makes most entry points throw. The native library wrappers, the
 * audio session, activeConnection and several DeviceCommandSender and CommandChannel flags are
 * static, so every controller in the process shares them, and serial start needs
 * initNativeLibraries before powerOnPos.
 */
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import audio.AudioCommandMode;
import card.reader.Capk;
import card.reader.ConnectionCallback;
import card.reader.TlvParser;
import device.DeviceController;
import reporting.ErrorReporter;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BBDeviceController {

    /**
     * Read from the music stream when the receiver is registered; releaseHeadsetReceiver writes it
     * back, so any volume set later by adjustVolumeForHeadset or the receiver lasts only until
     * release.
     */
    public int savedVolume = 0;
    /**
     * Written only by setAudioPlugged. The headset receiver checks it to decide whether a plug or
     * unplug broadcast reaches the listener, so until setAudioPlugged(true) is called, plug
     * changes only adjust volume and links.
     */
    public boolean audioPlugged = false;

    /**
     * Created during construction with the no-argument constructor, so it binds to the Looper of
     * the constructing thread; the constructor must run on a thread that has a Looper, and every
     * listener callback posted here later runs on that thread.
     */
    public Handler handler = new Handler();

    public enum DisplayMode {
        DISPLAY_ONLY, DISPLAY_WITH_CONFIRM_BUTTONS
    };

    public DisplayMode displayMode = DisplayMode.DISPLAY_ONLY;
    /**
     * Reset to empty by clearSessionData, which runs on construction and on most connect and
     * disconnect events; getLastMessage returns it unchanged.
     */
    public String lastMessage = "";

    public enum DeviceModel {
        WisePOS1, WisePOS2, WisePOS1_1,
    }


    /**
     * Returned by initNativeLibraries: the NOT_FOUND values come from a library that cannot be
     * loaded or linked, the ERROR values from a native init call that did not return 1.
     */
    public enum InitResult {
        OK, POS_LIB_ERROR, POS_LIB_NOT_FOUND, SERIAL_PORT_LIB_ERROR, SERIAL_PORT_LIB_NOT_FOUND
    }

    public enum PaddingType {
        ZERO_PADDING, PKCS7
    }

    public enum CryptoAlgorithm {
        TDES_ECB, TDES_CBC, AES_ECB, AES_CBC, MAC_ANSI_X9_9, MAC_ANSI_X9_19, MAC_METHOD_1, MAC_METHOD_2
    }

    public enum KeyType {
        TEK, TAK, TPK
    }

    public enum KeyLoadMode {
        BY_DEVICE_16_BYTES_RANDOM_NUMBER, BY_DEVICE_8_BYTES_RANDOM_NUMBER, BOTH, BY_SERVER_16_BYTES_WORKING_KEY, BY_SERVER_8_BYTES_WORKING_KEY, STORED_IN_DEVICE_16_BYTES_KEY
    }

    public enum StartMode {
        START, START_WITH_FORCE_ONLINE
    }

    public enum DisplayMessage {
        AMOUNT, AMOUNT_OK_OR_NOT, APPROVED, CALL_YOUR_BANK, CANCEL_OR_ENTER, CARD_ERROR, DECLINED, ENTER_AMOUNT,
        ENTER_PIN, INCORRECT_PIN, INSERT_CARD, NOT_ACCEPTED, PIN_OK, PLEASE_WAIT, PROCESSING_ERROR, REMOVE_CARD,
        USE_CHIP_READER, USE_MAG_STRIPE, TRY_AGAIN, WELCOME, INSERT_OR_TAP_CARD, PROCESSING, INSERT_OR_SWIPE_CARD,
        PRESENT_ONLY_ONE_CARD, APPROVED_PLEASE_SIGN, AUTHORISING, INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
        REFER_TO_YOUR_PAYMENT_DEVICE, TAP_CARD_AGAIN, LAST_PIN_TRY, TRANSACTION_TERMINATED, SELECT_ACCOUNT,
        TRY_ANOTHER_INTERFACE, ONLINE_REQUIRED, CAPK_LOADING_FAILED, MULTIPLE_CARDS_DETECTED, TIMEOUT,
        APPLICATION_EXPIRED, FINAL_CONFIRM, SHOW_THANK_YOU, PIN_TRY_LIMIT_EXCEEDED, NOT_ICC_CARD, CARD_INSERTED, CARD_REMOVED, NO_EMV_APPS
    }

    public enum CurrencySymbol {
        A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, RUPEE, YEN, POUND, EURO, WON,
        DIRHAM, RIYAL, RIYAL_2, DOLLAR, SPACE, SLASH_AND_DOT, DOT, YUAN, NEW_SHEKEL
    }

    /**
     * transport.getMode() reports one of these; NONE means no link is open, and startAudio,
     * startAudioWithData, startUsb, startSerial, connectBluetoothSocket and connectBluetoothGatt
     * only proceed from NONE.
     */
    public enum ConnectionType {
        NONE, AUDIO, BLUETOOTH_2, BLUETOOTH_4, SERIAL, USB
    }

    public enum CardStatus {
        NO_CARD, INSERTED_CARD, NOT_ICC, BAD_SWIPE, MCR, MAG_HEAD_FAIL, TAP_CARD_DETECTED, USE_ICC_CARD, KEY_ERROR,
        MANUAL_PAN_ENTRY
    }

    /**
     * When a command goes to activeConnection, setCheckCardMode requires a value of this type
     * under the checkCardMode key and converts it with ReaderConverter before sending.
     */
    public enum CardInputMode {
        SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP, MANUAL_PAN_ENTRY,
        QR_CODE
    }

    public enum BatteryLevel {
        LOW, CRITICALLY_LOW
    }

    public enum AudioFailure {
        PHONE_NOT_SUPPORTED, INTERRUPTED
    }

    public enum PinResult {
        ENTERED, BYPASS, CANCEL, TIMEOUT, KEY_ERROR, WRONG_PIN_LENGTH, INCORRECT_PIN
    }

    public enum PinEntryResult {
        ENTERED, TIMEOUT, CANCEL, WRONG_LENGTH, BYPASS
    }

    public enum InputSource {
        PHONE, KEYPAD
    }

    public enum PrintResult {
        SUCCESS, NO_PAPER_OR_COVER_OPENED, WRONG_PRINTER_COMMAND, OVERHEAT, PRINTER_ERROR
    }

    public enum VasResult {
        SUCCESS,
        VAS_DATA_NOT_FOUND,
        VAS_DATA_NOT_ACTIVATED,
        USER_INTERVENTION_REQUIRED,
        INCORRECT_COMMAND_DATA,
        UNSUPPORTED_APP_VERSION,
        NON_VAS_CARD_DETECTED;
    }

    public enum LedMode {
        DEFAULT, ON, OFF, FLASH
    }

    public enum SelectionResult {
        SUCCESS, CANCEL, TIMEOUT, INVALID_SELECTION
    }

    public enum AlertStatus {
        SUCCESS, ALERT
    }

    public enum CardReadState {
        NOT_READY, IDLE, READY_TO_READ, PROCESSING, CARD_READ_SUCCESS, PROCESSING_ERROR_OR_CARD_NOT_REMOVED
    }

    public enum ReadStep {
        READ_1ST, READ_NEXT
    };

    /**
     * CARD_REMOVED, TIMEOUT and CARD_NOT_SUPPORTED are the events after which notifyCardEvent
     * re-enables the power key; the other events are only passed to the listener.
     */
    public enum CardCheckEvent {
        WAITING_FOR_CARD, CARD_DETECTED, WAITING_CARD_REMOVAL, CARD_REMOVED, TIMEOUT, CARD_NOT_SUPPORTED,
        MULTIPLE_CARD_DETECTED
    }

    public enum SettingsType {
        GENERAL, GPRS, WIFI, AID
    }

    public enum OperationResult {
        SUCCESS, FAIL, CANCEL, TIMEOUT, NOT_DEFINE, INVESTIGATE
    }

    public enum HardwareTest {
        TEST_UID, TEST_BUZZER, TEST_KEYPAD, TEST_LCD, TEST_ICC, TEST_MAGHEAD, TEST_LED, TEST_EXTFLASH, TEST_NFC,
        TEST_BLUETOOTH, TEST_TAMPER, TEST_SAMCARD, TEST_GPIO, TEST_NFC_CARRIER
    }

    public enum SessionError {
        SessionError_FirmwareNotSupported, SessionError_InvalidSession, SessionError_InvalidVendorToken,
        SessionError_SessionNotInitialized
    }

    public enum TransactionKind {
        GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND, VOID, REVERSAL
    }

    public enum TransactionResult {
        APPROVED, TERMINATED, DECLINED, CANCELED_OR_TIMEOUT, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR,
        CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA, CONDITION_NOT_SATISFIED,
        APPLICATION_BLOCKED, ICC_CARD_REMOVED, NOT_ACCEPTED, SELECT_APP_FAIL, CANCELED, TIMEOUT
    }

    public enum AmountType {
        AMOUNT_ONLY, AMOUNT_AND_CASHBACK, CASHBACK_ONLY, TIPS_ONLY, AMOUNT_AND_TIPS
    }

    public enum TlvResult {
        SUCCESS, TAG_NOT_FOUND, INVALID_LENGTH, INVALID_TLV_FORMAT, BOOTLOADER_NOT_SUPPORTED,
        TAG_NOT_ALLOWED_TO_ACCESS, USER_DEFINED_DATA_NOT_ENALBLED, TAG_NOT_WRITTEN_CORRECTLY, INVALID_VALUE
    }

    public enum ServiceMode {
        VAS, DUAL, SINGLE, PAYMENT;
    }

    /**
     * Delivered to listener.onError through reportError, which also sorts some of these values
     * into ErrorReporter categories when the OTA controller class can be loaded.
     */
    public static enum ErrorCode {
        CMD_NOT_AVAILABLE, CMD_NOT_SUPPORT, COMM_ERROR, COMM_LINK_UNINITIALIZED, CRC_ERROR, DEVICE_BUSY,
        FIRMWARE_NOT_SUPPORTED, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, TIMEOUT, UNKNOWN,
        VOLUME_WARNING_NOT_ACCEPTED, WAITING_FOR_DEVICE, INVALID_FUNCTION_IN_CURRENT_MODE, ILLEGAL_STATE,
        FAIL_TO_START_BTV2, FAIL_TO_START_BTV4, FAIL_TO_START_AUDIO, BTV4_NOT_SUPPORTED, FAIL_TO_START_SERIAL,
        USB_DEVICE_NOT_FOUND, USB_DEVICE_PERMISSION_DENIED, USB_NOT_SUPPORTED, CHANNEL_BUFFER_FULL,
        BLUETOOTH_PERMISSION_DENIED, HARDWARE_NOT_SUPPORTED, TAMPER, PCI_ERROR
    }

    public enum CancelReason {
        CANCELLED_BY_COMMAND, DISPLAY_END, CONFIRM_BUTTON_PRESSED, CANCEL_BUTTON_PRESSED, BUTTON_CONFIRMATION_TIMEOUT
    }

    /**
     * Started by startSerial after the device is powered on, and stopped by stopSerial before any
     * power-off.
     */
    public SerialConnection serialManager;

    /**
     * Non-null from initAudioState until releaseHeadsetReceiver; checkNotDeleted treats null as a
     * deleted controller, so this field also serves as the lifecycle flag.
     */
    public HeadsetPlugReceiver headsetReceiver;


    /**
     * Handed to PosLibrary when the shared wrapper is first created; as an inner class, each
     * instance is tied to the controller that made it, and the static posCallback holds that
     * instance.
     */
    public class PosCallback implements cardreader.PosCallback {
    }

    /**
     * Given to LeaderboardCategory when that serial library object is created; both callbacks here
     * have empty bodies, so they do nothing on connect or disconnect.
     */
    public class SerialConnectionCallback implements ConnectionCallback {

        @Override
        public void serialConnected() {}

        @Override
        public void serialDisconnected() {}
    }

    /**
     * Registered for ACTION_HEADSET_PLUG in initAudioState; plugged and received are written when
     * a broadcast is delivered and read by isConnected and setAudioPlugged.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        public boolean plugged = false;
        public boolean received = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            logDebug("[HeadsetPlugReceiver][onReceive]" + intent.getAction());
            // Other actions are ignored and leave plugged and received unchanged.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                received = true;
                int state = intent.getExtras().getInt("state");
                int microphone = intent.getExtras().getInt("microphone");
                // Plugged only when both extras are nonzero: a headset without a microphone (state
                // 1, microphone 0) gives false and takes the unplugged branch, which mutes the
                // music stream. Bundle.getInt returns 0 for a missing key, so an absent extra also
                // counts as unplugged.
                plugged = state != 0 && microphone != 0;
                final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (plugged == true) {
                    // A plug-in reaches the listener only when the app has declared audio plugged;
                    // onAudioStopped also clears the shared pending-command and pending-link
                    // flags.
                    if (audioPlugged == true) {
                        onAudioStopped();
                    }
                    // Volume is raised only on an open audio link; getConnectionType throws
                    // IllegalStateException after release, and the empty catch drops that along
                    // with any AudioManager failure.
                    try {
                        if (getConnectionType() != null && getConnectionType() == ConnectionType.AUDIO){
                            adjustVolumeForHeadset();
                        }
                    } catch (Exception e){
                    }
                } else {
                    // As with plug-in, the listener hears of the unplug only after
                    // setAudioPlugged(true); handleAudioUnplugged also tears down any audio
                    // session.
                    if (audioPlugged == true) {
                        handleAudioUnplugged();
                    }

                    // This runs whether or not audioPlugged is set, so an unplug stops an open
                    // audio link even when the app never declared audio plugged.
                    try {
                        if (getConnectionType() != null &&
                                getConnectionType() == ConnectionType.AUDIO) {
                            transport.stopLink();
                        }
                    } catch (Exception e){
                    }

                    // With delayedVolume set, the music stream is zeroed 300 ms later from a new
                    // plain thread instead of at once, and not through the handler.
                    if (AudioConfig.delayedVolume == true) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                            }
                        }).start();
                    } else {
                        // One phone model, matched on Build.MODEL, is set to maximum volume on
                        // unplug while every other model is muted; adjustVolumeForHeadset gives
                        // the same model zero volume on plug-in.
                        if (android.os.Build.MODEL.equalsIgnoreCase("vivo S11t")) {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                        } else {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        }
                    }
                    // AudioConfig is static; once it is deactivated here, the next
                    // startAudioSession finds it inactive and does not set audioReconnecting.
                    if (AudioConfig.active == true) {
                        AudioConfig.deactivate();
                    }
                }
            }
        }

        /**
         * Package-private readers used by setAudioPlugged; received stays false until the first
         * headset broadcast arrives, and since that intent is sticky, registration can deliver the
         * current state at once.
         */
        boolean getReceived() {
            return received;
        }

        boolean getPlugged() {
            return plugged;
        }

        /**
         * Returns the same value as getPlugged; isConnected uses it to answer for an audio link.
         */
        public final boolean isPlugged() {
            return plugged;
        }
    }

    public final void logDebug(String s) {

    }

    /**
     * Static and overwritten by each constructor; when true, handleAudioUnplugged, both Bluetooth
     * disconnect handlers and reportError send reports through ErrorReporter.
     */
    public static boolean otaAvailable;

    /**
     * Set to true by startAudioSession when it replaces an active AudioConfig; this class only
     * ever sets it to true.
     */
    public static boolean audioReconnecting = false;

    public Context context;
    public DeviceListener listener;

    public UsbManager usbManager;
    /**
     * Built first in the constructor; getConnectionType reads its mode, and it carries every
     * command while activeConnection is null.
     */
    public DeviceCommandSender transport;

    
    /**
     * Holds the classic device and socket and the GATT objects that startBluetoothSession reads
     * back; connectBluetoothSocket and connectBluetoothGatt hand it the system objects.
     */
    public AuctionsViewModel bluetoothManager;

    public static PosCallback posCallback = null;
    /**
     * Only assigned while null, by initNativeLibraries or startSerial, so every controller in the
     * process drives the same native wrapper.
     */
    public static PosLibrary posLibrary = null;
    public static SerialConnectionCallback serialCallback = null;
    /**
     * Created the same way as posLibrary, but only on models that use the serial library; on the
     * others it stays null.
     */
    public static LeaderboardCategory serialLibrary = null;
    /**
     * Assigned on the handler thread by startAudioSession; stopAudio and handleAudioUnplugged stop
     * and release it before setting it to null.
     */
    public static AudioCommandMode audioSession;
    /**
     * When non-null, sendData, sendSessionData and setCheckCardMode go to it and the
     * transport-only commands report CMD_NOT_SUPPORT; the Bluetooth disconnect handlers release it
     * and clear it.
     */
    public static DeviceController activeConnection;

    /**
     * String form of the card data last passed to setCardData; its byte form is kept in the static
     * CommandChannel.cardData.
     */
    public String cachedData = "";

    public SettingsType settingsType = SettingsType.GENERAL;

    /**
     * Chooses only by Build.HARDWARE: a case-insensitive match on the one checked string gives the
     * first model, anything else the second. It is recomputed on each call, so the repeated checks
     * in the serial methods agree within a run.
     */
    public static DeviceModel getDeviceModel() {
        if (android.os.Build.HARDWARE.equalsIgnoreCase("mt6735")) { // WisePOS2
            return DeviceModel.WisePOS2;
        } else {
            return DeviceModel.WisePOS1_1;
        }
    }

    /**
     * Class.forName also initializes the class and runs its static initializers; only
     * ClassNotFoundException maps to false, so a class that is present but fails to link or
     * initialize throws out of this method.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Order matters: transport must exist before initTransport, and initAudioState must set
     * headsetReceiver before initTransport, whose checkNotDeleted would otherwise throw.
     */
    public BBDeviceController(Context context, DeviceListener listener) {
        // The application context is kept for the receiver and system services, while the three
        // managers below are given the caller's context as passed.
        this.context = context.getApplicationContext();
        this.listener = listener;

        this.transport = new DeviceCommandSender(this);

        this.bluetoothManager = new AuctionsViewModel(context, this);
        this.serialManager = new SerialConnection(context, this);
        this.usbManager = new UsbManager(context, this);

        // AudioConfig.controller is static, so the most recently constructed controller replaces
        // any earlier one there.
        AudioConfig.controller = this;
        initAudioState();

        initTransport();
        clearSessionData();

        // The static flag set from this probe decides whether ErrorReporter is used, for all
        // instances.
        otaAvailable = isClassAvailable("com.bbpos.bbdevice.ota.BBDeviceOTAController");
    }

    /**
     * Records the music volume before anything changes it, then registers the receiver on the
     * application context, the same context that releaseHeadsetReceiver unregisters from.
     */
    public final void initAudioState() {
        // Enable listening on the headset plug
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetPlugReceiver();
        context.registerReceiver(headsetReceiver, filter);
    }
    
    /**
     * Any error from unregistering, such as a receiver that is not registered, is ignored; the
     * saved volume is restored, and setting headsetReceiver to null is what checkNotDeleted
     * detects, so this is the controller's delete step.
     */
    public final void releaseHeadsetReceiver() {
        try {
            context.unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        headsetReceiver = null;
    }

    /**
     * Called at the start of most public methods and inside getConnectionType, so any method that
     * reads the connection type throws IllegalStateException once release has run.
     */
    public final void checkNotDeleted() {
        if (headsetReceiver == null) {
            IllegalStateException e = new IllegalStateException("BBDeviceController has been deleted already");
            throw e;
        }
    }

    /**
     * Static pass-through to TlvParser.parse; it needs no controller instance and ignores the
     * deleted state.
     */
    public static Hashtable<String, String> parseTlvString(String tlvString) {
        return TlvParser.parse(tlvString);
    }

    /**
     * Clears lastMessage and the cached card data, including the static CommandChannel copies that
     * all controllers share.
     */
    public void clearSessionData() {
        lastMessage = "";
        clearCachedData();
    }

    public void resetSession() {
        clearSessionData();
    }

    /**
     * Audio, both Bluetooth types and USB get their link closed here; a SERIAL link is not closed
     * by release, since stopSerial does that along with power-off. Because getConnectionType
     * checks the receiver, a second release throws IllegalStateException before anything else
     * runs.
     */
    public void release() {
        if (getConnectionType() == ConnectionType.AUDIO || getConnectionType() == ConnectionType.BLUETOOTH_2
                || getConnectionType() == ConnectionType.BLUETOOTH_4 || getConnectionType() == ConnectionType.USB) {
            transport.closeLink(getConnectionType());
        }
        releaseHeadsetReceiver();
        if (AudioConfig.active == true) {
            AudioConfig.deactivate();
        }
    }

    /**
     * Like every handle and notify method that posts to the listener, this returns before the
     * listener runs; the call happens later on the handler's thread in posting order.
     */
    public void handleStandby() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterStandbyMode();
            }
        });
    }

    public void handlePowerButton() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPowerButtonPressed();
            }
        });
    }

    public void handlePowerDown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPowerDown();
            }
        });
    }

    public void handleDeviceReset() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceReset();
            }
        });
    }

    public void handleClearDisplay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestClearDisplay();
            }
        });
    }

    /**
     * Sets the music stream to its maximum minus AudioConfig.volumeOffset and reads it back: with
     * a maximum of 15 and an offset of 2 the target is 13, and if the read-back is not 13, the
     * same value is set again from the handler with flag 1, which shows the system volume UI.
     */
    public final void adjustVolumeForHeadset() {
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // One phone model, matched on Build.MODEL, is first zeroed, so the later set on that model
        // starts from zero.
        if (Build.MODEL.equalsIgnoreCase("MI 1SC")){
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        // In delayed mode the whole set-and-check runs 300 ms later on the handler thread.
        if (AudioConfig.delayedVolume == true) {
        	handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, 0);
                	// The empty statement after this condition means a matching read-back ends the
                	// runnable with no retry.
                	if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset)) ;
                	else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, 1);
							}
						});
					}
                }
            }, 300);
        } else {
            // Another model, matched on Build.MODEL, is set to zero instead of the offset maximum,
            // with the same read-back and retry pattern.
            if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
					return;
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 1);
					}
				});
            } else {
                // Otherwise the target is applied at once; the early return skips the retry when
                // the stream already reports the target.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, 0);
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset)) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, 1);
                    }
                });
            }
        }
    }

    /**
     * openLink takes twelve positional arguments: type, classic socket, GATT, characteristic, LE
     * input pipe, disconnect-check flag, power manager, extra data, serial input and output
     * streams, then USB input and output pipes; each connect method fills only its own slots. No
     * deleted or mode check is done here, unlike connectBluetoothGatt.
     */
    public void connectBluetoothLeStream(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, PipedInputStream btInputStream, boolean enableDisconnectCheck, Object powerManager) {
        transport.openLink(ConnectionType.BLUETOOTH_4, null, gatt, characteristic, btInputStream, enableDisconnectCheck, powerManager, null, null, null, null, null);
    }

    /**
     * Creates activeConnection on the handler thread, then waits in 10 ms sleeps until the posted
     * runnable has finished. It must not be called on the handler's own thread, since the posted
     * runnable could not run while the caller waits. Once activeConnection is set, most commands
     * below go to it instead of transport.
     */
    public void startBluetoothSession() {
        final AtomicBoolean done = new AtomicBoolean(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                // Picks classic or LE from the link the transport already reports; for any other
                // mode nothing is created and the waiting caller is still released.
                if (getConnectionType() == ConnectionType.BLUETOOTH_2) {
                    // Each call passes DeviceController.getInstance a new DeviceEventListener
                    // bound to this controller.
                    activeConnection = DeviceController.getInstance(context, new DeviceEventListener(BBDeviceController.this));
                    activeConnection.connectClassic(bluetoothManager.classicDevice, bluetoothManager.classicSocket);
                } else if (getConnectionType() == ConnectionType.BLUETOOTH_4) {
                    activeConnection = DeviceController.getInstance(context, new DeviceEventListener(BBDeviceController.this));
                    PipedInputStream inputStream = bluetoothManager.getLeInputStream();
                    // A null LE stream from bluetoothManager returns early; the finally block
                    // below still sets done.
                    if (inputStream == null) {
                        return;
                    }
                    activeConnection.connectLe(bluetoothManager.gatt, bluetoothManager.gattCharacteristic, inputStream, AuctionsViewModel.leSyncObject);
                }
                } finally {
                    // Setting done in finally releases the caller even if connection setup throws;
                    // such an exception is raised on the handler thread, not in the caller.
                    done.set(true);
                }
            }
        });

        // block until the handler thread has run the connection setup
        while (!done.get()) {
            try {
                // An interrupt is printed and the loop continues, so interrupting the caller does
                // not end the wait.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new AudioSessionListener per call means the ready flag checked below belongs to this
     * session even while an older audioSession is still set. The posted setup cannot run while the
     * handler's own thread spins here, so this must be called from another thread.
     */
    public void startAudioSession(final byte[] data) {
        final AudioSessionListener sessionListener = new AudioSessionListener(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Replacing an active configuration marks the session as a reconnect before the
                // configuration is deactivated.
                if (AudioConfig.active == true) {
                    audioReconnecting = true;
                    AudioConfig.deactivate();
                }
                audioSession = AudioCommandMode.create(context, sessionListener);
                audioSession.start(data);
                audioSession.setEnabled(true);
                // An empty AudioConfig.profile skips setProfile.
                if (!AudioConfig.profile.equals("")) {
                    audioSession.setProfile(AudioConfig.profile);
                }
            }
        });

        // block until the audio session exists and reports that it is ready
        while (audioSession == null || !sessionListener.ready) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // A further fixed 500 ms pause follows readiness, so the caller is blocked at least
            // that long even when the session is ready at once.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * From NONE it opens the audio link and, if a headset with microphone is already reported,
     * raises the volume; from AUDIO it does nothing and reports nothing; from any other mode it
     * reports INVALID_FUNCTION_IN_CURRENT_MODE. An exception from openLink or the volume step
     * becomes FAIL_TO_START_AUDIO.
     */
    public void startAudio() {
        this.checkNotDeleted();
        ErrorCode errorCode = null;
        if (transport.getMode() == ConnectionType.NONE) {
            try {
                transport.openLink(ConnectionType.AUDIO, null, null, null, null, false, null, null, null, null, null, null);
                // isConnected asks the headset receiver only when the mode now reads AUDIO.
                if (isConnected() == true) {
                    adjustVolumeForHeadset();
                }
            } catch (Exception e) {
                errorCode = ErrorCode.FAIL_TO_START_AUDIO;
            }
        } else if (transport.getMode() == ConnectionType.AUDIO) {
        } else {
            errorCode = ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE;
        }

        if (errorCode != null) {
            reportError(errorCode, "");
        }
    }

    /**
     * Same mode rules as startAudio, but the table fills openLink's extra-data slot and no volume
     * adjustment follows, leaving volume to the receiver or setAudioPlugged.
     */
    public void startAudioWithData(Hashtable<String, String> extraData) {
        this.checkNotDeleted();
        ErrorCode errorCode = null;
        if (transport.getMode() == ConnectionType.NONE) {
            try {
                transport.openLink(ConnectionType.AUDIO, null, null, null, null, false, null, extraData, null, null, null, null);
            } catch (Exception e) {
                errorCode = ErrorCode.FAIL_TO_START_AUDIO;
            }
        } else if (transport.getMode() == ConnectionType.AUDIO) {
        } else {
            errorCode = ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE;
        }

        if (errorCode != null) {
            reportError(errorCode, "");
        }
    }

    /**
     * Stops and releases the shared session before closing the link, then deactivates AudioConfig;
     * in NONE it reports an error, and in any other mode it returns without doing anything.
     */
    public void stopAudio() {
        this.checkNotDeleted();
        if (transport.getMode() == ConnectionType.AUDIO) {
            if (audioSession != null) {
                audioSession.stop();
                audioSession.release();
                audioSession = null;
            }
            transport.closeLink(ConnectionType.AUDIO);
            if (AudioConfig.active == true) {
                AudioConfig.deactivate();
            }
        } else if (transport.getMode() == ConnectionType.NONE) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * Only the audio case looks at hardware state, through the headset receiver; every other open
     * link type answers true from the mode alone, and NONE answers false.
     */
    public boolean isConnected() {
        this.checkNotDeleted();
        if (getConnectionType() == ConnectionType.AUDIO) {
            return headsetReceiver.isPlugged();
        } else if (getConnectionType() == ConnectionType.BLUETOOTH_2) {
            return true;
        } else if (getConnectionType() == ConnectionType.BLUETOOTH_4) {
            return true;
        } else if (getConnectionType() == ConnectionType.SERIAL) {
            return true;
        } else if (getConnectionType() == ConnectionType.USB) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Throws IllegalStateException after release; the receiver and power-key code wrap calls to it
     * in try blocks for this reason.
     */
    public ConnectionType getConnectionType() {
        this.checkNotDeleted();
        return transport.getMode();
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Keeps the string, then sets the static CommandChannel flag and byte copy, so every
     * controller sees the latest card data; clearCachedData resets all three.
     */
    public void setCardData(String cardData) {
        cachedData = cardData;
        CommandChannel.cardDataSet = true;
        CommandChannel.cardData = ByteUtil.toBytes(cardData);
    }

    public void clearCachedData() {
        cachedData = "";
        CommandChannel.cardDataSet = false;
        CommandChannel.cardData = null;
    }

    public String getCachedData() {
        return cachedData;
    }

    public void handleStartEmv() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestStartEmv();
            }
        });
    }

    public void handleFinalConfirm() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFinalConfirm();
            }
        });
    }

    public void handleOnlineProcess(final String tlvData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestOnlineProcess(tlvData);
            }
        });
    }

    public void handlePrintData(final int index, final boolean isReversal) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestPrintData(index, isReversal);
            }
        });
    }

    public void handleTerminalTime() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestTerminalTime();
            }
        });
    }

    public void handleSetAmount() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSetAmount();
            }
        });
    }

    public void handleKeypadResponse() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestKeypadResponse();
            }
        });
    }

    public void handlePrintCancelled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrintDataCancelled();
            }
        });
    }

    public void handlePrintEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrintDataEnd();
            }
        });
    }

    public void notifyDeviceDisplayingPrompt() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceDisplayingPrompt();
            }
        });
    }

    public void notifyWaitingReprintOrPrintNext() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWaitingReprintOrPrintNext();
            }
        });
    }

    /**
     * Reporting comes first and swallows any Throwable, so a missing or failing ErrorReporter
     * cannot stop the teardown; the shared commandPending flag is then cleared.
     */
    public void handleAudioUnplugged() {
        if (otaAvailable) {
            try {
                ErrorReporter.getInstance(null, null).report(true, "Audio device unplugged");
            } catch (Throwable t) {
            }
        }
        DeviceCommandSender.commandPending = false;
        if (audioSession != null) {
            audioSession.stop();
            audioSession.release();
            audioSession = null;

            // With a session present and the mode still AUDIO, the link is closed and reopened
            // through startAudio, whose own mode checks decide whether that restart reports an
            // error.
            if (getConnectionType() == ConnectionType.AUDIO) {
                transport.closeLink(ConnectionType.AUDIO);
                startAudio();
            }
        }
        // The listener hears of the unplug whether or not a session existed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioDeviceUnplugged();
            }
        });
    }

    /**
     * Only a false-to-true change can adjust volume, and only when the receiver has seen a
     * broadcast, that broadcast said plugged, and the link is audio; for example, calling it with
     * true before any headset broadcast just stores the flag. The flag is stored in every case,
     * including repeats.
     */
    public void setAudioPlugged(boolean plugged) {
        this.checkNotDeleted();
        if (audioPlugged != plugged) {
            if (plugged == true) {
                if (headsetReceiver.getReceived() == true && headsetReceiver.getPlugged() == true && getConnectionType() != null &&
                        getConnectionType() == ConnectionType.AUDIO) {
                    adjustVolumeForHeadset();
                }
            }
        }
        audioPlugged = plugged;
    }

    /**
     * The USB-host feature check comes before checkNotDeleted, so a device without host support
     * reports USB_NOT_SUPPORTED even after release. From NONE, a found device returns with no
     * report and a missing one gives USB_DEVICE_NOT_FOUND; any other mode gives
     * INVALID_FUNCTION_IN_CURRENT_MODE.
     */
    public void startUsb() {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST) == false) {
            reportError(ErrorCode.USB_NOT_SUPPORTED, "");
            return;
        }

        this.checkNotDeleted();
        ErrorCode errorCode = null;
        if (transport.getMode() == ConnectionType.NONE) {
            boolean foundDevice = usbManager.findDevice();
            if (foundDevice == true) {
                return;
            } else {
                errorCode = ErrorCode.USB_DEVICE_NOT_FOUND;
            }
        } else {
            errorCode = ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE;
        }

        if (errorCode != null) {
            reportError(errorCode, "");
        }
    }

    /**
     * No mode check: the manager is closed and a USB link close is requested whatever link is
     * open.
     */
    public void stopUsb() {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST) == false) {
            reportError(ErrorCode.USB_NOT_SUPPORTED, "");
            return;
        }

        this.checkNotDeleted();
        usbManager.close();
        transport.closeLink(ConnectionType.USB);
    }

    /**
     * Loads the native libraries first, and any result other than OK reports FAIL_TO_START_SERIAL
     * without looking at the mode. From NONE it makes sure the shared wrappers exist, picks legacy
     * serial mode, powers the device on, then starts serialManager; an exception anywhere in that
     * sequence becomes FAIL_TO_START_SERIAL.
     */
    public void startSerial() {
        this.checkNotDeleted();
        InitResult initResult = initNativeLibraries();
        if (initResult != InitResult.OK) {
            reportError(ErrorCode.FAIL_TO_START_SERIAL, "");
            return;
        }

        ErrorCode errorCode = null;
        if (transport.getMode() == ConnectionType.NONE) {
            try {
                // initNativeLibraries has normally created these already; the null checks make the
                // repeat a no-op.
                if (posLibrary == null) {
                    posCallback = new PosCallback();
                    posLibrary = new PosLibrary(posCallback);
                }
                if (getDeviceModel() == DeviceModel.WisePOS2 || getDeviceModel() == DeviceModel.WisePOS1_1) {
                    // No need to initialize Serial Library
                } else {
                    if (serialLibrary == null) {
                        serialCallback = new SerialConnectionCallback();
                        serialLibrary = new LeaderboardCategory(context, serialCallback);
                    }
                }
                // Because the comparison ignores case, a version string of V1.1 also selects
                // legacy mode; the flag must be set before powerOnPos, which sends power pulses
                // only in legacy mode.
                if (getDeviceModel() == DeviceModel.WisePOS1 || posLibrary.version.equalsIgnoreCase("v1.1")) {
                    DeviceCommandSender.legacySerialMode = 1;
                }
                
                // Power-on comes before serialManager.start, so the device has been powered when
                // the serial connection is started.
                powerOnPos();
                serialManager.start();
            } catch (Exception e) {
                errorCode = ErrorCode.FAIL_TO_START_SERIAL;
            }
        } else {
            errorCode = ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE;
        }

        if (errorCode != null) {
            reportError(errorCode, "");
        }
    }

    /**
     * initNativeLibraries runs again so the wrappers exist before serialManager.stop and
     * powerOffPos use them; System.loadLibrary ignores repeat loads of an already loaded library.
     * The SERIAL link close is requested even when the libraries do not report OK.
     */
    public void stopSerial() {
        this.checkNotDeleted();
        InitResult initResult = initNativeLibraries();
        if (initResult == InitResult.OK) {
            serialManager.stop();
            // When serialState is 1 in legacy mode, the device is left powered; every other
            // combination powers it off.
            if (DeviceCommandSender.serialState == 1 && DeviceCommandSender.legacySerialMode == 1) {
                // Do nothing 
            } else {
                powerOffPos();
            }
        }
        transport.closeLink(ConnectionType.SERIAL);
    }

    public void notifyConnectionState(final boolean status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectionState(status);
            }
        });
    }

    public void notifySessionInitialized() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSessionInitialized();
            }
        });
    }

    public void notifyFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }

    public void notifyDone() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDone();
            }
        });
    }

    public void notifyEnded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnded();
            }
        });
    }

    public void notifyCardReadState(final CardReadState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardReadState(state);
            }
        });
    }

    public void notifyComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }

    public void notifyDevicesFound(final List<BluetoothDevice> devices) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDevicesFound(devices);
            }
        });
    }

    public void notifyApplicationList(final List<String> apps, final boolean isCardHolderConfirm) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onApplicationList(apps, isCardHolderConfirm);
            }
        });
    }

    /**
     * linkPending and the session data are cleared on the calling thread before posting, so both
     * are already reset when the listener runs.
     */
    public void notifyDeviceSelected(final BluetoothDevice device) {
        DeviceCommandSender.linkPending = false;
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceSelected(device);
            }
        });
    }

    public void notifyBluetoothConnected(final BluetoothDevice device) {
        DeviceCommandSender.linkPending = false;
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothConnected(device);
            }
        });
    }

    public void handleSerialConnected() {
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSerialConnected();
            }
        });
    }

    /**
     * The power key is re-enabled first, which broadcasts only if the mode still reads SERIAL at
     * this point.
     */
    public void handleSerialDisconnected() {
        enablePowerKey();
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSerialDisconnected();
            }
        });
    }

    /**
     * Broadcasts the enable action only on a serial link; any exception, including
     * IllegalStateException after release, is swallowed, so result paths continue. It pairs with
     * disablePowerKey, which setCheckCardMode calls before a transport card check; result and
     * error notifications call this one.
     */
    public final void enablePowerKey() {
        try {
            if (getConnectionType() == ConnectionType.SERIAL) {
                Intent intent = new Intent("com.bbpos.powerkey.enable");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    public final void disablePowerKey() {
        try {
            if (getConnectionType() == ConnectionType.SERIAL) {
                Intent intent = new Intent("com.bbpos.powerkey.disable");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only an activeConnection in BLUETOOTH mode is released and cleared, after which commands go
     * back to the transport; the LE handler below does the same with a different report text and
     * listener call.
     */
    public void handleBluetoothDisconnected() {
        if (otaAvailable) {
            try {
                ErrorReporter.getInstance(null, null).report(true, "Bluetooth 2.0 Disconnected");
            } catch (Throwable t) {
            }
        }

        if (activeConnection != null && activeConnection.getConnectionMode() == DeviceController.ConnectionMode.BLUETOOTH) {
            activeConnection.release();
            activeConnection = null;
        }
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothDisconnected();
            }
        });
    }

    public void handleBluetoothLeDisconnected() {
        if (otaAvailable) {
            try {
                ErrorReporter.getInstance(null, null).report(true, "Bluetooth Low Energy disconnected");
            } catch (Throwable t) {
            }
        }

        if (activeConnection != null && activeConnection.getConnectionMode() == DeviceController.ConnectionMode.BLUETOOTH) {
            activeConnection.release();
            activeConnection = null;
        }
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothLeDisconnected();
            }
        });
    }

    public void handleUsbConnected() {
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUsbConnected();
            }
        });
    }

    public void handleUsbDisconnected() {
        clearSessionData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUsbDisconnected();
            }
        });
    }

    /**
     * On the activeConnection path the table must hold a data key; a missing key, or any exception
     * from sendData, is reported as INPUT_INVALID. The transport path passes the table on
     * unchecked and runs checkNotDeleted only there.
     */
    public void sendData(Hashtable<String, Object> dataInfo) {
        if (activeConnection != null) {
            boolean success = true;
            if (dataInfo.containsKey("data") == true) {
                try {
                    activeConnection.sendData(dataInfo);
                } catch (Exception e) {
                    success = false;
                }
            } else {
                success = false;
            }
            if (success == false) {
                reportError(ErrorCode.INPUT_INVALID, "");
                return;
            }
        } else {
            this.checkNotDeleted();
            transport.sendData(dataInfo);
        }
    }

    /**
     * Goes to the transport even while activeConnection is set.
     */
    public void sendSerialCommand(String serialCommand) {
        this.checkNotDeleted();
        transport.sendSerialCommand(serialCommand);
    }

    /**
     * Routes like sendData, but without the key check or exception handling.
     */
    public void sendSessionData(String sessionData) {
        
        if (activeConnection != null) {
            activeConnection.sendSessionData(sessionData);
        } else {
            this.checkNotDeleted();
            transport.sendSessionData(sessionData);
        }
    }

    public void notifyResultCode(final int resultCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResultCode(resultCode);
            }
        });
    }

    /**
     * For example, a table whose checkCardMode is the String SWIPE fails the instanceof test and
     * reports INPUT_INVALID. A CardInputMode value is replaced in the caller's own table by the
     * converted reader mode, so a table reused afterward carries the converted value.
     */
    public void setCheckCardMode(Hashtable<String, Object> checkCardModeInfo) {
        
        if (activeConnection != null) {
            Object mode = checkCardModeInfo.get("checkCardMode");
            if (!(mode instanceof CardInputMode)) {
                reportError(ErrorCode.INPUT_INVALID, "");
                return;
            }
            checkCardModeInfo.put("checkCardMode", ReaderConverter.toReaderMode((CardInputMode) mode));
            activeConnection.checkCard(checkCardModeInfo);
        } else {
            this.checkNotDeleted();
            // The power key stays disabled until a result, an error or a qualifying card event
            // calls enablePowerKey.
            disablePowerKey();
            transport.checkCard(checkCardModeInfo);
        }
    }
    
    /**
     * Transport-only, like sendKeyMap, sendCommand, connectBluetoothSession and
     * startSerialSession: with activeConnection set it reports CMD_NOT_SUPPORT, and the deleted
     * check runs only on the transport path.
     */
    public void sendCapk(Capk capk) {
        
        if (activeConnection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            this.checkNotDeleted();
            transport.sendCapk(capk);
        }
    }

    public void sendKeyMap(Hashtable<Integer, String[]> keyMap) {
        
        if (activeConnection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            this.checkNotDeleted();
            transport.sendKeyMap(keyMap);
        }
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * The string goes to sendHexCommand unchanged.
     */
    public void sendCommand(String command) {
        
        if (activeConnection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            this.checkNotDeleted();
            transport.sendHexCommand(command);
        }
    }

    /**
     * Hands the socket to bluetoothManager only when no link is open; otherwise it reports
     * INVALID_FUNCTION_IN_CURRENT_MODE.
     */
    public void connectBluetoothSocket(BluetoothDevice device, BluetoothSocket socket) {
        this.checkNotDeleted();
        if (transport.getMode() == ConnectionType.NONE) {
            bluetoothManager.connectSocket(device, socket);
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    public void connectBluetoothGatt(BluetoothGatt btGatt, BluetoothGattCharacteristic characteristic, PipedInputStream btInputStream, Object powerManager) {
        this.checkNotDeleted();
        if (transport.getMode() == ConnectionType.NONE) {
            bluetoothManager.connectGatt(btGatt, characteristic, btInputStream, powerManager);
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * Opens the BLUETOOTH_2 link directly on the transport with no mode or deleted check, unlike
     * connectBluetoothSocket.
     */
    public void connectBluetoothClassicSocket(BluetoothSocket socket, boolean enableDisconnectCheck) {
        transport.openLink(ConnectionType.BLUETOOTH_2, socket, null, null, null, enableDisconnectCheck, null, null, null, null, null, null);
    }

    /**
     * Stops the classic side of bluetoothManager and closes the BLUETOOTH_2 link; nothing is
     * opened here.
     */
    public void connectBluetoothClassic() {
        this.checkNotDeleted();
        bluetoothManager.stopClassic();
        transport.closeLink(ConnectionType.BLUETOOTH_2);
    }

    /**
     * Starts the transport's status query.
     */
    public void connectBluetoothSession() {
        
        if (activeConnection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            this.checkNotDeleted();

            transport.startStatusQuery();
        }
    }

    /**
     * Stops the LE side of bluetoothManager and closes the BLUETOOTH_4 link.
     */
    public void connectBluetoothLe() {
        this.checkNotDeleted();
        bluetoothManager.stopLe();
        transport.closeLink(ConnectionType.BLUETOOTH_4);
    }

    /**
     * Like the USB variant below, this opens the link with no mode or deleted check.
     */
    public void connectSerial(InputStream isSerial, OutputStream osSerial) {
        transport.openLink(ConnectionType.SERIAL, null, null, null, null, false, null, null, isSerial, osSerial, null, null);
    }

    public void connectUsb(PipedInputStream usbInputStream, PipedOutputStream usbOutputStream) {
        transport.openLink(ConnectionType.USB, null, null, null, null, false, null, null, null, null, usbInputStream, usbOutputStream);
    }

    public void startSerialSession() {
        
        if (activeConnection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            this.checkNotDeleted();

            transport.startSession();
        }
    }

    /**
     * The constructor calls this after initAudioState; called any earlier, it would fail the
     * deleted check.
     */
    public void initTransport() {
        this.checkNotDeleted();
        transport.initialize();
    }

	/**
	 * serial_port is loaded before pos, so when both are missing the result is
	 * SERIAL_PORT_LIB_NOT_FOUND. Where both init calls run, the pos result wins: retPos 0 with
	 * retSerialLib 0 gives POS_LIB_ERROR, and retPos 1 with retSerialLib 0 gives
	 * SERIAL_PORT_LIB_ERROR; an UnsatisfiedLinkError from either init gives POS_LIB_NOT_FOUND.
	 */
	public InitResult initNativeLibraries() {
        // Initialize libraries
        try {
            System.loadLibrary("serial_port");
        } catch (UnsatisfiedLinkError e) {
            return InitResult.SERIAL_PORT_LIB_NOT_FOUND;
        }

        try {
            System.loadLibrary("pos");
        } catch (UnsatisfiedLinkError e) {
            return InitResult.POS_LIB_NOT_FOUND;
        }

        // The wrappers are created before the model check, so powerOnPos can use posLibrary on
        // every model.
        if (posLibrary == null) {
            posCallback = new PosCallback();
            posLibrary = new PosLibrary(posCallback);
        }

        if (getDeviceModel() == DeviceModel.WisePOS2 || getDeviceModel() == DeviceModel.WisePOS1_1) {
            // No need to initialize Serial Library
        } else {
            if (serialLibrary == null) {
                serialCallback = new SerialConnectionCallback();
                serialLibrary = new LeaderboardCategory(context, serialCallback);
            }
        }
        
        try {
            // For the two models matched here, no native init call is made and OK is returned at
            // once.
            if (getDeviceModel() == DeviceModel.WisePOS2) {
                return InitResult.OK;
            } else if (getDeviceModel() == DeviceModel.WisePOS1_1) {
                return InitResult.OK;
            } else {
                int retPos = posLibrary.init();
                int retSerialLib = serialLibrary.init();
                if (retPos == 1 && retSerialLib == 1) {
                    return InitResult.OK;
                } else if (retPos != 1) {
                    return InitResult.POS_LIB_ERROR;
                } else {
                    return InitResult.SERIAL_PORT_LIB_ERROR;
                }
            }
        } catch (UnsatisfiedLinkError e) {
            return InitResult.POS_LIB_NOT_FOUND;
        }
    }

    /**
     * Needs posLibrary, and on models that use it serialLibrary, already created. The serial power
     * steps run in the order written and are followed by a one-second sleep on the calling thread;
     * in legacy mode six power pulses are sent, then ended.
     */
    public final void powerOnPos() {
    	posLibrary.powerOn();
        if (getDeviceModel() == DeviceModel.WisePOS2 || getDeviceModel() == DeviceModel.WisePOS1_1) {

        } else {
        	serialLibrary.powerUp();
            serialLibrary.configurePins();
            serialLibrary.enableSerial();
            serialLibrary.enableChip();
            serialLibrary.releaseReset();
            try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        
        // Both legacy checks read the same static flag that startSerial sets before calling this.
        if (DeviceCommandSender.legacySerialMode == 1) {
            for (int i=0; i<6; i++) {
                posLibrary.sendPowerPulse();
            }
        }
        if (DeviceCommandSender.legacySerialMode == 1) {
            posLibrary.endPowerPulse();
        }
    }

    /**
     * Reverses powerOnPos: the pos library is powered off, then the serial library is powered down
     * and disabled on models that use it, with no pulses or delay.
     */
    public final void powerOffPos() {
        posLibrary.powerOff();
        if (getDeviceModel() == DeviceModel.WisePOS2 || getDeviceModel() == DeviceModel.WisePOS1_1) {

        } else {
            serialLibrary.powerDown();
            serialLibrary.disableSerial();
        }
    }

    /**
     * Called from the receiver when a headset is plugged in while audioPlugged is set; it clears
     * both shared pending flags, then tells the listener the device was plugged.
     */
    public void onAudioStopped() {
        DeviceCommandSender.commandPending = false;
        DeviceCommandSender.linkPending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioDevicePlugged();
            }
        });
    }

    public void notifyStopped() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopped();
            }
        });
    }

    public void notifyTerminated() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTerminated();
            }
        });
    }

    public void ignoredUpdate(boolean isAck, Hashtable<String, TlvResult> tlvResult) {

    }

    public void notifyCardInfo(final Hashtable<String, String> decodeData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardInfo(decodeData);
            }
        });
    }

    /**
     * Re-enables the power key on the calling thread before posting, as do the other notifications
     * that end a PIN, VAS, transaction or card-status flow.
     */
    public void notifyPinEntry(final PinResult pinResult, final Hashtable<String, String> pinData) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPinEntry(pinResult, pinData);
            }
        });
    }

    public void notifyPinResult(final PinEntryResult result, final String encPin) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPinEntryResult(result, encPin);
            }
        });
    }

    public void notifyTlvResult(final TlvResult tlvResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTlvResult(tlvResult);
            }
        });
    }

    public void notifyUpdateDone(final boolean isUpdateCapkDone, final Hashtable<String, String> tlvResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateDone(isUpdateCapkDone, tlvResult);
            }
        });
    }

    public void notifyAlert(final AlertStatus status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAlert(status);
            }
        });
    }

    /**
     * commandPending is cleared before posting, so the flag is already reset when the listener
     * runs.
     */
    public void notifyDeviceHere(final boolean isDeviceHere) {
        DeviceCommandSender.commandPending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceHere(isDeviceHere);
            }
        });
    }

    public void notifyMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(message);
            }
        });
    }

    public void notifyInputSource(final InputSource inputSource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInputSource(inputSource);
            }
        });
    }

    public void notifyCardInputMode(final CardInputMode inputMode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardInputMode(inputMode);
            }
        });
    }

    public void notifyDisplayMessage(final DisplayMessage displayMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplayMessage(displayMessage);
            }
        });
    }

    public void notifyCancelReason(final CancelReason cancelReason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelReason(cancelReason);
            }
        });
    }

    public void notifyVasResult(final VasResult vasResult, final Hashtable<String, Object> vasData) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVasResult(vasResult, vasData);
            }
        });
    }

    public void notifySelectionResult(final SelectionResult selectionResult, final int selectedIndex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSelectionResult(selectionResult, selectedIndex);
            }
        });
    }

    public void notifyNfcDataExchangeResult(final boolean isSuccess, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnNfcDataExchangeResult(isSuccess, data);
            }
        });
    }

    public void notifyPrintResult(final PrintResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrintResult(result);
            }
        });
    }

    public void notifyUserInput(final String userInput) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUserInput(userInput);
            }
        });
    }

    public void notifyLevel(final int battery) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLevel(battery);
            }
        });
    }

    public void notifyBatteryLevel(final BatteryLevel batteryLevel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBatteryLevel(batteryLevel);
            }
        });
    }

    public void notifyStrings(final String[] strings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStrings(strings);
            }
        });
    }

    public void notifyOutput(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOutput(message);
            }
        });
    }

    public void notifyTestResult(final HardwareTest testName, final OperationResult result, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTestResult(testName, result, message);
            }
        });
    }

    public void notifyStringArray(final String[] info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStringArray(info);
            }
        });
    }

    public void notifyEmvStatus(final boolean isIpekSet, final Hashtable<String, String> ksnMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEmvStatus(isIpekSet, ksnMap);
            }
        });
    }

    public void notifyDataResult(final boolean isSuccess, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataResult(isSuccess, data);
            }
        });
    }

    public void notifyTransactionResult(final TransactionResult transactionResult) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTransactionResult(transactionResult);
            }
        });
    }

    public void notifyBatchString(final String batchString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBatchString(batchString);
            }
        });
    }

    public void notifyCodes(final Hashtable<Integer, String> codes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCodes(codes);
            }
        });
    }

    public void notifyTestStatus(final HardwareTest testName, final boolean status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTestStatus(testName, status);
            }
        });
    }

    public void notifyKeypadState(final boolean displayKeypadState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onKeypadState(displayKeypadState);
            }
        });
    }

    public void notifyTestFailure(final HardwareTest testName, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTestFailure(testName, message);
            }
        });
    }

    public void notifyEmvCard(final boolean isSuccess, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEmvCard(isSuccess, data);
            }
        });
    }

    public void notifyCardStatus(final CardStatus status, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardStatus(status, data);
            }
        });
    }

    /**
     * Only the three ending events re-enable the power key. eventData is copied into a final local
     * for the Runnable, and the listener receives that same table object.
     */
    public void notifyCardEvent(final CardCheckEvent event, Hashtable<String, Object> eventData) {
        if (event == CardCheckEvent.CARD_REMOVED || event == CardCheckEvent.TIMEOUT || event == CardCheckEvent.CARD_NOT_SUPPORTED) {
            enablePowerKey();
        }
        final Hashtable<String, Object> currentEventData = eventData;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardEvent(event, currentEventData);
            }
        });
    }

    /**
     * Unlike notifyCardEvent, this re-enables the power key for every status.
     */
    public void notifyCardStatusData(final CardStatus status, final Hashtable<String, String> data) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardStatusData(status, data);
            }
        });
    }

    public void notifyFlag(final boolean bIcc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFlag(bIcc);
            }
        });
    }

    public void notifyCharging(final boolean bCharging) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCharging(bCharging);
            }
        });
    }

    public void notifyState(final boolean state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onState(state);
            }
        });
    }

    public void notifyCardCheck(final boolean status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardCheck(status);
            }
        });
    }

    public void notifyInfo(final Hashtable<String, String> info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInfo(info);
            }
        });
    }

    public void notifyObjectData(final Hashtable<String, Object> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onObjectData(data);
            }
        });
    }

    public void notifySessionError(final SessionError sessionError, final String message) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSessionError(sessionError, message);
            }
        });
    }

    public void notifyCapk(final Capk capkData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCapk(capkData);
            }
        });
    }

    public void notifyWriteResult(final TlvResult tlvResult, final String tagName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWriteResult(tlvResult, tagName);
            }
        });
    }

    public void notifyCapkLocation(final String location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnCAPKLocation(location);
            }
        });
    }

    public void notifyCapkList(final List<Capk> capkList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnCAPKList(capkList);
            }
        });
    }

    public void notifyCancelCheckCardResult(final boolean isSuccess) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnCancelCheckCardResult(isSuccess);
            }
        });
    }

    public void notifyControlLedResult(final boolean isSuccess, final String errorMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnControlLEDResult(isSuccess, errorMessage);
            }
        });
    }

    public void notifyDeviceInfo(final Hashtable<String, String> deviceInfoData) {
        enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnDeviceInfo(deviceInfoData);
            }
        });
    }

    public void notifyDisableAccountSelectionResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnDisableAccountSelectionResult(isSuccess);
            }
        });
    }

    public void notifyDisableInputAmountResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnDisableInputAmountResult(isSuccess);
            }
        });
    }

    public void notifyEnableAccountSelectionResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEnableAccountSelectionResult(isSuccess);
            }
        });
    }

    public void notifyEnableInputAmountResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEnableInputAmountResult(isSuccess);
            }
        });
    }

    public void notifyEmvCardDataResult(final boolean isSuccess, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEmvCardDataResult(isSuccess, data);
            }
        });
    }

    public void notifyEmvCardNumber(final boolean isSuccess, final String cardNumber) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEmvCardNumber(isSuccess, cardNumber);
            }
        });
    }

    public void notifyEmvReport(final String emvReport) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEmvReport(emvReport);
            }
        });
    }

    public void notifyEmvReportList(final Hashtable<String, String> emvReportList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEmvReportList(emvReportList);
            }
        });
    }

    public void notifyEncryptDataResult(final boolean isSuccess, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEncryptDataResult(isSuccess, data);
            }
        });
    }

    public void notifyEncryptPinResult(final boolean isSuccess, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEncryptPinResult(isSuccess, data);
            }
        });
    }

    public void notifyInjectSessionKeyResult(final boolean isSuccess, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnInjectSessionKeyResult(isSuccess, data);
            }
        });
    }

    public void notifyPowerOffIccResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnPowerOffIccResult(isSuccess);
            }
        });
    }

    public void notifyReadAidResult(final Hashtable<String, Object> aidList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnReadAIDResult(aidList);
            }
        });
    }

    public void notifyReadGprsSettingsResult(final boolean isSuccess, final Hashtable<String, Object> gprsSettings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnReadGprsSettingsResult(isSuccess, gprsSettings);
            }
        });
    }

    public void notifyReadWiFiSettingsResult(final boolean isSuccess, final Hashtable<String, Object> wifiSettings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnReadWiFiSettingsResult(isSuccess, wifiSettings);
            }
        });
    }

    public void notifyReversalData(final String tlv) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnReversalData(tlv);
            }
        });
    }

    public void notifyUpdateAidResult(final Hashtable<String, TlvResult> result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnUpdateAIDResult(result);
            }
        });
    }

    public void notifyUpdateCapkResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnUpdateCAPKResult(isSuccess);
            }
        });
    }

    public void notifyUpdateGprsSettingsResult(final boolean isSuccess, final Hashtable<String, TlvResult> result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnUpdateGprsSettingsResult(isSuccess, result);
            }
        });
    }

    public void notifyUpdateWiFiSettingsResult(final boolean isSuccess, final Hashtable<String, TlvResult> result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnUpdateWiFiSettingsResult(isSuccess, result);
            }
        });
    }

    public void notifyAmount(final Hashtable<String, String> result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnAmount(result);
            }
        });
    }

    public void notifyAmountConfirmResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnAmountConfirmResult(isSuccess);
            }
        });
    }

    public void notifyApduResult(final boolean isSuccess, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnApduResult(isSuccess, data);
            }
        });
    }

    public void notifyBatchData(final String tlv) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnBatchData(tlv);
            }
        });
    }

    /**
     * Re-enables the power key, then, when otaAvailable is set, sends at most one report:
     * CRC_ERROR gives Device error, FIRMWARE_NOT_SUPPORTED gives Device cannot support OTA,
     * TIMEOUT gives Device timeout, and USB_NOT_SUPPORTED gives none.
     */
    public void reportError(final ErrorCode errorCode, final String message) {
        enablePowerKey();
        if (otaAvailable) {
            if (errorCode == ErrorCode.COMM_ERROR || errorCode == ErrorCode.CRC_ERROR || errorCode == ErrorCode.DEVICE_BUSY || errorCode == ErrorCode.INPUT_INVALID || errorCode == ErrorCode.WAITING_FOR_DEVICE || errorCode == ErrorCode.UNKNOWN) {
                try {
                    ErrorReporter.getInstance(null, null).report(true, "Device error");
                } catch (Throwable t) {
                }
            }
            if (errorCode == ErrorCode.CMD_NOT_AVAILABLE || errorCode == ErrorCode.CMD_NOT_SUPPORT || errorCode == ErrorCode.FIRMWARE_NOT_SUPPORTED) {
                try {
                    ErrorReporter.getInstance(null, null).report(true, "Device cannot support OTA");
                } catch (Throwable t) {
                }
            }
            if (errorCode == ErrorCode.TIMEOUT) {
                try {
                    ErrorReporter.getInstance(null, null).report(true, "Device timeout");
                } catch (Throwable t) {
                }
            }
        }
        // The shared flag is cleared before onError is posted, so the listener already sees it
        // reset.
        DeviceCommandSender.commandPending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorCode, message);
            }
        });
    }

    /**
     * Every method here is called from a Runnable posted to the controller's handler and never
     * directly on the thread that raised the event.
     */
    public interface DeviceListener {
        void onDeviceHere(boolean isDeviceHere);

        void onEnded();

        void onAudioDevicePlugged();

        void onFinished();

        void onComplete();

        void onDone();

        void onStopped();

        void onMessage(String message);

        void onOutput(String message);

        void onStringArray(String[] info);

        void onInfo(Hashtable<String, String> info);

        void onObjectData(Hashtable<String, Object> data);

        void onStrings(String[] data);

        void onCodes(Hashtable<Integer, String> codes);

        void onState(boolean state);

        void onEmvStatus(boolean isIpekSet, Hashtable<String, String> ksnMap);

        void onDataResult(boolean isSuccess, Hashtable<String, String> data);

        void onEmvCard(boolean isSuccess, String data);

        void onCardStatus(CardStatus status, String data);

        void onCardStatusData(CardStatus status, Hashtable<String, String> data);

        void onCardInputMode(CardInputMode inputMode);

        void onCardInfo(Hashtable<String, String> decodeData);

        void onCardEvent(CardCheckEvent event, Hashtable<String, Object> eventData);

        void onDeviceReset();

        void onEnterStandbyMode();

        void onPowerDown();

        void onPowerButtonPressed();

        void onRequestClearDisplay();

        void onRequestFinalConfirm();

        void onRequestStartEmv();

        void onRequestTerminalTime();

        void onRequestSetAmount();

        void onRequestKeypadResponse();

        void onRequestPrintData(int index, boolean isReversal);

        void onPrintDataEnd();

        void onPrintDataCancelled();

        void onRequestOnlineProcess(String tlvData);

        void onUsbConnected();

        void onUsbDisconnected();

        void onSerialConnected();

        void onSerialDisconnected();

        void onCardReadState(CardReadState state);

        void onAudioDeviceUnplugged();

        void onBluetoothLeDisconnected();

        void onBluetoothDisconnected();

        void onPinEntry(PinResult pinResult, Hashtable<String, String> pinData);

        void onSessionError(SessionError sessionError, String message);

        void onVasResult(VasResult vasResult, Hashtable<String, Object> vasData);

        void onDeviceDisplayingPrompt();

        void onPinEntryResult(PinEntryResult result, String encPin);

        void onSelectionResult(SelectionResult selectionResult, int selectedIndex);

        void onWaitingReprintOrPrintNext();

        /**
         * Receives every error passed to reportError, including mode and input checks raised by
         * the controller's own methods; these also arrive later through the handler.
         */
        void onError(ErrorCode errorCode, String message);

        void onTestFailure(HardwareTest testName, String message);

        void onTestStatus(HardwareTest testName, boolean status);

        void onApplicationList(List<String> apps, boolean isCardHolderConfirm);

        void onBatchString(String batchString);

        void onBluetoothConnected(BluetoothDevice device);

        void onTransactionResult(TransactionResult transactionResult);

        void onLevel(int battery);

        void onBatteryLevel(BatteryLevel batteryLevel);

        void onDeviceSelected(BluetoothDevice device);

        void onDevicesFound(List<BluetoothDevice> devices);

        void onKeypadState(boolean displayKeypadState);

        void onPrintResult(PrintResult result);

        void onTerminated();

        void onInputSource(InputSource inputSource);

        void onDisplayMessage(DisplayMessage displayMessage);

        void onConnectionState(boolean status);

        void onCancelReason(CancelReason cancelReason);

        void onCapk(Capk capkData);

        void onUserInput(String userInput);

        void onWriteResult(TlvResult tlvResult, String tagName);

        void onCharging(boolean bCharging);

        void onSessionInitialized();

        void onTlvResult(TlvResult tlvWriteResult);

        void onAlert(AlertStatus status);

        void onUpdateDone(boolean isUpdateCapkDone, Hashtable<String, String> tlvResult);

        void onTestResult(HardwareTest testName, OperationResult result, String message);

        void onCardCheck(boolean status);

        void onFlag(boolean bIcc);

        void onReturnEmvReportList(Hashtable<String, String> emvReportList);

        void onReturnReadAIDResult(Hashtable<String, Object> aidList);

        void onReturnUpdateAIDResult(Hashtable<String, TlvResult> result);

        void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, Object> gprsSettings);

        void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, TlvResult> result);

        void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, Object> wifiSettings);

        void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, TlvResult> result);

        void onReturnApduResult(boolean isSuccess, Hashtable<String, String> data);

        void onReturnPowerOffIccResult(boolean isSuccess);

        void onReturnEmvCardNumber(boolean isSuccess, String cardNumber);

        void onReturnEmvCardDataResult(boolean isSuccess, String data);

        void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> data);

        void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> data);

        void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> data);

        void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> data);

        void onReturnUpdateCAPKResult(boolean isSuccess);

        void onReturnDisableInputAmountResult(boolean isSuccess);

        void onReturnEnableInputAmountResult(boolean isSuccess);

        void onReturnDisableAccountSelectionResult(boolean isSuccess);

        void onReturnEnableAccountSelectionResult(boolean isSuccess);

        void onReturnCAPKList(List<Capk> capkList);

        void onReturnCAPKLocation(String location);

        void onReturnEmvReport(String emvReport);

        void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData);

        void onReturnAmount(Hashtable<String, String> result);

        void onReturnAmountConfirmResult(boolean isSuccess);

        void onReturnBatchData(String tlv);

        void onReturnControlLEDResult(boolean isSuccess, String errorMessage);

        void onReturnReversalData(String tlv);

        void onReturnCancelCheckCardResult(boolean isSuccess);
    }
}

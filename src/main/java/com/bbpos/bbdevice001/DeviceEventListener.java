/*
 * Receives callbacks from a DeviceController and relays most of them to the BBDeviceController
 * held in reader, so that controller gets its notifications through one set of methods. Callbacks
 * that carry library enums are first mapped through ReaderConverter before being forwarded, while
 * tables, strings and booleans pass through as received. Many callbacks have empty bodies,
 * including the serial, USB, audio-jack and Bluetooth-disconnect events, so those events stop
 * here. The listener keeps no state of its own beyond the reader reference. That reference must be
 * non-null before any forwarding callback runs, because every forwarding body dereferences it.
 */
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import device.CapkRecord;
import device.DeviceController;

public class DeviceEventListener implements DeviceController.DeviceListener {
    /**
     * Controller that every forwarding callback reports to; the constructor sets it, and because
     * it is public, other code can replace it later.
     */
    public BBDeviceController reader;

    public DeviceEventListener(BBDeviceController bbDevice) {
        reader = bbDevice;
    }

    /**
     * The connection callbacks for serial, USB and audio devices have empty bodies, so the reader
     * gets no notice of these transitions from this listener.
     */
    @Override
    public void onSerialConnected() {

    }

    @Override
    public void onSerialDisconnected() {

    }

    @Override
    public void onUsbConnected() {

    }

    @Override
    public void onUsbDisconnected() {

    }

    @Override
    public void onAudioDevicePlugged() {

    }

    @Override
    public void onAudioDeviceUnplugged() {

    }

    @Override
    public void onNoAudioDeviceDetected() {

    }

    /**
     * Chooses which reader notification a new Bluetooth link produces, based on BLE support and
     * the remote device type.
     */
    @Override
    public void onBTConnected(BluetoothDevice device) {
        // Without the BLE system feature the device type is never checked, so even an LE-typed
        // device is reported as a classic connection; on a BLE-capable phone a classic device also
        // takes this branch.
        if (!reader.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                || device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            reader.notifyBluetoothConnected(device);
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            // An LE-only device on a BLE-capable phone goes to notifyDeviceSelected instead of
            // notifyBluetoothConnected.
            reader.notifyDeviceSelected(device);
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL || device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            // Dual-mode and unknown types fall back to the classic path; for example,
            // DEVICE_TYPE_DUAL on a BLE phone reaches notifyBluetoothConnected. Any other type
            // value matches no branch, and nothing is forwarded.
            reader.notifyBluetoothConnected(device);
        }
    }

    /**
     * A Bluetooth disconnect is not forwarded from this listener.
     */
    @Override
    public void onBTDisconnected() {

    }

    /**
     * The request callbacks from here through onPowerButtonPressed carry no data, or only the
     * online-process string, and are passed straight to matching handle methods on the reader.
     */
    @Override
    public void onRequestSetAmount() {
        reader.handleSetAmount();
    }

    @Override
    public void onRequestTerminalTime() {
        reader.handleTerminalTime();
    }

    @Override
	public void onRequestOnlineProcess(String e) {
        reader.handleOnlineProcess(e);
    }

    @Override
    public void onPowerDown() {
        reader.handlePowerDown();
    }

    @Override
    public void onEnterStandbyMode() {
        reader.handleStandby();
    }

    @Override
    public void onPowerButtonPressed() {
        reader.handlePowerButton();
    }

    @Override
    public void onError(DeviceController.ErrorState error, String message) {
        // The library error enum is converted before forwarding, and the message text is passed on
        // as received.
        reader.reportError(ReaderConverter.convertError(error), message);
    }

    @Override
    public void onWaitingForCard(DeviceController.CheckCardMode mode) {
        reader.notifyCardInputMode(ReaderConverter.convertWaitingMode(mode));
    }

    @Override
    public void onWaitingReprintOrPrintNext() {

    }

    @Override
    public void onBatteryLow(DeviceController.BatteryStatus batteryStatus) {
        // Only battery-low events reach the reader, and they arrive through the general
        // battery-level notification after conversion.
        reader.notifyBatteryLevel(ReaderConverter.convertBattery(batteryStatus));
    }

    @Override
    public void onDeviceHere(boolean b) {
        
    }

    @Override
    public void onPrintDataCancelled() {
        reader.handlePrintCancelled();
    }

    @Override
    public void onPrintDataEnd() {
        reader.handlePrintEnd();
    }

    @Override
    public void onRequestDisplayAsterisk(int i) {

    }

    @Override
    public void onRequestDisplayLEDIndicator(DeviceController.LedStatus ledStatus) {

    }

    @Override
    public void onRequestDisplayText(DeviceController.DisplayText displayText) {
        reader.notifyDisplayMessage(ReaderConverter.convertDisplayText(displayText));
    }

    @Override
    public void onRequestKeypadResponse() {

    }

    @Override
    public void onDeviceDisplayingPrompt() {

    }

    @Override
    public void onRequestPinEntry(DeviceController.PinEntrySource pinEntrySource) {
        reader.notifyInputSource(ReaderConverter.convertPinSource(pinEntrySource));
    }

    @Override
    public void onRequestPrintData(int i, boolean b) {
        // Both print-request arguments are forwarded untouched, so their meaning is left to
        // handlePrintData.
        reader.handlePrintData(i, b);
    }

    @Override
    public void onRequestProduceAudioTone(DeviceController.ToneType toneType) {

    }

    @Override
    public void onReturnAccountSelectionResult(DeviceController.AccountSelectionResult result, int transactionType) {

    }

    @Override
    public void onReturnAmount(Hashtable<String,String> hashtable) {
        reader.returnAmount(hashtable);
    }

    @Override
    public void onReturnAmountConfirmResult(boolean success) {
        reader.returnAmountConfirm(success);
    }

    @Override
    public void onReturnApduResult(boolean success, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnBatchData(String s) {
        reader.returnBatchData(s);
    }

    @Override
    public void onReturnCAPKDetail(CapkRecord capkRecord) {

    }

    @Override
    public void onReturnCAPKList(List<CapkRecord> list) {

    }

    @Override
    public void onReturnCAPKLocation(String s) {

    }

    @Override
    public void onReturnCancelCheckCardResult(boolean b) {
        reader.returnCancelCheckCard(b);
    }

    @Override
    public void onReturnCheckCardResult(DeviceController.CardStatus cardStatus, Hashtable<String,String> hashtable) {
        // The card status is converted, but the accompanying field table is handed over as
        // received, so the keys the device returned reach the reader unchanged.
        reader.notifyCardStatusData(ReaderConverter.convertCardStatus(cardStatus), hashtable);
    }

    @Override
    public void onReturnControlLEDResult(boolean b, String s) {

    }

    @Override
    public void onReturnDeviceInfo(java.util.Hashtable<String,String> ht) {
        reader.returnDeviceInfo(ht);
    }

    @Override
    public void onReturnDisableAccountSelectionResult(boolean b) {

    }

    @Override
    public void onReturnDisableInputAmountResult(boolean b) {
        reader.returnDisableInputAmount(b);
    }

    @Override
    public void onReturnDisplayPromptResult(DeviceController.DisplayPromptResult displayPromptResult) {

    }

    @Override
    public void onReturnEmvCardDataResult(boolean b, String s) {
        reader.returnEmvCardData(b, s);
    }

    @Override
    public void onReturnEmvCardNumber(boolean b, String s) {
        reader.returnEmvCardNumber(b, s);
    }

    @Override
    public void onReturnEmvReport(String s) {

    }

    @Override
    public void onReturnEmvReportList(java.util.Hashtable<String,String> ht) {

    }

    @Override
    public void onReturnEnableAccountSelectionResult(boolean b) {

    }

    @Override
    public void onReturnEnableInputAmountResult(boolean b) {
        reader.returnEnableInputAmount(b);
    }

    @Override
    public void onReturnEncryptDataResult(boolean b, java.util.Hashtable<String,String> ht) {
        reader.returnEncryptData(b, ht);
    }

    @Override
    public void onReturnEncryptPinResult(boolean b, java.util.Hashtable<String,String> ht) {
        reader.returnEncryptPin(b, ht);
    }

    @Override
    public void onReturnInjectSessionKeyResult(boolean b, java.util.Hashtable<String,String> ht) {

    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean b, java.util.Hashtable<String,String> ht) {

    }

    @Override
    public void onReturnNfcDetectCardResult(DeviceController.NfcDetectResult nfcDetectResult, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnPhoneNumber(DeviceController.PhoneEntryResult phoneEntryResult, String phone) {
        // A phone-number entry result is reported through notifyPinResult, with the converted
        // entry result first and the phone string second.
        reader.notifyPinResult(ReaderConverter.convertPhone(phoneEntryResult), phone);
    }

    @Override
    public void onReturnPinEntryResult(DeviceController.PinEntryResult pinEntryResult, Hashtable<String,String> hashtable) {
        // The PIN entry result enum is converted, and its data table is passed through alongside
        // it.
        reader.notifyPinEntry(ReaderConverter.convertPinEntry(pinEntryResult), hashtable);
    }

    @Override
    public void onReturnPowerOffIccResult(boolean b) {

    }

    @Override
    public void onReturnPowerOnIccResult(boolean b, String s, String s2, int i) {

    }

    @Override
    public void onReturnPrintResult(DeviceController.PrintResult printResult) {
        reader.notifyPrintResult(ReaderConverter.convertPrint(printResult));
    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnReadGprsSettingsResult(boolean b, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnReadWiFiSettingsResult(boolean b, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnRemoveCAPKResult(boolean b) {

    }

    @Override
    public void onReturnReversalData(String s) {
        reader.returnReversalData(s);
    }

    @Override
    public void onReturnTransactionResult(DeviceController.TransactionResult transactionResult) {
        reader.notifyTransactionResult(ReaderConverter.convertTransaction(transactionResult));
    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, DeviceController.TerminalSettingStatus> hashtable) {

    }

    @Override
    public void onReturnUpdateCAPKResult(boolean b) {

    }

    @Override
    public void onReturnUpdateGprsSettingsResult(boolean b, Hashtable<String, DeviceController.TerminalSettingStatus> hashtable) {

    }

    @Override
    public void onReturnUpdateTerminalSettingResult(DeviceController.TerminalSettingStatus terminalSettingStatus) {
        // The terminal-setting update status is reported through notifyTlvResult after conversion,
        // while the AID, CAPK, GPRS and WiFi update results in this listener are not forwarded.
        reader.notifyTlvResult(ReaderConverter.convertTerminalSetting(terminalSettingStatus));
    }

    @Override
    public void onReturnUpdateWiFiSettingsResult(boolean b, Hashtable<String, DeviceController.TerminalSettingStatus> hashtable) {

    }

    @Override
    public void onReturnVasResult(DeviceController.VasResult vasResult, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onSessionInitialized() {

    }

    @Override
    public void onSessionError(DeviceController.SessionError err, String errMsg) {

    }

    @Override
    public void onRequestFinalConfirm() {
        reader.handleFinalConfirm();
    }

    @Override
    public void onRequestClearDisplay() {
        reader.handleClearDisplay();
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> applications) {
        // The application list is forwarded with the flag false, the same flag EmvListener passes
        // for its application lists, so both sources reach the reader alike.
        reader.notifyListWithFlag(applications, false);
    }

    @Override
    public void onDeviceReset() {
        reader.handleDeviceReset();
    }

    /**
     * Start-EMV requests have an empty body, so none reaches the reader from this listener.
     */
    @Override
    public void onRequestStartEmv() {

    }
}

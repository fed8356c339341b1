/*
 * Receives callbacks from an AudioCommandMode session and relays them to the BBDeviceController in
 * reader, in the same way DeviceEventListener relays DeviceController events. Callbacks that carry
 * enums go through ProtocolConverter first. Several raw results are packed into string tables so
 * they can use the same reader methods as the other listener. Two callbacks act on the static
 * BBDeviceController.audioSession instead of the reader, and onFlagSet only records a flag in
 * done. Callbacks with empty bodies drop their events.
 */
package com.bbpos.bbdevice001;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import emv.AudioCommandMode;
import emv.CapkData;
import card.reader.Capk;

public class EmvListener implements AudioCommandMode.Listener {
    public BBDeviceController reader;
    /**
     * Starts false and is set to true by onFlagSet; no method in this class sets it back, so once
     * true it stays true for the life of this listener.
     */
    public boolean done = false;

    public EmvListener(BBDeviceController bbDevice) {
        reader = bbDevice;
    }

    @Override
    public void onAidEntry(AudioCommandMode.AidEntry aidEntry, String s) {
        reader.notifyWriteResult(ProtocolConverter.convertAid(aidEntry), s);
    }

    @Override
    public void onApproved(String s) {
        // Acts on the shared static session rather than the reader, marking it APPROVED; the
        // string argument is ignored.
        BBDeviceController.audioSession.setStatus(AudioCommandMode.ApprovalStatus.APPROVED);
    }

    @Override
    public void onBatch(AudioCommandMode.BatchData batchData) {
        // The batch data is converted and then reported through the battery-level notification.
        reader.notifyBatteryLevel(ProtocolConverter.convertBatch(batchData));
    }

    @Override
    public void onCapk(CapkData capkData) {
        reader.notifyCapk(ProtocolConverter.convertCapk(capkData));
    }

    @Override
    public void onCodes(java.util.Hashtable<Integer,String> ht) {
        reader.notifyCodes(ht);
    }

    @Override
    public void onCompleted() {
        reader.notifyComplete();
    }

    @Override
    public void onConfig(AudioCommandMode.ConfigType configType, java.util.Hashtable<String,Object> ht) {
    }

    @Override
    public void onDataText(String s) {

    }

    @Override
    public void onDeviceHere(boolean b) {
        reader.notifyDeviceHere(b);
    }

    @Override
    public void onDeviceReset() {
        reader.handleDeviceReset();
    }

    @Override
    public void onDisplayInfo(AudioCommandMode.DisplayInfo displayInfo) {
        reader.notifyDisplayMessage(ProtocolConverter.convertDisplay(displayInfo));
    }

    @Override
    public void onEnterStandbyMode() {
        reader.handleStandby();
    }

    @Override
    public void onEmvStatus() {
        // Each EMV status callback switches the shared audio session on, and repeated calls simply
        // pass true again.
        BBDeviceController.audioSession.enable(true);
    }

    @Override
    public void onEvent(boolean b, String s) {
        reader.notifyEmvCard(b, s);
    }

    @Override
    public void onEventDone() {

    }

    @Override
    public void onFlagData(boolean b, String s) {
        // Wraps the single string in a table under "apdu" so this callback can use the same
        // returnApduResult entry as onFlagValue. Hashtable rejects null values, so a null s throws
        // NullPointerException here before anything is forwarded.
        java.util.Hashtable<String, String> ht = new java.util.Hashtable<String, String>();
        ht.put("apdu", s);
        reader.returnApduResult(b, ht);
    }

    @Override
    public void onFlagSet() {
        done = true;
    }

    @Override
    public void onFlagValue(boolean b, String s, int i) {
        java.util.Hashtable<String, String> ht = new java.util.Hashtable<String, String>();
        ht.put("apdu", s);
        // The length is stored as decimal text, so i = 12 becomes "12" beside the "apdu" entry; a
        // null s again makes Hashtable.put throw.
        ht.put("apduLength", i + "");
        reader.returnApduResult(b, ht);
    }

    @Override
    public void onInfo(java.util.Hashtable<String, Object> ht) {

    }

    @Override
    public void onMessage(String s) {
        reader.notifyMessage(s);
    }

    @Override
    public void onNotify() {

    }

    @Override
    public void onOutput(String s) {
        reader.notifyOutput(s);
    }

    @Override
    public void onPacket(AudioCommandMode.Packet packet) {
        reader.notifyCardInputMode(ProtocolConverter.convertPacket(packet));
    }

    @Override
    public void onPowerButtonPressed() {
        reader.handlePowerButton();
    }

    @Override
    public void onPowerDown() {
        reader.handlePowerDown();
    }

    @Override
    public void onQuery() {

    }

    @Override
    public void onReadData(AudioCommandMode.ReadData readData, Hashtable<String, String> data) {
        reader.notifyCardStatusData(ProtocolConverter.convertRead(readData), data);
    }

    @Override
    public void onRequestClearDisplay() {
        reader.handleClearDisplay();
    }

    @Override
    public void onRequestFinalConfirm() {
        reader.handleFinalConfirm();
    }

    @Override
    public void onRequestOnlineProcess(String s) {
        reader.handleOnlineProcess(s);
    }

    @Override
    public void onRequestPhoneInput() {
        // This request carries no data, so a fixed PHONE input source is reported.
        reader.notifyInputSource(BBDeviceController.InputSource.PHONE);
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> apps) {
        // Passes the same false flag that DeviceEventListener uses for application lists.
        reader.notifyListWithFlag(apps, false);
    }

    @Override
    public void onRequestSetAmount() {
        reader.handleSetAmount();
    }

    @Override
    public void onRequestStartEmv() {
    }

    @Override
    public void onRequestTerminalTime() {
        reader.handleTerminalTime();
    }

    @Override
    public void onResponse(AudioCommandMode.ResponseType responseType, String s) {

    }

    @Override
    public void onResult(AudioCommandMode.ResultType resultType, Hashtable<String, Object> hash) {

    }

    @Override
    public void onReturnBatchData(String batchData) {
        reader.returnBatchData(batchData);
    }

    @Override
    public void onReturnCAPKList(List<CapkData> capkList) {
        // Converts each CAPK entry into a new list in the same order; an empty input gives an
        // empty list, which is still passed to returnCapkList.
        List<Capk> caList = new ArrayList<Capk>();
        for (int i = 0; i < capkList.size(); i++) {
            caList.add(ProtocolConverter.convertCapk(capkList.get(i)));
        }
        reader.returnCapkList(caList);
    }

    @Override
    public void onReturnCAPKLocation(String s) {
        reader.returnCapkLocation(s);
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean b) {
        reader.returnCancelCheckCard(b);
    }

    @Override
    public void onReturnDeviceInfo(java.util.Hashtable<String, String> ht) {
        reader.returnDeviceInfo(ht);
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
        reader.returnEmvReport(s);
    }

    @Override
    public void onReturnEmvReportList(java.util.Hashtable<String, String> ht) {
        reader.returnEmvReportList(ht);
    }

    @Override
    public void onReturnEncryptDataResult(boolean b, java.util.Hashtable<String, String> ht) {
        reader.returnEncryptData(b, ht);
    }

    @Override
    public void onReturnEncryptPinResult(boolean b, Hashtable<String, String> ht) {
        reader.returnEncryptPin(b, ht);
    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> ht) {

    }

    @Override
    public void onReturnPowerOffIccResult(boolean b) {
        reader.returnPowerOffIcc(b);
    }

    @Override
    public void onReturnPowerOnIccResult(boolean b, String s, String s2, int i) {
        // Packs the three power-on values into one table keyed "ksn", "atr" and "atrLength" and
        // reports it through notifyUpdateDone; for example, i = 20 gives atrLength "20". A null s
        // or s2 makes Hashtable.put throw before the reader is called.
        java.util.Hashtable<String, String> ht = new java.util.Hashtable<String, String>();
        ht.put("ksn", s);
        ht.put("atr", s2);
        ht.put("atrLength", i + "");
        reader.notifyUpdateDone(b, ht);
    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, Object> hash) {

    }

    @Override
    public void onReturnReversalData(String s) {
        reader.returnReversalData(s);
    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, AudioCommandMode.AidEntry> hash) {

    }

    @Override
    public void onReturnUpdateCAPKResult(boolean b) {
        reader.returnUpdateCapk(b);
    }

    @Override
    public void onSessionInitialized() {

    }

    @Override
    public void onSettingsInfo(Hashtable<String, String> info) {
        reader.notifyInfo(info);
    }

    @Override
    public void onSignal() {

    }

    @Override
    public void onStatus(AudioCommandMode.StatusType statusType, String s) {

    }

    @Override
    public void onStatusText(String s) {

    }

    @Override
    public void onTlv(AudioCommandMode.AidEntry aidEntry) {
        // Uses the same convertAid as onAidEntry but reports through notifyTlvResult instead of
        // notifyWriteResult.
        reader.notifyTlvResult(ProtocolConverter.convertAid(aidEntry));
    }

    @Override
    public void onTransactionInfo(AudioCommandMode.TransactionInfo transactionInfo, Hashtable<String, String> hash) {
        // Only the converted transaction info is forwarded, and the accompanying hash table is
        // dropped.
        reader.notifyTransactionResult(ProtocolConverter.convertTransaction(transactionInfo));
    }

    @Override
    public void onUsbConnected() {

    }

    @Override
    public void onUsbDisconnected() {

    }

    @Override
    public void onValues(String[] strings) {

    }

    @Override
    public void onValueList(String[] strings) {

    }

    @Override
    public void onError(AudioCommandMode.ErrorCode errorCode, String s) {
        // Errors here are converted by ProtocolConverter, while DeviceEventListener uses
        // ReaderConverter for its own error enum.
        reader.reportError(ProtocolConverter.convertError(errorCode), s);
    }

}

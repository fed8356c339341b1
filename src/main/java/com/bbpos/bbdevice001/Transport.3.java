package com.bbpos.bbdevice001;

import audio.AudioCommandMode;
import card.reader.ApduRequest;
import card.reader.Capk;
import card.reader.CommandCode;
import card.reader.LrcChecksum;
import card.reader.TlvParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * All fields but mode and collectedTags are static, so every instance and every worker thread
 * started below shares the same command, retry and pending-data state.
 */
public class Transport {

    public static final String className = Transport.class.getName();
    public static DeviceEventListener device;
    public static CommandChannel commandChannel;
    public static ApduRequest currentCommand;
    public static ApduRequest pendingCommand;
    public static int sequence;

    public static int pendingCount;
    public static byte[] pendingData;
    public static List<String> messageList;
    public static Object responseData;
    public static Object secondaryData;
    public static Object tertiaryData;

    public static int activeStatus = -1;
    public static int powerSavingFlag = -1;
    public static int progressCount = 0;
    public static int retryCount = 0;
    public static int selectedIndex = -1;

    public static String bufferText = "";
    public static String keyId = "";
    public static String keyBundleFirst = "";
    public static String pendingMessage = "";
    public static String lastMessage = "";
    public static String deviceInfo = "";
    public static String responseText = "";
    public static boolean pendingReset = false;
    public static boolean newProtocolEnabled = false;
    public static boolean paused = false;
    public static boolean cancelled = false;
    public static boolean finished = false;
    public static boolean waitingForResult = false;

    public int mode = 0;
    public List<Capk> collectedTags = null;

    public void sendBytes(byte[] command, byte code) {
        sendBytesWithData(command, code, null);
    }

    public void sendBytesWithData(byte[] command, byte code, byte[] data) {
        ApduRequest apdu = new ApduRequest(command, (byte) 0x00, code, data);
        commandChannel.send(apdu);
    }

    /**
     * A frame is a 5-byte header, dataLength payload bytes, then one LRC byte over everything
     * before it. For example, bytes 3-4 of 00 10 give dataLength 16, so the LRC covers 21 bytes
     * and sits at index 21, and the frame needs at least 22 bytes. Bytes past that are ignored. A
     * short frame or an LRC mismatch falls through to handleCommError(0x0F).
     */
    public void handleReceived(byte[] raw, boolean fromLink) {
        if (raw.length > 5) {
            // bytes 3-4 hold the payload length; the byte after the payload is the LRC
            int dataLength = ((raw[3] & 0xff) << 8) | (raw[4] & 0xff);
            if (raw.length >= dataLength + 6) {
                byte[] payload = new byte[dataLength + 5];
                System.arraycopy(raw, 0, payload, 0, payload.length);
                byte computedLrc = LrcChecksum.compute(payload);
                if (computedLrc == raw[dataLength + 5]) {
                    ApduRequest apdu = new ApduRequest(raw);

                    // Only replies that are not keep-alives and did not come from the link clear
                    // currentCommand, keeping a code-only copy in pendingCommand. Keep-alives and
                    // link replies leave currentCommand in place for a possible resend.
                    if (!Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_KEEP_ALIVE) && !fromLink) {
                        if (currentCommand != null) {
                            pendingCommand = new ApduRequest(currentCommand.getCommandCode(), (byte) 0x00, (byte) 0x00, null);
                        }

                        currentCommand = null;
                    }

                    if (apdu.getBatteryStatus() == 0x01) {
                        // LOW is reported once, then held back by paused until a frame arrives
                        // whose battery status is neither 1 nor 2.
                        if (!paused) {
                            device.onBatteryLow(DeviceEventListener.BatteryLevel.LOW);
                            paused = true;
                        }
                    } else if (apdu.getBatteryStatus() == 0x02) {
                        if (Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_GET_STATUS) ||
                            Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_KEEP_ALIVE) ||
                            Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_GET_DEVICE_INFO) ||
                            Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_POWER_OFF) ||
                            Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_RESET) ||
                            Arrays.equals(apdu.getCommandCode(), CommandCode.CMD_CANCEL)) {
                            // these commands are still handled at critically low battery
                        } else {
                            // At critically low battery every other command stops here without its
                            // status being handled and without a comm error. paused is left
                            // unchanged.
                            device.onBatteryLow(DeviceEventListener.BatteryLevel.CRITICALLY_LOW);
                            return;
                        }
                    } else {
                        paused = false;
                    }

                    // Status values not listed below produce no callback.
                    if (apdu.getStatus() == 0) {
                        handleResponse(apdu, fromLink);
                    } else if (apdu.getStatus() == 0x0F) {
                        // The device's 0x0F status is retried with error code 0x00. After the
                        // retries run out, both this and a framing failure (0x0F) end as
                        // CRC_ERROR. currentCommand may already have been cleared above, and then
                        // no resend happens.
                        handleCommError((byte) 0x00);
                    } else if (apdu.getStatus() == 13) {
                        device.onError(DeviceEventListener.ErrorCode.CMD_NOT_SUPPORT, "");

                    } else if (apdu.getStatus() == 12) {
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");

                    } else if (apdu.getStatus() == 11) {
                        String currentCommand_str = "";
                        byte[] data = apdu.getData();
                        if (data != null && data.length > 0) {
                            // Tag DF59 in the busy reply names the command the device is occupied
                            // with.
                            String command = TlvParser.find(TlvParser.parse(ByteUtil.toHexString(data)), "DF59").value;
                            if (command != null) {
                                byte[] commandByteArray = ByteUtil.hexToBytes(command);
                                if (Arrays.equals(commandByteArray, CommandCode.CMD_CHECK_CARD)) currentCommand_str = "checkCard";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_START_PIN_ENTRY)) currentCommand_str = "startPinEntry";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_ENCRYPT_DATA_WITH_SETTINGS)) currentCommand_str = "encryptDataWithSettings";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_DISPLAY_PROMPT)) currentCommand_str = "displayPrompt";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_ENABLE_ACCOUNT_SELECTION)) currentCommand_str = "enableAccountSelection";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_ENABLE_INPUT_AMOUNT)) currentCommand_str = "enableInputAmount";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_SET_AMOUNT)) currentCommand_str = "setAmount";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_START_GET_PHONE_NUMBER)) currentCommand_str = "startGetPhoneNumber";
                                else if (command.equalsIgnoreCase("820E")) currentCommand_str = "onRequestEnablePinEntry";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_REQUEST_SET_AMOUNT)) currentCommand_str = "onRequestSetAmount";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_WAITING_FOR_CARD)) currentCommand_str = "onWaitingForCard";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_REQUEST_SELECT_APPLICATION)) currentCommand_str = "onRequestSelectApplication";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_REQUEST_PIN_ENTRY)) currentCommand_str = "onRequestPinEntry";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_REQUEST_FINAL_CONFIRM)) currentCommand_str = "onRequestFinalConfirm";
                                else if (Arrays.equals(commandByteArray, CommandCode.CMD_REQUEST_ONLINE_PROCESS)) currentCommand_str = "onRequestOnlineProcess/onReturnBatchData/onReturnReversalData/onReturnTransactionResult";
                                // The prefix is added whenever DF59 is present, even if no name
                                // above matched.
                                currentCommand_str = "Device busy with command or waiting for callback: " + currentCommand_str;
                            }
                        }
                        // When DF59 is absent or the reply has no data, the busy error carries an
                        // empty message.
                        device.onError(DeviceEventListener.ErrorCode.DEVICE_BUSY, currentCommand_str);

                    } else if (apdu.getStatus() == 10) {
                        // no callback for this status

                    } else if (apdu.getStatus() == 9) {
                        device.onError(DeviceEventListener.ErrorCode.HARDWARE_NOT_SUPPORTED, "");
                    }
                    return;
                }
            }
        }
        handleCommError((byte) 0x0F);
    }

    public void sendCapk(final Capk capk) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                if (getLink() == null) {
                    getDevice().onError(DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
                    return;
                }

                if (!getDevice().isReady()) {
                    getDevice().onNotReady();
                    return;
                }

                // On an audio connection with neither audio ready nor a session, audio is prepared
                // once. If neither is available after that, the thread ends without any callback.
                if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
                    if (!getLink().audioReady && DeviceEventListener.audioSession == null) {
                        getLink().prepareAudio();
                        if (!getLink().audioReady && DeviceEventListener.audioSession == null) return;
                    }
                }
                // Once an audio session exists, the CAPK goes through it and none of the format,
                // checksum or TLV checks below run.
                AudioCommandMode audioCommand = DeviceEventListener.audioSession;
                if (audioCommand != null) {
                    audioCommand.updateCapk(ProtocolConverter.convertCapk(capk));
                    return;
                }

                if (!ByteUtil.isValidCapk(capk)) {
                    String message = "Invalid input. CAPK format error";
                    getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, message);
                    return;
                }

                // A null capk.checksum fails this comparison, because equalsIgnoreCase(null) is
                // false, so the CAPK is rejected here.
                if (!ByteUtil.capkChecksum(capk).equalsIgnoreCase(capk.checksum)) {
                    String message = "Invalid input. CAPK checksum error";
                    getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, message);
                    return;
                }

                // Fields are appended in a fixed tag order: DF824F, DF824D, 9F22, DF824A, DF824E,
                // DF824B, DF8250. A null field is left out, and a field that toTlv cannot encode
                // rejects the whole CAPK.
                String capkContent = "";
                try {
                    if (capk.checksum != null) {
                        String str = ByteUtil.toTlv(capk.checksum, "DF824F");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (capk.df824d != null) {
                        String str = ByteUtil.toTlv(capk.df824d, "DF824D");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (capk.index != null) {
                        String str = ByteUtil.toTlv(capk.index, "9F22");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (capk.df824a != null) {
                        String str = ByteUtil.toTlv(capk.df824a, "DF824A");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (capk.df824e != null) {
                        String str = ByteUtil.toTlv(capk.df824e, "DF824E");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (capk.df824b != null) {
                        String str = ByteUtil.toTlv(capk.df824b, "DF824B");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (capk.df8250 != null) {
                        String str = ByteUtil.toTlv(capk.df8250, "DF8250");
                        if (str != null) capkContent += str;
                        else {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }
                } catch (Exception e) {
                    getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                    return;
                }

                // The command is sent using the value getCurrentCommand returns, so it has to be
                // stored before the send.
                Transport.setStatus(0);
                Transport.setCurrentCommand(new ApduRequest(CommandCode.CMD_UPDATE_CAPK, (byte) 0x00, (byte) 0x00, ByteUtil.hexToBytes(capkContent)));
                getLink().send(Transport.getCurrentCommand());
            }
        });
        thread.start();
    }

    /**
     * sequence counts resends of the current command. Below 2, a copy carrying errorCode is
     * resent, or nothing happens if there is no current command. From 2 on, codes 0x00 and 0x0F
     * report CRC_ERROR and any other code reports COMM_ERROR.
     */
    public void handleCommError(byte errorCode) {
        // resend the current command up to twice before reporting an error
        if (sequence < 2) {
            if (currentCommand != null) {
                sequence += 1;
                ApduRequest req = currentCommand.copy();
                req.setErrorCode(errorCode);
                commandChannel.send(req);
            }
        } else if (errorCode == 0 || errorCode == (byte) 0x0F) {
            device.onError(DeviceEventListener.ErrorCode.CRC_ERROR, "");
        } else {
            device.onError(DeviceEventListener.ErrorCode.COMM_ERROR, "");
        }
    }

    /**
     * blockIndex must lie between 0 and the block count minus 1. A larger index makes the block
     * size negative and the array allocation fails.
     */
    public void sendBlock(int blockIndex) {

        if (commandChannel == null) {
            device.onError(DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
            return;
        }

        if (!device.isReady()) {
            device.onNotReady();
            return;
        }

        // the data is sent in blocks of 512 bytes
        String blockCountLen = ByteUtil.encodeHex((int) Math.ceil(pendingData.length / 512.0) - 1, Integer.class);
        String info = "DF8223" + ByteUtil.encodeLength(blockCountLen.length() / 2) + blockCountLen;
        String blockIndexHex = ByteUtil.encodeHex(blockIndex, Integer.class);
        info += "DF8222" + ByteUtil.encodeLength(blockIndexHex.length() / 2) + blockIndexHex;
        int dataLen = pendingData.length;
        // Only the last block can be short. For 1300 bytes, block 2 holds 1300 - 1024 = 276 bytes.
        int currentBlockSize = Math.min(512, dataLen - (blockIndex * 512));
        byte[] currentBlockData = new byte[currentBlockSize];
        System.arraycopy(pendingData, 512 * blockIndex, currentBlockData, 0, currentBlockData.length);
        String data = ByteUtil.encodeHex(currentBlockData, byte[].class);
        // encodeLength receives a byte count, which is half the number of hex characters.
        info += "DF1C" + ByteUtil.encodeLength(data.length() / 2) + data;

        // Resetting sequence gives each block its own two resends in handleCommError.
        sequence = 0;
        currentCommand = new ApduRequest(CommandCode.CMD_SEND_DATA_BLOCK, (byte) 0x00, (byte) 0x00, ByteUtil.hexToBytes(info));
        commandChannel.send(currentCommand);
    }

    public void sendIndexedCommand(final Hashtable<Integer, String[]> indexedFields) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                if (getLink() == null) {
                    getDevice().onError(DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
                    return;
                }

                if (!getDevice().isReady()) {
                    getDevice().onNotReady();
                    return;
                }

                if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
                    if (!getLink().audioReady && DeviceEventListener.audioSession == null) {
                        getLink().prepareAudio();
                        if (!getLink().audioReady && DeviceEventListener.audioSession == null) return;
                    }
                }
                // An audio session receives the table as given, before the null, empty and format
                // checks below.
                AudioCommandMode audioCommand = DeviceEventListener.audioSession;
                if (audioCommand != null) {
                    audioCommand.updateIndexedSettings(indexedFields);
                    return;
                }

                if (indexedFields == null || indexedFields.size() == 0) {
                    getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                    return;
                }

                List<String> validTagList = new ArrayList<String>();
                List<String> validDataLengthList = new ArrayList<String>();
                List<String> validTagValueList = new ArrayList<String>();

                // The Integer keys sort in ascending order, and the stored arrays follow that
                // order.
                Object[] sortedIndexes = indexedFields.keySet().toArray();
                Arrays.sort(sortedIndexes);

                for (int i = 0; i < sortedIndexes.length; i++) {
                    String[] tlv = indexedFields.get(sortedIndexes[i]);
                    // Each entry needs at least three strings, and exactly three unless its tag is
                    // "15". Every string must be non-empty, tlv[0] must be 2 characters, tlv[1]
                    // must be 14 characters, and tlv[2] must be hex.
                    if (tlv == null || tlv.length < 3) {
                        getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    }
                    if (!tlv[0].equalsIgnoreCase("15")) {
                        if (tlv.length != 3) {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }
                    for (int j = 0; j < tlv.length; j++) {
                        if (tlv[j] == null || tlv[j].length() == 0) {
                            getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                            return;
                        }
                    }

                    if (tlv[0].length() != 2) {
                        getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    }

                    if (tlv[1].length() != 14) {
                        getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    }
                    if (!ByteUtil.isHexString(tlv[2])) {
                        getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    }

                    validTagList.add(tlv[0]);
                    // The list names do not match their contents: validTagValueList receives
                    // tlv[1] and validDataLengthList receives tlv[2].
                    validTagValueList.add(tlv[1]);
                    validDataLengthList.add(tlv[2]);

                    // tag 0x15 carries extra items after the first three entries
                    if (tlv[0].equalsIgnoreCase("15")) {
                        // Strings after the third become the pending items. If several entries
                        // carry tag "15", the last one processed replaces the earlier ones. A
                        // non-hex item leaves this array partly filled when the method returns.
                        setPendingItems(new String[tlv.length - 3]);
                        for (int j = 0; j < getPendingItems().length; j++) {
                            if (!ByteUtil.isHexString(tlv[j + 3])) {
                                getDevice().onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                                return;
                            }
                            getPendingItems()[j] = tlv[j + 3];
                        }
                    }
                }

                // Shared state is replaced only after every entry has passed, so an invalid table
                // leaves the previous state except for pending items.
                Transport.setTagIndex(0);
                Transport.setItemIndex(0);
                // Sized from a validated list, which always has one element per sorted key,
                // because any failing entry returned earlier.
                setIntBuffer(new int[validDataLengthList.size()]);
                for (int i = 0; i < sortedIndexes.length; i++) {
                    getIntBuffer()[i] = (Integer) sortedIndexes[i];
                }

                setTagNames(new String[validTagList.size()]);
                for (int i = 0; i < validTagList.size(); i++) {
                    getTagNames()[i] = validTagList.get(i);
                }

                setTagValues(new String[validTagValueList.size()]);
                for (int i = 0; i < validTagValueList.size(); i++) {
                    getTagValues()[i] = validTagValueList.get(i);
                }

                setTagData(new String[validDataLengthList.size()]);
                for (int i = 0; i < validDataLengthList.size(); i++) {
                    getTagData()[i] = validDataLengthList.get(i);
                }

                setResultMap(new Hashtable<Integer, Object[]>());

                sendIndexedFields();

                // finished is set only after sendIndexedFields returns.
                Transport.setFinished(true);
            }
        });
        thread.start();
    }

    public void sendTagCommand(final Hashtable<String, Object> tags) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                if (getLink() == null) {
                    getDevice().onError(DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
                    return;
                }

                if (!getDevice().isReady()) {
                    getDevice().onNotReady();
                    return;
                }

                if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
                    if (!getLink().audioReady
                            && DeviceEventListener.audioSession == null) {
                        getLink().prepareAudio();
                        if (!getLink().audioReady
                                && DeviceEventListener.audioSession == null) return;
                    }
                }
                // Key injection has no audio-session path and is rejected with CMD_NOT_SUPPORT.
                if (DeviceEventListener.audioSession != null) {
                    getDevice().onError(DeviceEventListener.ErrorCode.CMD_NOT_SUPPORT, "");
                    return;
                }

                Transport.setResponseData(tags.get("tsk"));

                Object tsk = Transport.getResponseData();
                // If tsk cannot be hex-encoded, the empty string is used as the command data.
                String tskString = ByteUtil.encodeHex(tsk, byte[].class);
                if (tskString == null) tskString = "";
                // tkek, tcmack and keyBundle are only stored here for later steps. Only tsk goes
                // into this command.
                Transport.setPendingData(tags.get("tkek"));

                Transport.setSecondaryData(tags.get("tcmack"));

                Transport.setTertiaryData(tags.get("keyBundle"));

                Transport.setStatus(0);
                Transport.setCurrentCommand(new ApduRequest(CommandCode.CMD_INJECT_KEYS, (byte) 0x00, (byte) 0x00, ByteUtil.hexToBytes(tskString)));
                getLink().send(getCurrentCommand());
            }
        });
        thread.start();
    }
}

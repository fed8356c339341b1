package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import card.reader.ApduRequest;
import card.reader.Capk;
import card.reader.CommandCode;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;
import java.util.List;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import card.reader.CardData;
import card.reader.CryptoHelper;
import card.reader.TlvEntry;
import card.reader.TlvParser;
import service.ErrorReporter;
import audio.AudioCommandMode;
import card.reader.LrcChecksum;

/**
 * All state except flowState and tempList is static, so every instance shares the same link,
 * listener and command in flight.
 */
public class Transport {
	public static final String className = Transport.class.getName();

	public static DeviceEventListener device;
	public static CommandChannel link;

	public static int sequence;
	public static String currentKsn = "";

	public static String bufferText = "";
	public static int cachedIndex = -1;

	public static ApduRequest currentCommand;
	public static Object responseData = null;
	public static Hashtable<Integer,String> resultMap = null;
	public static ApduRequest pendingCommand;
	public static int activeStatus = -1;
	public static int powerSavingFlag = 0;
	public static boolean pendingReset = false;

	public static int counter = 0;

	public static boolean newProtocolEnabled = false;
	public static int[] intBuffer;
	public static boolean paused = false;
	public static String pendingMessage = "";
	public static int lastStatusCode = -1;
	public static boolean keyBundleRequested = false;

	public static String keyId = "";

	public static String keyBundleFirst = "";
	public static String dataHex = "";

	public static byte[] pendingData;
	public static boolean commandSent = false;
	public static String[] pendingTags;
	public static int tagIndex;
	public static String[] pendingItems;
	public static int itemIndex;
	public static String[] tagNames;
	public static String[] tagValues;
	public static List<String> dataItems;
	public static String lastMessage = "";
	public static boolean cancelled = false;
	public static boolean finished = false;
	public static final double levelTable[] = { 3.397, 3.442, 3.475, 3.500, 3.518, 3.534, 3.546, 3.555, 3.565, 3.573, 3.579, 3.584, 3.588, 3.596, 3.601, 3.605, 3.609, 3.613, 3.618, 3.621, 3.626, 3.629, 3.634, 3.637, 3.641, 3.644, 3.648, 3.651, 3.654, 3.657, 3.661, 3.663, 3.665, 3.669, 3.672, 3.675, 3.678, 3.681, 3.684, 3.688, 3.692, 3.695, 3.698, 3.702, 3.706, 3.710, 3.714, 3.717, 3.721, 3.726, 3.730, 3.734, 3.738, 3.743, 3.748, 3.753, 3.758, 3.763, 3.768, 3.773, 3.778, 3.784, 3.787, 3.795, 3.801, 3.806, 3.812, 3.819, 3.823, 3.830, 3.837, 3.843, 3.850, 3.856, 3.862, 3.869, 3.877, 3.884, 3.889, 3.899, 3.907, 3.914, 3.922, 3.932, 3.940, 3.948, 3.955, 3.966, 3.975, 3.982, 3.993, 4.002, 4.011, 4.022, 4.033, 4.043, 4.054, 4.066, 4.077, 4.092, 4.110 };
	public int flowState = 0;
	public List<Capk> tempList = null;


	/**
	 * All setters return the value they were given, so they can be used inline.
	 */
	public static Hashtable setResultMap(Hashtable map)
	{
		resultMap = map;
		return resultMap;
	}

	public static Object getResponseData() {
		return responseData;
	}

	/**
	 * Each construction replaces the static listener, so the most recently constructed instance's
	 * listener receives the events of all instances.
	 */
	public Transport(DeviceEventListener listener) {
		device = listener;
	}

	public static CommandChannel getLink() {
		return link;
	}

	public static DeviceEventListener getDevice() {
		return device;
	}

	public static ApduRequest getCurrentCommand() {
		return currentCommand;
	}

	public static String[] getPendingItems() {
		return pendingItems;
	}

	public static int[] getIntBuffer() {
		return intBuffer;
	}

	public static String[] getTagNames() {
		return tagNames;
	}

	public static String[] getTagValues() {
		return tagValues;
	}

	public static String[] getTagData() {
		return pendingTags;
	}

	public static Object setResponseData(Object responseData) {
		Transport.responseData = responseData;
		return responseData;
	}

	public static int[] setIntBuffer(int[] intBuffer) {
		Transport.intBuffer = intBuffer;
		return intBuffer;
	}

	public static Object setPendingData(Object responseData) {
		Transport.keyStage2Data = responseData;
		return responseData;
	}

	public static Object setSecondaryData(Object responseData) {
		Transport.keyStage3Data = responseData;
		return responseData;
	}

	public static String[] setPendingItems(String[] pendingItems) {
		Transport.pendingItems = pendingItems;
		return pendingItems;
	}

	public static Object setTertiaryData(Object responseData) {
		Transport.keyStage4Data = responseData;
		return responseData;
	}

	public static ApduRequest setCurrentCommand(ApduRequest responseData) {
		Transport.currentCommand = responseData;
		return responseData;
	}

	public static String[] setTagNames(String[] pendingTagValues) {
		Transport.tagNames = pendingTagValues;
		return pendingTagValues;
	}

	public static String[] setTagValues(String[] pendingTagValues) {
		Transport.tagValues = pendingTagValues;
		return pendingTagValues;
	}

	public static String[] setTagData(String[] pendingTagValues) {
		Transport.pendingTags = pendingTagValues;
		return pendingTagValues;
	}

	/**
	 * Despite the name, this stores into sequence, not activeStatus or lastStatusCode.
	 */
	public static int setStatus(int c) {
		Transport.sequence = c;
		return c;
	}

	public static int setTagIndex(int responseData) {
		Transport.tagIndex = responseData;
		return responseData;
	}

	public static boolean setCommandSent(boolean responseData) {
		Transport.commandSent = responseData;
		return responseData;
	}

	public static int setItemIndex(int responseData) {
		Transport.itemIndex = responseData;
		return responseData;
	}

	public static boolean setFinished(boolean responseData) {
		Transport.finished = responseData;
		return responseData;
	}





	/**
	 * Sends a raw string to the device.
	 *
	 */
	public void sendRawResponse (String raw) {
		if(AudioConfig.busy){
			device.reportError(DeviceEventListener.ErrorCode.DEVICE_BUSY, "");
			return;
		}

		if(DeviceEventListener.delegate != null){
			DeviceEventListener.delegate.sendRawResponse(raw);
		}
		// This runs whether or not a delegate exists, so with a delegate present the string goes
		// both to the delegate and to AudioConfig.
		AudioConfig.sendRaw(raw);
	}


	/**
	 * Sends HEX command to the device.
	 *
	 */
	public void sendHexCommand (final String hexCommand) {
		// The checks and the send run on a new thread, so this returns at once. Every outcome
		// reaches the caller through the listener, never through an exception.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The null-link check must come before isConnected and getConnectionType, which
				// both need a link. A disconnected device is answered with notifyComplete, not an
				// error.
				if (getLink() == null) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED,
							"");
					return;
				}

				if (!getDevice().isConnected()) {
					getDevice().notifyComplete();
					return;
				}

				// Initializes the audio connection
				if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
					// If audio is still not initialized after initAudio, the method returns
					// without reporting an error or completing.
					if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
						getLink().initAudio();
						if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
							return;
						}
					}
				}

				// When a delegate is installed, raw hex commands are refused rather than
				// forwarded.
				if(DeviceEventListener.delegate!=null){
					getDevice().reportError(DeviceEventListener.ErrorCode.CMD_NOT_SUPPORT, "");
					return;
				}

				String command;
				String checkStr = hexCommand;
				if (checkStr == null) {
					checkStr = "";
				}
				// The hex check is skipped for an empty string, so only non-empty input can be
				// rejected as invalid.
				if (checkStr.equals("") == false && ByteUtil.isHexString(checkStr) == false) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.INPUT_INVALID,
							"Invalid HEX string");
					return;
				}

				// The caller's hex is appended after this fixed prefix. A null or empty input is
				// sent as the prefix alone.
				command = "DD04" + "00" + "00" + "00" + "00";
				command += checkStr;

				// setStatus writes the shared sequence counter, which is reset to 0 before every
				// new command is sent.
				Transport.setStatus(0);
				Transport.setCurrentCommand(new ApduRequest(CommandCode.SEND_HEX_COMMAND, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(command)));
				getLink().send(Transport.getCurrentCommand());
			}
		});
		thread.start();
	}


	public void startStatusQuery () {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (getLink() == null) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED,
							"");
					return;
				}

				if (!getDevice().isConnected()) {
					getDevice().notifyComplete();
					return;
				}

				// Initializes the audio connection
				if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
					if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
						getLink().initAudio();
						if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
							return;
						}
					}
				}

				if(DeviceEventListener.delegate!=null){
					DeviceEventListener.delegate.startStatusQuery();
					return;
				}

				// The five requested tags add up to 18 hex characters (4+4+4+2+4), so the length
				// sent in front of them is 9 bytes.
				String tags = "";
				tags += "DF05";
				tags += "DF06";
				tags += "DF07";
				tags += "D8";
				tags += "DF31";

				// requested tags, prefixed by their length in bytes
				String command = "DF0A" + ByteUtil.lengthToHex(tags.length()/2) + tags;

				Transport.setStatus(0);
				Transport.setCurrentCommand(new ApduRequest(CommandCode.GET_DEVICE_INFO, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(command)));
				getLink().send(Transport.getCurrentCommand());
			}
		});
		thread.start();
	}


	/**
	 * Cancels any on-going operation.
	 *
	 */
	public void cancelOperation() {
		// The delegate is cancelled on the caller's thread. The audio cancel always runs on its
		// own thread, whether or not a delegate exists.
		if(DeviceEventListener.delegate!=null){
			DeviceEventListener.delegate.cancelOperation();
		}

		Thread cancelThread = new Thread(new Runnable() {
			@Override
			public void run() {
				AudioConfig.cancel(true);
			}
		});
		cancelThread.start();
	}

	/**
	 * Starts the device session.
	 *
	 */

	public void startSession() {
		// Unlike the other commands, this runs on the caller's thread.
		if (link == null) {
			device.reportError(
					DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
			return;
		}

		if (!device.isConnected()) {
			device.notifyComplete();
			return;
		}

		// Initializes the audio connection
		if (link.getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
			if(!link.audioInitialized && DeviceEventListener.delegate==null){
				link.initAudio();
				if(!link.audioInitialized && DeviceEventListener.delegate==null){
					return;
				}
			}
		}

		if(DeviceEventListener.delegate!=null){
			device.reportError(DeviceEventListener.ErrorCode.CMD_NOT_SUPPORT, "");
			return;
		}

		// sequence and currentCommand are static, so this is the same state the threaded methods
		// reset through Transport.
		this.sequence = 0;
		this.currentCommand = new ApduRequest(CommandCode.START_SESSION, (byte)0x00, (byte)0x00, null);
		this.link.send(this.currentCommand);
	}

	/**
	 * Returns the current connection mode.
	 *
	 * @return the current connection mode.
	 */
	public DeviceEventListener.ConnectionType getMode() {
		// NONE is returned when no link has been opened or it has been closed.
		if (this.link != null) {
			return link.getConnectionType();
		} else {
			return DeviceEventListener.ConnectionType.NONE;
		}
	}

	/**
	 * Stop current communication link.
	 *
	 */
	public void stopLink() {
		if (this.link != null) {
			link.stop();
		}
	}



	public void clearCurrentCommand() {
		this.currentCommand = null;
	}

	public void sendIndexedFields() {
		if (this.link == null) {
			device.reportError(
					DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
			return;
		}

		if (!device.isConnected()) {
			device.notifyComplete();
			return;
		}
		// tagNames, tagValues and pendingTags must all be non-null and longer than tagIndex. This
		// method does not advance tagIndex. Each entry is hex, so its length in bytes is half its
		// character count. For example, "9F02" is sent with a length of 2.
		String name = Transport.tagNames[Transport.tagIndex];
		String value = Transport.tagValues[Transport.tagIndex];
		String data = Transport.pendingTags[Transport.tagIndex];


		String tags = "";
		tags += "DF2E" + ByteUtil.lengthToHex(name.length()/2) + name;
		tags += "DF4F" + ByteUtil.lengthToHex(value.length()/2) + value;
		tags += "DF2B" + ByteUtil.lengthToHex(data.length()/2) + data;

		Transport.sequence = 0;
		this.currentCommand = new ApduRequest(CommandCode.SEND_TAG_DATA, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(tags));
		this.link.send(this.currentCommand);
	}

	public void sendNextItem() {
		// The end-of-items callback is reached when pendingItems is null or itemIndex has passed
		// its end. That path does not check the link or the connection.
		if (this.pendingItems != null && Transport.itemIndex < this.pendingItems.length) {
			if (this.link == null) {
				device.reportError(
						DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
				return;
			}

			if (!device.isConnected()) {
				device.notifyComplete();
				return;
			}
			String data = this.pendingItems[Transport.itemIndex];

			String tags = "";
			tags += "DF2B" + ByteUtil.lengthToHex(data.length()/2) + data;

			// The index is advanced before the send, so it always points at the next item still to
			// be sent.
			Transport.itemIndex++;
			Transport.sequence = 0;
			this.currentCommand = new ApduRequest(CommandCode.SEND_TAG_DATA, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(tags));
			this.link.send(this.currentCommand);
		}
		else {
			// every item has been sent
			device.onAllItemsSent(resultMap);
		}
	}

	/**
	 * Sends transaction data.
	 *
	 */
	public void sendTransactionData(final Hashtable<String, Object> data) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (getLink() == null) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
					return;
				}

				if (!getDevice().isConnected()) {
					getDevice().notifyComplete();
					return;
				}

				// Initializes the audio connection
				if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
					if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
						getLink().initAudio();
						if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
							return;
						}
					}
				}

				if(DeviceEventListener.delegate!=null){
					try {
						// Here the caller's hashtable is changed in place: checkCardMode is
						// replaced with its converted form. A null table or a value that is not a
						// CardInputMode throws, and the catch reports INPUT_INVALID.
						DeviceEventListener.CardInputMode cardInputMode = (DeviceEventListener.CardInputMode)data.get("checkCardMode");
						if (cardInputMode != null) {
							data.put("checkCardMode", ProtocolConverter.convertCheckCardMode(cardInputMode));
						}
						DeviceEventListener.delegate.sendTransactionData(data);
					}
					catch(Exception e){
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
					}
					return;
				}

				String commandStr = "";

				// connection type
				commandStr += ByteUtil.buildTlv(CommandChannel.connectionTypeCodes.get(getLink().getConnectionType()), "DF39");

				// Fields are appended in this fixed order. If any buildTlv returns null,
				// INPUT_INVALID is reported and nothing is sent.
				if (data != null) {
					try {
						Object checkCardMode = data.get("checkCardMode");
						if (checkCardMode != null) {
							String tempStr = ByteUtil.buildTlv(checkCardMode, "DF0E");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}
						Object checkCardTimeout = data.get("checkCardTimeout");
						if (checkCardTimeout != null) {
							String tempStr = ByteUtil.buildTlv(checkCardTimeout, "DF60");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object orderID = data.get("orderID");
						if (orderID != null) {
							String tempStr = ByteUtil.buildTlv(orderID, "DF21");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object randomNumber = data.get("randomNumber");
						if (randomNumber != null) {
							String tempStr = ByteUtil.buildTlv(randomNumber, "CA");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object encPinKey = data.get("encPinKey");
						if (encPinKey != null) {
							String tempStr = ByteUtil.buildTlv(encPinKey, "DF8254");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object encDataKey = data.get("encDataKey");
						if (encDataKey != null) {
							String tempStr = ByteUtil.buildTlv(encDataKey, "DF8255");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object encMacKey = data.get("encMacKey");
						if (encMacKey != null) {
							String tempStr = ByteUtil.buildTlv(encMacKey, "DF8256");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object amount = data.get("amount");
						if (amount != null) {
							String tempStr = ByteUtil.buildTlv(amount, "9F02");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object encData = data.get("data");
						if (encData != null) {
							String tempStr = ByteUtil.buildTlv(encData, "DF8314");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

						Object qrCodeData = data.get("qrCodeData");
						if (qrCodeData != null) {
							String tempStr = ByteUtil.buildTlv(qrCodeData, "DF851F");
							if (tempStr == null) {
								getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
								return;
							} else {
								commandStr += tempStr;
							}
						}

					} catch (Exception e) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					}
				}

				// Only this command clears commandSent before sending.
				Transport.setCommandSent(false);
				Transport.setStatus(0);
				Transport.setCurrentCommand(new ApduRequest(CommandCode.SEND_TRANSACTION_DATA, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(commandStr)));
				getLink().send(Transport.getCurrentCommand());
			}
		});
		thread.start();
	}

	/**
	 * Sends card data.
	 *
	 */
	public void sendCardData(final Hashtable<String, Object> data) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (getLink() == null) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
					return;
				}

				if (!getDevice().isConnected()) {
					getDevice().notifyComplete();
					return;
				}

				// Initializes the audio connection
				if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
					if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
						getLink().initAudio();
						if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
							return;
						}
					}
				}

				if(DeviceEventListener.delegate!=null){
					// The delegate path needs a String under "data". A missing key or a failed
					// cast falls through to INPUT_INVALID.
					if(data.containsKey("data")) {
						try {
							DeviceEventListener.delegate.sendCardData((String) data.get("data"));
							return;
						} catch (Exception e) {
						}
					}
					getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
					return;
				}

				String commandStr = "";

				// connection type
				commandStr += ByteUtil.buildTlv(CommandChannel.connectionTypeCodes.get(getLink().getConnectionType()), "DF39");

				Object cardData = data.get("data");
				if (cardData != null) {
					String tempStr = ByteUtil.buildTlv(cardData, "DF1E");
					if (tempStr == null) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					} else {
						commandStr += tempStr;
					}
				}

				Object randomNumber = data.get("randomNumber");
				if (randomNumber != null) {
					String tempStr = ByteUtil.buildTlv(randomNumber, "CA");
					if (tempStr == null) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					} else {
						commandStr += tempStr;
					}
				}

				Object encryptionMethod = data.get("encryptionMethod");
				Object encryptionKeySource = data.get("encryptionKeySource");
				Object encryptionPaddingMethod = data.get("encryptionPaddingMethod");
				Object macLength = data.get("macLength");

				// Any one of the four settings is enough to build the combined TLV. The ones left
				// out are passed as null.
				if (encryptionMethod != null || encryptionKeySource != null || encryptionPaddingMethod != null || macLength != null) {
					String tempStr = ByteUtil.buildEncryptionTlv(encryptionMethod, encryptionKeySource, encryptionPaddingMethod, macLength);

					if (tempStr == null) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					} else {
						commandStr += tempStr;
					}
				}

				Object encWorkingKey = data.get("encWorkingKey");
				Object kcvOfWorkingKey = data.get("kcvOfWorkingKey");

				// kcvOfWorkingKey is only used together with encWorkingKey. On its own it is
				// ignored.
				if (encWorkingKey != null) {
					String tempStr = ByteUtil.buildWorkingKeyTlv(encWorkingKey, kcvOfWorkingKey);
					if (tempStr == null) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					} else {
						commandStr += tempStr;
					}
				}

				Object keyUsage = data.get("keyUsage");
				if (keyUsage != null) {
					String tempStr = ByteUtil.buildTlv(keyUsage, "DF5A");
					if (tempStr == null) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					} else {
						commandStr += tempStr;
					}
				}

				Object initialVector = data.get("initialVector");
				if (initialVector != null) {
					String tempStr = ByteUtil.buildTlv(initialVector, "DF1D");
					if (tempStr == null) {
						getDevice().reportError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
						return;
					} else {
						commandStr += tempStr;
					}
				}

				Transport.setStatus(0);
				Transport.setCurrentCommand(new ApduRequest(CommandCode.SEND_CARD_DATA, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(commandStr)));
				getLink().send(Transport.getCurrentCommand());
			}
		});
		thread.start();
	}

	/**
	 * Sends the pan.
	 *
	 */
	public void sendPan(final String pan) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (getLink() == null) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.COMM_LINK_UNINITIALIZED, "");
					return;
				}

				if (!getDevice().isConnected()) {
					getDevice().notifyComplete();
					return;
				}

				// Initializes the audio connection
				if (getLink().getConnectionType() == DeviceEventListener.ConnectionType.AUDIO) {
					if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
						getLink().initAudio();
						if(!getLink().audioInitialized && DeviceEventListener.delegate==null){
							return;
						}
					}
				}

				if(DeviceEventListener.delegate!=null){
					DeviceEventListener.delegate.sendPan(pan);
					return;
				}

				byte[] panBytes;
				// The PAN must be exactly 12 characters, read as six pairs of decimal digits. Each
				// pair becomes one byte, so "123456789012" becomes the bytes 0x0C 0x22 0x38 0x4E
				// 0x5A 0x0C and is sent as six bytes under DF04. A pair that does not parse
				// throws, and the catch below reports INPUT_INVALID.
				if (pan.length() != 12) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.INPUT_INVALID, "");
					return;
				}

				// each pair of decimal digits becomes one byte
				try {
					panBytes = new byte[pan.length() / 2];
					// Stopping at length - 1 skips a trailing odd character. With the length fixed
					// at 12, all six pairs are covered.
					for (int i = 0; i < pan.length() - 1; i += 2) {
						panBytes[i / 2] = (byte) (Integer.parseInt(pan
								.substring(i, i + 2), 10) & 0xFF);
					}
				} catch (Exception e) {
					getDevice().reportError(
							DeviceEventListener.ErrorCode.INPUT_INVALID, "");
					return;
				}

				String panStr = ByteUtil.bytesToHex(panBytes);
				String commandStr = "";

				commandStr += "DF04" + ByteUtil.lengthToHex(panStr.length()/2) + panStr;

				Transport.setStatus(0);
				Transport.setCurrentCommand(new ApduRequest(CommandCode.SEND_PAN, (byte)0x00, (byte)0x00, ByteUtil.hexToBytes(commandStr)));
				getLink().send(Transport.getCurrentCommand());
			}
		});
		thread.start();
	}

	/**
	 * Closes the communication link if it is in the given mode.
	 *
	 */
	public void closeLink(DeviceEventListener.ConnectionType mode) {
		if (this.link == null) {
			return;
		}

		// The link is closed only when the requested mode matches its current type. A mismatch
		// reports an error and keeps the link open. With no link, nothing is reported.
		if (mode == this.link.getConnectionType()) {
			if (this.link != null) {
				this.link.close();
				this.link = null;
			}
		} else {
			device.reportError(
					DeviceEventListener.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}

	public void openLink(DeviceEventListener.ConnectionType mode,
			BluetoothSocket socket, BluetoothGatt gatt,
			BluetoothGattCharacteristic writeCharacteristic,
			PipedInputStream audioClockInputStream,
			boolean disableStrictModelCheck, Object audioParam,
			Hashtable<String, String> lang, InputStream audioInputStream,
			OutputStream audioOutputStream,
			PipedInputStream audioPipe1,
			PipedOutputStream audioPipe1out) {
		// A link is only created when none exists. If one is already open, every argument here is
		// ignored, so closeLink must be called first to switch mode.
		if (link == null) {
			this.link = new CommandChannel(device, this, mode, socket,
					gatt, writeCharacteristic, audioClockInputStream,
					disableStrictModelCheck, audioParam, lang,
					audioInputStream, audioOutputStream, audioPipe1,
					audioPipe1out);
		}
	}




    // ---- from Transport.2 ----
    public static byte[] pendingData1;
    public static Object keyStage2Data;
    public static Object keyStage3Data;
    public static Object keyStage4Data;
    public static String transactionOptions = "";
    public static int powerSavingCapability = 0;
    public static String keyBundleKek = "";
    public static String keyBundleSecond = "";
    public static boolean deviceInfoSilent = false;
    public static boolean panRequested = false;
    public static String pendingOnlineResult = "";
    public static boolean onlineProcessRequested = false;
    public static boolean batchApduMode = false;
    public List<Capk> collectedTags = null;

    public void handleResponse(ApduRequest command, boolean skipCallback) {
        List<TlvEntry> tlvList = TlvParser.parseList(ByteUtil.toHexString(command.getData()));
        if (tlvList == null && !Arrays.equals(command.getCommand(), CommandCode.TSK_RESULT)
                && !Arrays.equals(command.getCommand(), CommandCode.TKEK_RESULT)
                && !Arrays.equals(command.getCommand(), CommandCode.TCMACK_RESULT)
                && !Arrays.equals(command.getCommand(), CommandCode.KEY_INJECTION_RESULT)) {
            sendStatus((byte) 12);
            return;
        }
        String errorTlv = TlvParser.find(tlvList, "DF822D").value;

        // An error TLV on a device request: acknowledge it and report the error
        if (errorTlv != null) {
            if (Arrays.equals(command.getCommand(), CommandCode.CLEAR_DISPLAY_REQUEST)) {
                sendResponse(CommandCode.CLEAR_DISPLAY_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.DISPLAY_TEXT_REQUEST)) {
                sendResponse(CommandCode.DISPLAY_TEXT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.NUMERIC_EVENT)) {
                sendResponse(CommandCode.NUMERIC_EVENT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.CONTACTLESS_STATUS)) {
                sendResponse(CommandCode.CONTACTLESS_STATUS_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.CHECK_CARD_RESULT)) {
                sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.PIN_ENTRY_RESULT)) {
                sendResponse(CommandCode.PIN_ENTRY_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.PRINT_DATA_REQUEST)) {
                sendResponse(CommandCode.PRINT_DATA_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.PRINTER_OPERATION)) {
                sendResponse(CommandCode.PRINTER_OPERATION_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.PRINT_RESULT)) {
                sendResponse(CommandCode.PRINT_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.TERMINAL_TIME_REQUEST)) {
                sendResponse(CommandCode.TERMINAL_TIME_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.ENCRYPT_DATA_RESULT)) {
                sendResponse(CommandCode.ENCRYPT_DATA_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.AMOUNT_INPUT)) {
                sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.ACCOUNT_SELECTION_RESULT)) {
                sendResponse(CommandCode.ACCOUNT_SELECTION_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.SELECT_APPLICATION_REQUEST)) {
                sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.PIN_ENTRY_REQUEST)) {
                sendResponse(CommandCode.PIN_ENTRY_REQUEST_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.TRANSACTION_RESULT)) {
                sendResponse(CommandCode.TRANSACTION_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.FINAL_CONFIRM_REQUEST)) {
                sendResponse(CommandCode.FINAL_CONFIRM_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.READ_CARD_DATA_RESULT)) {
                sendResponse(CommandCode.READ_CARD_DATA_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.RAW_DATA)) {
                sendResponse(CommandCode.RAW_DATA_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.NUMERIC_ENTRY_RESULT)) {
                sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.WAITING_FOR_CARD)) {
                sendResponse(CommandCode.WAITING_FOR_CARD_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.ONLINE_PROCESS_REQUEST)) {
                sendResponse(CommandCode.ONLINE_PROCESS_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.TRANSACTION_DATA)) {
                sendResponse(CommandCode.TRANSACTION_DATA_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.READ_DATA_RESULT)) {
                sendResponse(CommandCode.READ_DATA_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.FILE_LIST_RESULT)) {
                sendResponse(CommandCode.FILE_LIST_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_LIST_RESULT)) {
                sendResponse(CommandCode.KEY_LIST_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.OFFLINE_PIN_RESULT)) {
                sendResponse(CommandCode.OFFLINE_PIN_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.RESET_NOTICE)) {
                sendResponse(CommandCode.RESET_NOTICE_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.RESET_RESULT)) {
                sendResponse(CommandCode.RESET_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.POWER_DOWN_NOTICE)) {
                sendResponse(CommandCode.POWER_DOWN_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.POWER_BUTTON_NOTICE)) {
                sendResponse(CommandCode.POWER_BUTTON_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.DEVICE_NOT_READY)) {
                sendResponse(CommandCode.DEVICE_NOT_READY_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.DEVICE_IDLE_NOTICE)) {
                sendResponse(CommandCode.DEVICE_IDLE_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.SLEEP_NOTICE)) {
                sendResponse(CommandCode.SLEEP_NOTICE_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.MENU_SELECTION)) {
                sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.VAS_RESULT)) {
                sendResponse(CommandCode.VAS_RESULT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.VAS_END)) {
                sendResponse(CommandCode.VAS_END_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            } else if (Arrays.equals(command.getCommand(), CommandCode.BUTTON_EVENT)) {
                sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 0);
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(errorTlv));
                return;
            }
        }

        if (Arrays.equals(command.getCommand(), CommandCode.DEVICE_INFO)) {
            String productIdValue = TlvParser.find(tlvList, "D3").value;
            String formatIdValue = TlvParser.find(tlvList, "D4").value;
            String vendorIdValue = TlvParser.find(tlvList, "DF25").value;
            String df3aValue = TlvParser.find(tlvList, "DF3A").value;
            String cdValue = TlvParser.find(tlvList, "CD").value;
            String hardwareValue = TlvParser.find(tlvList, "DF12").value;
            String d5Value = TlvParser.find(tlvList, "D5").value;
            String bootloaderValue = TlvParser.find(tlvList, "D6").value;
            String firmwareValue = TlvParser.find(tlvList, "D7").value;
            String uidValue = TlvParser.find(tlvList, "D8").value;
            String batteryRawValue = TlvParser.find(tlvList, "D9").value;
            String batteryLevelValue = TlvParser.find(tlvList, "DF8239").value;
            String chargingValue = TlvParser.find(tlvList, "DA").value;
            String usbValue = TlvParser.find(tlvList, "DB").value;
            String pinKsnValue = TlvParser.find(tlvList, "DF05").value;
            String emvKsnValue = TlvParser.find(tlvList, "DF06").value;
            String trackKsnValue = TlvParser.find(tlvList, "DF07").value;
            String macKsnValue = TlvParser.find(tlvList, "DF08").value;
            String csnValue = TlvParser.find(tlvList, "DF31").value;
            String coprocessorBootloaderValue = TlvParser.find(tlvList, "DF0F").value;
            String coprocessorVersionValue = TlvParser.find(tlvList, "DF10").value;
            String df11Value = TlvParser.find(tlvList, "DF11").value;
            String nfcSupportValue = TlvParser.find(tlvList, "DF3F").value;
            String trackSupportValue = TlvParser.find(tlvList, "DF40").value;
            String terminalSettingValue = TlvParser.find(tlvList, "DF5E").value;
            String deviceSettingValue = TlvParser.find(tlvList, "DF5D").value;
            String serialNumberValue = TlvParser.find(tlvList, "DF826E").value;
            String modelNameValue = TlvParser.find(tlvList, "DF8328").value;
            String batteryPercentageValue = TlvParser.find(tlvList, "DF8237").value;
            String nfcKsnValue = TlvParser.find(tlvList, "DF8349").value;
            String messageKsnValue = TlvParser.find(tlvList, "DF834A").value;
            String bidValue = TlvParser.find(tlvList, "DF834F").value;
            String publicKeyVersionValue = TlvParser.find(tlvList, "DF8363").value;
            String caKeyVersionValue = TlvParser.find(tlvList, "DF5F").value;
            String df8602Value = TlvParser.find(tlvList, "DF8602").value;
            String firmwareIdValue = TlvParser.find(tlvList, "DF8625").value;
            String bootloaderIdValue = TlvParser.find(tlvList, "DF8626").value;
            String mcuInfoValue = TlvParser.find(tlvList, "DF8629").value;

            String productId = productIdValue == null ? "" : productIdValue;
            String formatId = formatIdValue == null ? "" : new String(ByteUtil.hexToBytes(formatIdValue));
            String vendorId = vendorIdValue == null ? "" : vendorIdValue;
            String track1Supported = trackSupportValue == null ? "" : "" + trackSupportValue.substring(0, 2).equals("01");
            String track2Supported = trackSupportValue == null ? "" : "" + trackSupportValue.substring(2, 4).equals("01");
            String track3Supported = trackSupportValue == null ? "" : "" + trackSupportValue.substring(4, 6).equals("01");
            String nfcSupported = nfcSupportValue == null ? "" : "" + nfcSupportValue.substring(0, 2).equals("01");
            String bootloaderVersion = bootloaderValue == null ? "" : new String(ByteUtil.hexToBytes(bootloaderValue));
            String firmwareVersion = firmwareValue == null ? "" : new String(ByteUtil.hexToBytes(firmwareValue));
            String usbConnected = usbValue == null ? "" : "" + usbValue.substring(0, 2).equals("01");
            String charging = chargingValue == null ? "" : "" + chargingValue.substring(0, 2).equals("01");
            String batteryLevel = batteryLevelValue == null ? "" : new String(ByteUtil.hexToBytes(batteryLevelValue));
            if (batteryLevel.equals("")) {
                if (batteryRawValue == null) {
                    batteryLevel = "";
                } else {
                    // Battery voltage derived from the raw reading
                    batteryLevel = "" + Math.round(Integer.parseInt(batteryRawValue, 16) / 47.0 * 69.0 / 5.0 * 3.0 / 4.096) / 1000.0;
                }
            }
            String hardwareVersion = hardwareValue == null ? "" : new String(ByteUtil.hexToBytes(hardwareValue));
            String pinKsn = pinKsnValue == null ? "" : pinKsnValue;
            String trackKsn = trackKsnValue == null ? "" : trackKsnValue;
            String emvKsn = emvKsnValue == null ? "" : emvKsnValue;
            String csn = csnValue == null ? "" : csnValue;
            String uid = uidValue == null ? "" : uidValue;
            String terminalSettingVersion = terminalSettingValue == null ? "" : new String(ByteUtil.hexToBytes(terminalSettingValue));
            String deviceSettingVersion = deviceSettingValue == null ? "" : new String(ByteUtil.hexToBytes(deviceSettingValue));
            String coprocessorVersion = coprocessorVersionValue == null ? "" : new String(ByteUtil.hexToBytes(coprocessorVersionValue));
            String coprocessorBootloaderVersion = coprocessorBootloaderValue == null ? "" : new String(ByteUtil.hexToBytes(coprocessorBootloaderValue));
            String serialNumber = (serialNumberValue == null ? "" : new String(ByteUtil.hexToAscii(serialNumberValue))).replaceAll("\\u0000", "");
            String modelName = modelNameValue == null ? "" : new String(ByteUtil.hexToAscii(modelNameValue));
            String batteryPercentage = batteryPercentageValue == null ? "" : new String(ByteUtil.hexToAscii(batteryPercentageValue));
            String macKsn = macKsnValue == null ? "" : macKsnValue;
            String nfcKsn = nfcKsnValue == null ? "" : nfcKsnValue;
            String messageKsn = messageKsnValue == null ? "" : messageKsnValue;
            String bid = bidValue == null ? "" : new String(ByteUtil.hexToAscii(bidValue));
            String publicKeyVersion = publicKeyVersionValue == null ? "" : new String(ByteUtil.hexToAscii(publicKeyVersionValue));
            String caKeyVersion = caKeyVersionValue == null ? "" : new String(ByteUtil.hexToAscii(caKeyVersionValue));
            String firmwareId = firmwareIdValue == null ? "" : new String(ByteUtil.hexToBytes(firmwareIdValue));
            String bootloaderId = bootloaderIdValue == null ? "" : new String(ByteUtil.hexToBytes(bootloaderIdValue));
            String mcuInfo = mcuInfoValue == null ? "" : mcuInfoValue;

            // Without a reported percentage, map the battery voltage onto the level table
            if (!batteryPercentage.equalsIgnoreCase("")) {
                // keep the reported value
            } else if (!batteryLevel.equals("")) {
                double voltage = Double.parseDouble(batteryLevel);
                int level = 0;
                for (int index = 0; index < levelTable.length && voltage > levelTable[index]; index++) {
                    level = index;
                }
                batteryPercentage = "" + level;
            } else {
                batteryPercentage = "";
            }

            Hashtable<String, String> deviceInfo = new Hashtable<>();
            if (productIdValue != null) {
                deviceInfo.put("productID", productId);
                deviceInfo.put("productId", productId);
            }
            if (formatIdValue != null) {
                deviceInfo.put("formatID", formatId);
            }
            if (vendorIdValue != null) {
                deviceInfo.put("vendorID", vendorId);
            }
            if (trackSupportValue != null) {
                deviceInfo.put("isSupportedTrack1", track1Supported);
                deviceInfo.put("isSupportedTrack2", track2Supported);
                deviceInfo.put("isSupportedTrack3", track3Supported);
            }
            if (nfcSupportValue != null) {
                deviceInfo.put("isSupportedNfc", nfcSupported);
            }
            if (batteryRawValue != null || batteryLevelValue != null || batteryPercentageValue != null) {
                deviceInfo.put("batteryPercentage", batteryPercentage);
            }
            if (bootloaderValue != null) {
                deviceInfo.put("bootloaderVersion", bootloaderVersion);
            }
            if (firmwareValue != null) {
                deviceInfo.put("firmwareVersion", firmwareVersion);
            }
            if (usbValue != null) {
                deviceInfo.put("isUsbConnected", usbConnected);
            }
            if (chargingValue != null) {
                deviceInfo.put("isCharging", charging);
            }
            if (batteryRawValue != null || batteryLevelValue != null) {
                deviceInfo.put("batteryLevel", batteryLevel);
            }
            if (hardwareValue != null) {
                deviceInfo.put("hardwareVersion", hardwareVersion);
            }
            if (pinKsnValue != null) {
                deviceInfo.put("pinKsn", pinKsn);
            }
            if (trackKsnValue != null) {
                deviceInfo.put("trackKsn", trackKsn);
            }
            if (emvKsnValue != null) {
                deviceInfo.put("emvKsn", emvKsn);
            }
            if (csnValue != null) {
                deviceInfo.put("csn", csn);
            }
            if (uidValue != null) {
                deviceInfo.put("uid", uid);
            }
            if (terminalSettingValue != null) {
                deviceInfo.put("terminalSettingVersion", terminalSettingVersion);
            }
            if (deviceSettingValue != null) {
                deviceInfo.put("deviceSettingVersion", deviceSettingVersion);
            }
            if (coprocessorVersionValue != null) {
                deviceInfo.put("coprocessorVersion", coprocessorVersion);
            }
            if (coprocessorBootloaderValue != null) {
                deviceInfo.put("coprocessorBootloaderVersion", coprocessorBootloaderVersion);
            }
            if (serialNumberValue != null) {
                deviceInfo.put("serialNumber", serialNumber);
            }
            if (modelNameValue != null) {
                deviceInfo.put("modelName", modelName);
            }
            if (macKsnValue != null) {
                deviceInfo.put("macKsn", macKsn);
            }
            if (nfcKsnValue != null) {
                deviceInfo.put("nfcKsn", nfcKsn);
            }
            if (messageKsnValue != null) {
                deviceInfo.put("messageKsn", messageKsn);
            }
            if (bidValue != null) {
                deviceInfo.put("bID", bid);
            }
            if (publicKeyVersionValue != null) {
                deviceInfo.put("publicKeyVersion", publicKeyVersion);
            }
            if (caKeyVersionValue != null) {
                deviceInfo.put("caKeyVersion", caKeyVersion);
            }
            if (df8602Value != null) {
                deviceInfo.put("df8602", df8602Value);
            }
            if (firmwareIdValue != null) {
                if (!firmwareId.equals("")) {
                    deviceInfo.put("firmwareID", firmwareId);
                }
            }
            if (bootloaderIdValue != null) {
                if (!bootloaderId.equals("")) {
                    deviceInfo.put("bootloaderID", bootloaderId);
                }
            }
            if (mcuInfoValue != null) {
                deviceInfo.put("mcuInfo", mcuInfo);
            }
            if (getMode() == DeviceEventListener.ConnectionType.SERIAL) {
                deviceInfo.put("isSupportedPowerSaving", powerSavingFlag == 1 && powerSavingCapability == 1 ? "true" : "false");
            }
            if (deviceInfoSilent) {
                device.onDeviceInfoAvailable(true);
            } else if (newProtocolEnabled) {
                try {
                    deviceInfo.put("isNewProtocol", "true");
                    ErrorReporter.getInstance(null, null).handleDeviceInfo(deviceInfo);
                } catch (Throwable e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                }
            } else if (keyBundleRequested) {
                // Generate fresh session keys and wrap them into a key bundle
                keyBundleRequested = false;
                String kek = keyBundleKek;
                String tsk = ByteUtil.randomHexKey();
                String tkek = ByteUtil.randomHexKey();
                String tcmack = ByteUtil.randomHexKey();
                Hashtable<String, Object> keyBundle = new Hashtable<>();
                keyBundle.put("tsk", ByteUtil.encryptKey(kek, tsk));
                keyBundle.put("tkek", ByteUtil.encryptKey(kek, tkek));
                keyBundle.put("tcmack", ByteUtil.encryptKey(kek, tcmack));
                keyBundle.put("keyBundle", ByteUtil.buildKeyBundle(keyBundleFirst, keyBundleSecond, tsk, tkek, tcmack));
                sendTagCommand(keyBundle);
            } else {
                device.onReturnDeviceInfo(deviceInfo);
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.CLEAR_DISPLAY_REQUEST)) {
            sendResponse(CommandCode.CLEAR_DISPLAY_ACK, (byte) 0);
            if (!skipCallback) {
                device.onRequestClearDisplay();
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.DISPLAY_TEXT_REQUEST)) {
            try {
                DeviceEventListener.DisplayText displayText;
                switch (Integer.parseInt(TlvParser.find(tlvList, "DF0D").value, 16)) {
                    case 1:
                        displayText = DeviceEventListener.DisplayText.AMOUNT;
                        break;
                    case 2:
                        displayText = DeviceEventListener.DisplayText.AMOUNT_OK_OR_NOT;
                        break;
                    case 3:
                        displayText = DeviceEventListener.DisplayText.APPROVED;
                        break;
                    case 4:
                        displayText = DeviceEventListener.DisplayText.CALL_YOUR_BANK;
                        break;
                    case 5:
                        displayText = DeviceEventListener.DisplayText.CANCEL_OR_ENTER;
                        break;
                    case 6:
                        displayText = DeviceEventListener.DisplayText.CARD_ERROR;
                        break;
                    case 7:
                        displayText = DeviceEventListener.DisplayText.DECLINED;
                        break;
                    case 8:
                        sendResponse(CommandCode.DISPLAY_TEXT_ACK, (byte) 0);
                        return;
                    case 9:
                        if (transactionOptions.equals("010000")) {
                            sendResponse(CommandCode.DISPLAY_TEXT_ACK, (byte) 0);
                            return;
                        }
                        displayText = DeviceEventListener.DisplayText.ENTER_PIN;
                        break;
                    case 10:
                        displayText = DeviceEventListener.DisplayText.INCORRECT_PIN;
                        break;
                    case 11:
                        displayText = DeviceEventListener.DisplayText.INSERT_CARD;
                        break;
                    case 12:
                        displayText = DeviceEventListener.DisplayText.NOT_ACCEPTED;
                        break;
                    case 13:
                        displayText = DeviceEventListener.DisplayText.PIN_OK;
                        break;
                    case 14:
                        displayText = DeviceEventListener.DisplayText.PLEASE_WAIT;
                        break;
                    case 15:
                        displayText = DeviceEventListener.DisplayText.PROCESSING_ERROR;
                        break;
                    case 16:
                    case 36:
                    case 47:
                        displayText = DeviceEventListener.DisplayText.REMOVE_CARD;
                        break;
                    case 17:
                    case 38:
                        displayText = DeviceEventListener.DisplayText.INSERT_SWIPE_OR_TRY_ANOTHER_CARD;
                        break;
                    case 18:
                        displayText = DeviceEventListener.DisplayText.USE_MAG_STRIPE;
                        break;
                    case 19:
                        displayText = DeviceEventListener.DisplayText.TRY_AGAIN;
                        break;
                    case 20:
                        displayText = DeviceEventListener.DisplayText.REFER_TO_YOUR_PAYMENT_DEVICE;
                        break;
                    case 21:
                        displayText = DeviceEventListener.DisplayText.TRANSACTION_TERMINATED;
                        break;
                    case 22:
                        displayText = DeviceEventListener.DisplayText.TRY_ANOTHER_INTERFACE;
                        break;
                    case 23:
                        displayText = DeviceEventListener.DisplayText.ONLINE_REQUIRED;
                        break;
                    case 24:
                        displayText = DeviceEventListener.DisplayText.PROCESSING;
                        break;
                    case 25:
                        displayText = DeviceEventListener.DisplayText.WELCOME;
                        break;
                    case 26:
                    case 40:
                        displayText = DeviceEventListener.DisplayText.MULTIPLE_CARDS_DETECTED;
                        break;
                    case 27:
                        displayText = DeviceEventListener.DisplayText.CAPK_LOADING_FAILED;
                        break;
                    case 31:
                        displayText = DeviceEventListener.DisplayText.LAST_PIN_TRY;
                        break;
                    case 32:
                        displayText = DeviceEventListener.DisplayText.INSERT_OR_TAP_CARD;
                        break;
                    case 33:
                        displayText = DeviceEventListener.DisplayText.SELECT_ACCOUNT;
                        break;
                    case 34:
                        displayText = DeviceEventListener.DisplayText.APPROVED_PLEASE_SIGN;
                        break;
                    case 35:
                        displayText = DeviceEventListener.DisplayText.TAP_CARD_AGAIN;
                        break;
                    case 37:
                        displayText = DeviceEventListener.DisplayText.AUTHORISING;
                        break;
                    case 39:
                        displayText = DeviceEventListener.DisplayText.INSERT_OR_SWIPE_CARD;
                        break;
                    case 43:
                        displayText = DeviceEventListener.DisplayText.TIMEOUT;
                        break;
                    case 44:
                        displayText = DeviceEventListener.DisplayText.APPLICATION_EXPIRED;
                        break;
                    case 45:
                        displayText = DeviceEventListener.DisplayText.FINAL_CONFIRM;
                        break;
                    case 46:
                        displayText = DeviceEventListener.DisplayText.SHOW_THANK_YOU;
                        break;
                    case 48:
                        displayText = DeviceEventListener.DisplayText.PIN_TRY_LIMIT_EXCEEDED;
                        break;
                    case 49:
                        displayText = DeviceEventListener.DisplayText.NOT_ICC_CARD;
                        break;
                    case 50:
                        displayText = DeviceEventListener.DisplayText.CARD_INSERTED;
                        break;
                    case 51:
                        displayText = DeviceEventListener.DisplayText.CARD_REMOVED;
                        break;
                    case 52:
                        displayText = DeviceEventListener.DisplayText.NO_EMV_APPS;
                        break;
                    default:
                        sendResponse(CommandCode.DISPLAY_TEXT_ACK, (byte) 12);
                        return;
                }
                sendResponse(CommandCode.DISPLAY_TEXT_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onRequestDisplayText(displayText);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.DISPLAY_TEXT_ACK, (byte) 12);
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.NUMERIC_EVENT)) {
            try {
                int number = Integer.parseInt(TlvParser.find(tlvList, "DF8226").value, 16);
                sendResponse(CommandCode.NUMERIC_EVENT_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onNumericEvent(number);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.NUMERIC_EVENT_ACK, (byte) 12);
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.CONTACTLESS_STATUS)) {
            try {
                String statusValue = TlvParser.find(tlvList, "DF837D").value;
                int statusCode = Integer.parseInt(statusValue.substring(0, 2), 16);
                int toneCode = Integer.parseInt(statusValue.substring(2, 4), 16);
                DeviceEventListener.ContactlessStatus status;
                switch (statusCode) {
                    case 0:
                        status = null;
                        break;
                    case 1:
                        status = DeviceEventListener.ContactlessStatus.NOT_READY;
                        break;
                    case 2:
                        status = DeviceEventListener.ContactlessStatus.IDLE;
                        break;
                    case 3:
                        status = DeviceEventListener.ContactlessStatus.READY_TO_READ;
                        break;
                    case 4:
                        status = DeviceEventListener.ContactlessStatus.PROCESSING;
                        break;
                    case 5:
                        status = DeviceEventListener.ContactlessStatus.CARD_READ_SUCCESS;
                        break;
                    case 6:
                        status = DeviceEventListener.ContactlessStatus.PROCESSING_ERROR_OR_CARD_NOT_REMOVED;
                        break;
                    default:
                        return;
                }
                DeviceEventListener.StatusTone tone;
                if (toneCode == 0) {
                    tone = null;
                } else if (toneCode == 1) {
                    tone = DeviceEventListener.StatusTone.SUCCESS;
                } else if (toneCode == 2) {
                    tone = DeviceEventListener.StatusTone.ALERT;
                } else {
                    return;
                }
                if (!skipCallback) {
                    if (status != null) {
                        device.onReturnContactlessStatus(status);
                    }
                    if (tone != null) {
                        device.onReturnStatusTone(tone);
                    }
                }
            } catch (Exception e) {
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.CHECK_CARD_STATUS)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            String modeValue = TlvParser.find(tlvList, "DF0E").value;
            String checkErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (checkErrorValue != null) {
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(checkErrorValue));
                return;
            }
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnCancelCheckCardResult(success);
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            } else {
                if (modeValue == null) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                try {
                    DeviceEventListener.CheckCardMode mode;
                    switch (Integer.parseInt(modeValue, 16)) {
                        case 1:
                            mode = DeviceEventListener.CheckCardMode.SWIPE;
                            break;
                        case 2:
                            mode = DeviceEventListener.CheckCardMode.INSERT;
                            break;
                        case 3:
                            mode = DeviceEventListener.CheckCardMode.SWIPE_OR_INSERT;
                            break;
                        case 4:
                            mode = DeviceEventListener.CheckCardMode.TAP;
                            break;
                        case 5:
                            mode = DeviceEventListener.CheckCardMode.SWIPE_OR_TAP;
                            break;
                        case 6:
                            mode = DeviceEventListener.CheckCardMode.INSERT_OR_TAP;
                            break;
                        case 7:
                            mode = DeviceEventListener.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
                            break;
                        case 9:
                            mode = DeviceEventListener.CheckCardMode.MANUAL_PAN_ENTRY;
                            break;
                        case 10:
                            mode = DeviceEventListener.CheckCardMode.QR_CODE;
                            break;
                        default:
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                    }
                    device.onWaitingForCard(mode);
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.CHECK_CARD_RESULT)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String resultValue = TlvParser.find(tlvList, "DF50").value;
            String trackEncodingValue = TlvParser.find(tlvList, "CD").value;
            String maskedPanValue = TlvParser.find(tlvList, "C4").value;
            String panDataValue = TlvParser.find(tlvList, "DF03").value;
            String cardholderValue = TlvParser.find(tlvList, "5F20").value;
            String serviceCodeValue = TlvParser.find(tlvList, "5F30").value;
            String expiryValue = TlvParser.find(tlvList, "5F24").value;
            String track1Value = TlvParser.find(tlvList, "D0").value;
            String track2Value = TlvParser.find(tlvList, "D1").value;
            String track3Value = TlvParser.find(tlvList, "D2").value;
            String firstSubsidiaryValue = TlvParser.find(tlvList, "DF00").value;
            String secondSubsidiaryValue = TlvParser.find(tlvList, "DF01").value;
            String randomValue = TlvParser.find(tlvList, "CA").value;
            String trackDataValue = TlvParser.find(tlvList, "DF41").value;
            String ksnValue = TlvParser.find(tlvList, "DF07").value;
            String cardErrorValue = TlvParser.find(tlvList, "DF822D").value;
            String nfcUidValue = TlvParser.find(tlvList, "DF821D").value;
            String dataValue = TlvParser.find(tlvList, "DF8315").value;
            String pinResultValue = TlvParser.find(tlvList, "DF51").value;
            String macValue = TlvParser.find(tlvList, "DF0B").value;
            String panValue = TlvParser.find(tlvList, "5A").value;
            String track1LengthValue = TlvParser.find(tlvList, "DF8279").value;
            String track2LengthValue = TlvParser.find(tlvList, "DF827A").value;
            String track3LengthValue = TlvParser.find(tlvList, "DF827B").value;
            String encTracksValue = TlvParser.find(tlvList, "DF8257").value;
            String secondMacValue = TlvParser.find(tlvList, "DF11").value;
            String macDolValue = TlvParser.find(tlvList, "DF12").value;
            String extraTlvValue = TlvParser.find(tlvList, "E1").value;
            String serialValue = TlvParser.find(tlvList, "DF826E").value;
            String bidValue = TlvParser.find(tlvList, "DF834F").value;
            String serialNumber = (serialValue == null ? "" : new String(ByteUtil.hexToAscii(serialValue))).replaceAll("\\u0000", "");
            String bid = bidValue == null ? "" : new String(ByteUtil.hexToAscii(bidValue));
            String posEntryModeValue = TlvParser.find(tlvList, "9F39").value;
            String encPanValue = TlvParser.find(tlvList, "C9").value;
            String df8221Value = TlvParser.find(tlvList, "DF8221").value;
            if (pinResultValue != null) {
                DeviceEventListener.PinEntryResult pinResult;
                switch (Integer.parseInt(pinResultValue, 16)) {
                    case 0:
                        pinResult = DeviceEventListener.PinEntryResult.ENTERED;
                        break;
                    case 1:
                        pinResult = DeviceEventListener.PinEntryResult.CANCEL;
                        break;
                    case 2:
                        pinResult = DeviceEventListener.PinEntryResult.TIMEOUT;
                        break;
                    case 3:
                        pinResult = DeviceEventListener.PinEntryResult.KEY_ERROR;
                        break;
                    case 4:
                        pinResult = DeviceEventListener.PinEntryResult.BYPASS;
                        break;
                    case 5:
                        pinResult = DeviceEventListener.PinEntryResult.WRONG_PIN_LENGTH;
                        break;
                    case 6:
                        pinResult = DeviceEventListener.PinEntryResult.INCORRECT_PIN;
                        break;
                    case 7:
                        sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0);
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    default:
                        sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 12);
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "Unknown PinEntryResult");
                        return;
                }
                if (!skipCallback) {
                    device.onReturnPinEntryResult(pinResult, new Hashtable<>());
                }
            }
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 12);
                        return;
                    }
                    sendResponseWithData(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0, ByteUtil.hexToBytes("DE0100"));
                    if (!skipCallback) {
                        device.onReturnCancelCheckCardResult(success);
                    }
                } catch (Exception e) {
                    sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 12);
                    return;
                }
            } else {
                if (resultValue == null) {
                    sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 12);
                    return;
                }
                try {
                    int resultCode = Integer.parseInt(resultValue, 16);
                    DeviceEventListener.CheckCardResult checkResult;
                    Hashtable<String, String> cardTable;
                    if (resultCode == 0) {
                        checkResult = DeviceEventListener.CheckCardResult.NO_CARD;
                        cardTable = null;
                    } else if (resultCode == 1) {
                        checkResult = DeviceEventListener.CheckCardResult.INSERTED_CARD;
                        cardTable = null;
                    } else if (resultCode == 2) {
                        checkResult = DeviceEventListener.CheckCardResult.MCR;
                        Hashtable<String, String> decoded;
                        if (trackDataValue != null) {
                            CardData cardData = new CardData(ByteUtil.hexToBytes(trackDataValue));
                            if (cardData.crcError) {
                                sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0);
                                device.onError(DeviceEventListener.ErrorCode.CRC_ERROR, "");
                                return;
                            }
                            decoded = cardData.parse();
                            if (decoded.get("formatID").equals("61")) {
                                if (panDataValue == null || serviceCodeValue == null) {
                                    sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0);
                                    return;
                                }
                                decoded.put("maskedPAN", new String(ByteUtil.hexToBytes(panDataValue)));
                                decoded.put("serviceCode", serviceCodeValue.substring(0, 3));
                            }
                        } else {
                            decoded = null;
                        }
                        Hashtable<String, String> table = decoded == null ? new Hashtable<>() : decoded;
                        String formatId = table.containsKey("formatID") ? table.get("formatID") : "";
                        table.put("formatID", formatId);
                        if (macValue != null) {
                            table.put("mac", macValue);
                        } else if (!table.containsKey("mac")) {
                            table.put("mac", "");
                        }
                        if (secondMacValue != null) {
                            table.put("mac", secondMacValue);
                        } else if (!table.containsKey("mac")) {
                            table.put("mac", "");
                        }
                        if (maskedPanValue != null) {
                            table.put("maskedPAN", ByteUtil.hexToAscii(maskedPanValue));
                        } else if (!table.containsKey("maskedPAN")) {
                            table.put("maskedPAN", "");
                        }
                        if (panValue != null) {
                            table.put("PAN", ByteUtil.hexToAscii(panValue));
                        } else if (!table.containsKey("PAN")) {
                            table.put("PAN", "");
                        }
                        if (panDataValue != null) {
                            if (formatId.equals("61")) {
                                table.put("maskedPAN", ByteUtil.hexToAscii(panDataValue));
                            } else {
                                table.put("PAN", ByteUtil.hexToAscii(panDataValue));
                            }
                        } else if (!table.containsKey("PAN")) {
                            table.put("PAN", "");
                        }
                        if (cardholderValue != null) {
                            table.put("cardholderName", ByteUtil.hexToAscii(cardholderValue));
                        } else if (!table.containsKey("cardholderName")) {
                            table.put("cardholderName", "");
                        }
                        if (serviceCodeValue != null) {
                            table.put("serviceCode", serviceCodeValue.length() >= 4 ? serviceCodeValue.substring(0, 3) : serviceCodeValue);
                        } else if (!table.containsKey("serviceCode")) {
                            table.put("serviceCode", "");
                        }
                        if (expiryValue != null) {
                            table.put("expiryDate", expiryValue);
                        } else if (!table.containsKey("expiryDate")) {
                            table.put("expiryDate", "");
                        }
                        if (ksnValue != null) {
                            table.put("ksn", ksnValue);
                        } else if (!table.containsKey("ksn")) {
                            table.put("ksn", "");
                        }
                        if (track1Value != null) {
                            table.put("encTrack1", track1Value);
                        } else if (!table.containsKey("encTrack1")) {
                            table.put("encTrack1", "");
                        }
                        if (track2Value != null) {
                            table.put("encTrack2", track2Value);
                        } else if (!table.containsKey("encTrack2")) {
                            table.put("encTrack2", "");
                        }
                        if (track3Value != null) {
                            table.put("encTrack3", track3Value);
                        } else if (!table.containsKey("encTrack3")) {
                            table.put("encTrack3", "");
                        }
                        if (track1LengthValue != null) {
                            table.put("track1Length", "" + Integer.parseInt(track1LengthValue, 16));
                        } else if (!table.containsKey("track1Length")) {
                            table.put("track1Length", "");
                        }
                        if (track2LengthValue != null) {
                            table.put("track2Length", "" + Integer.parseInt(track2LengthValue, 16));
                        } else if (!table.containsKey("track2Length")) {
                            table.put("track2Length", "");
                        }
                        if (track3LengthValue != null) {
                            table.put("track3Length", "" + Integer.parseInt(track3LengthValue, 16));
                        } else if (!table.containsKey("track3Length")) {
                            table.put("track3Length", "");
                        }
                        if (encTracksValue != null) {
                            table.put("encTracks", encTracksValue);
                        } else if (!table.containsKey("encTracks")) {
                            table.put("encTracks", "");
                        }
                        if (firstSubsidiaryValue != null) {
                            table.put("firstSubsidiaryAccountNumber", ByteUtil.hexToAscii(firstSubsidiaryValue));
                        } else if (!table.containsKey("firstSubsidiaryAccountNumber")) {
                            table.put("firstSubsidiaryAccountNumber", "");
                        }
                        if (secondSubsidiaryValue != null) {
                            table.put("secondSubsidiaryAccountNumber", ByteUtil.hexToAscii(secondSubsidiaryValue));
                        } else if (!table.containsKey("secondSubsidiaryAccountNumber")) {
                            table.put("secondSubsidiaryAccountNumber", "");
                        }
                        if (randomValue != null) {
                            table.put("randomNumber", randomValue);
                        } else if (!table.containsKey("randomNumber")) {
                            table.put("randomNumber", "");
                        }
                        if (macDolValue != null) {
                            table.put("cardDataMacAlgorithmIdAndMacDOL", macDolValue);
                        } else if (!table.containsKey("cardDataMacAlgorithmIdAndMacDOL")) {
                            table.put("cardDataMacAlgorithmIdAndMacDOL", "");
                        }
                        if (trackEncodingValue != null) {
                            byte trackEncoding = ByteUtil.hexToBytes(trackEncodingValue)[1];
                        } else {
                            table.containsKey("trackEncoding");
                        }
                        if (!table.containsKey("partialTrack")) {
                            table.put("partialTrack", "");
                        }
                        if (!table.containsKey("track1Status")) {
                            table.put("track1Status", "");
                        }
                        if (!table.containsKey("track2Status")) {
                            table.put("track2Status", "");
                        }
                        if (!table.containsKey("track3Status")) {
                            table.put("track3Status", "");
                        }
                        if (!table.containsKey("productType")) {
                            table.put("productType", "");
                        }
                        if (!table.containsKey("finalMessage")) {
                            table.put("finalMessage", "");
                        }
                        if (!table.containsKey("encWorkingKey")) {
                            table.put("encWorkingKey", "");
                        }
                        // These formats report empty fields as zero lengths and zero-filled values
                        if (formatId.equals("46") || formatId.equals("55") || formatId.equals("60") || formatId.equals("64")
                                || formatId.equals("65")) {
                            if (table.get("track1Length").equals("0")) {
                                table.put("encTrack1", "");
                            }
                            if (table.get("track2Length").equals("0")) {
                                table.put("encTrack2", "");
                            }
                            if (table.get("track3Length").equals("0")) {
                                table.put("encTrack3", "");
                            }
                            if (table.get("expiryDate").equals("0000")) {
                                table.put("expiryDate", "");
                            }
                            if (table.get("serviceCode").equals("000")) {
                                table.put("serviceCode", "");
                            }
                            if (table.containsKey("PANLength") && Integer.parseInt(table.get("PANLength")) == 0) {
                                table.put("PAN", "");
                                table.put("maskedPAN", "");
                            }
                        }
                        if (posEntryModeValue != null) {
                            table.put("posEntryMode", posEntryModeValue);
                        } else if (!table.containsKey("posEntryMode")) {
                            table.put("posEntryMode", "");
                        }
                        cardTable = table;
                    } else if (resultCode == 3) {
                        checkResult = DeviceEventListener.CheckCardResult.TAP_CARD_DETECTED;
                        if (nfcUidValue == null || nfcUidValue.equalsIgnoreCase("")) {
                            cardTable = null;
                        } else {
                            cardTable = new Hashtable<>();
                            cardTable.put("nfcCardUid", nfcUidValue);
                        }
                    } else if (resultCode == 4) {
                        Hashtable<String, String> table = new Hashtable<>();
                        if (maskedPanValue != null) {
                            String maskedPan;
                            for (maskedPan = maskedPanValue.replaceAll("f", "X").replaceAll("F", "X"); maskedPan.endsWith("X");
                                    maskedPan = maskedPan.substring(0, maskedPan.length() - 1)) {
                            }
                            table.put("maskedPAN", maskedPan);
                        } else if (!table.containsKey("maskedPAN")) {
                            table.put("maskedPAN", "");
                        }
                        if (encPanValue != null) {
                            table.put("encPAN", encPanValue);
                        } else if (!table.containsKey("encPAN")) {
                            table.put("encPAN", "");
                        }
                        if (expiryValue != null) {
                            table.put("expiryDate", expiryValue);
                        } else if (!table.containsKey("expiryDate")) {
                            table.put("expiryDate", "");
                        }
                        if (ksnValue != null) {
                            table.put("ksn", ksnValue);
                        } else if (!table.containsKey("ksn")) {
                            table.put("ksn", "");
                        }
                        if (posEntryModeValue != null) {
                            table.put("posEntryMode", posEntryModeValue);
                        } else if (!table.containsKey("posEntryMode")) {
                            table.put("posEntryMode", "");
                        }
                        checkResult = DeviceEventListener.CheckCardResult.MANUAL_PAN_ENTRY;
                        cardTable = table;
                    } else if (resultCode == 249) {
                        checkResult = DeviceEventListener.CheckCardResult.KEY_ERROR;
                        cardTable = null;
                    } else if (resultCode == 250) {
                        String message = ByteUtil.decodeErrorMessage(cardErrorValue);
                        sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0);
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, message);
                        return;
                    } else if (resultCode == 252) {
                        checkResult = DeviceEventListener.CheckCardResult.MAG_HEAD_FAIL;
                        cardTable = null;
                    } else if (resultCode == 254) {
                        checkResult = DeviceEventListener.CheckCardResult.BAD_SWIPE;
                        cardTable = null;
                    } else if (resultCode == 255) {
                        checkResult = DeviceEventListener.CheckCardResult.NOT_ICC;
                        cardTable = null;
                    } else {
                        sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 12);
                        return;
                    }
                    sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 0);
                    if (panRequested) {
                        panRequested = false;
                        String pan;
                        if (checkResult == DeviceEventListener.CheckCardResult.MCR) {
                            String fullPan = cardTable.get("PAN");
                            String maskedPan = cardTable.get("maskedPAN");
                            if (fullPan != null && !fullPan.equals("")) {
                                pan = fullPan;
                            } else if (maskedPan != null && !maskedPan.equals("")) {
                                pan = maskedPan;
                            } else {
                                pan = "";
                            }
                        } else {
                            pan = "";
                        }
                        if (!skipCallback) {
                            device.onReturnCheckCardPan(checkResult, pan);
                        }
                    } else if (!skipCallback) {
                        if (dataValue != null) {
                            if (cardTable == null) {
                                cardTable = new Hashtable<>();
                            }
                            cardTable.put("data", "" + dataValue);
                        }
                        if (extraTlvValue != null) {
                            Hashtable<String, String> extraTable = DeviceEventListener.parseTlvTable(extraTlvValue);
                            if (extraTable != null) {
                                if (cardTable == null) {
                                    cardTable = new Hashtable<>();
                                }
                                Object[] keys = extraTable.keySet().toArray();
                                Arrays.sort(keys);
                                for (Object key : keys) {
                                    cardTable.put((String) key, extraTable.get((String) key));
                                }
                            }
                        }
                        if (cardTable == null) {
                            cardTable = new Hashtable<>();
                        }
                        if (!serialNumber.equals("")) {
                            cardTable.put("serialNumber", serialNumber);
                        }
                        if (!bid.equals("")) {
                            cardTable.put("bID", bid);
                        }
                        device.onReturnCheckCardResult(checkResult, cardTable);
                    }
                } catch (Exception e) {
                    sendResponse(CommandCode.CHECK_CARD_RESULT_ACK, (byte) 12);
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.WAITING_FOR_CARD)) {
            String modeValue = TlvParser.find(tlvList, "DF0E").value;
            if (modeValue == null) {
                sendResponse(CommandCode.WAITING_FOR_CARD_ACK, (byte) 12);
                return;
            }
            try {
                DeviceEventListener.CheckCardMode mode;
                switch (Integer.parseInt(modeValue, 16)) {
                    case 1:
                        mode = DeviceEventListener.CheckCardMode.SWIPE;
                        break;
                    case 2:
                        mode = DeviceEventListener.CheckCardMode.INSERT;
                        break;
                    case 3:
                        mode = DeviceEventListener.CheckCardMode.SWIPE_OR_INSERT;
                        break;
                    case 4:
                        mode = DeviceEventListener.CheckCardMode.TAP;
                        break;
                    case 5:
                        mode = DeviceEventListener.CheckCardMode.SWIPE_OR_TAP;
                        break;
                    case 6:
                        mode = DeviceEventListener.CheckCardMode.INSERT_OR_TAP;
                        break;
                    case 7:
                        mode = DeviceEventListener.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
                        break;
                    case 9:
                        mode = DeviceEventListener.CheckCardMode.MANUAL_PAN_ENTRY;
                        break;
                    case 10:
                        mode = DeviceEventListener.CheckCardMode.QR_CODE;
                        break;
                    default:
                        sendResponse(CommandCode.WAITING_FOR_CARD_ACK, (byte) 12);
                        return;
                }
                sendResponse(CommandCode.WAITING_FOR_CARD_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onWaitingForCard(mode);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.WAITING_FOR_CARD_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.PIN_ENTRY_STATUS)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String keypadValue = TlvParser.find(tlvList, "DF8205").value;
            String pinErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    boolean cancelled;
                    if (code == 0) {
                        cancelled = true;
                    } else if (code == 1) {
                        cancelled = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (cancelled) {
                        Hashtable<String, String> pinData = new Hashtable<>();
                        device.onReturnPinEntryResult(DeviceEventListener.PinEntryResult.CANCEL, pinData);
                    }
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            } else {
                if (statusValue == null) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (!success) {
                        if (pinErrorValue != null) {
                            device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, ByteUtil.decodeErrorMessage(pinErrorValue));
                        } else {
                            device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, "");
                        }
                    } else if (!skipCallback) {
                        DeviceEventListener.KeypadMode mode = keypadValue != null && Integer.parseInt(keypadValue, 16) == 0
                                ? DeviceEventListener.KeypadMode.PHONE : DeviceEventListener.KeypadMode.KEYPAD;
                        device.onRequestPinEntry(mode);
                    }
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.PIN_ENTRY_RESULT)) {
            String pinResultValue = TlvParser.find(tlvList, "DF51").value;
            String epbValue = TlvParser.find(tlvList, "CE").value;
            String ksnValue = TlvParser.find(tlvList, "DF05").value;
            String randomValue = TlvParser.find(tlvList, "CA").value;
            String workingKeyValue = TlvParser.find(tlvList, "DF5C").value;
            if (pinResultValue == null) {
                sendResponse(CommandCode.PIN_ENTRY_RESULT_ACK, (byte) 12);
                return;
            }
            try {
                DeviceEventListener.PinEntryResult result;
                switch (Integer.parseInt(pinResultValue, 16)) {
                    case 0:
                        result = DeviceEventListener.PinEntryResult.ENTERED;
                        break;
                    case 1:
                        result = DeviceEventListener.PinEntryResult.CANCEL;
                        break;
                    case 2:
                        result = DeviceEventListener.PinEntryResult.TIMEOUT;
                        break;
                    case 3:
                        result = DeviceEventListener.PinEntryResult.KEY_ERROR;
                        break;
                    case 4:
                        result = DeviceEventListener.PinEntryResult.BYPASS;
                        break;
                    case 5:
                        result = DeviceEventListener.PinEntryResult.WRONG_PIN_LENGTH;
                        break;
                    case 6:
                        result = DeviceEventListener.PinEntryResult.INCORRECT_PIN;
                        break;
                    case 7:
                        sendResponse(CommandCode.PIN_ENTRY_RESULT_ACK, (byte) 0);
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    default:
                        sendResponse(CommandCode.PIN_ENTRY_RESULT_ACK, (byte) 12);
                        return;
                }
                Hashtable<String, String> pinData = new Hashtable<>();
                pinData.put("epb", epbValue == null ? "" : epbValue);
                pinData.put("ksn", ksnValue == null ? "" : ksnValue);
                pinData.put("randomNumber", randomValue == null ? "" : randomValue);
                pinData.put("encWorkingKey", workingKeyValue == null ? "" : workingKeyValue);
                sendResponse(CommandCode.PIN_ENTRY_RESULT_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnPinEntryResult(result, pinData);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.PIN_ENTRY_RESULT_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.OFFLINE_PIN_RESULT)) {
            String pinResultValue = TlvParser.find(tlvList, "DF51").value;
            String epbValue = TlvParser.find(tlvList, "CE").value;
            String ksnValue = TlvParser.find(tlvList, "DF05").value;
            String randomValue = TlvParser.find(tlvList, "CA").value;
            String workingKeyValue = TlvParser.find(tlvList, "DF5C").value;
            if (pinResultValue == null) {
                sendResponse(CommandCode.OFFLINE_PIN_RESULT_ACK, (byte) 12);
                return;
            }
            try {
                DeviceEventListener.PinEntryResult result;
                switch (Integer.parseInt(pinResultValue, 16)) {
                    case 0:
                        result = DeviceEventListener.PinEntryResult.ENTERED;
                        break;
                    case 1:
                        result = DeviceEventListener.PinEntryResult.CANCEL;
                        break;
                    case 2:
                        result = DeviceEventListener.PinEntryResult.TIMEOUT;
                        break;
                    case 3:
                        result = DeviceEventListener.PinEntryResult.KEY_ERROR;
                        break;
                    case 4:
                        result = DeviceEventListener.PinEntryResult.BYPASS;
                        break;
                    case 5:
                        result = DeviceEventListener.PinEntryResult.WRONG_PIN_LENGTH;
                        break;
                    case 6:
                        result = DeviceEventListener.PinEntryResult.INCORRECT_PIN;
                        break;
                    case 7:
                        sendResponse(CommandCode.OFFLINE_PIN_RESULT_ACK, (byte) 0);
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    default:
                        sendResponse(CommandCode.OFFLINE_PIN_RESULT_ACK, (byte) 12);
                        return;
                }
                Hashtable<String, String> buffer = new Hashtable<>();
                buffer.put("epb", epbValue == null ? "" : epbValue);
                buffer.put("ksn", ksnValue == null ? "" : ksnValue);
                buffer.put("randomNumber", randomValue == null ? "" : randomValue);
                buffer.put("encWorkingKey", workingKeyValue == null ? "" : workingKeyValue);
                sendResponse(CommandCode.OFFLINE_PIN_RESULT_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnPinEntryResult(result, buffer);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.OFFLINE_PIN_RESULT_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.ENCRYPT_DATA_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String encDataValue = TlvParser.find(tlvList, "DF1F").value;
            String ksnValue = TlvParser.find(tlvList, "DF06").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                if (code != 0) {
                    if (code != 1) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, "");
                    return;
                }
            } catch (Exception e) {
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.ENCRYPT_DATA_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String encDataValue = TlvParser.find(tlvList, "DF1F").value;
            String ksnValue = TlvParser.find(tlvList, "DF06").value;
            String macValue = TlvParser.find(tlvList, "DF0B").value;
            String randomValue = TlvParser.find(tlvList, "CA").value;
            String encryptErrorValue = TlvParser.find(tlvList, "DF822D").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    sendResponse(CommandCode.ENCRYPT_DATA_RESULT_ACK, (byte) 12);
                    return;
                }
                Hashtable<String, String> result = new Hashtable<>();
                if (success) {
                    if (encDataValue != null) {
                        result.put("encData", encDataValue);
                    }
                    if (ksnValue != null) {
                        result.put("ksn", ksnValue);
                    }
                    if (macValue != null) {
                        result.put("mac", macValue);
                    }
                    if (randomValue != null) {
                        result.put("randomNumber", randomValue);
                    }
                }
                if (encryptErrorValue != null) {
                    result.put("errorMessage", ByteUtil.decodeErrorMessage(encryptErrorValue));
                }
                sendResponse(CommandCode.ENCRYPT_DATA_RESULT_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnEncryptDataResult(success, result);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.ENCRYPT_DATA_RESULT_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.TERMINAL_TIME_REQUEST)) {
            sendResponse(CommandCode.TERMINAL_TIME_ACK, (byte) 0);
            if (!skipCallback) {
                device.onRequestTerminalTime();
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.TERMINAL_TIME_STATUS)) {
            // nothing to do for this status
        } else if (Arrays.equals(command.getCommand(), CommandCode.COMMAND_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String statusErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (!success) {
                        String message = ByteUtil.decodeErrorMessage(statusErrorValue);
                        device.onError(ByteUtil.decodeErrorType(statusErrorValue), message);
                    }
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.ONLINE_PROCESS_REQUEST)) {
            sendResponse(CommandCode.ONLINE_PROCESS_ACK, (byte) 0);
            if (!pendingOnlineResult.equals("")) {
                // An online result is already waiting: send it straight away
                sequence = 0;
                ApduRequest onlineResult = currentCommand = new ApduRequest(CommandCode.SEND_ONLINE_RESULT, (byte) 0, (byte) 0,
                        ByteUtil.hexToBytes(pendingOnlineResult));
                pendingOnlineResult = "";
                link.send(onlineResult);
            } else {
                onlineProcessRequested = true;
                if (!skipCallback) {
                    device.onRequestOnlineProcess();
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.ONLINE_RESULT_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (!success) {
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                    }
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.SELECT_APPLICATION_REQUEST)) {
            String labelsValue = TlvParser.find(tlvList, "DF27").value;
            String flagValue = TlvParser.find(tlvList, "DF3E").value;
            String templateValue = TlvParser.find(tlvList, "BF0C").value;
            if (flagValue == null) {
                sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 12);
                return;
            }
            if (labelsValue == null && templateValue == null) {
                sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 12);
                return;
            }
            boolean flag;
            try {
                int code = Integer.parseInt(flagValue, 16);
                if (code == 0) {
                    flag = false;
                } else if (code == 1) {
                    flag = true;
                } else {
                    sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 12);
                    return;
                }
            } catch (Exception e) {
                sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 12);
                return;
            }
            List<String> applicationLabels = new ArrayList<>();
            if (templateValue != null) {
                List<TlvEntry> entries = TlvParser.parseList(templateValue);
                for (int index = 0; index < entries.size(); index++) {
                    try {
                        applicationLabels.add(entries.get(index).value);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Labels are zero-separated strings
                byte[] bytes = ByteUtil.hexToBytes(labelsValue);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                for (int index = 0; index < bytes.length; index++) {
                    if (bytes[index] != 0) {
                        stream.write(bytes[index]);
                    } else if (stream.size() > 0) {
                        applicationLabels.add(new String(stream.toByteArray()));
                        stream.reset();
                    }
                }
            }
            if (applicationLabels.size() == 0) {
                sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 12);
                return;
            }
            sendResponse(CommandCode.SELECT_APPLICATION_ACK, (byte) 0);
            if (!skipCallback) {
                device.onRequestSelectApplication(applicationLabels, flag);
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.SELECT_APPLICATION_STATUS)) {
            // nothing to do for this status
        } else if (Arrays.equals(command.getCommand(), CommandCode.PIN_ENTRY_REQUEST)) {
            String keypadValue = TlvParser.find(tlvList, "DF8205").value;
            sendResponse(CommandCode.PIN_ENTRY_REQUEST_ACK, (byte) 0);
            if (!skipCallback) {
                DeviceEventListener.KeypadMode mode = keypadValue != null && Integer.parseInt(keypadValue, 16) != 0
                        ? DeviceEventListener.KeypadMode.KEYPAD : DeviceEventListener.KeypadMode.PHONE;
                device.onRequestPinEntry(mode);
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.PIN_ENTRY_REQUEST_STATUS)) {
            // nothing to do for this status
        } else if (Arrays.equals(command.getCommand(), CommandCode.TRANSACTION_DATA)) {
            String onlineValue = TlvParser.find(tlvList, "DF3B").value;
            String batchValue = TlvParser.find(tlvList, "DF3C").value;
            String reversalValue = TlvParser.find(tlvList, "DF3D").value;
            if (onlineValue != null) {
                sendResponse(CommandCode.TRANSACTION_DATA_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnOnlineData(onlineValue);
                } else if (Arrays.equals(currentCommand.getCommand(), CommandCode.ONLINE_DATA_QUERY)) {
                    sendStatus((byte) 0);
                }
            } else if (batchValue != null) {
                sendResponse(CommandCode.TRANSACTION_DATA_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnBatchData(batchValue);
                }
            } else {
                if (reversalValue == null) {
                    sendResponse(CommandCode.TRANSACTION_DATA_ACK, (byte) 12);
                    return;
                }
                sendResponse(CommandCode.TRANSACTION_DATA_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnReversalData(reversalValue);
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.TRANSACTION_DATA_STATUS)) {
            // nothing to do for this status
        } else if (Arrays.equals(command.getCommand(), CommandCode.TRANSACTION_RESULT)) {
            String resultValue = TlvParser.find(tlvList, "DF2A").value;
            String cvmValue = TlvParser.find(tlvList, "9F34").value;
            String errorCodeValue = TlvParser.find(tlvList, "DF825D").value;
            if (resultValue == null) {
                sendResponse(CommandCode.TRANSACTION_RESULT_ACK, (byte) 12);
                return;
            }
            try {
                DeviceEventListener.EmvResult result;
                switch (Integer.parseInt(resultValue, 16)) {
                    case 0:
                        result = DeviceEventListener.EmvResult.APPROVED;
                        break;
                    case 1:
                        result = DeviceEventListener.EmvResult.TERMINATED;
                        break;
                    case 2:
                        result = DeviceEventListener.EmvResult.DECLINED;
                        break;
                    case 3:
                        result = DeviceEventListener.EmvResult.CANCELED_OR_TIMEOUT;
                        break;
                    case 4:
                        result = DeviceEventListener.EmvResult.CAPK_FAIL;
                        break;
                    case 5:
                        result = DeviceEventListener.EmvResult.NOT_ICC;
                        break;
                    case 6:
                        result = DeviceEventListener.EmvResult.CARD_BLOCKED;
                        break;
                    case 7:
                        result = DeviceEventListener.EmvResult.DEVICE_ERROR;
                        break;
                    case 8:
                        result = DeviceEventListener.EmvResult.CARD_NOT_SUPPORTED;
                        break;
                    case 9:
                        result = DeviceEventListener.EmvResult.MISSING_MANDATORY_DATA;
                        break;
                    case 10:
                        result = DeviceEventListener.EmvResult.NO_EMV_APPS;
                        break;
                    case 11:
                        result = DeviceEventListener.EmvResult.INVALID_ICC_DATA;
                        break;
                    case 12:
                        result = DeviceEventListener.EmvResult.CONDITION_NOT_SATISFIED;
                        break;
                    case 13:
                        result = DeviceEventListener.EmvResult.APPLICATION_BLOCKED;
                        break;
                    case 14:
                        result = DeviceEventListener.EmvResult.NOT_ACCEPTED;
                        break;
                    case 20:
                        result = DeviceEventListener.EmvResult.ICC_CARD_REMOVED;
                        break;
                    case 23:
                        result = DeviceEventListener.EmvResult.CANCELED;
                        break;
                    case 24:
                        result = DeviceEventListener.EmvResult.TIMEOUT;
                        break;
                    default:
                        sendResponse(CommandCode.TRANSACTION_RESULT_ACK, (byte) 12);
                        return;
                }
                sendResponse(CommandCode.TRANSACTION_RESULT_ACK, (byte) 0);
                if (errorCodeValue != null && !errorCodeValue.equalsIgnoreCase("")) {
                    int errorCode;
                    try {
                        errorCode = Integer.parseInt(errorCodeValue, 16);
                    } catch (Exception e) {
                        errorCode = 0;
                    }
                    if (errorCode != 0) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "ErrorCode: " + errorCodeValue);
                    }
                }
                if (!skipCallback) {
                    device.onReturnTransactionResult(result);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.TRANSACTION_RESULT_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.FINAL_CONFIRM_REQUEST)) {
            sendResponse(CommandCode.FINAL_CONFIRM_ACK, (byte) 0);
            if (!skipCallback) {
                device.onRequestFinalConfirm();
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.FINAL_CONFIRM_STATUS)) {
            // nothing to do for this status
        } else if (Arrays.equals(command.getCommand(), CommandCode.RESET_NOTICE)) {
            sendResponse(CommandCode.RESET_NOTICE_ACK, (byte) 0);
            if (!skipCallback) {
                device.onResetNotice();
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.RESET_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    sendResponse(CommandCode.RESET_RESULT_ACK, (byte) 12);
                    return;
                }
                sendResponse(CommandCode.RESET_RESULT_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnResetResult(success);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.RESET_RESULT_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.READ_CARD_DATA_STATUS)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    if (code == 0) {
                        if (panRequested) {
                            device.onReturnReadPan(false, "");
                        } else {
                            device.onReturnReadCardData(false, "");
                        }
                    } else if (code != 1) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.READ_CARD_DATA_RESULT)) {
            String cardDataValue = TlvParser.find(tlvList, "DF46").value;
            sendResponse(CommandCode.READ_CARD_DATA_ACK, (byte) 0);
            if (cardDataValue != null && cardDataValue.length() > 0) {
                if (!panRequested) {
                    if (!skipCallback) {
                        device.onReturnReadCardData(true, cardDataValue);
                    }
                    return;
                }
                try {
                    Hashtable<String, String> tags = DeviceEventListener.parseTlvTable(cardDataValue);
                    String pan = tags.get("5A");
                    if (pan == null) {
                        pan = tags.get("C4");
                    }
                    String maskedPan;
                    for (maskedPan = (pan == null ? "" : pan).replaceAll("f", "X").replaceAll("F", "X"); maskedPan.endsWith("X");
                            maskedPan = maskedPan.substring(0, maskedPan.length() - 1)) {
                    }
                    if (!skipCallback) {
                        device.onReturnReadPan(true, maskedPan);
                    }
                    return;
                } catch (Exception e) {
                    if (skipCallback) {
                        return;
                    }
                }
            } else {
                if (!panRequested) {
                    if (!skipCallback) {
                        device.onReturnReadCardData(false, null);
                    }
                    return;
                }
                if (skipCallback) {
                    return;
                }
            }
            device.onReturnReadPan(false, "");
        } else if (Arrays.equals(command.getCommand(), CommandCode.RAW_DATA)) {
            sendResponse(CommandCode.RAW_DATA_ACK, (byte) 0);
            if (!skipCallback) {
                device.onReturnRawData(ByteUtil.toHexString(command.getData()));
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.RAW_DATA_STATUS)) {
            // nothing to do for this status
        } else if (Arrays.equals(command.getCommand(), CommandCode.KSN_RESULT)) {
            String pinKsnValue = TlvParser.find(tlvList, "DF05").value;
            String emvKsnValue = TlvParser.find(tlvList, "DF06").value;
            String trackKsnValue = TlvParser.find(tlvList, "DF07").value;
            String uidValue = TlvParser.find(tlvList, "D8").value;
            String csnValue = TlvParser.find(tlvList, "DF31").value;
            if (pinKsnValue == null || emvKsnValue == null || trackKsnValue == null || uidValue == null) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
            String csn = csnValue == null ? "" : csnValue;
            Hashtable<String, String> ksnItem = new Hashtable<>();
            ksnItem.put("pinKsn", pinKsnValue);
            ksnItem.put("emvKsn", emvKsnValue);
            ksnItem.put("trackKsn", trackKsnValue);
            ksnItem.put("uid", uidValue);
            ksnItem.put("csn", csn);
            device.onReturnKsn(ksnItem);
        } else if (Arrays.equals(command.getCommand(), CommandCode.POWER_ON_ICC_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String atrValue = TlvParser.find(tlvList, "DF13").value;
            String atrLengthValue = TlvParser.find(tlvList, "DF42").value;
            String ksnValue = TlvParser.find(tlvList, "DF06").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                String atr = atrValue == null ? "" : atrValue;
                String atrLength = atrLengthValue == null ? "0" : atrLengthValue;
                String ksn = ksnValue == null ? "" : ksnValue;
                Hashtable<String, String> powerOnData = new Hashtable<>();
                powerOnData.put("atr", atr);
                powerOnData.put("atrLength", "" + Integer.parseInt(atrLength, 16));
                powerOnData.put("ksn", ksn);
                device.onReturnPowerOnIccResult(success, powerOnData);
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.POWER_OFF_ICC_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                device.onReturnPowerOffIccResult(success);
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.APDU_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String apduLengthValue = TlvParser.find(tlvList, "DF43").value;
            String apduValue = TlvParser.find(tlvList, "DF15").value;
            String df44Value = TlvParser.find(tlvList, "DF44").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success = true;
                if (code != 0) {
                    if (code != 1) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    success = false;
                }
                Hashtable<String, String> apduData;
                if (success) {
                    if (apduValue == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    apduData = new Hashtable<>();
                    apduData.put("apdu", apduValue);
                    if (apduLengthValue != null) {
                        apduData.put("apduLength", "" + Integer.parseInt(apduLengthValue, 16));
                    }
                } else {
                    apduData = null;
                }
                device.onReturnApduResult(success, apduData);
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.READ_TLV_RESULT)) {
            String readResultValue = TlvParser.find(tlvList, "DF54").value;
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String settingsValue = TlvParser.find(tlvList, "E0").value;
            String tableValue = TlvParser.find(tlvList, "E1").value;
            String aidValue = TlvParser.find(tlvList, "E3").value;
            String aidResultValue = TlvParser.find(tlvList, "E4").value;
            if (readResultValue != null && tableValue == null && aidValue == null && aidResultValue == null) {
                try {
                    DeviceEventListener.TlvWriteResult result;
                    switch (Integer.parseInt(readResultValue, 16)) {
                        case 0:
                            result = DeviceEventListener.TlvWriteResult.SUCCESS;
                            break;
                        case 1:
                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                            break;
                        case 2:
                            result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                            break;
                        case 3:
                            result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                            break;
                        case 5:
                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                            break;
                        case 6:
                            result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                            break;
                        default:
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                    }
                    String value;
                    if (result == DeviceEventListener.TlvWriteResult.SUCCESS) {
                        value = "";
                        for (int index = 0; index < tlvList.size(); index++) {
                            TlvEntry entry = tlvList.get(index);
                            if (!entry.tag.equalsIgnoreCase("DF54") && (value.equals("") || !entry.constructed)) {
                                value = entry.value;
                            }
                        }
                        if (value.equals("")) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                    } else {
                        value = "";
                    }
                    device.onReturnReadTlvResult(result, value);
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            } else if (statusValue != null) {
                if (settingsValue != null) {
                    Hashtable<String, String> tlvs = TlvParser.parseMap(settingsValue);
                    if (tlvs == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    try {
                        int code = Integer.parseInt(statusValue, 16);
                        if (code != 0) {
                            if (code != 1) {
                                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                return;
                            }
                            Object[] keys = tlvs.keySet().toArray();
                            Arrays.sort(keys);
                            if (keys.length > 0) {
                                Object key = keys[0];
                                try {
                                    DeviceEventListener.TlvWriteResult result;
                                    switch (Integer.parseInt(tlvs.get(key), 16)) {
                                        case 0:
                                            result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                            break;
                                        case 1:
                                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                            break;
                                        case 2:
                                            result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                            break;
                                        case 3:
                                            result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                            break;
                                        case 5:
                                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                            break;
                                        case 6:
                                            result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                            break;
                                        default:
                                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                            return;
                                    }
                                    if (device.connectionType == DeviceEventListener.ConnectionType.GPRS && key.equals("DF8238")) {
                                        Hashtable<String, Object> gprsData = new Hashtable<>();
                                        gprsData.put("gprs", result);
                                        device.onReturnReadGprsSettings(false, gprsData);
                                    } else if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (key.equals("DF8209")
                                            || key.equals("DF820A") || key.equals("DF8214") || key.equals("DF8212"))) {
                                        Hashtable<String, Object> wifiData = new Hashtable<>();
                                        if (key.equals("DF8209")) {
                                            wifiData.put("ssid", result);
                                        } else if (key.equals("DF820A")) {
                                            wifiData.put("password", result);
                                        } else if (key.equals("DF8214")) {
                                            wifiData.put("url", result);
                                        } else if (key.equals("DF8212")) {
                                            wifiData.put("portNumber", result);
                                        }
                                        device.onReturnReadWiFiSettings(false, wifiData);
                                    } else {
                                        Hashtable<String, Object> singleData = new Hashtable<>();
                                        singleData.put((String) key, result);
                                        device.onReturnReadTlvTable(singleData);
                                    }
                                } catch (Exception e) {
                                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                    return;
                                }
                            }
                        } else {
                            Object[] keys = tlvs.keySet().toArray();
                            Arrays.sort(keys);
                            if (keys.length > 0) {
                                Object key = keys[0];
                                if (device.connectionType == DeviceEventListener.ConnectionType.GPRS && key.equals("DF8238")) {
                                    // Each field is a length byte followed by its bytes
                                    Hashtable<String, Object> gprsData = new Hashtable<>();
                                    String settings = tlvs.get(key);
                                    int operatorEnd = 4 + (Integer.parseInt(settings.substring(0, 2), 16) - 1) * 2;
                                    String operator = settings.substring(4, operatorEnd);
                                    int apnStart = operatorEnd + 2;
                                    int apnEnd = Integer.parseInt(settings.substring(operatorEnd, apnStart), 16) * 2 + apnStart;
                                    String apn = settings.substring(apnStart, apnEnd);
                                    int usernameStart = apnEnd + 2;
                                    int usernameEnd = Integer.parseInt(settings.substring(apnEnd, usernameStart), 16) * 2 + usernameStart;
                                    String username = settings.substring(usernameStart, usernameEnd);
                                    int passwordStart = usernameEnd + 2;
                                    String password = settings.substring(passwordStart,
                                            Integer.parseInt(settings.substring(usernameEnd, passwordStart), 16) * 2 + passwordStart);
                                    gprsData.put("operator", ByteUtil.hexToAscii(operator));
                                    gprsData.put("apn", ByteUtil.hexToAscii(apn));
                                    gprsData.put("username", ByteUtil.hexToAscii(username));
                                    gprsData.put("password", ByteUtil.hexToAscii(password));
                                    device.onReturnReadGprsSettings(true, gprsData);
                                } else if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (key.equals("DF8209")
                                        || key.equals("DF820A") || key.equals("DF8214") || key.equals("DF8212"))) {
                                    Hashtable<String, Object> wifiData = new Hashtable<>();
                                    if (key.equals("DF8209")) {
                                        String wifiString = tlvs.get("DF8209");
                                        wifiData.put("ssid", wifiString == null ? "" : ByteUtil.hexToAscii(wifiString));
                                    } else if (key.equals("DF8214")) {
                                        String wifiString = tlvs.get("DF8214");
                                        wifiData.put("url", wifiString == null ? "" : ByteUtil.hexToAscii(wifiString));
                                    } else if (key.equals("DF8212")) {
                                        // Port number is stored little-endian
                                        String wifiString = tlvs.get("DF8212");
                                        wifiData.put("portNumber", wifiString == null ? ""
                                                : Integer.toString(Integer.parseInt(wifiString.substring(6, 8) + wifiString.substring(4, 6)
                                                + wifiString.substring(2, 4) + wifiString.substring(0, 2), 16)));
                                    } else if (key.equals("DF820A")) {
                                        String wifiString = tlvs.get("DF820A");
                                        wifiData.put("password", wifiString == null ? "" : ByteUtil.hexToAscii(wifiString));
                                    }
                                    device.onReturnReadWiFiSettings(true, wifiData);
                                } else {
                                    Hashtable<String, Object> singleData = new Hashtable<>();
                                    singleData.put((String) key, tlvs.get(key));
                                    device.onReturnReadTlvTable(singleData);
                                }
                            }
                        }
                    } catch (Exception e) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                } else if (aidValue != null && aidResultValue != null && device.connectionType != DeviceEventListener.ConnectionType.WIFI) {
                    Hashtable<String, String> aidTable = TlvParser.parseMap(aidValue);
                    Hashtable<String, String> aidResultTable = TlvParser.parseMap(aidResultValue);
                    Hashtable<String, Object> rspData = new Hashtable<>();
                    if (aidTable != null) {
                        Object[] keys = aidTable.keySet().toArray();
                        Arrays.sort(keys);
                        for (int index = 0; index < keys.length; index++) {
                            Object key = keys[index];
                            try {
                                String name = device.connectionType == DeviceEventListener.ConnectionType.AID
                                        ? ByteUtil.tagToAidName((String) key) : (String) key;
                                rspData.put(name, aidTable.get(key));
                            } catch (Exception e) {
                                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                return;
                            }
                        }
                    }
                    if (aidResultTable == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    Object[] keys = aidResultTable.keySet().toArray();
                    Arrays.sort(keys);
                    for (int index = 0; index < keys.length; index++) {
                        Object key = keys[index];
                        try {
                            DeviceEventListener.TlvWriteResult result;
                            switch (Integer.parseInt(aidResultTable.get(key), 16)) {
                                case 0:
                                    result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                    break;
                                case 1:
                                    result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                    break;
                                case 2:
                                    result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                    break;
                                case 3:
                                    result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                    break;
                                case 5:
                                    result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                    break;
                                case 6:
                                    result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                    break;
                                default:
                                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                    return;
                            }
                            rspData.put(device.connectionType == DeviceEventListener.ConnectionType.AID
                                    ? ByteUtil.tagToAidName((String) key) : (String) key, result);
                        } catch (Exception e) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                    }
                    if (device.connectionType == DeviceEventListener.ConnectionType.AID) {
                        device.onReturnReadAidResult(rspData);
                    } else {
                        device.onReturnReadTlvTable(rspData);
                    }
                } else {
                    if (tableValue == null || device.connectionType != DeviceEventListener.ConnectionType.WIFI
                            && device.connectionType != DeviceEventListener.ConnectionType.GENERAL) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    Hashtable<String, String> tlvs = TlvParser.parseMap(tableValue);
                    if (tlvs == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    try {
                        int code = Integer.parseInt(statusValue, 16);
                        Hashtable<String, Object> wifiData = new Hashtable<>();
                        Hashtable<String, Object> rspData = new Hashtable<>();
                        if (code == 1) {
                            Object[] keys = tlvs.keySet().toArray();
                            Arrays.sort(keys);
                            for (Object key : keys) {
                                try {
                                    DeviceEventListener.TlvWriteResult result;
                                    switch (Integer.parseInt(tlvs.get(key), 16)) {
                                        case 0:
                                            result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                            break;
                                        case 1:
                                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                            break;
                                        case 2:
                                            result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                            break;
                                        case 3:
                                            result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                            break;
                                        case 5:
                                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                            break;
                                        case 6:
                                            result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                            break;
                                        default:
                                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                            return;
                                    }
                                    if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (key.equals("DF8209")
                                            || key.equals("DF820A") || key.equals("DF8214") || key.equals("DF8212"))) {
                                        String name;
                                        if (key.equals("DF8209")) {
                                            name = "ssid";
                                        } else if (key.equals("DF8214")) {
                                            name = "url";
                                        } else if (key.equals("DF8212")) {
                                            name = "portNumber";
                                        } else if (key.equals("DF820A")) {
                                            name = "password";
                                        } else {
                                            continue;
                                        }
                                        wifiData.put(name, result);
                                    } else {
                                        rspData.put((String) key, result);
                                    }
                                } catch (Exception e) {
                                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                    return;
                                }
                            }
                            if (device.connectionType == DeviceEventListener.ConnectionType.WIFI) {
                                device.onReturnReadWiFiSettings(false, wifiData);
                                return;
                            }
                        } else if (code == 0) {
                            Object[] keys = tlvs.keySet().toArray();
                            Arrays.sort(keys);
                            for (Object key : keys) {
                                if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (key.equals("DF8209")
                                        || key.equals("DF820A") || key.equals("DF8214") || key.equals("DF8212"))) {
                                    if (key.equals("DF8209")) {
                                        String wifiString = tlvs.get("DF8209");
                                        wifiData.put("ssid", wifiString == null ? "" : ByteUtil.hexToAscii(wifiString));
                                    }
                                    if (key.equals("DF8214")) {
                                        String wifiString = tlvs.get("DF8214");
                                        wifiData.put("url", wifiString == null ? "" : ByteUtil.hexToAscii(wifiString));
                                    }
                                    if (key.equals("DF8212")) {
                                        String wifiString = tlvs.get("DF8212");
                                        String portNumber;
                                        if (wifiString == null) {
                                            portNumber = "";
                                        } else {
                                            portNumber = Integer.toString(Integer.parseInt(wifiString.substring(6, 8)
                                                    + wifiString.substring(4, 6) + wifiString.substring(2, 4)
                                                    + wifiString.substring(0, 2), 16));
                                        }
                                        wifiData.put("portNumber", portNumber);
                                    }
                                    if (key.equals("DF820A")) {
                                        String wifiString = tlvs.get("DF820A");
                                        wifiData.put("password", wifiString == null ? "" : ByteUtil.hexToAscii(wifiString));
                                    }
                                } else {
                                    rspData.put((String) key, tlvs.get(key));
                                }
                            }
                            if (device.connectionType == DeviceEventListener.ConnectionType.WIFI) {
                                device.onReturnReadWiFiSettings(true, wifiData);
                                return;
                            }
                        } else {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                        device.onReturnReadTlvTable(rspData);
                    } catch (Exception e) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                }
            } else {
                if (readResultValue == null || tableValue == null) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                Hashtable<String, String> tlvs = TlvParser.parseMap(tableValue);
                if (tlvs == null) {
                    try {
                        DeviceEventListener.TlvWriteResult result;
                        switch (Integer.parseInt(readResultValue, 16)) {
                            case 0:
                                result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                break;
                            case 1:
                                result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                break;
                            case 2:
                                result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                break;
                            case 3:
                                result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                break;
                            case 5:
                                result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                break;
                            case 6:
                                result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                break;
                            default:
                                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                return;
                        }
                        device.onReturnReadTlvResult(result, "");
                        return;
                    } catch (Exception e) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                }
                try {
                    int code = Integer.parseInt(readResultValue, 16);
                    Hashtable<String, Object> rspData = new Hashtable<>();
                    if (code != 0) {
                        if (code != 1 && code != 2 && code != 3 && code != 5 && code != 6) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                        Object[] keys = tlvs.keySet().toArray();
                        Arrays.sort(keys);
                        for (int index = 0; index < keys.length; index++) {
                            Object key = keys[index];
                            try {
                                DeviceEventListener.TlvWriteResult result;
                                switch (Integer.parseInt(tlvs.get(key), 16)) {
                                    case 0:
                                        result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                        break;
                                    case 1:
                                        result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                        break;
                                    case 2:
                                        result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                        break;
                                    case 3:
                                        result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                        break;
                                    case 5:
                                        result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                        break;
                                    case 6:
                                        result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                        break;
                                    default:
                                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                        return;
                                }
                                rspData.put((String) key, result);
                            } catch (Exception e) {
                                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                return;
                            }
                        }
                    } else {
                        Object[] keys = tlvs.keySet().toArray();
                        Arrays.sort(keys);
                        for (Object key : keys) {
                            rspData.put((String) key, tlvs.get(key));
                        }
                    }
                    device.onReturnReadTlvTable(rspData);
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.UPDATE_TLV_RESULT)) {
            String updateResultValue = TlvParser.find(tlvList, "DF55").value;
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String settingsValue = TlvParser.find(tlvList, "E0").value;
            String tableValue = TlvParser.find(tlvList, "E1").value;
            if (updateResultValue != null) {
                try {
                    DeviceEventListener.TlvWriteResult result;
                    switch (Integer.parseInt(updateResultValue, 16)) {
                        case 0:
                            result = DeviceEventListener.TlvWriteResult.SUCCESS;
                            break;
                        case 1:
                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                            break;
                        case 2:
                            result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                            break;
                        case 3:
                            result = DeviceEventListener.TlvWriteResult.INVALID_TLV_FORMAT;
                            break;
                        case 4:
                            result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                            break;
                        case 5:
                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                            break;
                        case 6:
                            result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                            break;
                        case 7:
                            result = DeviceEventListener.TlvWriteResult.TAG_NOT_WRITTEN_CORRECTLY;
                            break;
                        case 8:
                            result = DeviceEventListener.TlvWriteResult.INVALID_VALUE;
                            break;
                        default:
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                    }
                    device.onReturnUpdateTlvResult(result);
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            } else {
                if (statusValue == null) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                if (settingsValue != null) {
                    Hashtable<String, String> tlvs = DeviceEventListener.parseTlvTable(settingsValue);
                    if (tlvs == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    try {
                        int code = Integer.parseInt(statusValue, 16);
                        boolean success = true;
                        if (code != 0) {
                            if (code != 1) {
                                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                return;
                            }
                            success = false;
                        }
                        Hashtable<String, DeviceEventListener.TlvWriteResult> rspData = new Hashtable<>();
                        Object[] keys = tlvs.keySet().toArray();
                        Arrays.sort(keys);
                        if (keys.length > 0) {
                            Object key = keys[0];
                            DeviceEventListener.TlvWriteResult result;
                            switch (Integer.parseInt(tlvs.get(key), 16)) {
                                case 0:
                                    result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                    break;
                                case 1:
                                    result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                    break;
                                case 2:
                                    result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                    break;
                                case 3:
                                    result = DeviceEventListener.TlvWriteResult.INVALID_TLV_FORMAT;
                                    break;
                                case 4:
                                    result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                    break;
                                case 5:
                                    result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                    break;
                                case 6:
                                    result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                    break;
                                case 7:
                                    result = DeviceEventListener.TlvWriteResult.TAG_NOT_WRITTEN_CORRECTLY;
                                    break;
                                case 8:
                                    result = DeviceEventListener.TlvWriteResult.INVALID_VALUE;
                                    break;
                                default:
                                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                    return;
                            }
                            if (device.connectionType == DeviceEventListener.ConnectionType.GPRS && key.equals("DF8238")) {
                                rspData.put("gprs", result);
                                device.onReturnUpdateGprsSettings(success, rspData);
                            } else if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (key.equals("DF8209")
                                    || key.equals("DF820A") || key.equals("DF8214") || key.equals("DF8212"))) {
                                if (key.equals("DF8209")) {
                                    rspData.put("ssid", result);
                                } else if (key.equals("DF820A")) {
                                    rspData.put("password", result);
                                } else if (key.equals("DF8214")) {
                                    rspData.put("url", result);
                                } else if (key.equals("DF8212")) {
                                    rspData.put("portNumber", result);
                                }
                                device.onReturnUpdateWiFiSettings(success, rspData);
                            } else {
                                device.onReturnUpdateTlvResult(result);
                            }
                        }
                    } catch (Exception e) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                } else {
                    if (tableValue == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    Hashtable<String, String> tlvs = DeviceEventListener.parseTlvTable(tableValue);
                    if (tlvs == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    try {
                        int code = Integer.parseInt(statusValue, 16);
                        boolean success = true;
                        if (code != 0) {
                            if (code != 1) {
                                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                return;
                            }
                            success = false;
                        }
                        Hashtable<String, DeviceEventListener.TlvWriteResult> rspData = new Hashtable<>();
                        Object[] keys = tlvs.keySet().toArray();
                        Arrays.sort(keys);
                        for (Object key : keys) {
                            try {
                                DeviceEventListener.TlvWriteResult result;
                                switch (Integer.parseInt(tlvs.get(key), 16)) {
                                    case 0:
                                        result = DeviceEventListener.TlvWriteResult.SUCCESS;
                                        break;
                                    case 1:
                                        result = DeviceEventListener.TlvWriteResult.TAG_NOT_FOUND;
                                        break;
                                    case 2:
                                        result = DeviceEventListener.TlvWriteResult.INVALID_LENGTH;
                                        break;
                                    case 3:
                                        result = DeviceEventListener.TlvWriteResult.INVALID_TLV_FORMAT;
                                        break;
                                    case 4:
                                        result = DeviceEventListener.TlvWriteResult.BOOTLOADER_NOT_SUPPORTED;
                                        break;
                                    case 5:
                                        result = DeviceEventListener.TlvWriteResult.TAG_NOT_ALLOWED_TO_ACCESS;
                                        break;
                                    case 6:
                                        result = DeviceEventListener.TlvWriteResult.USER_DEFINED_DATA_NOT_ENALBLED;
                                        break;
                                    case 7:
                                        result = DeviceEventListener.TlvWriteResult.TAG_NOT_WRITTEN_CORRECTLY;
                                        break;
                                    case 8:
                                        result = DeviceEventListener.TlvWriteResult.INVALID_VALUE;
                                        break;
                                    default:
                                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                                        return;
                                }
                                String name;
                                if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (tlvs.containsKey("DF8209")
                                        || tlvs.containsKey("DF8214") || tlvs.containsKey("DF8212") || tlvs.containsKey("DF820A"))) {
                                    if (key.equals("DF8209")) {
                                        name = "ssid";
                                    } else if (key.equals("DF820A")) {
                                        name = "password";
                                    } else if (key.equals("DF8214")) {
                                        name = "url";
                                    } else if (key.equals("DF8212")) {
                                        name = "portNumber";
                                    } else {
                                        continue;
                                    }
                                } else {
                                    name = device.connectionType == DeviceEventListener.ConnectionType.AID
                                            ? ByteUtil.tagToAidName((String) key) : (String) key;
                                }
                                rspData.put(name, result);
                            } catch (Exception e) {
                            }
                        }
                        if (device.connectionType == DeviceEventListener.ConnectionType.WIFI && (tlvs.containsKey("DF8209")
                                || tlvs.containsKey("DF8214") || tlvs.containsKey("DF8212") || tlvs.containsKey("DF820A"))) {
                            device.onReturnUpdateWiFiSettings(success, rspData);
                        } else if (device.connectionType == DeviceEventListener.ConnectionType.AID) {
                            device.onReturnUpdateAidResult(rspData);
                        } else {
                            device.onReturnUpdateTlvTable(success, rspData);
                        }
                    } catch (Exception e) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.ENCRYPT_PIN_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String epbValue = TlvParser.find(tlvList, "CE").value;
            String ksnValue = TlvParser.find(tlvList, "DF05").value;
            String randomValue = TlvParser.find(tlvList, "CA").value;
            String workingKeyValue = TlvParser.find(tlvList, "DF5C").value;
            String pinErrorValue = TlvParser.find(tlvList, "DF822D").value;
            boolean statusSuccess;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    if (code != 0) {
                        if (code != 1) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                        Hashtable<String, String> failure = new Hashtable<>();
                        if (pinErrorValue != null) {
                            failure.put("errorMessage", ByteUtil.decodeErrorMessage(pinErrorValue));
                        }
                        device.onReturnEncryptPinResult(false, failure);
                        return;
                    }
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                statusSuccess = true;
            } else {
                statusSuccess = false;
            }
            boolean success = epbValue != null ? true : statusSuccess;
            String epb = epbValue == null ? "" : epbValue;
            String ksn = ksnValue == null ? "" : ksnValue;
            String randomNumber = randomValue == null ? "" : randomValue;
            String workingKey = workingKeyValue == null ? "" : workingKeyValue;
            Hashtable<String, String> rspData = new Hashtable<>();
            rspData.put("epb", epb);
            rspData.put("ksn", ksn);
            rspData.put("randomNumber", randomNumber);
            rspData.put("encWorkingKey", workingKey);
            boolean reportedSuccess;
            if (pinErrorValue != null) {
                rspData.put("errorMessage", ByteUtil.decodeErrorMessage(pinErrorValue));
                reportedSuccess = false;
            } else {
                reportedSuccess = success;
            }
            device.onReturnEncryptPinResult(reportedSuccess, rspData);
        } else if (Arrays.equals(command.getCommand(), CommandCode.LOOPBACK_RESULT)) {
            String patternValue = TlvParser.find(tlvList, "DF45").value;
            boolean passed;
            if (patternValue == null) {
                passed = false;
            } else {
                // Each byte must echo its own position
                byte[] pattern = ByteUtil.hexToBytes(patternValue);
                for (int index = 0; index < pattern.length; index++) {
                    if ((pattern[index] & 0xff) != (index & 0xff)) {
                        AudioConfig.setLoopbackResult(false);
                        return;
                    }
                }
                passed = true;
            }
            AudioConfig.setLoopbackResult(passed);
        } else if (Arrays.equals(command.getCommand(), CommandCode.ACCOUNT_SELECTION_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    sendResponse(CommandCode.ACCOUNT_SELECTION_ACK, (byte) 12);
                    return;
                }
                sendResponse(CommandCode.ACCOUNT_SELECTION_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onReturnAccountSelectionResult(success);
                }
            } catch (Exception e) {
                sendResponse(CommandCode.ACCOUNT_SELECTION_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.DISPLAY_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            try {
                if (statusValue == null) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                if (!success) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                if (device.displayMode == DeviceEventListener.DisplayMode.DISPLAY_ONLY) {
                    device.onReturnDisplayOnlyResult();
                } else {
                    device.onReturnDisplayResult();
                }
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.DISPLAY_IMAGE_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            try {
                if (statusValue == null) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                device.onReturnDisplayImageResult(success);
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.BUTTON_EVENT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String buttonValue = TlvParser.find(tlvList, "DF8524").value;
            if (buttonValue == null) {
                sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 12);
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
            try {
                int code = Integer.parseInt(buttonValue, 16);
                DeviceEventListener.ButtonResult buttonResult;
                if (code == 0) {
                    sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 0);
                    if (skipCallback) {
                        return;
                    }
                    buttonResult = DeviceEventListener.ButtonResult.CONFIRM_BUTTON_PRESSED;
                } else if (code == 1) {
                    sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 0);
                    if (skipCallback) {
                        return;
                    }
                    buttonResult = DeviceEventListener.ButtonResult.CANCEL_BUTTON_PRESSED;
                } else if (code == 2) {
                    sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 0);
                    if (skipCallback) {
                        return;
                    }
                    buttonResult = DeviceEventListener.ButtonResult.BUTTON_CONFIRMATION_TIMEOUT;
                } else if (code == 3) {
                    sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 0);
                    if (skipCallback) {
                        return;
                    }
                    buttonResult = DeviceEventListener.ButtonResult.DISPLAY_END;
                } else if (code == 255) {
                    sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 0);
                    if (!skipCallback) {
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                    }
                    return;
                } else {
                    sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 12);
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                device.onReturnButtonResult(buttonResult);
            } catch (Exception e) {
                sendResponse(CommandCode.BUTTON_EVENT_ACK, (byte) 12);
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.MENU_SELECTION)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String selectionResultValue = TlvParser.find(tlvList, "DF860E").value;
            String selectedIndexValue = TlvParser.find(tlvList, "DF860C").value;
            if (selectionResultValue == null) {
                sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 12);
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
            try {
                int code = Integer.parseInt(selectionResultValue, 16);
                if (code != 0) {
                    DeviceEventListener.SelectionResult selectionResult;
                    if (code == 1) {
                        sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 0);
                        if (skipCallback) {
                            return;
                        }
                        selectionResult = DeviceEventListener.SelectionResult.TIMEOUT;
                    } else if (code == 2) {
                        sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 0);
                        if (skipCallback) {
                            return;
                        }
                        selectionResult = DeviceEventListener.SelectionResult.CANCEL;
                    } else if (code == 3) {
                        sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 0);
                        if (skipCallback) {
                            return;
                        }
                        selectionResult = DeviceEventListener.SelectionResult.INVALID_SELECTION;
                    } else {
                        sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 12);
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnMenuSelection(selectionResult, 0);
                } else {
                    if (selectedIndexValue == null) {
                        sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 12);
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 0);
                    if (!skipCallback) {
                        device.onReturnMenuSelection(DeviceEventListener.SelectionResult.SUCCESS, Integer.parseInt(selectedIndexValue, 16));
                    }
                }
            } catch (Exception e) {
                sendResponse(CommandCode.MENU_SELECTION_ACK, (byte) 12);
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.SET_AMOUNT_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            try {
                if (cancelValue != null) {
                    int code = Integer.parseInt(cancelValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnCancelSetAmountResult(success);
                } else {
                    if (statusValue == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnSetAmountResult(success);
                }
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.AMOUNT_INPUT)) {
            String amountValue = TlvParser.find(tlvList, "9F02").value;
            String otherAmountValue = TlvParser.find(tlvList, "9F03").value;
            String currencyValue = TlvParser.find(tlvList, "5F2A").value;
            String exponentValue = TlvParser.find(tlvList, "5F36").value;
            String transactionTypeValue = TlvParser.find(tlvList, "9C").value;
            String amountResultValue = TlvParser.find(tlvList, "DF53").value;
            String tipsValue = TlvParser.find(tlvList, "DF861F").value;
            if (amountResultValue == null) {
                sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 12);
                return;
            }
            try {
                int code = Integer.parseInt(amountResultValue, 16);
                if (code != 0) {
                    if (code == 1 || code == 2) {
                        sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 0);
                        if (skipCallback) {
                            return;
                        }
                        device.onReturnCancelSetAmountResult(true);
                    } else if (code == 7) {
                        sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 0);
                        device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, "");
                        return;
                    } else {
                        sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 12);
                        return;
                    }
                } else if (amountValue != null && currencyValue != null && exponentValue != null) {
                    // Insert the decimal point and drop leading zeros
                    int exponent = Integer.parseInt(exponentValue, 16);
                    String amount = amountValue;
                    if (exponent > 0) {
                        amount = amount.substring(0, amount.length() - exponent) + "." + amount.substring(amount.length() - exponent);
                    }
                    for (; amount.startsWith("0") && !amount.startsWith("0."); amount = amount.substring(1)) {
                    }
                    Hashtable<String, String> amountData = new Hashtable<>();
                    amountData.put("amount", amount);
                    amountData.put("currencyCode", currencyValue);
                    sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 0);
                    if (!skipCallback) {
                        device.onReturnAmount(amountData);
                    }
                } else {
                    if (tipsValue == null || currencyValue == null || exponentValue == null) {
                        sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 12);
                        return;
                    }
                    int exponent = Integer.parseInt(exponentValue, 16);
                    String tips = tipsValue;
                    if (exponent > 0) {
                        tips = tips.substring(0, tips.length() - exponent) + "." + tips.substring(tips.length() - exponent);
                    }
                    for (; tips.startsWith("0") && !tips.startsWith("0."); tips = tips.substring(1)) {
                    }
                    Hashtable<String, String> amountData = new Hashtable<>();
                    amountData.put("tipsAmount", tips);
                    amountData.put("currencyCode", currencyValue);
                    sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 0);
                    if (!skipCallback) {
                        device.onReturnAmount(amountData);
                    }
                }
            } catch (Exception e) {
                sendResponse(CommandCode.AMOUNT_INPUT_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.NUMERIC_ENTRY_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            try {
                if (cancelValue != null) {
                    int code = Integer.parseInt(cancelValue, 16);
                    if (code == 0) {
                        device.onReturnNumericEntry(DeviceEventListener.PinBypassResult.CANCEL, "");
                        return;
                    }
                    if (code != 1) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                } else {
                    if (statusValue == null) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    int code = Integer.parseInt(statusValue, 16);
                    if (code == 0) {
                        return;
                    }
                    if (code != 1) {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                }
                device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, "");
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.NUMERIC_ENTRY_RESULT)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            String entryResultValue = TlvParser.find(tlvList, "DF56").value;
            String digitsValue = TlvParser.find(tlvList, "DF2D").value;
            try {
                if (cancelValue != null) {
                    int code = Integer.parseInt(cancelValue, 16);
                    if (code != 0) {
                        if (code != 1) {
                            sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 12);
                            return;
                        }
                        sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 0);
                        device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, "");
                    } else {
                        sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 0);
                        if (!skipCallback) {
                            device.onReturnNumericEntry(DeviceEventListener.PinBypassResult.CANCEL, "");
                        }
                    }
                } else {
                    if (entryResultValue == null) {
                        sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 12);
                        return;
                    }
                    int code = Integer.parseInt(entryResultValue, 16);
                    DeviceEventListener.PinBypassResult result;
                    if (code == 0) {
                        if (digitsValue == null) {
                            sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 12);
                            return;
                        }
                        byte[] digits = ByteUtil.hexToBytes(digitsValue);
                        String entered = "";
                        for (int index = 0; index < digits.length; index++) {
                            entered = entered + (int) digits[index];
                        }
                        result = DeviceEventListener.PinBypassResult.ENTERED;
                        digitsValue = entered;
                    } else if (code == 1) {
                        result = DeviceEventListener.PinBypassResult.TIMEOUT;
                    } else if (code == 2) {
                        result = DeviceEventListener.PinBypassResult.WRONG_LENGTH;
                    } else if (code == 3) {
                        result = DeviceEventListener.PinBypassResult.CANCEL;
                    } else if (code == 4) {
                        result = DeviceEventListener.PinBypassResult.BYPASS;
                    } else {
                        sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 12);
                        return;
                    }
                    String entry = digitsValue == null ? "" : digitsValue;
                    sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 0);
                    if (!skipCallback) {
                        device.onReturnNumericEntry(result, entry);
                    }
                }
            } catch (Exception e) {
                sendResponse(CommandCode.NUMERIC_ENTRY_ACK, (byte) 12);
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.CANCEL_COMMAND_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String cancelledCommandValue = TlvParser.find(tlvList, "DF59").value;
            if (statusValue == null || cancelledCommandValue == null || cancelledCommandValue.length() != 4) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
            try {
                byte[] cancelledCommand = ByteUtil.hexToBytes(cancelledCommandValue);
                int code = Integer.parseInt(statusValue, 16);
                if (code == 0) {
                    if (Arrays.equals(cancelledCommand, CommandCode.START_CHECK_CARD)) {
                        device.onReturnCancelCheckCardResult(true);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_NUMERIC_ENTRY)) {
                        device.onReturnNumericEntry(DeviceEventListener.PinBypassResult.CANCEL, "");
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_PIN_ENTRY)) {
                        device.onReturnPinEntryResult(DeviceEventListener.PinEntryResult.CANCEL, null);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_SELECT_APPLICATION)
                            || Arrays.equals(cancelledCommand, CommandCode.SEND_ONLINE_RESULT)) {
                        return;
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_SET_AMOUNT)) {
                        device.onReturnCancelSetAmountResult(true);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_OFFLINE_PIN_ENTRY)) {
                        device.onReturnPinEntryResult(DeviceEventListener.PinEntryResult.CANCEL, null);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_EMV)) {
                        device.onReturnCancelCheckCardResult(true);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_MENU_SELECTION)) {
                        device.onReturnCancelMenuSelection(true);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_BUTTON_CONFIRMATION)) {
                        device.onReturnButtonResult(DeviceEventListener.ButtonResult.CANCELLED_BY_COMMAND);
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                } else if (code == 1) {
                    if (Arrays.equals(cancelledCommand, CommandCode.START_CHECK_CARD)) {
                        device.onReturnCancelCheckCardResult(false);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_NUMERIC_ENTRY)
                            || Arrays.equals(cancelledCommand, CommandCode.START_PIN_ENTRY)
                            || Arrays.equals(cancelledCommand, CommandCode.START_SELECT_APPLICATION)
                            || Arrays.equals(cancelledCommand, CommandCode.SEND_ONLINE_RESULT)) {
                        device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, "");
                        return;
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_SET_AMOUNT)) {
                        device.onReturnCancelSetAmountResult(false);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_OFFLINE_PIN_ENTRY)) {
                        device.onError(DeviceEventListener.ErrorCode.CMD_NOT_AVAILABLE, "");
                        return;
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_EMV)) {
                        device.onReturnCancelCheckCardResult(false);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_MENU_SELECTION)) {
                        device.onReturnCancelMenuSelection(false);
                    } else if (Arrays.equals(cancelledCommand, CommandCode.START_BUTTON_CONFIRMATION)) {
                        device.onReturnButtonResult(DeviceEventListener.ButtonResult.CANCELLED_BY_COMMAND);
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                } else {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.APDU_RESPONSE)) {
            String responseValue = TlvParser.find(tlvList, "DF2C").value;
            String df2eValue = TlvParser.find(tlvList, "DF2E").value;
            if (responseValue == null) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
            if (!batchApduMode) {
                device.onReturnApduResponse(responseValue);
            } else {
                // Collect batch responses; stop early when a response is not 9000
                if (tagIndex < tagNames.length) {
                    resultMap.put(intBuffer[tagIndex], responseValue);
                    tagIndex++;
                    if (tagIndex < tagNames.length) {
                        sendNextBatchApdu();
                    }
                }
                if (tagIndex >= tagNames.length) {
                    resultMap.put(intBuffer[tagIndex - 1], responseValue);
                    if (!responseValue.endsWith("9000")) {
                        device.onReturnBatchApduResult(resultMap);
                        return;
                    }
                    finishBatchApdu();
                }
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.EXTENSION_DATA)) {
            String data = ByteUtil.toHexString(command.getData());
            try {
                ErrorReporter.getInstance(null, null).handleRawResponse(false, data);
            } catch (Throwable e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.PRINTER_STATUS)) {
            String printerValue = TlvParser.find(tlvList, "DF52").value;
            if (printerValue == null) {
                return;
            }
            DeviceEventListener.PrinterResult printerResult;
            switch (Integer.parseInt(printerValue, 16)) {
                case 0:
                    printerResult = DeviceEventListener.PrinterResult.SUCCESS;
                    break;
                case 1:
                    printerResult = DeviceEventListener.PrinterResult.NO_PAPER_OR_COVER_OPENED;
                    break;
                case 2:
                    printerResult = DeviceEventListener.PrinterResult.WRONG_PRINTER_COMMAND;
                    break;
                case 3:
                    printerResult = DeviceEventListener.PrinterResult.OVERHEAT;
                    break;
                case 4:
                    printerResult = DeviceEventListener.PrinterResult.PRINTER_ERROR;
                    break;
                default:
                    return;
            }
            if (skipCallback || printerResult == DeviceEventListener.PrinterResult.SUCCESS) {
                return;
            }
            device.onReturnPrintResult(printerResult);
            device.onPrintDataEnd();
        } else if (Arrays.equals(command.getCommand(), CommandCode.PRINT_DATA_REQUEST)) {
            String reprintValue = TlvParser.find(tlvList, "DF1A").value;
            String indexValue = TlvParser.find(tlvList, "DF1B").value;
            String printErrorValue = TlvParser.find(tlvList, "DF8222").value;
            if (printErrorValue != null) {
                int errorCode = Integer.parseInt(printErrorValue, 16);
                if (errorCode != 0) {
                    sendResponse(CommandCode.PRINT_DATA_ACK, (byte) 0);
                    applyStatus(errorCode);
                    return;
                }
            }
            if (reprintValue != null && indexValue != null) {
                boolean reprint = !reprintValue.equalsIgnoreCase("00");
                int index = Integer.parseInt(indexValue, 16);
                sendResponse(CommandCode.PRINT_DATA_ACK, (byte) 0);
                if (!skipCallback) {
                    device.onRequestPrintData(index - 1, reprint);
                }
                return;
            }
            sendResponse(CommandCode.PRINT_DATA_ACK, (byte) 12);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.PRINT_DATA_STATUS)) {
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.PRINT_RESULT)) {
            String printerValue = TlvParser.find(tlvList, "DF52").value;
            if (printerValue == null) {
                sendResponse(CommandCode.PRINT_RESULT_ACK, (byte) 12);
                return;
            }
            DeviceEventListener.PrinterResult printerResult;
            switch (Integer.parseInt(printerValue, 16)) {
                case 0:
                    printerResult = DeviceEventListener.PrinterResult.SUCCESS;
                    break;
                case 1:
                    printerResult = DeviceEventListener.PrinterResult.NO_PAPER_OR_COVER_OPENED;
                    break;
                case 2:
                    printerResult = DeviceEventListener.PrinterResult.WRONG_PRINTER_COMMAND;
                    break;
                case 3:
                    printerResult = DeviceEventListener.PrinterResult.OVERHEAT;
                    break;
                case 4:
                    printerResult = DeviceEventListener.PrinterResult.PRINTER_ERROR;
                    break;
                default:
                    sendResponse(CommandCode.PRINT_RESULT_ACK, (byte) 12);
                    return;
            }
            sendResponse(CommandCode.PRINT_RESULT_ACK, (byte) 0);
            if (skipCallback) {
                return;
            }
            device.onReturnPrintResult(printerResult);
            device.onPrintDataEnd();
        } else if (Arrays.equals(command.getCommand(), CommandCode.PRINTER_OPERATION)) {
            String operationValue = TlvParser.find(tlvList, "DF8216").value;
            if (operationValue != null) {
                int code = Integer.parseInt(operationValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    sendResponse(CommandCode.PRINTER_OPERATION_ACK, (byte) 12);
                    return;
                }
                sendResponse(CommandCode.PRINTER_OPERATION_ACK, (byte) 0);
                if (!skipCallback) {
                    if (success) {
                        device.onPrinterOperationSuccess();
                        return;
                    }
                    device.onPrinterOperationFailure();
                }
                return;
            }
            sendResponse(CommandCode.PRINTER_OPERATION_ACK, (byte) 12);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.READ_DATA_STATUS)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    if (code != 0) {
                        if (code != 1) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                        return;
                    }
                    device.onReturnReadDataResult(false, "");
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.READ_DATA_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String dataValue = TlvParser.find(tlvList, "DF7E").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        sendResponse(CommandCode.READ_DATA_ACK, (byte) 12);
                        return;
                    }
                    sendResponse(CommandCode.READ_DATA_ACK, (byte) 0);
                    String data = dataValue == null ? "" : dataValue;
                    if (!skipCallback) {
                        device.onReturnReadDataResult(success, data);
                    }
                    return;
                } catch (Exception e) {
                    sendResponse(CommandCode.READ_DATA_ACK, (byte) 12);
                    return;
                }
            }
            sendResponse(CommandCode.READ_DATA_ACK, (byte) 12);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.FILE_LIST_STATUS)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    if (code != 0) {
                        if (code != 1) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                        return;
                    }
                    device.onReturnFileList(null);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.FILE_LIST_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String itemValue = TlvParser.find(tlvList, "DF7F").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    if (code != 0 && code != 1) {
                        sendResponse(CommandCode.FILE_LIST_ACK, (byte) 12);
                        return;
                    }
                    sendResponse(CommandCode.FILE_LIST_ACK, (byte) 0);
                    if (itemValue == null) {
                        itemValue = "";
                    }
                    // An empty item marks the end of the list
                    if (itemValue.equals("")) {
                        String[] items = new String[dataItems.size()];
                        for (int index = 0; index < dataItems.size(); index++) {
                            items[index] = dataItems.get(index);
                        }
                        if (!skipCallback) {
                            device.onReturnFileList(items);
                        }
                        return;
                    }
                    dataItems.add(itemValue);
                    return;
                } catch (Exception e) {
                    sendResponse(CommandCode.FILE_LIST_ACK, (byte) 12);
                    return;
                }
            }
            sendResponse(CommandCode.FILE_LIST_ACK, (byte) 12);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_LIST_STATUS)) {
            String cancelValue = TlvParser.find(tlvList, "DF35").value;
            if (cancelValue != null) {
                try {
                    int code = Integer.parseInt(cancelValue, 16);
                    if (code != 0) {
                        if (code != 1) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                        return;
                    }
                    device.onReturnKeyList(null);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_LIST_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String itemValue = TlvParser.find(tlvList, "DF7F").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    if (code != 0 && code != 1) {
                        sendResponse(CommandCode.KEY_LIST_ACK, (byte) 12);
                        return;
                    }
                    sendResponse(CommandCode.KEY_LIST_ACK, (byte) 0);
                    if (itemValue == null) {
                        itemValue = "";
                    }
                    if (itemValue.equals("")) {
                        String[] items = new String[dataItems.size()];
                        for (int index = 0; index < dataItems.size(); index++) {
                            items[index] = dataItems.get(index);
                        }
                        if (!skipCallback) {
                            device.onReturnKeyList(items);
                        }
                        return;
                    }
                    dataItems.add(itemValue);
                    return;
                } catch (Exception e) {
                    sendResponse(CommandCode.KEY_LIST_ACK, (byte) 12);
                    return;
                }
            }
            sendResponse(CommandCode.KEY_LIST_ACK, (byte) 12);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.CAPK_LIST_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (success) {
                        int state = flowState;
                        if (state == 1) {
                            // Keep the first part and request the remaining entries
                            flowState = 2;
                            collectedTags = ByteUtil.parseCapkList(tlvList);
                            String request = "DF824A" + ByteUtil.encodeLength(1) + "19";
                            currentCommand = new ApduRequest(CommandCode.READ_CAPK_LIST, (byte) 0, (byte) 0, ByteUtil.hexToBytes(request));
                            link.send(currentCommand);
                            return;
                        }
                        if (state != 2) {
                            device.onReturnCapkList(ByteUtil.parseCapkList(tlvList));
                            return;
                        }
                        flowState = 0;
                        List<Capk> received = ByteUtil.parseCapkList(tlvList);
                        if (collectedTags == null) {
                            device.onReturnCapkList(received);
                            return;
                        }
                        for (int index = 0; index < received.size(); index++) {
                            Capk capk = received.get(index);
                            boolean known = false;
                            for (int existing = 0; existing < collectedTags.size(); existing++) {
                                if (collectedTags.get(existing).keyId.equalsIgnoreCase(capk.keyId)) {
                                    known = true;
                                    break;
                                }
                            }
                            if (!known) {
                                collectedTags.add(capk);
                            }
                        }
                        device.onReturnCapkList(collectedTags);
                    } else {
                        device.onReturnCapkList(null);
                    }
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.CAPK_DETAIL_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    List<Capk> capkList = ByteUtil.parseCapkList(tlvList);
                    if (success && capkList.size() > 0) {
                        device.onReturnCapkDetail(capkList.get(0));
                        return;
                    }
                    device.onReturnCapkDetail(null);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.CAPK_DATA_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String capkDataValue = TlvParser.find(tlvList, "DF824A").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (success) {
                        device.onReturnCapkData(capkDataValue);
                        return;
                    }
                    device.onReturnCapkData("");
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.UPDATE_CAPK_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String updateErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (updateErrorValue != null) {
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(updateErrorValue));
                return;
            }
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnUpdateCapkResult(success);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.EMV_REPORT_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (success) {
                        device.onReturnEmvReport(ByteUtil.parseEmvReport(tlvList));
                        return;
                    }
                    device.onReturnEmvReport(null);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.EMV_TLV_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (success) {
                        String tlvData = "";
                        for (int index = 0; index < tlvList.size(); index++) {
                            TlvEntry entry = tlvList.get(index);
                            if (!entry.tag.equalsIgnoreCase("DE")) {
                                tlvData = tlvData + entry.tag + entry.length + entry.value;
                            }
                        }
                        device.onReturnEmvTlvData(tlvData);
                        return;
                    }
                    device.onReturnEmvTlvData("");
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.TSK_RESULT)) {
            // Each key stage that succeeds triggers the next one
            if (command.getData().length == 1 && command.getData()[0] == 0) {
                String packets = ByteUtil.objectToHex(keyStage2Data, byte[].class);
                String stageData = packets == null ? "" : packets;
                sequence = 0;
                currentCommand = new ApduRequest(CommandCode.KEY_STAGE_2, (byte) 0, (byte) 0, ByteUtil.hexToBytes(stageData));
                link.send(currentCommand);
                return;
            }
            Hashtable<String, String> keyBundleData = new Hashtable<>();
            keyBundleData.put("errorMessage", "Failed to set TSK");
            device.onReturnKeyInjectionResult(false, keyBundleData);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.TKEK_RESULT)) {
            if (command.getData().length == 1 && command.getData()[0] == 0) {
                String packets = ByteUtil.objectToHex(keyStage3Data, byte[].class);
                String stageData = packets == null ? "" : packets;
                sequence = 0;
                currentCommand = new ApduRequest(CommandCode.KEY_STAGE_3, (byte) 0, (byte) 0, ByteUtil.hexToBytes(stageData));
                link.send(currentCommand);
                return;
            }
            Hashtable<String, String> keyBundleData = new Hashtable<>();
            keyBundleData.put("errorMessage", "Failed to set TKEK");
            device.onReturnKeyInjectionResult(false, keyBundleData);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.TCMACK_RESULT)) {
            if (command.getData().length == 1 && command.getData()[0] == 0) {
                String packets = ByteUtil.objectToHex(keyStage4Data, byte[].class);
                String stageData = packets == null ? "" : packets;
                sequence = 0;
                currentCommand = new ApduRequest(CommandCode.KEY_STAGE_4, (byte) 0, (byte) 0, ByteUtil.hexToBytes(stageData));
                link.send(currentCommand);
                return;
            }
            Hashtable<String, String> keyBundleData = new Hashtable<>();
            keyBundleData.put("errorMessage", "Failed to set TCMACK");
            device.onReturnKeyInjectionResult(false, keyBundleData);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_INJECTION_RESULT)) {
            if (command.getData().length == 1 && command.getData()[0] == 0) {
                device.onReturnKeyInjectionResult(true, null);
                return;
            }
            Hashtable<String, String> keyBundleData = new Hashtable<>();
            keyBundleData.put("errorMessage", "Failed to set TCMACK");
            device.onReturnKeyInjectionResult(false, keyBundleData);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_INJECTION_DATA_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String dataValue = TlvParser.find(tlvList, "DF827E").value;
            String messageValue = TlvParser.find(tlvList, "DF827F").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (dataValue == null) {
                        dataValue = "";
                    }
                    String errorMessage = messageValue == null ? "" : new String(ByteUtil.hexToBytes(messageValue));
                    Hashtable<String, String> result = new Hashtable<>();
                    if (success) {
                        result.put("data", "" + dataValue);
                    } else {
                        result.put("errorMessage", errorMessage);
                    }
                    device.onReturnKeyInjectionResult(success, result);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_EXCHANGE_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String dataValue = TlvParser.find(tlvList, "DF827E").value;
            String messageValue = TlvParser.find(tlvList, "DF827F").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (dataValue == null) {
                        dataValue = "";
                    }
                    String errorMessage = messageValue == null ? "" : new String(ByteUtil.hexToBytes(messageValue));
                    Hashtable<String, String> result = new Hashtable<>();
                    if (success) {
                        result.put("data", "" + dataValue);
                    } else {
                        result.put("errorMessage", errorMessage);
                    }
                    device.onReturnKeyExchangeResult(success, result);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_LOAD_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String messageValue = TlvParser.find(tlvList, "DF827F").value;
            String loadErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    Hashtable<String, String> result = new Hashtable<>();
                    if (!success) {
                        result.put("errorMessage", loadErrorValue != null ? ByteUtil.decodeErrorMessage(loadErrorValue)
                                : messageValue == null ? "" : new String(ByteUtil.hexToBytes(messageValue)));
                    }
                    device.onReturnKeyInjectionResult(success, result);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.KEY_STATUS_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnKeyStatusResult(success);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.REMOTE_KEY_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    Hashtable<String, String> result = new Hashtable<>();
                    device.onReturnRemoteKeyResult(success, result);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.REMOTE_KEY_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String messageValue = TlvParser.find(tlvList, "DF827F").value;
            String remoteErrorValue = TlvParser.find(tlvList, "DF822D").value;
            String dataValue = TlvParser.find(tlvList, "DF827E").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    Hashtable<String, String> result = new Hashtable<>();
                    if (success) {
                        result.put("data", dataValue == null ? "" : dataValue);
                    } else {
                        result.put("errorMessage", remoteErrorValue != null ? ByteUtil.decodeErrorMessage(remoteErrorValue)
                                : messageValue == null ? "" : new String(ByteUtil.hexToBytes(messageValue)));
                    }
                    device.onReturnRemoteKeyResult(success, result);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.SETTING_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnSettingResult(success);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.CONFIG_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnConfigResult(success);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.RESEND_REQUEST)) {
            if (AudioConfig.loopbackTesting) {
                AudioConfig.setLoopbackResult(false);
                return;
            }
            // Resend the last command when its code allows it
            ApduRequest lastCommand = currentCommand;
            if (lastCommand != null && lastCommand.getCommand()[1] % 2 == 0) {
                link.send(currentCommand);
                return;
            }
            device.onDeviceNotReady();
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.RANDOM_NUMBER_RESULT)) {
            String randomValue = TlvParser.find(tlvList, "CA").value;
            String ksnValue = TlvParser.find(tlvList, "DF70").value;
            try {
                Hashtable<String, String> result = new Hashtable<>();
                result.put("randomNumber", randomValue == null ? "" : randomValue);
                result.put("ksn", ksnValue == null ? "" : ksnValue);
                device.onReturnRandomNumber(result);
                return;
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.SWITCH_MODE_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnSwitchModeResult(success);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.SECURE_DATA_RESULT)) {
            String secureDataValue = TlvParser.find(tlvList, "DF8329").value;
            if (secureDataValue != null) {
                device.onReturnSecureData(secureDataValue);
                return;
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.NFC_STATUS)) {
            String nfcErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (nfcErrorValue != null) {
                device.onError(DeviceEventListener.ErrorCode.INPUT_INVALID, ByteUtil.decodeErrorMessage(nfcErrorValue));
                return;
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.NFC_IDLE)) {
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.NFC_DATA_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String ndefValue = TlvParser.find(tlvList, "DF8359").value;
            String nfcErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (ndefValue == null) {
                ndefValue = "";
            }
            try {
                int code = Integer.parseInt(statusValue, 16);
                boolean success;
                if (code == 0) {
                    success = true;
                } else if (code == 1) {
                    success = false;
                } else {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
                if (!success) {
                    Hashtable<String, String> result = new Hashtable<>();
                    result.put("errorMessage", ByteUtil.decodeErrorMessage(nfcErrorValue));
                    device.onReturnNfcDataResult(success, result);
                    return;
                }
                Hashtable<String, String> result = new Hashtable<>();
                result.put("ndefRecord", "" + ndefValue);
                device.onReturnNfcDataResult(success, result);
                return;
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.NFC_DETECT)) {
            sendResponse(CommandCode.NFC_DETECT_ACK, (byte) 0);
            String detectValue = TlvParser.find(tlvList, "DF835A").value;
            String tagInfoValue = TlvParser.find(tlvList, "DF8357").value;
            String cardUidValue = TlvParser.find(tlvList, "DF821D").value;
            String nfcErrorValue = TlvParser.find(tlvList, "DF822D").value;
            String detect = detectValue == null ? "" : detectValue;
            try {
                DeviceEventListener.NfcDetectResult detectResult;
                switch (Integer.parseInt(detect, 16)) {
                    case 0:
                        detectResult = DeviceEventListener.NfcDetectResult.WAITING_FOR_CARD;
                        break;
                    case 1:
                        detectResult = DeviceEventListener.NfcDetectResult.CARD_DETECTED;
                        break;
                    case 2:
                        detectResult = DeviceEventListener.NfcDetectResult.WAITING_CARD_REMOVAL;
                        break;
                    case 3:
                        detectResult = DeviceEventListener.NfcDetectResult.CARD_REMOVED;
                        break;
                    case 4:
                        detectResult = DeviceEventListener.NfcDetectResult.TIMEOUT;
                        break;
                    case 5:
                        detectResult = DeviceEventListener.NfcDetectResult.CARD_NOT_SUPPORTED;
                        break;
                    case 6:
                        detectResult = DeviceEventListener.NfcDetectResult.MULTIPLE_CARD_DETECTED;
                        break;
                    default:
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                }
                Hashtable<String, Object> result = new Hashtable<>();
                if (tagInfoValue != null && !tagInfoValue.equals("")) {
                    result.put("nfcTagInfo", tagInfoValue);
                }
                if (cardUidValue != null && !cardUidValue.equals("")) {
                    result.put("nfcCardUID", cardUidValue);
                }
                if (nfcErrorValue != null && !nfcErrorValue.equals("")) {
                    result.put("errorMessage", ByteUtil.decodeErrorMessage(nfcErrorValue));
                }
                device.onReturnNfcDetectResult(detectResult, result);
                return;
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.VENDOR_TOKEN_RESULT)) {
            String tokenValue = TlvParser.find(tlvList, "DF826F").value;
            DeviceEventListener.SessionError sessionError;
            if (tokenValue != null) {
                // Verify the vendor token and derive the session key from it
                String decrypted = CryptoHelper.decrypt(tokenValue.substring(0, tokenValue.length() - 6),
                        CryptoHelper.toKey(device.getVendorKey()));
                String check = CryptoHelper.encrypt("0000000000000000", CryptoHelper.toKey(decrypted));
                String sessionKey = CryptoHelper.encrypt(ByteUtil.xorHex(decrypted, "0000000000000000"),
                        CryptoHelper.toKey(device.getVendorKey()));
                if (check.substring(0, 6).equalsIgnoreCase(tokenValue.substring(16, 22))) {
                    device.setSessionKey(sessionKey);
                    device.onSessionInitialized();
                    return;
                }
                sessionError = DeviceEventListener.SessionError.SessionError_InvalidVendorToken;
            } else {
                sessionError = DeviceEventListener.SessionError.SessionError_FirmwareNotSupported;
            }
            device.onSessionError(sessionError, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.TAMPER_EVENT)) {
            String modeValue = TlvParser.find(tlvList, "DF8270").value;
            String statusValue = TlvParser.find(tlvList, "DF8271").value;
            String timeValue = TlvParser.find(tlvList, "DF8272").value;
            device.onError(DeviceEventListener.ErrorCode.TAMPER,
                    "Tamper Mode : " + modeValue + ", Tamper Status : " + statusValue + ", Tamper Time : " + timeValue);
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.POWER_DOWN_NOTICE)) {
            sendResponse(CommandCode.POWER_DOWN_ACK, (byte) 0);
            if (!skipCallback) {
                device.onPowerDown();
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.POWER_BUTTON_NOTICE)) {
            sendResponse(CommandCode.POWER_BUTTON_ACK, (byte) 0);
            if (!skipCallback) {
                device.onPowerButtonPressed();
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.DEVICE_NOT_READY)) {
            sendResponse(CommandCode.DEVICE_NOT_READY_ACK, (byte) 0);
            if (skipCallback) {
                return;
            }
            device.onDeviceNotReady();
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.DEVICE_IDLE_NOTICE)) {
            sendResponse(CommandCode.DEVICE_IDLE_ACK, (byte) 0);
            if (!skipCallback) {
                device.onDeviceIdle();
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.HEARTBEAT)) {
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.MODE_STATUS)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String modeErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (!success && modeErrorValue != null) {
                        device.onError(DeviceEventListener.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE,
                                ByteUtil.decodeErrorMessage(modeErrorValue));
                    }
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.SLEEP_NOTICE)) {
            sendResponse(CommandCode.SLEEP_NOTICE_ACK, (byte) 0);
            device.onDeviceSleep();
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.CONTROL_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            String controlErrorValue = TlvParser.find(tlvList, "DF822D").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    if (!success && controlErrorValue != null) {
                        device.onReturnControlResult(success, ByteUtil.decodeErrorMessage(controlErrorValue));
                        return;
                    }
                    device.onReturnControlResult(success, "");
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.VAS_RESULT)) {
            sendResponse(CommandCode.VAS_RESULT_ACK, (byte) 0);
            String vasResultValue = TlvParser.find(tlvList, "DF8619").value;
            String mobileTokenValue = TlvParser.find(tlvList, "9F2A").value;
            String vasDataValue = TlvParser.find(tlvList, "9F27").value;
            String merchantIdValue = TlvParser.find(tlvList, "DF8611").value;
            if (vasResultValue == null) {
                vasResultValue = "";
            }
            if (mobileTokenValue == null) {
                mobileTokenValue = "";
            }
            if (vasDataValue == null) {
                vasDataValue = "";
            }
            if (merchantIdValue == null) {
                merchantIdValue = "";
            }
            try {
                DeviceEventListener.VasResult vasResult;
                switch (Integer.parseInt(vasResultValue, 16)) {
                    case 0:
                        vasResult = DeviceEventListener.VasResult.SUCCESS;
                        break;
                    case 1:
                        vasResult = DeviceEventListener.VasResult.VAS_DATA_NOT_FOUND;
                        break;
                    case 2:
                        vasResult = DeviceEventListener.VasResult.VAS_DATA_NOT_ACTIVATED;
                        break;
                    case 3:
                        vasResult = DeviceEventListener.VasResult.USER_INTERVENTION_REQUIRED;
                        break;
                    case 4:
                        vasResult = DeviceEventListener.VasResult.INCORRECT_COMMAND_DATA;
                        break;
                    case 5:
                        vasResult = DeviceEventListener.VasResult.NON_VAS_CARD_DETECTED;
                        break;
                    case 6:
                        vasResult = DeviceEventListener.VasResult.UNSUPPORTED_APP_VERSION;
                        break;
                    default:
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                }
                Hashtable<String, Object> vasData = new Hashtable<>();
                vasData.put("mobileToken", mobileTokenValue);
                vasData.put("vasData", vasDataValue);
                vasData.put("merchantID", merchantIdValue);
                device.onReturnVasResult(vasResult, vasData);
                return;
            } catch (Exception e) {
                device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                return;
            }
        } else if (Arrays.equals(command.getCommand(), CommandCode.VAS_END)) {
            sendResponse(CommandCode.VAS_END_ACK, (byte) 0);
            if (!skipCallback) {
                device.onVasEnd();
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.HARDWARE_TEST_STATUS)) {
            String testValue = TlvParser.find(tlvList, "DF8231").value;
            String testDataValue = TlvParser.find(tlvList, "DF8232").value;
            String passValue = TlvParser.find(tlvList, "DF8234").value;
            if (testValue != null) {
                try {
                    DeviceEventListener.HardwareTest test = DeviceEventListener.HardwareTest.TEST_UID;
                    switch (Integer.parseInt(testValue, 16)) {
                        case 0:
                            break;
                        case 1:
                            test = DeviceEventListener.HardwareTest.TEST_BUZZER;
                            break;
                        case 2:
                            test = DeviceEventListener.HardwareTest.TEST_KEYPAD;
                            break;
                        case 3:
                            test = DeviceEventListener.HardwareTest.TEST_LCD;
                            break;
                        case 4:
                            test = DeviceEventListener.HardwareTest.TEST_ICC;
                            break;
                        case 5:
                            test = DeviceEventListener.HardwareTest.TEST_MAGHEAD;
                            break;
                        case 6:
                            test = DeviceEventListener.HardwareTest.TEST_LED;
                            break;
                        case 7:
                            test = DeviceEventListener.HardwareTest.TEST_EXTFLASH;
                            break;
                        case 8:
                            test = DeviceEventListener.HardwareTest.TEST_NFC;
                            break;
                        case 9:
                            test = DeviceEventListener.HardwareTest.TEST_BLUETOOTH;
                            break;
                        case 10:
                            test = DeviceEventListener.HardwareTest.TEST_TAMPER;
                            break;
                        case 11:
                            test = DeviceEventListener.HardwareTest.TEST_SAMCARD;
                            break;
                        case 12:
                            test = DeviceEventListener.HardwareTest.TEST_GPIO;
                            break;
                        case 13:
                            test = DeviceEventListener.HardwareTest.TEST_NFC_CARRIER;
                            break;
                        default:
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                    }
                    if (passValue != null) {
                        try {
                            boolean passed = Integer.parseInt(passValue, 16) == 0;
                            device.onReturnHardwareTestPass(test, passed);
                            return;
                        } catch (Exception e) {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                    }
                    String testData = testDataValue == null ? "" : testDataValue;
                    device.onReturnHardwareTestData(test, testData);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.HARDWARE_TEST_RESULT)) {
            String testValue = TlvParser.find(tlvList, "DF8231").value;
            String testResultValue = TlvParser.find(tlvList, "DF8233").value;
            String testDataValue = TlvParser.find(tlvList, "DF8232").value;
            if (testValue != null && testResultValue != null) {
                try {
                    DeviceEventListener.HardwareTest test = DeviceEventListener.HardwareTest.TEST_UID;
                    switch (Integer.parseInt(testValue, 16)) {
                        case 0:
                            break;
                        case 1:
                            test = DeviceEventListener.HardwareTest.TEST_BUZZER;
                            break;
                        case 2:
                            test = DeviceEventListener.HardwareTest.TEST_KEYPAD;
                            break;
                        case 3:
                            test = DeviceEventListener.HardwareTest.TEST_LCD;
                            break;
                        case 4:
                            test = DeviceEventListener.HardwareTest.TEST_ICC;
                            break;
                        case 5:
                            test = DeviceEventListener.HardwareTest.TEST_MAGHEAD;
                            break;
                        case 6:
                            test = DeviceEventListener.HardwareTest.TEST_LED;
                            break;
                        case 7:
                            test = DeviceEventListener.HardwareTest.TEST_EXTFLASH;
                            break;
                        case 8:
                            test = DeviceEventListener.HardwareTest.TEST_NFC;
                            break;
                        case 9:
                            test = DeviceEventListener.HardwareTest.TEST_BLUETOOTH;
                            break;
                        case 10:
                            test = DeviceEventListener.HardwareTest.TEST_TAMPER;
                            break;
                        case 11:
                            test = DeviceEventListener.HardwareTest.TEST_SAMCARD;
                            break;
                        case 12:
                            test = DeviceEventListener.HardwareTest.TEST_GPIO;
                            break;
                        case 13:
                            test = DeviceEventListener.HardwareTest.TEST_NFC_CARRIER;
                            break;
                        default:
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                    }
                    int resultCode = Integer.parseInt(testResultValue, 16);
                    DeviceEventListener.TestResult testResult = DeviceEventListener.TestResult.SUCCESS;
                    if (resultCode != 0) {
                        if (resultCode == 1) {
                            testResult = DeviceEventListener.TestResult.FAIL;
                        } else if (resultCode == 2) {
                            testResult = DeviceEventListener.TestResult.CANCEL;
                        } else if (resultCode == 3) {
                            testResult = DeviceEventListener.TestResult.TIMEOUT;
                        } else if (resultCode == 4) {
                            testResult = DeviceEventListener.TestResult.NOT_DEFINE;
                        } else if (resultCode == 5) {
                            testResult = DeviceEventListener.TestResult.INVESTIGATE;
                        } else {
                            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                            return;
                        }
                    }
                    sendResponse(CommandCode.HARDWARE_TEST_ACK, (byte) 0);
                    if (testDataValue == null) {
                        testDataValue = "";
                    }
                    if (!skipCallback) {
                        device.onReturnHardwareTestResult(test, testResult, testDataValue);
                    }
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.COUNTER_RESULT)) {
            String counterValue = TlvParser.find(tlvList, "DF73").value;
            if (counterValue != null) {
                try {
                    int counter = Integer.parseInt(counterValue, 16);
                    device.onReturnCounterValue(counter);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else if (Arrays.equals(command.getCommand(), CommandCode.RESTORE_DEFAULTS_RESULT)) {
            String statusValue = TlvParser.find(tlvList, "DE").value;
            if (statusValue != null) {
                try {
                    int code = Integer.parseInt(statusValue, 16);
                    boolean success;
                    if (code == 0) {
                        success = true;
                    } else if (code == 1) {
                        success = false;
                    } else {
                        device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                        return;
                    }
                    device.onReturnRestoreDefaultsResult(success);
                    return;
                } catch (Exception e) {
                    device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
                    return;
                }
            }
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN, "");
            return;
        } else {
            device.onError(DeviceEventListener.ErrorCode.UNKNOWN,
                    "API receive unknown command, maybe API is too old to support new firmware command, please try to update API");
            return;
        }
    }

    // ---- from Transport.3 ----
    /**
     * All fields but mode and collectedTags are static, so every instance and every worker thread
     * started below shares the same command, retry and pending-data state.
     */


    public static int pendingCount;
    public static List<String> messageList;
    public static Object tertiaryData;

    public static int progressCount = 0;
    public static int retryCount = 0;
    public static int selectedIndex = -1;

    public static String deviceInfo = "";
    public static String responseText = "";
    public static boolean waitingForResult = false;

    public int mode = 0;

    public void sendResponse(byte[] command, byte code) {
        sendResponseWithData(command, code, null);
    }

    public void sendResponseWithData(byte[] command, byte code, byte[] data) {
        ApduRequest apdu = new ApduRequest(command, (byte) 0x00, code, data);
        link.send(apdu);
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
                link.send(req);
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

        if (link == null) {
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
        link.send(currentCommand);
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

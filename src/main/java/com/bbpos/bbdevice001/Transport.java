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

	public static Object pendingData2;
	public static String keyId = "";

	public static String keyBundleFirst = "";
	public static String dataHex = "";

	public static Object secondaryData;
	public static Object tcmackValue;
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
		Transport.pendingData2 = responseData;
		return responseData;
	}

	public static Object setSecondaryData(Object responseData) {
		Transport.secondaryData = responseData;
		return responseData;
	}

	public static String[] setPendingItems(String[] pendingItems) {
		Transport.pendingItems = pendingItems;
		return pendingItems;
	}

	public static Object setTertiaryData(Object responseData) {
		Transport.tcmackValue = responseData;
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



}

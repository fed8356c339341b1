/*
 * Opens a fixed serial device file chosen by device model and hands its input and output streams
 * to the BBDeviceController. It tracks the connection in state, which is 3 after connect and 0
 * after disconnect. connect and disconnect share the object's monitor, so they cannot interleave.
 */
package com.bbpos.bbdevice001;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialConnection {
    public BBDeviceController reader;

    public static final char[] hexDigits =
            { '0', '1', '2', '3',
                    '4', '5', '6', '7',
                    '8', '9', 'A', 'B',
                    'C', 'D', 'E', 'F' };

    public InputStream input;
    public OutputStream output;
    public SerialPort port;
    public int state;

    public final void log(String msg) {
    }

    public SerialConnection(Context context, BBDeviceController reader) {
        this.reader = reader;
    }

    /**
     * Opens the serial port for the current device model and hands its
     * streams to the controller.
     */
    public synchronized void connect() {
        log("connect");
        // A second connect while a port is already open does nothing.
        if (port == null) {
            try {
                if (BBDeviceController.getDeviceModel() == BBDeviceController.DeviceModel.WisePOS2) {
                    port = new SerialPort(new File("/dev/ttyMT2"), 115200, 0);
                } else {
                    port = new SerialPort(new File("/dev/ttyMT1"), 115200, 0);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If opening threw, the stack trace is printed and the method returns quietly, leaving
            // state unchanged and giving the reader no notice.
            if (port == null) return;

            this.output = port.getOutputStream();
            this.input = port.getInputStream();
            this.setState(3);
            this.reader.connectSerial(this.input, this.output);
        }
    }

    /**
     * Set the current connection state
     *
     * @param state An integer defining the current connection state
     */
    public final synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized void disconnect() {
        // Skips teardown and the reader notice when state is already 0, which includes before any
        // connect.
        if (state == 0) return;

        if (port != null) {
            port.close();
            port = null;
        }

        this.setState(0);
        this.reader.handleSerialDisconnected();
    }

}

/*
 * Loads native library "pos" at class load; its four native methods are implemented there.
 */
package com.bbpos.bbdevice001;

public class ioctrl {
    static {
        System.loadLibrary("pos");
    }

    public native int MTgpioWrite(int num, int state);

    public native int IsSTM8Valid();

    public native int IsAW9523Valid();
    
    public native int SysfsWrite(String cmd, int length);
}

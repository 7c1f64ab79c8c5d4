package com.nttdocomo.device;

import com.nttdocomo.system.InterruptedOperationException;

import host.Device;

/**
 * Stand-in for the phone's camera code reader: read() waits until the host says what the
 * camera sees ("scan qr TEXT", "scan jan DIGITS", "scan file PATH").
 */
public class CodeReader {

    /** The code types getResultCode() reports. */
    public static final int CODE_JAN8 = 1;
    public static final int CODE_JAN13 = 2;
    public static final int CODE_QR = 3;

    private byte[] bytes = new byte[0];
    private int result = -1;

    public static CodeReader getCodeReader(int camera) {
        return new CodeReader();
    }

    /** The code types to look for (0: any). */
    public void setCode(int code) {
    }

    /** Reads a code; blocks until the camera sees one. */
    public void read() throws InterruptedOperationException {
        Object[] seen = Device.session().readCamera();
        if (seen == null) {
            throw new InterruptedOperationException("reading was interrupted");
        }
        result = (Integer) seen[0];
        bytes = (byte[]) seen[1];
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** The type of the code read, or a negative value when nothing was read. */
    public int getResultCode() {
        return result;
    }

    public String getString() {
        return new String(bytes);
    }
}

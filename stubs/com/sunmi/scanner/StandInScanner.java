// Stand-in for the Sunmi built-in scanner (device, not rebuilt). The host binds it for the
// scanner service's intent and puts a code in front of it; while scan() (or the scan key) has it
// scanning, the code in front is read once and broadcast the way the scanner service does.
package com.sunmi.scanner;

import android.content.Context;
import android.content.Intent;

public class StandInScanner extends IScanInterface.Stub {

    public static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    private final Context context;
    private final int model;
    private String codeInFront;
    private boolean scanning;

    public StandInScanner(Context context, int model) {
        this.context = context;
        this.model = model;
    }

    /** A code put in front while the scanner is scanning is read at once. */
    public synchronized void putInFront(String code) {
        codeInFront = code;
        if (scanning) {
            read();
        }
    }

    private void read() {
        scanning = false;
        context.sendBroadcast(new Intent(ACTION_DATA_CODE_RECEIVED).putExtra("data", codeInFront));
    }

    @Override
    public synchronized void scan() {
        scanning = true;
        if (codeInFront != null) {
            read();
        }
    }

    @Override
    public synchronized void stop() {
        scanning = false;
    }

    @Override
    public int getScannerModel() {
        return model;
    }
}

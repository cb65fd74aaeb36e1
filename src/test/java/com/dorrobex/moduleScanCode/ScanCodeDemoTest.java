/*
 * Tests check ScanCodeDemo's scanner binding, its startScanner answers, and where scanned codes
 * go. Each test works through HostCase's call and step, where scanner and scanKey steps put a code
 * in front of the scanner or press its key.
 */
package com.dorrobex.moduleScanCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.pos.example.HostCase;

import org.junit.Test;

public class ScanCodeDemoTest extends HostCase {

    static final String S = "com.dorrobex.moduleScanCode.ScanCodeDemo";

    @Test
    public void bindScannerServiceAnswersOnceBound() throws Exception {
        assertEquals("bindScannerService -> success {\"status\":true}", call(S, "bindScannerService", "{}"));
    }

    @Test
    public void registerReceiverBindsWhenNotYetBound() throws Exception {
        assertEquals("registerReceiver -> success {\"status\":true}", call(S, "registerReceiver", "{}"));
        // After registerReceiver binds, ScannerType reports the scanner model as type "100".
        assertEquals("ScannerType -> success {\"status\":true,\"type\":\"100\"}", call(S, "ScannerType", "{}"));
    }

    @Test
    public void startScannerAnswersTheScannedCode() throws Exception {
        call(S, "registerReceiver", "{}");
        step("{scanner:'6901234567892'}");
        assertEquals("startScanner -> success {\"status\":true,\"value\":\"6901234567892\"}", call(S, "startScanner", "{}"));
    }

    @Test
    public void aScanWithoutContextGoesToTheWebView() throws Exception {
        call(S, "registerReceiver", "{}");
        step("{scanner:'ABC%1'}");
        // With no startScanner call waiting, the scan goes to the web view through callH5, and the
        // value is URL-encoded, so % becomes %25.
        assertEquals("web view loads javascript:callH5({\"status\":true,\"value\":\"ABC%251\"})", step("{scanKey:true}"));
    }

    @Test
    public void startAndStopBeforeTheServiceConnectsDoNotCrash() throws Exception {
        // Before the service connects, stopScanner answers nothing and startScanner answers status
        // false.
        assertEquals("", call(S, "stopScanner", "{}"));
        assertTrue(call(S, "startScanner", "{}").startsWith("startScanner -> success {\"status\":false,\"msg\":"));
    }

    @Test
    public void stopScannerEndsTheScan() throws Exception {
        call(S, "registerReceiver", "{}");
        call(S, "startScanner", "{}");
        assertEquals("", call(S, "stopScanner", "{}"));
        // After stop, a code put in front is not read, and the next startScanner picks it up.
        assertEquals("", step("{scanner:'123'}"));
        assertEquals("startScanner -> success {\"status\":true,\"value\":\"123\"}", call(S, "startScanner", "{}"));
    }
}

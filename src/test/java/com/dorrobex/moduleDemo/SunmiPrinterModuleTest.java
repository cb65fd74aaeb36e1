/*
 * Drives the printer module through the example host and checks both the answers each script call
 * receives and the lines the StandInPrinter puts on its paper. Most tests go through call(), whose
 * step settles the host, so asynchronous print jobs finish before the assertion. Two tests build a
 * module directly, set its printer field and call jsmethod_ methods, so they control timing on the
 * shared single-worker pool. Each expected string gives the answer kind, then the status JSON and,
 * for errors, the message JSON.
 */
package com.dorrobex.moduleDemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.app.pos.example.HostCase;
import com.dorrobex.moduleDemo.threadhelp.ThreadPoolManager;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.StandInPrinter;

public class SunmiPrinterModuleTest extends HostCase {

    static final String P = "com.dorrobex.moduleDemo.SunmiPrinterModule";

    private String print(String method, String params) throws Exception {
        return call(P, method, params);
    }

    @Test
    public void startServiceBindsThePrinterAndStopServiceUnbindsIt() throws Exception {
        // Before startService no binder is held, so printerInit is refused.
        assertEquals("printerInit -> error {\"status\":false} {\"msg\":\"打印机服务未启动\"}", print("printerInit", "{}"));
        assertEquals("startService -> success {\"status\":true}", print("startService", "{}"));
        assertEquals("printerInit -> success {\"status\":true}", print("printerInit", "{}"));
        // A second start is refused, yet it still reports status true because the service is
        // already running.
        assertEquals("startService -> error {\"status\":true} {\"msg\":\"打印机服务已启动\"}", print("startService", "{}"));
        assertEquals("stopService -> success {\"status\":true}", print("stopService", "{}"));
        // After stopService, calls are refused again with the not-started message.
        assertEquals("printerSelfChecking -> error {\"status\":false} {\"msg\":\"打印机服务未启动\"}", print("printerSelfChecking", "{}"));
    }

    @Test
    public void callsBeforeTheBinderArriveAreRefused() throws Exception {
        // Drawer and cut calls refuse with a different message from printData and lineWrap when no
        // printer is bound.
        String refused = " -> error {\"status\":false} {\"msg\":\"未开始打印服务\"}";
        assertEquals("openMoney" + refused, print("openMoney", "{}"));
        assertEquals("cutPaper" + refused, print("cutPaper", "{}"));
        assertEquals("openMoneyCount" + refused, print("openMoneyCount", "{}"));
        assertEquals("printData -> error {\"status\":false} {\"msg\":\"打印机服务未启动\"}", print("printData", "{data:[{rowtype:'printText',text:'x'}]}"));
        assertEquals("lineWrap -> error {\"status\":false} {\"msg\":\"打印机服务未启动\"}", print("lineWrap", "{}"));
        // Refused calls leave the paper untouched.
        assertTrue(host.printer.paper.isEmpty());
    }

    @Test
    public void printerInitResetsStyleAndSelfCheckPrints() throws Exception {
        print("startService", "{}");
        // Right alignment and size 30 are set before printerInit; the expected line shows them
        // replaced by center and 24.
        print("printData", "{data:[{rowtype:'setAlignment',alignment:2},{rowtype:'setFontSize',fontsize:30}]}");
        assertEquals("printerInit -> success {\"status\":true}", print("printerInit", "{}"));
        assertEquals("printerSelfChecking -> success {\"status\":true}", print("printerSelfChecking", "{}"));
        print("printData", "{data:[{rowtype:'printText',text:'x\\n'}]}");
        // The self-check line comes before x, and the drawer count it reports is 0 at this point.
        assertEquals(Arrays.asList("[self-check] printer ok, drawer opened 0 times", "[center 24] x"), host.printer.paper);
    }

    @Test
    public void printDataPrintsEveryRowInOrder() throws Exception {
        print("startService", "{}");
        // Each row that reaches the printer answers on the shared callback, then the job answers.
        assertEquals(String.join("", Collections.nCopies(11, "printData -> success {\"status\":true}\n"))
                + "printData -> success {\"status\":true,\"print\":\"打印完毕\"}", print("printData", "{data:["
                + "{rowtype:'setAlignment',alignment:1},{rowtype:'setFontSize',fontsize:32},{rowtype:'printText',text:'示例商店\\n'},"
                + "{rowtype:'setAlignment',alignment:0},{rowtype:'printTextWithFont',text:'合计 12.34\\n',typeface:'',fontsize:28},"
                + "{rowtype:'printColumnsText',colsTextArr:['A','B','C'],colsWidthArr:[4,4,4],colsAlign:[0,1,2]},"
                + "{rowtype:'printTypeHorizontalLine',type:0},{rowtype:''},{rowtype:'lineWrap',n:1},"
                + "{rowtype:'printBarCode',data:'6901234567892',symbology:8,width:3,height:100},"
                + "{rowtype:'printQRCode',data:'A0001',size:200},{rowtype:'printBitmap',image:'widget://image/logo.png'},"
                + "{rowtype:'printOriginalText',text:'end\\n'}]}"));
        // Eight lines come from the thirteen rows: the setters print nothing, and only one blank
        // line appears for the horizontal-line, empty and lineWrap rows; size 32 carries over to
        // the columns and the last text, while 28 holds only for its own line.
        assertEquals(Arrays.asList("[center 32] 示例商店", "[left 28] 合计 12.34", "[columns 32] A   | B  |   C", "",
                "[barcode symbology 8 height 100 width 3 text 2] 6901234567892", "[qrcode module 8 level 0] A0001",
                "[bitmap 120x60]", "[left 32] end"), host.printer.paper);
    }

    @Test
    public void printDataRowRules() throws Exception {
        print("startService", "{}");
        String empty = "printData -> error {\"status\":false} {\"msg\":\"打印小票数据不能为空\"}";
        // An empty data array and a missing data key are refused alike.
        assertEquals(empty, print("printData", "{data:[]}"));
        assertEquals(empty, print("printData", "{}"));
        print("printData", "{data:[{rowtype:'setAlignment',alignment:2},{rowtype:'printText',text:'a\\n'},"
                + "{rowtype:'setAlignment',alignment:7},{rowtype:'printText',text:'b\\n'},{rowtype:'printTextWithFont',text:'c\\n'}]}");
        // Alignment 7 falls back to left, and printTextWithFont with no fontsize prints at 12, as
        // these lines expect.
        assertEquals(Arrays.asList("[right 24] a", "[left 24] b", "[left 12] c"), host.printer.paper);
        // Column, width and align arrays of different lengths make the job answer with code -1.
        assertHas(print("printData", "{data:[{rowtype:'printColumnsText',colsTextArr:['A','B'],colsWidthArr:[4],colsAlign:[0,2]}]}"),
                "printData -> error {\"status\":false} {\"code\":-1,\"msg\":\"columns, widths and aligns differ in length\"}");
    }

    @Test
    public void aPrintJobKeepsItsServiceWhenTheServiceDisconnects() throws Exception {
        SunmiPrinterModule module = new SunmiPrinterModule(host.webView);
        // The printer is set straight on the module instead of through startService.
        module.woyouService = host.printer;
        final CountDownLatch busy = new CountDownLatch(1);
        // This task holds the pool's only worker, so the print job below waits in the queue.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        UZModuleContext context = new UZModuleContext(new JSONObject("{data:[{rowtype:'printText',text:'a\\n'}]}"));
        module.jsmethod_printData(context);
        // The disconnect arrives while the job is still queued.
        module.connService.onServiceDisconnected(null);
        busy.countDown();
        host.settle();
        // The queued job still prints to the printer it was given and answers success.
        assertEquals(Arrays.asList("[left 24] a"), host.printer.paper);
        assertEquals("success {\"status\":true,\"print\":\"打印完毕\"}", context.answers.get(context.answers.size() - 1));
    }

    @Test
    public void printDataLineWrapAndCutKeepTheirOrder() throws Exception {
        print("startService", "{}");
        SunmiPrinterModule module = new SunmiPrinterModule(host.webView);
        module.woyouService = host.printer;
        // These four calls queue on the shared worker in order, and their paper output must follow
        // that order.
        module.jsmethod_printData(new UZModuleContext(new JSONObject("{data:[{rowtype:'printText',text:'a'}]}")));
        module.jsmethod_lineWrap(new UZModuleContext(new JSONObject()));
        module.jsmethod_printData(new UZModuleContext(new JSONObject("{data:[{rowtype:'printText',text:'b'}]}")));
        module.jsmethod_lineWrap(new UZModuleContext(new JSONObject("{line:1}")));
        host.settle();
        assertEquals("lineWrap -> success {\"status\":true}", print("lineWrap", "{line:0}"));
        assertEquals("cutPaper -> success {\"status\":true}", print("cutPaper", "{}"));
        assertEquals(Arrays.asList("[left 24] a", "", "", "", "[left 24] b", "", "[cut]"), host.printer.paper);
    }

    @Test
    public void openMoneyOpensTheDrawerAndCountsIt() throws Exception {
        print("startService", "{}");
        assertEquals("openMoney -> success {\"status\":true}", print("openMoney", "{}"));
        print("openMoney", "{}");
        // Two successful opens give a count of 2.
        assertEquals("openMoneyCount -> success {\"status\":true,\"count\":2}", print("openMoneyCount", "{}"));
        // This printer never calls back from openDrawer.
        StandInPrinter jammed = new StandInPrinter() {
            @Override
            public synchronized void openDrawer(ICallback callback) {
            }
        };
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Rebinding the intent makes the next startService connect to the jammed printer.
        shadowOf(host.activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("woyou.aidlservice.jiuiv5", "S"), jammed);
        print("stopService", "{}");
        print("startService", "{}");
        // With no callback, the drawer call still answers success, but with status false.
        assertEquals("openMoney -> success {\"status\":false}", print("openMoney", "{}"));
    }

    @Test
    public void openUSBAndOpenBrandDescribeTheTerminal() throws Exception {
        assertTrue(print("openUSB", "{}").startsWith("openUSB -> success {\"deviceInfo\":{"));
        // Brand and model come from the host's default device properties; the version fields are
        // empty.
        assertEquals("openBrand -> success {\"status\":true,\"brand\":\"SUNMI\",\"model\":\"P2\",\"versionname\":\"\",\"versioncode\":\"\"}",
                print("openBrand", "{}"));
    }

    @Test
    public void openFilterReportsUsbUntilCloseFilter() throws Exception {
        // openFilter answers nothing until a USB broadcast arrives.
        assertEquals("", print("openFilter", "{}"));
        assertEquals("openFilter -> success {\"status\":true}\ntoast 外设已经连接", step("{usb:'attach'}"));
        // The same openFilter context answers again on each attach and detach, with a toast each
        // time.
        assertEquals("openFilter -> success {\"status\":false}\ntoast 外设已经移除", step("{usb:'detach'}"));
        assertEquals("closeFilter -> success {\"status\":false}", print("closeFilter", "{}"));
        // After closeFilter, attach broadcasts produce no answers or toasts.
        assertEquals("", step("{usb:'attach'}"));
    }

    @Test
    public void usbSyncJoinsTheInterfaceClasses() throws Exception {
        // With no devices attached, Usb_sync returns false and answers status false.
        assertEquals("Usb_sync returned false\nUsb_sync -> success {\"status\":false}", print("Usb_sync", "{}"));
        step("{usb:'attach',interfaceClass:3}");
        step("{usb:'attach',name:'/dev/bus/usb/001/003',interfaceClass:3}");
        step("{usb:'attach',name:'/dev/bus/usb/001/004',deviceClass:9,interfaceClass:9}");
        // Two devices of interface class 3 and one of device class 9 give "33", as expected here.
        assertEquals("Usb_sync returned 33\nUsb_sync -> success {\"interfaceClass\":\"33\"}", print("Usb_sync", "{}"));
    }

    @Test
    public void initScreenCopiesTheCustomerScreenResources() throws Exception {
        print("initScreen", "{}");
        // Calling twice checks that a second copy over an existing file keeps the bytes identical.
        print("initScreen", "{}");
        File copied = new File(Environment.getExternalStorageDirectory(), "screen.png");
        // The copied file must match the asset byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/custom_resource/screen.png")), Files.readAllBytes(copied.toPath()));
    }
}

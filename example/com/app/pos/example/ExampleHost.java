/*
 * Replays a JSON list of steps against one Robolectric Activity, web view, printer, scanner, card
 * reader and payment app, and prints a transcript of what the modules did. step() handles each
 * step by its first recognised key. settle() then drains stray threads, the module thread pool and
 * the main looper, and report() prints the answers, page loads, toasts and service changes that
 * appeared since the previous report. Modules, call contexts and attached USB devices persist
 * across steps, so later steps see the state earlier ones left. start() must run before the first
 * step, and end() cleans the modules and then prints the paper, the drawer count and the external
 * storage files.
 */
package com.app.pos.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.moduleDemo.threadhelp.ThreadPoolManager;
import com.dorrobex.moduleFuYou.MyService;
import com.dorrobex.myReadCard.M1Activity;
import com.dorrobex.myReadCard.R;
import com.dorrobex.myReadCard.utils.ReadHelper;
import com.fuyousf.android.fuious.StandInFuYouApp;
import com.sunmi.pay.hardware.aidlv2.readcard.StandInReader;
import com.sunmi.scanner.StandInScanner;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import woyou.aidlservice.jiuiv5.StandInPrinter;

/**
 * The example host: plays the APICloud engine's and Android's part for the modules, on the
 * stand-ins in stubs/, and runs the steps file named by -Dsteps (see example/steps.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Package under which device() registers MainActivity and NewSetScanCodeActivity, so intents
     * naming those components resolve.
     */
    static final String PAY_APP = "com.fuyousf.android.fuious";
    /**
     * Package that device() installs as a bare PackageInfo; with payApp false, both this package
     * and PAY_APP are removed.
     */
    static final String FY_APP = "com.fuyousf.fw2.fuious";

    /**
     * Every line print() has written, in order; HostCase reads the tail of this list after each
     * step.
     */
    public final List<String> out = new ArrayList<>();
    public final StandInPrinter printer = new StandInPrinter();
    private final StandInFuYouApp payApp = new StandInFuYouApp("10000001", "800290000000001", "示例商户");
    private StandInScanner scanner;
    public Activity activity;
    public UZWebView webView;
    public ServiceController<MyService> myService;
    /**
     * One module per class name, built on its first call and reused by later steps; insertion
     * order is the order end() cleans them in.
     */
    private final Map<String, UZModule> modules = new LinkedHashMap<>();
    /**
     * For each call context, how many of its answers report() has printed so far; the map is
     * linked so reports follow call order.
     */
    private final Map<UZModuleContext, Integer> calls = new LinkedHashMap<>();
    private final Map<UZModuleContext, String> labels = new HashMap<>();
    private final Map<String, UsbDevice> usbDevices = new HashMap<>();
    /**
     * toasts and loaded count the shown toasts and web view loads already reported; startId
     * numbers service starts from 1.
     */
    private int toasts, loaded, startId;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "example/steps.json");
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(steps)), StandardCharsets.UTF_8));
        start();
        for (int i = 0; i < file.getJSONArray("steps").length(); i++) {
            step(file.getJSONArray("steps").getJSONObject(i));
        }
        end();
    }

    public void print(String line) {
        out.add(line);
        System.out.println(line);
    }

    /** The device: a Sunmi P2 with the payment apps, the printer and the scanner. */
    public void start() {
        // setup() takes the Activity to the resumed state, so modules get a live context and
        // package manager.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity);
        scanner = new StandInScanner(activity, 100);
        // bindService with this package and action now connects to the printer object; the scanner
        // is wired the same way on the next line.
        bind("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService", printer);
        bind("com.sunmi.scanner", "com.sunmi.scanner.IScanInterface", scanner);
        device(new JSONObject());
    }

    private void bind(String pkg, String action, IBinder binder) {
        // Matching is on package and action; the component name handed to the connection is pkg
        // plus ".Service".
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage(pkg).setAction(action), new ComponentName(pkg, pkg + ".Service"), binder);
    }

    public void device(JSONObject d) {
        // Missing keys fall back to the defaults, so each device step resets both properties, not
        // just the ones it names.
        ShadowSystemProperties.override("ro.product.model", d.optString("model", "P2"));
        ShadowSystemProperties.override("ro.product.brand", d.optString("brand", "SUNMI"));
        // payApp defaults to true, so a device step that omits it reinstalls the payment apps.
        if (d.optBoolean("payApp", true)) {
            PackageInfo info = new PackageInfo();
            info.packageName = FY_APP;
            shadowOf(activity.getPackageManager()).installPackage(info);
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(PAY_APP, PAY_APP + ".MainActivity"));
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(PAY_APP, PAY_APP + ".NewSetScanCodeActivity"));
        } else {
            shadowOf(activity.getPackageManager()).removePackage(FY_APP);
            shadowOf(activity.getPackageManager()).removePackage(PAY_APP);
        }
    }

    /**
     * Only the first matching key, in this order, is handled: a step with both m1 and tap is an m1
     * step whose tap is a flag, and a step with no known key still settles and reports.
     */
    public void step(JSONObject step) throws Exception {
        print("> " + step);
        if (step.has("device")) {
            device(step.getJSONObject("device"));
        } else if (step.has("module")) {
            // params may be absent and cancel defaults to false; cancel is passed to the payment
            // app for every launch this call makes.
            call(step.getString("module"), step.getString("method"), step.optJSONObject("params"), step.optBoolean("cancel"));
        } else if (step.has("scanner")) {
            scanner.putInFront(step.getString("scanner"));
        } else if (step.has("scanKey")) {
            scanner.scan();
        } else if (step.has("usb")) {
            usb(step);
        } else if (step.has("m1")) {
            m1(step.getJSONObject("m1"), step.optBoolean("tap", true));
        } else if (step.has("readHelper")) {
            JSONObject r = step.getJSONObject("readHelper");
            ReadHelper.getInstance(activity).setCallback(new ReadHelper.Callback() {
                @Override
                public void callback(int type, int code, Intent data) {
                    print("ReadHelper callback " + type + " " + code + " " + extras(data));
                }
            }).init(r.getInt("type"), r.getInt("sector"), r.getString("key"), r.optString("data"));
            if (step.optBoolean("tap", true)) {
                // Settling first lets init's background work finish before the card is tapped.
                settle();
                StandInReader.READER.tap();
            }
        } else if (step.has("tap")) {
            StandInReader.READER.tap();
        }
        settle();
        report();
    }

    /** The engine's part: one module object per class, jsmethod_ called with the script's params. */
    private void call(String module, String method, JSONObject params, boolean cancel) throws Exception {
        UZModule m = modules.get(module);
        if (m == null) {
            // A module needs a public constructor taking the web view; without one, the step
            // throws.
            m = (UZModule) Class.forName(module).getConstructor(UZWebView.class).newInstance(webView);
            modules.put(module, m);
        }
        // A call without params gets an empty object, so the module always receives a parameter
        // object.
        UZModuleContext context = new UZModuleContext(params == null ? new JSONObject() : params);
        calls.put(context, 0);
        labels.put(context, method);
        // The script method jsmethod_<method> is looked up on the module's own class; a missing
        // one throws NoSuchMethodException.
        Object result = m.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(m, context);
        if (result != null) {
            print(method + " returned " + result);
        }
        // Services the method started are created before any activity launch is answered, so their
        // notification lines print first.
        startServices();
        ShadowActivity.IntentForResult launched;
        while ((launched = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // The same launch is also popped from the plain started-activity queue so it is not
            // seen twice.
            shadowOf(activity).getNextStartedActivity();
            // A negative request code marks a plain startActivity launch; such launches are
            // printed but not answered.
            if (launched.requestCode < 0) {
                print("activity started: " + launched.intent.getDataString());
                continue;
            }
            print("payment app launched: " + launched.intent.getComponent().getShortClassName() + " " + extras(launched.intent));
            Instrumentation.ActivityResult answer = payApp.answer(launched.intent, cancel);
            print("payment app answers " + answer.getResultCode() + " " + extras(answer.getResultData()));
            // The result goes straight back to the module, which may answer the script before this
            // call returns.
            m.onActivityResult(launched.requestCode, answer.getResultCode(), answer.getResultData());
        }
    }

    private void usb(JSONObject step) throws Exception {
        // Attach and detach default to the same name, so an unnamed pair refers to one device.
        String name = step.optString("name", "/dev/bus/usb/001/002");
        String action;
        if ("attach".equals(step.getString("usb"))) {
            UsbInterface usbInterface = new UsbInterface(0, 0, "scanner", step.optInt("interfaceClass", 3), 1, 1);
            UsbConfiguration configuration = new UsbConfiguration(1, "config", 0x80, 50);
            configuration.setInterfaces(new UsbInterface[]{usbInterface});
            // deviceClass defaults to 0; vendor, product and strings are fixed, so devices differ
            // only by name and classes.
            UsbDevice device = new UsbDevice.Builder(name, 0x1eab, 0x0d22, step.optInt("deviceClass", 0), 0, 0,
                    "Scanner Inc", "USB scanner", "1.00", new UsbConfiguration[]{configuration}, "0001",
                    false, false, false, false, false).build(new IUsbSerialReader.Default());
            usbDevices.put(name, device);
            // true grants permission, so modules can open the device without a permission prompt.
            shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
            action = UsbManager.ACTION_USB_DEVICE_ATTACHED;
        } else {
            shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).removeUsbDevice(usbDevices.remove(name));
            action = UsbManager.ACTION_USB_DEVICE_DETACHED;
        }
        // The broadcast is sent after the manager is updated, so receivers that list devices
        // already see the change.
        activity.sendBroadcast(new Intent(action));
    }

    private void m1(JSONObject e, boolean tap) throws Exception {
        Intent intent = new Intent(activity, M1Activity.class)
                .putExtra("block", e.optInt("block", 10))
                .putExtra("key", e.optString("key"))
                .putExtra("type", e.optInt("type"))
                .putExtra("data", e.optString("data"))
                .putExtra("img", e.optString("img"))
                .putExtra("text", e.optString("text"));
        ActivityController<M1Activity> controller = Robolectric.buildActivity(M1Activity.class, intent).setup();
        M1Activity a = controller.get();
        View text = a.findViewById(R.id.card_text);
        print("M1Activity shows " + (text.getVisibility() == View.VISIBLE ? "text " + ((TextView) text).getText() : "card image"));
        if (tap) {
            StandInReader.READER.tap();
        }
        settle();
        report();
        print("M1Activity result " + shadowOf(a).getResultCode() + " " + extras(shadowOf(a).getResultIntent()) + " finished " + a.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Lets the thread pool, new threads, the main looper and its delays finish. */
    public void settle() throws Exception {
        // Unnamed threads from new Thread() are named Thread-N, so each of these is waited for up
        // to 5 seconds; the pool's worker does not match this pattern.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+")) {
                thread.join(5000);
            }
        }
        // Three rounds cover work that hops between the pool and the main looper, such as a pool
        // task posting to the main thread that then queues more pool work.
        for (int round = 0; round < 3; round++) {
            final CountDownLatch latch = new CountDownLatch(1);
            // The single worker runs tasks in submission order, so when this task has run,
            // everything queued before it has run too.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            });
            latch.await(10, TimeUnit.SECONDS);
            // Advances the main looper's clock by one second, running posted messages and any
            // delays that fall due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            if (intent.getComponent() != null && MyService.class.getName().equals(intent.getComponent().getClassName())) {
                if (myService == null) {
                    myService = Robolectric.buildService(MyService.class, intent).create();
                }
                // Each start gets the next start id (1, 2, 3 and so on) across the whole run.
                myService.withIntent(intent).startCommand(0, ++startId);
                Notification n = shadowOf(myService.get()).getLastForegroundNotification();
                print("MyService foreground: " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
            }
        }
    }

    private void stopServices() {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStoppedService()) != null) {
            if (myService != null && MyService.class.getName().equals(intent.getComponent().getClassName())) {
                myService.destroy();
                myService = null;
                NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                print("MyService stopped, notifications showing: " + shadowOf(nm).size());
            }
        }
    }

    /** Prints what reached the script, the web view and the screen since the last report. */
    public void report() {
        startServices();
        stopServices();
        for (Map.Entry<UZModuleContext, Integer> call : calls.entrySet()) {
            List<String> answers = call.getKey().answers;
            // Only answers added since the last report are printed: a context with 3 answers and a
            // stored 1 prints answers 1 and 2, then stores 3.
            for (int i = call.getValue(); i < answers.size(); i++) {
                print(labels.get(call.getKey()) + " -> " + answers.get(i));
            }
            call.setValue(answers.size());
        }
        for (; loaded < webView.loaded.size(); loaded++) {
            print("web view loads " + webView.loaded.get(loaded));
        }
        List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            print("toast " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
    }

    public void end() throws Exception {
        print("> end");
        for (UZModule m : modules.values()) {
            // Looked up on UZModule itself and made accessible before each call, as the engine's
            // cleanup step.
            Method onClean = UZModule.class.getDeclaredMethod("onClean");
            onClean.setAccessible(true);
            onClean.invoke(m);
        }
        // Settled and reported again so that work started by the cleanup is printed before the
        // paper.
        settle();
        report();
        print("paper:");
        for (String line : printer.paper) {
            print("  " + line);
        }
        print("drawer opened " + printer.getOpenDrawerTimes() + " times");
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        for (File f : files == null ? new File[0] : files) {
            print("external storage: " + f.getName() + " " + f.length() + " bytes");
        }
    }

    static String extras(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return "{}";
        }
        Bundle b = intent.getExtras();
        StringBuilder sb = new StringBuilder("{");
        // Keys are sorted so the output does not depend on Bundle order, for example {amount=1,
        // type=2}.
        for (String key : new TreeSet<>(b.keySet())) {
            // A separator goes before every entry but the first, since until then the builder
            // holds only "{".
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(b.get(key));
        }
        return sb.append('}').toString();
    }
}

/*
 * Connects a hybrid web-view app to an AIDL receipt-printer service and to device information,
 * exposing each jsmethod_ method to JavaScript. jsmethod_startService binds the service, and
 * connService stores the binder in woyouService. Every printer call depends on that field and
 * reports an error while it is null. Printing calls share one ICallback stub. Results the service
 * pushes back through that stub go to the UZModuleContext of the latest printData call, held in a
 * static field. Other calls cover USB and input-device queries, USB attach and detach events,
 * build properties and a secondary-display kernel, and onClean unbinds and unregisters whatever is
 * still attached.
 */
package com.dorrobex.moduleDemo;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.dorrobex.moduleDemo.threadhelp.ThreadPoolManager;
import com.dorrobex.moduleDemo.utils.BytesUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.IConnectionCallback;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiPrinterModule extends UZModule {


    UZModuleContext moneyContext;
    /**
     * Set by jsmethod_openFilter, and each new call replaces it. The USB receiver sends every
     * attach and detach event to whichever context was stored last.
     */
    UZModuleContext filterContext;
    /**
     * Binder proxy for the printer service. It is non-null only after onServiceConnected has run,
     * and stays so until a disconnect or jsmethod_stopService clears it. Every printer call checks
     * it before doing anything.
     */
    public IWoyouService woyouService;
    /**
     * Log tag used by the shared printer callback.
     */
    private static String TAG = "com.dorrobex.sunmi.printer.SunmiPrinterModule";
    /**
     * The platform's USB attach and detach broadcast actions. The receiver's IntentFilter is built
     * from them, and onReceive compares against them.
     */
    public final static String TAGIN = UsbManager.ACTION_USB_DEVICE_ATTACHED;
    public final static String TAGOUT = UsbManager.ACTION_USB_DEVICE_DETACHED;

    /**
     * Static, so one slot is shared by every instance of the module. Only jsmethod_printData
     * writes it. Before the first printData call, results and exceptions that arrive on the
     * callback are not forwarded anywhere.
     */
    private static UZModuleContext modulePrintContext;

    /**
     * One stub instance is passed to every remote printer call in this module. Its methods run on
     * binder threads, not on the thread that made the call.
     */
    private ICallback callback = new ICallback.Stub() {
        /**
         * 回调返回
         *
         * @param isSuc      true：操作成功；false：操作失败
         * @param msgCode    错误码
         * @param msgContent 错误信息
         * @throws RemoteException
         */
        @Override
        public void onRunResult(boolean isSuc, int msgCode, String msgContent) throws RemoteException {
            // A failed run is not forwarded here. Only onRaiseException turns a printer failure
            // into a JavaScript error.
            if (!isSuc) {
                return;
            }
            if (modulePrintContext != null) {
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("status", isSuc);
                    // The false flag keeps the JavaScript callback registered, so each row printed
                    // by one printData job can report through the same callback.
                    modulePrintContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取返回结果
         *
         * @param result 内容
         * @throws RemoteException
         */
        @Override
        public void onReturnString(String result) throws RemoteException {
            // Returned strings are only logged and never reach JavaScript.
            Log.i(TAG, "printlength:" + result + "\n");
        }

        /**
         * 发生异常错误
         *
         * @param errorCode     错误码
         * @param msgContent 错误信息
         * @throws RemoteException
         */
        @Override
        public void onRaiseException(int errorCode, String msgContent) throws RemoteException {
            Log.i(TAG, "onRaiseException: " + msgContent);
            // Errors are reported as status false, with the service's code and message in the err
            // object. The callback stays registered so later rows can still report.
            if (modulePrintContext != null) {
                try {
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    ret.put("status", false);
                    err.put("code", errorCode);
                    err.put("msg", msgContent);
                    modulePrintContext.error(ret, err, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Binding is asynchronous. Until onServiceConnected runs, woyouService stays null, so a
     * printer call made right after startService can still fail the null check.
     */
    ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service connection is lost. After that, calls report that the
            // service is not running until jsmethod_startService binds again.
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            woyouService = IWoyouService.Stub.asInterface(service);
        }
    };
    private boolean isRemoved = false;
    /**
     * Reports USB attach with status true and detach with status false. Both go to the callback
     * saved by openFilter, kept alive through the false argument so every later event reaches it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(TAGIN)) {
                ToastUtils.shwotoast(context,"外设已经连接");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    filterContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (action.equals(TAGOUT)) {
                isRemoved = true;
                if (isRemoved) {
                    ToastUtils.shwotoast(context,"外设已经移除");
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("status", false);
                        filterContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public SunmiPrinterModule(UZWebView webView) {
        super(webView);
    }

    @Override
    protected void onClean() {
        // unbindService throws IllegalArgumentException when the connection was never bound. That
        // is the normal case if startService was not called, so the exception is swallowed. The
        // same goes for the USB receiver when openFilter was not called or closeFilter was.
        super.onClean();
        try {
            getContext().unbindService(connService);
        } catch (Exception e) {
        }
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Shared gate for the printer calls. When no binder is held, it reports status false with a
     * message on the caller's context and returns false, and the caller must then return at once.
     * It checks only for null, not whether the remote process is still alive.
     */
    public boolean isCheckPublic(UZModuleContext moduleContext) {
        if (woyouService == null) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status", false);
                err.put("msg", "打印机服务未启动");
                moduleContext.error(ret, err, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    /**
     * 启动打印机服务
     *
     * @param moduleContext API: startService({params:{}},function(ret,err){...});
     */
    public void jsmethod_startService(final UZModuleContext moduleContext) {
        // A second start does not rebind. It answers through the error callback but with status
        // true, so the script can tell "already running" apart from a failure.
        if (woyouService != null) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status", true);
                err.put("msg", "打印机服务已启动");
                moduleContext.error(ret, err, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // Package plus action makes the intent explicit. Android requires an explicit intent for
        // bindService.
        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Starting the service as well as binding it keeps the service running on its own,
        // independent of this module's binding.
        getContext().startService(intent);
        getContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
        try {
            JSONObject ret = new JSONObject();
            ret.put("status", true);
            // Reported as soon as the bind request is made, before onServiceConnected runs. It
            // means the request went out, not that the binder is ready.
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止打印机服务
     *
     * @param moduleContext API: stopService({params:{}},function(ret,err){...});
     */
    public void jsmethod_stopService(final UZModuleContext moduleContext) {
        if (!isCheckPublic(moduleContext)) {
            return;
        }
        // Unbinding drops only this module's binding. It does not stop the service that
        // startService launched.
        getContext().unbindService(connService);
        // Cleared by hand because onServiceDisconnected is not called when the app unbinds on
        // purpose. Without this, later calls would pass the null check with a stale binder.
        woyouService = null;
        try {
            JSONObject ret = new JSONObject();
            ret.put("status", true);
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化打印机
     *
     * @param moduleContext API: printerInit({params:{}},function(ret,err){...});
     */
    public void jsmethod_printerInit(final UZModuleContext moduleContext) {
        if (!isCheckPublic(moduleContext)) {
            return;
        }
        // The remote call can block, so it runs off the calling thread. The result callback then
        // comes from a pool thread.
        // The pool thread works with the binder held now, so a disconnect or stopService while the
        // job waits or runs does not leave it with a null service.
        final IWoyouService woyouService = this.woyouService;
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    woyouService.printerInit(callback);
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", true);
                        // Success here means the remote call returned. Anything the printer
                        // reports afterward arrives through callback, and is forwarded only if a
                        // printData context is set.
                        moduleContext.success(ret, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    try {
                        ret.put("status", true);
                        err.put("msg", e.getMessage());
                        moduleContext.error(ret, err, false);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 打印机自检
     *
     * @param moduleContext API: printerSelfChecking({params:{}},function(ret,err){...});
     */
    public void jsmethod_printerSelfChecking(final UZModuleContext moduleContext) {
        if (!isCheckPublic(moduleContext)) {
            return;
        }
        // Held for the pool thread, as in printerInit.
        final IWoyouService woyouService = this.woyouService;
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    //设置打印对齐方式
                    woyouService.setAlignment(1, callback);
                    //打印自检小票
                    woyouService.printerSelfChecking(callback);
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", true);
                        moduleContext.success(ret, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    try {
                        ret.put("status", true);
                        err.put("msg", e.getMessage());
                        moduleContext.error(ret, err, false);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 打印小票
     *
     * @param moduleContext API: printData({params:{data:[参考API文档]}},function(ret,err){...});
     */
    public void jsmethod_printData(final UZModuleContext moduleContext) {
        if (!isCheckPublic(moduleContext)) {
            return;
        }
        // Each element is a row object. Its rowtype string selects which service call it becomes,
        // and the row's other keys supply that call's arguments.
        final JSONArray dataArr = moduleContext.optJSONArray("data");
        // A missing, non-array or empty data value is rejected before any printer call, with
        // status false.
        if (dataArr == null || dataArr.length() == 0) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status", false);
                err.put("msg", "打印小票数据不能为空");
                moduleContext.error(ret, err, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // Results and errors that the printer sends on the shared callback go to this call.
        modulePrintContext = moduleContext;
        // Held for the pool thread, as in printerInit.
        final IWoyouService woyouService = this.woyouService;
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Rows are sent strictly in array order, one remote call per row. A row with an
                // empty or unknown rowtype is skipped and the loop goes on.
                for (int i = 0; i < dataArr.length(); i++) {
                    try {
                        JSONObject ro = dataArr.optJSONObject(i);
                        String rowtype = ro.optString("rowtype");
                        if (TextUtils.isEmpty(rowtype)) {
                            continue;
                        } else if ("printText".equals(rowtype)) {
                            String text = ro.optString("text");
                            woyouService.printText(text, callback);
                        } else if ("printOriginalText".equals(rowtype)) {
                            String text = ro.optString("text");
                            woyouService.printOriginalText(text, callback);
                        } else if ("printTextWithFont".equals(rowtype)) {
                            String text = ro.optString("text");
                            String typeface = ro.optString("typeface");
                            // The size is read with optInt and then widened to float, so a
                            // fractional value loses its fraction. For example, 24.7 becomes 24.0,
                            // and a missing key gives 12.0.
                            float fontsize = ro.optInt("fontsize", 12);
                            woyouService.printTextWithFont(text, typeface, fontsize, callback);
                        } else if ("printColumnsText".equals(rowtype)) {
                            // colsTextArr, colsWidthArr and colsAlign are each converted into an
                            // array of their own length. Width or alignment entries that are not
                            // numbers become 0 through optInt.
                            JSONArray colsTextArr = ro.optJSONArray("colsTextArr");
                            JSONArray colsWidthArr = ro.optJSONArray("colsWidthArr");
                            JSONArray colsAlign = ro.optJSONArray("colsAlign");

                            String[] colsText = new String[colsTextArr.length()];
                            for (int j = 0; j < colsTextArr.length(); j++) {
                                colsText[j] = colsTextArr.optString(j);
                            }
                            int[] colsWidth = new int[colsWidthArr.length()];
                            for (int j = 0; j < colsWidthArr.length(); j++) {
                                colsWidth[j] = colsWidthArr.optInt(j);
                            }
                            int[] colsAlign1 = new int[colsAlign.length()];
                            for (int j = 0; j < colsAlign.length(); j++) {
                                colsAlign1[j] = colsAlign.optInt(j);
                            }
                            woyouService.printColumnsText(colsText, colsWidth, colsAlign1, callback);
                        } else if ("setFontSize".equals(rowtype)) {
                            // Same int-then-float reading as printTextWithFont: a missing fontsize
                            // gives 12.0.
                            float fontsize = ro.optInt("fontsize", 12);
                            woyouService.setFontSize(fontsize, callback);
                        } else if ("lineWrap".equals(rowtype)) {
                            // A missing n becomes 0, which is passed to the service unchanged.
                            int n = ro.optInt("n", 0);
                            woyouService.lineWrap(n, callback);
                        } else if ("setAlignment".equals(rowtype)) {
                            // Only 0, 1 and 2 pass through. Any other value, such as 5 or -1, is
                            // replaced by 0 before the call.
                            int alignment = ro.optInt("alignment", 0);
                            if (alignment < 0 || alignment > 2) {
                                alignment = 0;
                            }
                            woyouService.setAlignment(alignment, callback);
                        } else if ("printBarCode".equals(rowtype)) {
                            String data = ro.optString("data");
                            // Defaults apply per key: symbology 7, width 2, height 160, text
                            // position 2. The service's parameter order puts height before width,
                            // so the two JSON values are passed in that order.
                            int symbology = ro.optInt("symbology", 7);
                            int width = ro.optInt("width", 2);
                            int height = ro.optInt("height", 160);
                            int textposition = ro.optInt("textposition", 2);
                            woyouService.printBarCode(data, symbology, height, width, textposition, callback);
                        } else if ("printQRCode".equals(rowtype)) {
                            String data = ro.optString("data");
                            int modulesize = ro.optInt("size", 240);
                            BytesUtil.getZXingQRCode(data, modulesize);
                            woyouService.printQRCode(data, 8, 0, callback);
                        } else if ("printBitmap".equals(rowtype)) {
                            String path = ro.optString("image");
                            String picfile = makeRealPath(path);
                            Bitmap bmp = null;
                            if (path.startsWith("widget://")) {
                                try {
                                    // The stream starts at the asset's own offset in the package.
                                    AssetFileDescriptor afd = mContext.getAssets().openFd(picfile.replace("file:///android_asset/", ""));
                                    bmp = BitmapFactory.decodeStream(afd.createInputStream());
                                    afd.close();
                                } catch (Exception e) {

                                }
                            } else {
                                bmp = BitmapFactory.decodeFile(picfile);
                            }
                            // A bitmap that cannot be decoded from a file path also gives null and
                            // is skipped the same way.
                            if (bmp != null) {
                                woyouService.printBitmap(bmp, callback);
                            }
                        } else if ("printTypeHorizontalLine".equals(rowtype)) {
                            ro.optInt("type", 0);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        JSONObject ret = new JSONObject();
                        JSONObject err = new JSONObject();
                        try {
                            ret.put("status", false);
                            err.put("msg", e.getMessage());
                            moduleContext.error(ret, err, false);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // A failed row ends the job, so the caller gets this error and no success.
                        return;
                    }
                }
                // Reached only when every row was sent without a RemoteException. Skipped rows do
                // not stop this final success.
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("status", true);
                    ret.put("print", "打印完毕");
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打印完成换行
     *
     * @param moduleContext API: lineWrap({params:{line: 1}},function(ret,err){...});
     */
    public void jsmethod_lineWrap(final UZModuleContext moduleContext) {
        if (!isCheckPublic(moduleContext)) {
            return;
        }
        // A missing line parameter feeds 3 blank lines, so lineWrap({}) still advances the paper.
        final int line = moduleContext.optInt("line", 3);
        // Held for the pool thread, as in printerInit.
        final IWoyouService woyouService = this.woyouService;
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    woyouService.lineWrap(line, callback);
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", true);
                        moduleContext.success(ret, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    try {
                        ret.put("status", true);
                        err.put("msg", e.getMessage());
                        moduleContext.error(ret, err, false);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 打开钱箱
     *
     * @param moduleContext API: openMoney({params:{}},function(ret,err){...});
     */
    public void jsmethod_openMoney(UZModuleContext moduleContext) {
        // Unlike printerInit, this runs on the calling thread, so the three remote calls block the
        // caller until they return.
        if (woyouService != null) {
            boolean isopen = false;
            try {
                int openTime = woyouService.getOpenDrawerTimes();
                woyouService.openDrawer(callback);
                // Success is inferred from the drawer counter. A count of 4 before and 5 after
                // gives status true. If the count reads the same both times, status is false even
                // though no exception occurred.
                isopen = openTime != woyouService.getOpenDrawerTimes();
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", isopen);
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                try {
                    ret.put("status", false);
                    err.put("msg", e.getMessage());
                    moduleContext.error(ret, err, false);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        } else {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status", false);
                err.put("msg", "未开始打印服务");
                moduleContext.error(ret, err, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切纸
     *
     * @param moduleContext API: cutPaper({params:{}},function(ret,err){...});
     */
    public void jsmethod_cutPaper(UZModuleContext moduleContext) {
        if (woyouService != null) {
            try {
                // Also synchronous. Success means the cutPaper call returned without a
                // RemoteException.
                woyouService.cutPaper(callback);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                try {
                    ret.put("status", false);
                    err.put("msg", e.getMessage());
                    moduleContext.error(ret, err, false);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        } else {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status", false);
                err.put("msg", "未开始打印服务");
                moduleContext.error(ret, err, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 钱箱查询开关次数
     *
     * @param moduleContext API: openMoneyCount({params:{}},function(ret,err){...});
     */
    public void jsmethod_openMoneyCount(UZModuleContext moduleContext) {
        if (woyouService != null) {
            try {
                // The same counter that jsmethod_openMoney compares, returned as a number under
                // count.
                int count = woyouService.getOpenDrawerTimes();
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("count", count);
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                JSONObject ret = new JSONObject();
                JSONObject err = new JSONObject();
                try {
                    ret.put("status", false);
                    err.put("msg", e.getMessage());
                    moduleContext.error(ret, err, false);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        } else {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status", false);
                err.put("msg", "未开始打印服务");
                moduleContext.error(ret, err, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 外接设备管理 查询已经连接的USB
     *
     * @param moduleContext API: openUSB({params:{}},function(ret,err){...});
     */
    public void jsmethod_openUSB(UZModuleContext moduleContext) {
        String[] content = new String[1000];    // 用来保存获取的输入信息的
        List<String> stringList = new ArrayList<String>();// 每个设备的信息拼成一条
        try {
            // Reads the kernel's input-device list as text. In that file, each device is a block
            // of tagged lines that includes an "I: Bus=..." line, and blank lines separate the
            // blocks.
            java.lang.Process process = Runtime.getRuntime().exec(
                    "cat /proc/bus/input/devices");
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int i = 0;
            while ((line = br.readLine()) != null) {
                content[i] = line.trim();

                i++;
            }
            br.close();
            process.destroy();
            // Copies only the lines actually read, so the rest of the work uses an exact-length
            // array.
            String[] inputInfo = new String[i];
            for (int m = 0; m < i; m++) {
                inputInfo[m] = content[m];
            }
            // 去掉每行开头的 "I:" "N:" "P:" "S:" "U:" "H:" "B:" 标记
            // Only the first matching tag prefix is removed from each line. "B: " is matched with
            // its trailing space, while the other tags are matched without it.
            for (int n = 0; n < inputInfo.length; n++) {
                if (inputInfo[n].contains("I: ")) {
                    inputInfo[n] = inputInfo[n].replace("I:", " ").trim();
                } else if (inputInfo[n].contains("N: ")) {
                    inputInfo[n] = inputInfo[n].replace("N:", " ").trim();
                } else if (inputInfo[n].contains("P: ")) {
                    inputInfo[n] = inputInfo[n].replace("P:", " ").trim();
                } else if (inputInfo[n].contains("S: ")) {
                    inputInfo[n] = inputInfo[n].replace("S:", " ").trim();
                } else if (inputInfo[n].contains("U: ")) {
                    inputInfo[n] = inputInfo[n].replace("U:", " ").trim();
                } else if (inputInfo[n].contains("H: ")) {
                    inputInfo[n] = inputInfo[n].replace("H:", " ").trim();
                } else if (inputInfo[n].contains("B: ")) {
                    inputInfo[n] = inputInfo[n].replace("B: ", " ").trim();
                }
            }
            for (int b = 0; b < inputInfo.length; b++) {
                Log.i("wang", inputInfo[b]);
            }
            // 以 "Bus=" 所在行为界，把各设备的行拼接起来
            int num = 0;
            // Each line containing Bus= starts a new device, and the lines before it are joined
            // with " ;". For example, with lines [Bus=a, N1, "", Bus=b, N2], index 0 adds an empty
            // group and index 3 adds "Bus=a ;N1 ; ;". The tail after the loop adds "Bus=b ;N2 ;",
            // and remove(0) then drops the leading empty group.
            for (int j = 0; j < inputInfo.length; j++) {
                if (inputInfo[j].contains("Bus=")) {
                    Log.i("wang", "" + j);
                    String listStr = "";
                    for (int m = num; m < j; m++) {
                        listStr = listStr + inputInfo[m] + " ;";
                    }
                    num = j;
                    stringList.add(listStr);
                }
            }

            String listStr = "";
            // The last device has no following Bus= line, so its lines, from the last boundary to
            // the end, are added here.
            for (int j = num; j < inputInfo.length; j++) {
                listStr += inputInfo[j] + " ;";
            }
            stringList.add(listStr);
            stringList.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 过滤掉Vendor=0000的 设备
        List<String> deviceList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            // The test runs on the whole joined string, so a device is dropped if Vendor=0000
            // appears in any of its lines.
            if (!stringList.get(i).contains("Vendor=0000")) {
                deviceList.add(stringList.get(i));
            }
        }
        JSONObject jsonObj = new JSONObject();
        for (int i = 0; i < deviceList.size(); i++) {
            List<String> USBList = new ArrayList<>();
            JSONObject jsonBj = new JSONObject();

            // Splitting on ";" returns the original lines, each keeping the trailing space added
            // at join time. Trailing empty pieces are dropped by String.split.
            String[] s = deviceList.get(i).split(";");
            for (int j = 0; j < s.length; j++) {
                USBList.add(s[j]);
            }
            Log.i("wangsy", "" + USBList.get(0) + "");
            Log.i("wangsy", "" + USBList.get(1) + "");
            Log.i("wangsy", "" + USBList.get(2) + "");

            for (int k = 0; k < USBList.size(); k++) {
                try {
                    // Inner keys are line positions as strings. A device with lines A and B
                    // becomes {"0":"A ","1":"B "}.
                    jsonBj.put(k + "", USBList.get(k));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.e("wangsy", "" + jsonBj);

            try {
                // Outer keys are device positions after filtering, so keys run "0", "1", and so on
                // with no gaps even when devices were filtered out.
                jsonObj.put(i + "", jsonBj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.e("wangsyz", "" + jsonObj);
        try {
            JSONObject ret = new JSONObject();
            ret.put("deviceInfo", jsonObj);
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取品牌类型以及安卓版本和Sunmi版本
     *
     * @param moduleContext API: openBrand({params:{}},function(ret,err){...});
     */
    public void jsmethod_openBrand(UZModuleContext moduleContext) {
        // Values come from the device's build properties. A property that is not set comes back as
        // an empty string, so all four keys are always present in the result.
        String brand = SystemProperties.get("ro.product.brand");
        String model = SystemProperties.get("ro.product.model");

        String versionname = SystemProperties.get("ro.version.sunmi_versionname");
        String versioncode = SystemProperties.get("ro.version.sunmi_versioncode");
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("brand", brand);
            ret.put("model", model);
            ret.put("versionname", versionname);
            ret.put("versioncode", versioncode);
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 外设管理 扫码枪 查询是否连接
     *
     * @param moduleContext API: openFilter({params:{}},function(ret,err){...});
     */
    public void jsmethod_openFilter(UZModuleContext moduleContext) {
        // Registration alone produces no callback. The stored context hears only about later
        // attach or detach broadcasts, through the receiver.
        filterContext = moduleContext;
        IntentFilter filter = new IntentFilter();

        filter.addAction(TAGIN);
        filter.addAction(TAGOUT);

        getContext().registerReceiver(receiver, filter);
    }

    /**
     * 扫码枪 关闭查询是否连接
     *
     * @param moduleContext API: closeFilter({params:{}},function(ret,err){...});
     */
    public void jsmethod_closeFilter(UZModuleContext moduleContext) {
        if (receiver == null) {
            return;
        }
        // Precondition: openFilter must have registered the receiver first, since
        // unregisterReceiver throws IllegalArgumentException otherwise and no catch surrounds this
        // call. Status false tells the script that listening has stopped.
        getContext().unregisterReceiver(receiver);
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", false);
            moduleContext.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 外设管理 扫码枪 同步返回连接USB
     *
     * @param moduleContext API: Usb_sync({params:{}});
     */
    public ModuleResult jsmethod_Usb_sync(UZModuleContext moduleContext) {

        // Answers in two ways: once through the async callback and once as the synchronous
        // ModuleResult return value.
        UsbManager usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        StringBuilder interfaceClasses = new StringBuilder();

        while (deviceIterator.hasNext()) {
            UsbDevice usbDevice = deviceIterator.next();
            // Device class 0 means the class is defined per interface. For those devices, the
            // class of the first interface is appended as a decimal number.
            if (usbDevice.getDeviceClass() == 0) {
                // Numbers are appended with no separator. Interface classes 3 and 8 give "38", and
                // because the map's order is unspecified, the order of the digits is not fixed
                // either.
                interfaceClasses.append(usbDevice.getInterface(0).getInterfaceClass() + "");
            }
        }

        // No qualifying device gives status false, and a boolean false as the synchronous result.
        if (TextUtils.isEmpty(interfaceClasses)) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(ret, true);
            return new ModuleResult(false);
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("interfaceClass", interfaceClasses);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        moduleContext.success(ret, true);
        // The synchronous result carries the same concatenated string that was sent under
        // interfaceClass.
        return new ModuleResult(String.valueOf(interfaceClasses));
    }

    public void jsmethod_initScreen(UZModuleContext moduleContext) {
        // Crash reporting is set up on each call, before the display work begins.
        CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", true);
        // The asset copy runs on its own thread, so it proceeds alongside the kernel setup below,
        // with no ordering between the two.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAssets();
            }
        }).start();
        // The first call creates and initializes the kernel. Later calls reuse it and only ask it
        // to check its connection.
        if (mDSKernel != null) {
            mDSKernel.checkConnection();
        } else {
            initSdk();
        }
    }

    private void initSdk() {
        mDSKernel = DSKernel.newInstance();
        // The connection callback set up here reports the kernel's state changes after init.
        mDSKernel.init(getContext(), new IConnectionCallback() {
            @Override
            public void onConnected(ConnState connState) {
                // Only the VICE_APP_CONN state is handled, and every other state falls through to
                // default with no action.
                switch (connState) {
                    case VICE_APP_CONN:

                        if (menus.size() > 0) {
                            for (MenusBean menusBean : menus) {
                                Float.parseFloat(menusBean.getMoney().substring(1));
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onDisConnect() {

            }
        });
    }

    /**
     * Null until the first jsmethod_initScreen. After that it holds the one kernel instance reused
     * by later calls.
     */
    private DSKernel mDSKernel = null;

    private List<MenusBean> menus = new ArrayList<>();
    /**
     * Builds {"flag":"true","list":[...],"KVPList":[]} from the menu list, then wraps its text
     * under data, next to a dataModel of SHOW_VIDEO_LIST.
     */
    private void buildMenuJson(List<MenusBean> list, String content) {
        try {

            JSONObject js1 = new JSONObject();
            js1.put("flag", "true");
            JSONArray ja = new JSONArray();
            JSONObject j1 = null;
            for (int i = 0; i < list.size(); i++) {
                j1 = new JSONObject();
                // Evaluated left to right as (i + 1) + "", so the first item gets "1", not "01".
                j1.put("param1", i + 1 + "");
                j1.put("param2", list.get(i).getName());
                j1.put("param3", list.get(i).getMoney());
                ja.put(j1);
            }
            js1.put("list", ja);
            JSONArray ja2 = new JSONArray();
            js1.put("KVPList", ja2);

            Log.d("HHHH", "onClick: ---------->" + js1.toString());

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("dataModel", "SHOW_VIDEO_LIST");
                jsonObject.put("data", js1.toString());


            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each entry listed under assets/custom_resource to the root of external storage,
     * keeping its name. A file that already exists there is never overwritten, so a changed asset
     * does not replace an older copy.
     */
    private void initAssets() {
        Log.d("TAG", "initAssets: ------------->");
        //把 assets/custom_resource 下的文件拷贝到外部存储根目录
        AssetManager assetMgr = getContext().getAssets();      //获得assets资源管理器
        try {
            //得到assets下custom_resource目录中的所有文件名称列表
            String[] imageFileNameList = assetMgr.list("custom_resource");
            String sdCard = Environment.getExternalStorageDirectory().getPath();
            //逐个拷贝尚不存在的文件
            for (int i = 0; i < imageFileNameList.length; i++) {
                File file = new File(sdCard + "/" + imageFileNameList[i]);
                boolean isExists = file.exists();
                if (!isExists) {
                    Log.d("TAG", "initAssets: -------->文件不存在");
                    // The bytes are read through the class loader, under the
                    // assets/custom_resource/ path inside the package, not through AssetManager.
                    InputStream fis = getClass().getClassLoader().getResourceAsStream("assets/" + "custom_resource/" + imageFileNameList[i]);
                    FileOutputStream fos = new FileOutputStream(new File(sdCard
                            + "/" + imageFileNameList[i]));
                    // The copy moves data in 1024-byte chunks and flushes after each one.
                    int len = -1;
                    byte[] buffer = new byte[1024];

                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fis.close();
                    fos.close();
                } else {
                    Log.d("TAG", "initAssets: -------->文件存在");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Connects a page script to a scanner service run by another package. bindScannerService binds the
 * service, and its ServiceConnection stores the remote IScanInterface and reports the connection
 * state to the context saved by jsmethod_bindScannerService. The start, stop and model calls then
 * go through that interface. Decoded barcodes arrive as broadcasts, which the registered receiver
 * forwards either to the context saved by jsmethod_startScanner or, when none was saved, to a
 * callH5 function in the web view. onClean unregisters the receiver and unbinds the service.
 */
package com.dorrobex.moduleScanCode;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.sunmi.scanner.IScanInterface;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeDemo extends UZModule {
    /**
     * Null until onServiceConnected runs and again after a disconnect; calls made through it in
     * those periods throw, and each calling method catches the exception.
     */
    public IScanInterface scanInterface;
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private static final String DATA = "data";
    /**
     * The context that receives the connect and disconnect results; only
     * jsmethod_bindScannerService sets it.
     */
    UZModuleContext bindContext;
    /**
     * The context that receives scan results; once a start call sets it, it stays in place, so
     * later broadcasts keep going to it.
     */
    UZModuleContext getVauleContext;
    public ScanCodeDemo(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_bindScannerService(UZModuleContext moduleContext){
        bindContext = moduleContext;
        bindScannerService();
    }
    public void jsmethod_registerReceiver(UZModuleContext moduleContext){
        // Without a saved context the service is still bound, but its connection results go
        // nowhere.
        if (bindContext==null){
            bindScannerService();
        }
        registerReceiver();
        if (receiver!=null){
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", true);
                moduleContext.success(ret,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", false);
                ret.put("msg", "注册广播失败");
                moduleContext.success(ret,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public void jsmethod_startScanner(UZModuleContext moduleContext){
        getVauleContext = moduleContext;
        try {
            scanInterface.scan();
        } catch (Exception e) {
            // Also reached while the scanner service is not connected and scanInterface is null.
            e.printStackTrace();
            failed(moduleContext, e);
        }
    }
    public void jsmethod_stopScanner(UZModuleContext moduleContext){
        try {
            // Exceptions, including the null case, are only logged, and the caller receives no
            // result.
            scanInterface.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void jsmethod_ScannerType(UZModuleContext moduleContext){
        try {
            int type = scanInterface.getScannerModel();
            JSONObject ret = new JSONObject();
            ret.put("status", true);
            // The integer model is sent as a string; for example, 2 becomes "2".
            ret.put("type", type+"");
            moduleContext.success(ret, true);
        } catch (Exception e) {
            e.printStackTrace();
            failed(moduleContext, e);
        }
    }
    private void failed(UZModuleContext moduleContext, Exception e){
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", false);
            ret.put("msg", e.getMessage());
            // Failures are reported through success with status false and the exception message.
            moduleContext.success(ret,false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    private void connectToHtml(JSONObject object,boolean del){
        // Escaping percent signs keeps them literal when the javascript: URL is decoded before the
        // script runs.
        String ret = object.toString().replace("%", "%25");
        Log.e("这是个log","ret:"+object);
        // The JSON text is passed directly as the argument of callH5.
        mWebView.loadUrl("javascript:callH5(" + ret + ")", null);
    }
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            scanInterface = IScanInterface.Stub.asInterface(service);
            Log.i("setting", "Scanner Service Connected!");
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", true);
                if (bindContext!=null){
                    // Binding is asynchronous, so this reply arrives after
                    // jsmethod_bindScannerService has returned.
                    bindContext.success(ret,false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("setting", "Scanner Service Disconnected!");
            scanInterface = null;
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", false);
                if (bindContext!=null){
                    bindContext.success(ret,true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(DATA);
            // Broadcasts with no data extra, or an empty one, are ignored.
            if (data != null && !data.isEmpty()) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("value", data);
                    if (getVauleContext!=null){
                        getVauleContext.success(ret,false);
                    }else{
                        connectToHtml(ret,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void bindScannerService() {
        Intent intent = new Intent();
        intent.setPackage("com.sunmi.scanner");//需要绑定的服务的包名
        intent.setAction("com.sunmi.scanner.IScanInterface");//需要绑定的服务的Action
        // BIND_AUTO_CREATE starts the scanner service if it is not already running.
        getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onClean() {
        super.onClean();
        // Each step has its own try, so a receiver that was never registered, which makes
        // unregisterReceiver throw, does not stop the unbind.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        try {
            getContext().unbindService(conn);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 123 are read; the "data" extra is taken as a list of maps,
        // and the TYPE and VALUE entries of each map are logged.
        if (requestCode==123){
            if (data!=null){
                Bundle extras = data.getExtras();
                ArrayList<HashMap> listMaps = (ArrayList<HashMap>) extras.getSerializable("data");
                for (HashMap map : listMaps) {
                    Log.i("sunmi",(String) map.get("TYPE"));
                    Log.i("sunmi===",(String) map.get("VALUE"));
                }
            }

        }
    }
}

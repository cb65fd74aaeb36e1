/*
 * Bridges script calls from the host web view to an external payment app on a fixed set of
 * terminal models. Each jsmethod_ call checks the model, refuses to start while another launch is
 * pending, packs string extras keyed by transName and related fields into an explicit Intent, and
 * hands it to launchIfInstalled. That launches the app for a result and starts MyService.
 * onActivityResult then stops the service, clears the busy flag and, depending on
 * isShowCallbackMsg, answers the stored callBack with JSON or only shows a toast. The fields
 * callBack, model, brand, isclick and isShowCallbackMsg carry state from the call to the result.
 */
package com.dorrobex.moduleFuYou;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class FuYouPay extends UZModule {

	/**
	 * Context of the most recent script call, which onActivityResult and sendResult answer. Most
	 * methods assign it before checking isclick, so a call made while busy redirects the pending
	 * result to the newer caller.
	 */
	UZModuleContext callBack;
	/**
	 * Set only by jsmethod_getModel, so results sent by sendResult carry an empty brand until
	 * getModel has run once.
	 */
	String brand="";
    /**
     * Overwritten by every isSupportedModel call, so it holds the model read by the latest script
     * call.
     */
    String model="";
    /**
     * Busy flag: true from a launch until onActivityResult. Every jsmethod_ skips its work while
     * it is true, and each path that does not launch sets it back to false so later calls are not
     * blocked.
     */
    boolean isclick=false;
    /**
     * Chooses how onActivityResult reports: true sends JSON to callBack, false only shows a toast.
     * It is set per call, so the last launched call decides.
     */
    boolean isShowCallbackMsg=false;

	public FuYouPay(UZWebView webView) {
		super(webView);
		Log.e("webview", "title");
	}

	/**
	 * 模块被销毁时调用
	 */
	@Override
	protected void onClean() {
		// Stops the service that launchIfInstalled and jsmethod_scanCode start, in case the module
		// is destroyed before a result arrives. Failures are only printed.
		super.onClean();
		try{
			context().stopService(new Intent(context(),MyService.class));
			Log.e("clean", "关闭呢");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls the hidden android.os.SystemProperties.get(String) through reflection. Any failure
	 * leaves obj null and yields "", so callers can compare the result without a null check.
	 */
	private String systemPropertiesGet(String key) {
		Object obj = null;
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class);
			obj = method.invoke(null, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj == null ? "" : obj.toString();
	}

	/**
	 * Exact, case-sensitive match against the listed model names, so a lowercase "p2" is rejected.
	 * As a side effect it refreshes the model field that later JSON replies include.
	 */
	private boolean isSupportedModel(){
		model = systemPropertiesGet("ro.product.model");
		return model.equals("P2")
				|| model.equals("P2lite")
				|| model.equals("P2 Pro")
				|| model.equals("P2_Pro")
				|| model.equals("P2LITE")
				|| model.equals("P2 PRO")
				|| model.equals("P2_PRO")
				|| model.equals("P1_4G")
				|| model.equals("P1N");
	}

	/*获取设备型号和品牌，支持的设备上读取终端参数
	 * */
	public void jsmethod_getModel(final UZModuleContext moduleContext){
		// Unsupported models get an immediate reply with status true plus model and brand.
		// Supported ones instead launch the terminal-parameter transaction, and the reply comes
		// later through sendResult, which attaches the same two fields.
		brand = systemPropertiesGet("ro.product.brand");
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				// True so the result is delivered as JSON rather than as a toast.
				isShowCallbackMsg=true;
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				Bundle bundle = new Bundle();
				bundle.putString("transName", "终端参数");
				// The bundle is merged into the intent only if the launch goes ahead.
				launchIfInstalled(intent,bundle);
			}
		}else{
			JSONObject json = new JSONObject();
			try {
				json.put("status",true);
				json.put("model",model);
				json.put("brand",brand);
				moduleContext.success(json,true);
			}catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/*sdk中signIn方法
	 *传入参数：无
	 *返回值：无
	 * */
	public void jsmethod_signIn(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				// False means the outcome of sign-in is shown only as a toast, and this
				// moduleContext is never answered.
				isShowCallbackMsg=false;
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				// Put directly on the intent rather than the bundle. The empty bundle later merged
				// by launchIfInstalled adds nothing, so transName still reaches the app.
				intent.putExtra("transName", "签到");
				launchIfInstalled(intent,bundle);
			}
		}else{
			// Unsupported devices get only a toast, with no script callback.
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}
	}

    /*sdk中signOut方法
     *传入参数：无
     *返回值：无
     * */
    public void jsmethod_signOut(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				// As in sign-in, only a toast reports the result.
				isShowCallbackMsg=false;
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				intent.putExtra("transName", "签退");
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}
	}

    /*sdk中消费
     * */
    public void jsmethod_fuYouPay(final UZModuleContext moduleContext) {
		if (isSupportedModel()){
			// Unlike the other methods, callBack is replaced only on supported devices.
			callBack =moduleContext;
			if (isclick==false) {
				isShowCallbackMsg=true;
				isclick=true;
				String orderNumber = moduleContext.optString("orderNumber", "");
				// No default is given. The value goes through Long.parseLong below, so a
				// non-numeric amount throws and falls into the catch.
				String amount = moduleContext.optString("amount");
				String version = moduleContext.optString("version","1.0.7");
				// A different transName can be passed to run another transaction type through the
				// same amount formatting.
				String transName = moduleContext.optString("transName","消费");
				String isPrintTicket = moduleContext.optString("isPrintTicket","false");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				Bundle bundle = new Bundle();
				try {
					bundle.putString("transName", transName);
					// Zero-pads to at least 12 characters, e.g. "1500" becomes "000000001500".
					// Longer numbers are not cut.
					bundle.putString("amount", String.format( "%012d",Long.parseLong(amount)));
					bundle.putString("orderNumber", orderNumber);
					bundle.putString("isPrintTicket", isPrintTicket);
					// The camera extra is added only for these two transaction names.
					if (transName.equals("支付宝消费")||transName.equals("微信消费")){
						bundle.putString("isFrontCamera", "false");
					}
					bundle.putString("version", version);
					launchIfInstalled(intent,bundle);
				} catch (Exception e) {
					isclick=false;
					JSONObject json = new JSONObject();
					try {
						json.put("status",false);
						json.put("msg","消费金额填写错误");
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					callBack.success(json,false);
					Toast.makeText(context(), "消费金额错误", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

    /**
     * Needs the payment app, as reported by Util.isFyInstall, and an activity that resolves the
     * intent. If both hold, it merges the extras, starts the activity with request code 0, and
     * starts MyService, which onActivityResult stops. Either failing case clears isclick, opens a
     * store page for the missing package and shows a toast, but sends no script callback.
     */
    private void launchIfInstalled(Intent intent, Bundle bundle){
	    if (Util.isFyInstall(context())){
	        if (Util.isIntentExisting(intent, context())) {
                intent.putExtras(bundle);Log.e("跳转","intent");
                // Request code 0 is the value onActivityResult checks.
                startActivityForResult(intent, 0);
                context().startService(new Intent(context(), MyService.class));
            }else{
                isclick =false;
                startActivity("com.fuyousf.android.fuious");
                Toast.makeText(context(), "请在应用市场安装：富友L3支付SDK", Toast.LENGTH_SHORT).show();
            }
        } else {
            isclick =false;
            startActivity("com.fuyousf.fw2.fuious");
            Toast.makeText(context(), "请在应用市场安装：富掌柜", Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Builds a market: URI for packageName and starts it only when some activity handles it, so a
	 * device without that store does nothing instead of throwing. The startActivity(intent) call
	 * inside goes to the Intent overload.
	 */
	public void startActivity(String packageName) {
		String str = String.format("market://woyou.market/appDetail?packageName=%s", packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if (context().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
			startActivity(intent);
		}
	}

	/**
	 * 消费撤销（默认），或按 paymentType 指定的交易
	 */
public void jsmethod_refund(final UZModuleContext moduleContext){
	// callBack is set only on supported devices here too.
	if (isSupportedModel()){
		callBack =moduleContext;
		if (isclick==false) {
			isclick=true;
			isShowCallbackMsg=true;
			// Defaults to the void transaction. The extras that follow differ by this value.
			String paymentType = moduleContext.optString("paymentType", "消费撤销");
			String isManagePwd = moduleContext.optString("isManagePwd","false");
			String orderNumber = moduleContext.optString("orderNumber", "");
			String isPrintTicket = moduleContext.optString("isPrintTicket","false");
			String amount = moduleContext.optString("amount");
			String oldTrace = moduleContext.optString("oldTrace","");
			String version = moduleContext.optString("version","1.0.7");
			ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
			Intent intent = new Intent();
			intent.setComponent(componentname);
			//添加数据
			Bundle bundle = new Bundle();
			bundle.putString("orderNumber",orderNumber);
			bundle.putString("transName", paymentType);
			// Only the default void sends isManagePwd; every other paymentType sends isPrintTicket
			// instead.
			if (paymentType.equals("消费撤销")){
				bundle.putString("isManagePwd",isManagePwd);
			}else{
				bundle.putString("isPrintTicket",isPrintTicket);
			}
			// oldTrace is always sent, as "" when not given.
			bundle.putString("oldTrace",oldTrace);
			bundle.putString("version", version);
			try {
				// Same 12-digit zero padding as jsmethod_fuYouPay, e.g. "25" becomes
				// "000000000025".
				bundle.putString("amount", String.format( "%012d",Long.parseLong(amount)));
			}catch (Exception e){
				e.printStackTrace();
				// A bad amount, e.g. "abc", stops here with the flag reset and a toast only. No
				// callback is sent, unlike the consume path.
				isclick =false;
				Toast.makeText(context(), "消费金额错误", Toast.LENGTH_SHORT).show();
				return;
			}
			launchIfInstalled(intent,bundle);
		}
	}else{
		Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
	}

}


    /*sdk中末笔查询
	 * */
	public void jsmethod_lastQuery(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				isShowCallbackMsg=true;
				// No defaults here, so these values are forwarded exactly as optString returns
				// them.
				String orderNumber = moduleContext.optString("orderNumber");
				String version = moduleContext.optString("version");
				String transName = moduleContext.optString("transName");
				// Defaults to printing a receipt, unlike consume and refund, which default to
				// "false".
				String isPrintTicket = moduleContext.optString("isPrintTicket","true");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				Bundle bundle = new Bundle();
				bundle.putString("transName", transName);
				bundle.putString("orderNumber", orderNumber);
				bundle.putString("isPrintTicket", isPrintTicket);
				bundle.putString("version", version);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

    /*sdk中消费末笔查询
     * */
    public void jsmethod_lastConsume(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				isShowCallbackMsg=true;
				String version = moduleContext.optString("version","1.0.7");
				String transName = moduleContext.optString("transName","消费末笔查询");
				String isPrintTicket = moduleContext.optString("isPrintTicket","true");
				String orderNumber = moduleContext.optString("orderNumber","");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				Bundle bundle = new Bundle();
				bundle.putString("transName", transName);
				bundle.putString("isPrintTicket", isPrintTicket);
				// An empty orderNumber is left out, so the app receives no orderNumber key rather
				// than an empty one.
				if (!orderNumber.isEmpty()){
					bundle.putString("orderNumber",orderNumber);
				}
				bundle.putString("version", version);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

	/*sdk中支付失败查询
     * */
	public void jsmethod_payFail(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				isShowCallbackMsg=true;
				String version = moduleContext.optString("version","1.0.7");
				String transName = moduleContext.optString("transName","消费失败查询");
				String isPrintTicket = moduleContext.optString("isPrintTicket","true");
				String orderNumber = moduleContext.optString("orderNumber","");
				String oldTrace = moduleContext.optString("oldTrace","");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				Bundle bundle = new Bundle();
				bundle.putString("transName", transName);
				bundle.putString("isPrintTicket", isPrintTicket);
				// oldTrace is always sent, as "" when not given, while orderNumber is omitted when
				// empty.
				bundle.putString("oldTrace", oldTrace);
				if (!orderNumber.isEmpty()){
					bundle.putString("orderNumber",orderNumber);
				}
				bundle.putString("version", version);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

    /*sdk中订单结果查询
     * */
    public  void jsmethod_orderQuery(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				isShowCallbackMsg=true;
				// Every value comes from the caller with no default.
				String orderNumber = moduleContext.optString("orderNumber");
				String version = moduleContext.optString("version");
				String transName = moduleContext.optString("transName");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				Bundle bundle = new Bundle();
				bundle.putString("version", version);
				bundle.putString("transName", transName);
				bundle.putString("orderNumber",orderNumber);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

    /*sdk中订单撤销
     * */
    public void jsmethod_orderCancel(final UZModuleContext moduleContext) {
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				isShowCallbackMsg=true;
				String transName = moduleContext.optString("transName");
				String orderNumber = moduleContext.optString("orderNumber");
				String amount = moduleContext.optString("amount");
				String version = moduleContext.optString("version");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				bundle.putString("transName", transName);
				// Passed through as given, without the 12-digit padding applied in consume and
				// refund.
				bundle.putString("amount", amount);
				bundle.putString("orderNumber", orderNumber);
				bundle.putString("version", version);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

    /*sdk中结算
     * */
    public void jsmethod_settlement(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				isShowCallbackMsg=true;
				String transName = moduleContext.optString("transName");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				// Only the transaction name is sent, with no version or amount.
				bundle.putString("transName",transName);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}
	}

    /*sdk中交易查询，"查询数据"时回调结果
     * */
    public void jsmethod_transQuery(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				String transName = moduleContext.optString("transName");
				// Only the data-query transaction returns JSON to the script; any other name just
				// shows a toast when it finishes.
				if (transName.equals("查询数据")){
					isShowCallbackMsg=true;
				}else{
					isShowCallbackMsg=false;
				}
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				bundle.putString("transName",transName);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}
	}

    /*sdk中系统管理相关，"终端参数"时回调结果
     * */
    public void jsmethod_systemManager(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (isclick==false) {
				isclick=true;
				String transName = moduleContext.optString("transName");
				// Only the terminal-parameter transaction gets a JSON reply; other names end with
				// a toast.
				if (transName.equals("终端参数")){
					isShowCallbackMsg=true;
				}else{
					isShowCallbackMsg=false;
				}
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				bundle.putString("transName",transName);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}


	}

    /*sdk中预授权相关
     * */
     public void jsmethod_preAuth(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			if (!isclick) {
				isclick=true;
				isShowCallbackMsg=true;
				String transName = moduleContext.optString("transName");
				String version = moduleContext.optString("version");
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(componentname);
				//添加数据
				Bundle bundle = new Bundle();
				// Forwards the caller's transaction name and version only.
				bundle.putString("transName",transName);bundle.putString("version",version);
				launchIfInstalled(intent,bundle);
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}


	}

    /*sdk扫码
     * */
    public void jsmethod_scanCode(final UZModuleContext moduleContext){
		callBack =moduleContext;
		if (isSupportedModel()){
			// This launches a different activity directly and skips the install check in
			// launchIfInstalled. The busy flag is set only once the activity is known to resolve.
			if (isclick==false) {
				Intent intent = new Intent();
				ComponentName componentname = new ComponentName("com.fuyousf.android.fuious",
						"com.fuyousf.android.fuious.NewSetScanCodeActivity");
				intent.setComponent(componentname);
				// Passed on the intent directly, since this path bypasses launchIfInstalled and
				// its bundle merge.
				intent.putExtra("flag", "true");
				if (Util.isIntentExisting(intent, context())) {
					isclick=true;
					isShowCallbackMsg=true;
					startActivityForResult(intent, 0);
					context().startService(new Intent(context(),MyService.class));
				}else{
					isclick=false;
					startActivity("com.fuyousf.android.fuious");
					Toast.makeText(context(), "请在应用市场安装：富友L3支付SDK", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Toast.makeText(context(), "设备不支持", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Flattens the returned extras into one JSON object and delivers it to callBack as msg,
	 * alongside status true, model and brand. With org.json, putting a null value removes the key,
	 * so extras the app omitted are simply absent from msg.
	 */
	private void sendResult(Intent data) {
		// Every extra returned by the payment app is copied under the same key. Extras the app did
		// not set stay null here.
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("anyTransOrderNo",data.getStringExtra("anyTransOrderNo"));
			jsonObject.put("transName",data.getStringExtra("transName"));  //交易名称
			jsonObject.put("referenceNo",data.getStringExtra("referenceNo"));  //交易参考号
			jsonObject.put("oldReferenceNo",data.getStringExtra("oldReferenceNo")); //原参考号
			jsonObject.put("authorizationCode",data.getStringExtra("authorizationCode")); //交易授权码
			jsonObject.put("orderNumber",data.getStringExtra("orderNumber")); //交易订单号
			jsonObject.put("traceNo",data.getStringExtra("traceNo")); //流水号
			jsonObject.put("oldTrace",data.getStringExtra("oldTrace")); //原流水号
			jsonObject.put("batchNo",data.getStringExtra("batchNo")); //交易批次号
			jsonObject.put("cardNo",data.getStringExtra("cardNo")); //交易卡号
			jsonObject.put("type",data.getStringExtra("type"));
			jsonObject.put("issue",data.getStringExtra("issue"));
			jsonObject.put("date",data.getStringExtra("date")); //交易日期
			jsonObject.put("time",data.getStringExtra("time"));  //交易时间
			jsonObject.put("return_txt",data.getStringExtra("return_txt"));
			jsonObject.put("settleJson",data.getStringExtra("settleJson"));
			jsonObject.put("json",data.getStringExtra("json"));
			jsonObject.put("tuiOldOrderNumber",data.getStringExtra("tuiOldOrderNumber"));
			jsonObject.put("orderNo",data.getStringExtra("orderNo"));
			jsonObject.put("zfbOrderNumber",data.getStringExtra("zfbOrderNumber"));
			jsonObject.put("zfbOldOrderNumber",data.getStringExtra("zfbOldOrderNumber"));
			jsonObject.put("zfbMbOldOrderNumber",data.getStringExtra("zfbMbOldOrderNumber"));
			jsonObject.put("wxOrderNumber",data.getStringExtra("wxOrderNumber"));
			jsonObject.put("wxOldOrderNumber",data.getStringExtra("wxOldOrderNumber"));
			jsonObject.put("wxMbOldOrderNumber",data.getStringExtra("wxMbOldOrderNumber"));
			jsonObject.put("amount",data.getStringExtra("amount"));
			jsonObject.put("terminalId",data.getStringExtra("terminalId"));
			jsonObject.put("merchantId",data.getStringExtra("merchantId"));
			jsonObject.put("merchantName",data.getStringExtra("merchantName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Created on the thread running onActivityResult, so the runnable is posted to that
		// thread's looper.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("status",true);
					json.put("msg",jsonObject);
					json.put("model",model);
					json.put("brand",brand);
					// Reads callBack, model and brand when the runnable runs, 150 ms later, so a
					// script call made in between changes who receives this result.
					callBack.success(json,true);
				}catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("run", "150");
			}
		};
		// The reply reaches the script 150 ms after the result rather than at once.
		handler.postDelayed(runnable, 150);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Runs first for every result, whatever the codes, so the service stops and new calls are
		// accepted even for results this method otherwise ignores.
		context().stopService(new Intent(context(),MyService.class));isclick=false;
		if (isShowCallbackMsg){
			// Request code 0 matches every startActivityForResult call in this class. This branch
			// handles a cancelled or failed transaction.
			if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
				Bundle extras;
				// Stays "" when there is no data or no extras. A missing reason key makes it null,
				// which the check below allows for.
				String reason="";
				if (data != null) {
					extras = data.getExtras();
					if (extras != null)
						reason = (String) extras.get("reason");
				}
				// The null check keeps equals from throwing. Code "0" becomes the failure text and
				// "2" the cancel text; any other value is passed through as is. For example,
				// reason "2" yields the cancel message.
				if (reason!=null) {
					if (reason.equals("0")) {
						reason = "交易失败";
					}
					if (reason.equals("2")) {
						reason = "取消";
					}
				}
				Log.e("mhyreason",""+reason);
				JSONObject json = new JSONObject();
				try {
					json.put("status",false);
					json.put("msg",reason);
					// Status false with the reason as msg. If data was null, msg is "".
					callBack.success(json,false);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A successful result with null data sends nothing, leaving the script without a
			// reply.
			if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
				sendResult(data);
			}
		}else{
			// Toast-only mode: cancelled and successful results each show a fixed message, and
			// other result codes show nothing.
			if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(context(),"操作失败",Toast.LENGTH_SHORT).show();
			}
			if (requestCode == 0 && resultCode == Activity.RESULT_OK ) {
				Toast.makeText(context(),"操作完成",Toast.LENGTH_SHORT).show();
			}
		}

	}

}

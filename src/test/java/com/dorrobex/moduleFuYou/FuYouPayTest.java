/*
 * Each test drives a FuYouPay or related module method by name through HostCase's call and step
 * helpers, then checks the returned text for the Intent extras sent to the payment app, the answer
 * given to the script's callback and any toast. In the expected strings, extras appear in
 * alphabetical order, and amounts appear left-padded to twelve digits. step JSON changes device
 * conditions, such as the model, whether a payment app is present, or whether the app cancels.
 * Some tests build FuYouPay on host.webView and call jsmethod_* and onActivityResult directly to
 * check how replies map, how a pending call blocks another, and the service lifecycle.
 */
package com.dorrobex.moduleFuYou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.app.pos.example.HostCase;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;

public class FuYouPayTest extends HostCase {

    /**
     * Fully qualified module class name that call uses to reach FuYouPay.
     */
    static final String FY = "com.dorrobex.moduleFuYou.FuYouPay";
    /**
     * Expected log text for a RESULT_OK reply, since Activity.RESULT_OK is -1.
     */
    static final String OK = "payment app answers -1";

    @Test
    public void getModelAnswersWithTheTerminalParameters() throws Exception {
        // getModel launches .MainActivity for the terminal parameters, and the answer merges the
        // reply's terminal and merchant fields with the device model P2 and brand SUNMI.
        assertHas(call(FY, "getModel", "{}"), "launched: .MainActivity {transName=终端参数}",
                "getModel -> success {\"status\":true,\"msg\":{\"transName\":\"终端参数\"",
                "\"terminalId\":\"10000001\",\"merchantId\":\"800290000000001\",\"merchantName\":\"示例商户\"},\"model\":\"P2\",\"brand\":\"SUNMI\"}");
    }

    @Test
    public void signInAndSignOutToastTheAppsResult() throws Exception {
        assertHas(call(FY, "signIn", "{}"), "{transName=签到}", OK, "toast 操作完成");
        // cancel:true makes the payment app cancel, so signOut ends in the failure toast instead
        // of the completion toast.
        assertHas(step("{module:'" + FY + "',method:'signOut',cancel:true}"), "{transName=签退}", "toast 操作失败");
    }

    @Test
    public void fuYouPayPadsTheAmountAndAnswersTheReply() throws Exception {
        // The amount '1234' is left-padded to twelve digits (000000001234), and isFrontCamera,
        // isPrintTicket and version 1.0.7 are added even though the script did not send them.
        assertHas(call(FY, "fuYouPay", "{amount:'1234',orderNumber:'A1',transName:'微信消费'}"),
                "{amount=000000001234, isFrontCamera=false, isPrintTicket=false, orderNumber=A1, transName=微信消费, version=1.0.7}",
                "fuYouPay -> success {\"status\":true,\"msg\":{\"transName\":\"微信消费\"", "\"amount\":\"000000001234\"");
    }

    @Test
    public void aBadAmountIsRefusedBeforeLaunch() throws Exception {
        String out = call(FY, "fuYouPay", "{amount:'12.5'}");
        // '12.5' is not accepted as an amount: the callback gets status false and a toast shows,
        // before anything launches.
        assertHas(out, "fuYouPay -> success {\"status\":false,\"msg\":\"消费金额填写错误\"}", "toast 消费金额错误");
        assertFalse(out.contains("launched"));
        // For refund, a non-numeric amount produces only the toast and no callback answer at all.
        assertEquals("toast 消费金额错误", call(FY, "refund", "{amount:'x'}"));
        // A one-digit amount passes and pads to 000000000005.
        assertHas(call(FY, "fuYouPay", "{amount:'5'}"), "amount=000000000005");
    }

    @Test
    public void refundSendsTheManagerPasswordOnlyForAVoid() throws Exception {
        // With no paymentType, refund launches a void (消费撤销) and sends isManagePwd=false.
        assertHas(call(FY, "refund", "{amount:'1234',orderNumber:'A1',oldTrace:'000001'}"),
                "{amount=000000001234, isManagePwd=false, oldTrace=000001, orderNumber=A1, transName=消费撤销, version=1.0.7}",
                "refund -> success {\"status\":true");
        // paymentType becomes the transName, isManagePwd is left out, isPrintTicket passes through
        // as given, and the absent oldTrace and orderNumber go out as empty strings.
        assertHas(call(FY, "refund", "{amount:'1',paymentType:'退货',isPrintTicket:'true'}"),
                "{amount=000000000001, isPrintTicket=true, oldTrace=, orderNumber=, transName=退货, version=1.0.7}");
    }

    @Test
    public void queriesSendTheirFields() throws Exception {
        // lastQuery adds isPrintTicket=true; payFail fills in its own transName and version from
        // only oldTrace; orderQuery sends just its three fields.
        assertHas(call(FY, "lastQuery", "{transName:'消费末笔查询',orderNumber:'A1',version:'1.0.7'}"),
                "{isPrintTicket=true, orderNumber=A1, transName=消费末笔查询, version=1.0.7}", "lastQuery -> success {\"status\":true");
        assertHas(call(FY, "payFail", "{oldTrace:'000003'}"),
                "{isPrintTicket=true, oldTrace=000003, transName=消费失败查询, version=1.0.7}", "payFail -> success {\"status\":true");
        assertHas(call(FY, "orderQuery", "{transName:'订单号查询',orderNumber:'A1',version:'1.0.7'}"),
                "{orderNumber=A1, transName=订单号查询, version=1.0.7}", "orderQuery -> success {\"status\":true");
    }

    @Test
    public void lastConsumeLeavesOutAnEmptyOrderNumber() throws Exception {
        assertHas(call(FY, "lastConsume", "{}"), "{isPrintTicket=true, transName=消费末笔查询, version=1.0.7}", "lastConsume -> success");
        // Unlike refund, lastConsume omits orderNumber when it is empty and sends it only when
        // given.
        assertHas(call(FY, "lastConsume", "{orderNumber:'A1'}"), "{isPrintTicket=true, orderNumber=A1, transName=消费末笔查询, version=1.0.7}");
    }

    @Test
    public void orderCancelSettlementAndPreAuthAnswerTheReply() throws Exception {
        // An amount that is already twelve digits is sent unchanged.
        assertHas(call(FY, "orderCancel", "{transName:'消费撤销',orderNumber:'A1',amount:'000000001234',version:'1.0.7'}"),
                "{amount=000000001234, orderNumber=A1, transName=消费撤销, version=1.0.7}", "orderCancel -> success {\"status\":true");
        assertHas(call(FY, "settlement", "{transName:'口碑银行卡结算'}"), "{transName=口碑银行卡结算}", "settlement -> success {\"status\":true");
        assertHas(call(FY, "preAuth", "{transName:'预授权',version:'1.0.7'}"), "{transName=预授权, version=1.0.7}", "preAuth -> success {\"status\":true");
    }

    @Test
    public void transQueryAndSystemManagerAnswerOnlyTheirDataNames() throws Exception {
        assertHas(call(FY, "transQuery", "{transName:'查询数据'}"), "transQuery -> success {\"status\":true");
        // A transName other than 查询数据 launches without ever answering the callback, so no "->"
        // line appears.
        assertFalse(call(FY, "transQuery", "{transName:'交易查询'}").contains("->"));
        assertHas(call(FY, "systemManager", "{transName:'终端参数'}"), "systemManager -> success {\"status\":true");
        String out = call(FY, "systemManager", "{transName:'系统管理'}");
        // 系统管理 toasts on completion but, like the transQuery case above, gives no callback answer.
        assertHas(out, "toast 操作完成");
        assertFalse(out.contains("->"));
    }

    @Test
    public void scanCodeLaunchesTheScanActivity() throws Exception {
        assertHas(call(FY, "scanCode", "{}"), "launched: .NewSetScanCodeActivity {flag=true}", "scanCode -> success {\"status\":true");
    }

    @Test
    public void aCancelledReplyMapsItsReason() throws Exception {
        // A module built directly lets the test feed onActivityResult a chosen cancel reason.
        FuYouPay pay = new FuYouPay(host.webView);
        // Each pair maps a reply reason to the expected msg: "0" and "2" get fixed texts, and any
        // other code such as E1 passes through as is.
        String[][] reasons = {{"0", "交易失败"}, {"2", "取消"}, {"E1", "E1"}};
        for (String[] reason : reasons) {
            // A fresh context each round makes answers.get(0) this round's answer.
            UZModuleContext context = new UZModuleContext(new JSONObject());
            // orderQuery is called first so the cancelled result has this context to answer.
            pay.jsmethod_orderQuery(context);
            pay.onActivityResult(0, Activity.RESULT_CANCELED, new Intent().putExtra("reason", reason[0]));
            assertEquals("success {\"status\":false,\"msg\":\"" + reason[1] + "\"}", context.answers.get(0));
        }
    }

    @Test
    public void anUnsupportedModelIsAnsweredAtOnceOrRefused() throws Exception {
        // For model V2, getModel answers at once with only model and brand, and fuYouPay is
        // refused with a toast.
        step("{device:{model:'V2',brand:'SUNMI'}}");
        assertEquals("getModel -> success {\"status\":true,\"model\":\"V2\",\"brand\":\"SUNMI\"}", call(FY, "getModel", "{}"));
        assertEquals("toast 设备不支持", call(FY, "fuYouPay", "{amount:'1'}"));
    }

    @Test
    public void aMissingPaymentAppSendsToTheMarket() throws Exception {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://woyou.market/appDetail?packageName=com.fuyousf.fw2.fuious"));
        market.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "woyou.market";
        info.activityInfo.name = "woyou.market.Detail";
        // Registering the market Intent with Robolectric's package manager lets it resolve, so the
        // module can start it.
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(market, info);
        step("{device:{payApp:false}}");
        assertEquals("activity started: " + market.getDataString() + "\ntoast 请在应用市场安装：富掌柜", call(FY, "signIn", "{}"));

        step("{device:{}}");
        // Removing this package makes fuYouPay and scanCode ask for a different app than the one
        // signIn asks for above.
        shadowOf(host.activity.getPackageManager()).removePackage("com.fuyousf.android.fuious");
        assertEquals("toast 请在应用市场安装：富友L3支付SDK", call(FY, "fuYouPay", "{amount:'1'}"));
        assertEquals("toast 请在应用市场安装：富友L3支付SDK", call(FY, "scanCode", "{}"));
    }

    @Test
    public void aSecondCallWhileOneIsPendingIsIgnored() throws Exception {
        FuYouPay pay = new FuYouPay(host.webView);
        pay.jsmethod_fuYouPay(new UZModuleContext(new JSONObject("{amount:'1'}")));
        // While fuYouPay's launch is still awaiting a result, signIn starts nothing, so only one
        // started activity is recorded.
        pay.jsmethod_signIn(new UZModuleContext(new JSONObject()));
        assertNotNull(shadowOf(host.activity).getNextStartedActivityForResult());
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
        pay.onActivityResult(0, Activity.RESULT_OK, new Intent());
        // Once onActivityResult has answered, a new signIn launches again.
        pay.jsmethod_signIn(new UZModuleContext(new JSONObject()));
        assertNotNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void myServiceRunsWhileTheAppDoes() throws Exception {
        // Through call, MyService runs in the foreground during the request and is stopped
        // afterwards.
        assertHas(call(FY, "signIn", "{}"), "MyService foreground: 服务运行中 / 请保持运行", OK, "MyService stopped, notifications showing: 0");
        FuYouPay pay = new FuYouPay(host.webView);
        pay.jsmethod_signIn(new UZModuleContext(new JSONObject()));
        host.report();
        assertNotNull(host.myService);
        assertEquals("channel_1", shadowOf(host.myService.get()).getLastForegroundNotification().getChannelId());
        // onClean is what makes host.myService null again after a direct signIn left the service
        // running.
        pay.onClean();
        host.report();
        assertNull(host.myService);
    }
}

/*
 * Holds shared constants: a version string and, in a nested class, fixed Chinese text for each
 * bank-card, query and scan-code transaction name. Every field is a public compile-time String
 * constant, so callers read them directly with no instance or setup.
 */
package com.dorrobex.moduleFuYou;

public class Cons {

    /**
     * As a compile-time constant, this value is copied into classes that reference it, so changing
     * it requires recompiling those callers too.
     */
    public static final String version = "1.0.7";

    /**
     * 交易名称常量
     */
    public class TransName {
        /**
         * Although TransName is not static, these members are static, so they are read as
         * Cons.TransName.Name without creating any object.
         */
        public final static String  ScanQRCodeQuery              = "交易查询";
        public final static String  SystemManage                 = "系统管理";
        public final static String  TerminalParam                = "终端参数";
        public final static String  TransQuery                   = "查询数据";
        public final static String  Sign                         = "签到";
        public final static String  SignOut                      = "签退";
        public final static String  Consumption                  = "消费";
        public final static String  ConsumptionRevoke            = "消费撤销";
        public final static String  PreAuth                      = "预授权";
        /**
         * Any equality match must include the full-width parenthesised suffix exactly.
         */
        public final static String  PreAuthComplete              = "预授权完成（请求）";
        public final static String  PreAuthCompleteRevoke        = "预授权完成撤销";
        public final static String  PreAuthRevoke                = "预授权撤销";
        public final static String  ReturnGoods                  = "退货";
        public final static String  LastConsume                  = "消费末笔查询";
        public final static String  Settlement                   = "口碑银行卡结算";
        public final static String  OrderQuery                   = "订单号查询";
        public final static String  BalanceQuery                 = "余额查询";

        // 扫码  交易名称
        public final static String  PrintLastOrder               = "打印最后一笔";
        /**
         * These entries name the WeChat and Alipay scan-code transactions and the reprint
         * operations.
         */
        public final static String  PrintByOrder                 = "打印任意一笔";
        public final static String  WeChatConsumption            = "微信消费";
        public final static String  WeChatLastOrderQuery         = "微信末笔查询";
        public final static String  WeChatRefund                 = "微信退款";
        public final static String  AlipayConsumption            = "支付宝消费";
        public final static String  AlipayLastOrderQuery         = "支付宝末笔查询";
        public final static String  AlipayRefund                 = "支付宝退款";

        /**
         * Unlike the other entries, this value is a full descriptive sentence listing three
         * failure query types.
         */
        public static final String OrderOneQuery ="单笔查询（交易名称）根据交易类型来查询：1、消费失败查询 2、微信失败查询 3、支付宝失败查询";
    }
}

/*
 * Runs one MIFARE Classic card operation on a Sunmi pay terminal and reports the outcome through a
 * Callback. A caller gets the singleton, sets a callback and calls init with an operation, a
 * sector, a hex key and data. init releases any earlier session and connects the pay kernel. On
 * connect, the kernel's option objects are copied into MyApplication static fields and a card
 * search starts. A found contactless card leads through readM1 and checkParams into readAllSector,
 * which authenticates the sector and reads or writes its blocks. All state lives in the one shared
 * instance, so only one operation can run at a time.
 */
package com.dorrobex.myReadCard.utils;

import android.content.Context;
import android.content.Intent;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.dorrobex.myReadCard.R;
import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;

import java.util.Arrays;

import sunmi.paylib.SunmiPayKernel;

public class ReadHelper {
    private static ReadHelper instance;
    private Callback mCallback;
    Context mContext;
    private SunmiPayKernel mSMPayKernel;
    /**
     * type keeps the operation chosen in init, sector is the MIFARE sector index, and keyType ends
     * up holding whichever key (0 KeyA, 1 KeyB) readAllSector last authenticated with.
     */
    private int type, sector, keyType;
    /**
     * datas is the text written to the sector's first block by operation 1, and keyStr is the hex
     * key that checkParams decodes.
     */
    String datas = "", img = "", keyStr, text = "";
    /**
     * Filled by checkParams from keyStr just before readAllSector runs, and used by m1Auth for
     * operations 0, 1 and 3.
     */
    private byte[] keyBytes;

    /**
     * The same instance is reused across calls, and each call replaces the stored Context with the
     * application context of the one passed in, so the instance keeps no Activity alive.
     */
    public static ReadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReadHelper();
        }
        instance.setContext(context.getApplicationContext());
        return instance;
    }

    /**
     * 初始化
     *
     * @param keyType 0 读 1 写 2 开卡 3 销卡
     * @param sector  扇区
     * @param keyStr  密钥
     * @param data    写入内容
     */
    public ReadHelper init(int keyType, int sector, String keyStr, String data) {
        // Any earlier kernel session is cancelled and destroyed first; when none exists this does
        // nothing.
        onDestroy();
        this.keyType = keyType;
        this.type = keyType;
        this.sector = sector;
        this.keyStr = keyStr;
        this.datas = data;
        // checkCard reads MyApplication.mReadCardOptV2, which the connect callback fills in, so
        // the callback starts the search.
        instance.connectPayService();
        return this;
    }

    /**
     * Results are delivered to whatever callback is set when the card is handled, so set it before
     * a card is presented; with no callback the results are dropped.
     */
    public ReadHelper setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    private void setContext(Context context) {
        this.mContext = context;
    }

    private void connectPayService() {
        mSMPayKernel = SunmiPayKernel.getInstance();
        // The connection is reported to mConnectCallback, whose onConnectPaySDK begins the card
        // search.
        mSMPayKernel.initPaySDK(mContext, mConnectCallback);
    }

    /**
     * The type argument selects the operation: 0 read, 1 write, 2 open card, 3 close card. The
     * keyType field is overwritten here with the authentication key (0 KeyA, 1 KeyB), so the
     * operation passed to init is kept in the type field.
     */
    private void readAllSector(int type) {
        // A sector has four blocks, so this is its first block; for example sector 2 gives data
        // blocks 8, 9 and 10 and trailer block 11.
        int blockNo = sector * 4;
        boolean isSuccess;
        if (type == 2) {
            try {//使用默认密码验证,keyType只有 0,1 两选
                //1 KeyB 0 KeyA
                keyType = 1;
                // Opening a card authenticates with the factory default key. Unlike m1Auth, a
                // failure here does not restart the card search.
                isSuccess = MyApplication.mReadCardOptV2.mifareAuth(keyType, blockNo, MifareClassic.KEY_DEFAULT) == 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else if (type == 3) {//使用KeyB验证
            keyType = 1;
            isSuccess = m1Auth(1, blockNo, keyBytes);
        } else {
            keyType = 0;
            isSuccess = m1Auth(0, blockNo, keyBytes);
        }
        if (isSuccess) {
            // The same buffer is reused for each read; only the first ret bytes are copied, so
            // leftovers from an earlier block are not shown.
            byte[] outData = new byte[128];
            if (type == 0) {
                /*************************读取第0个块的数据**************************/
                int ret = m1ReadBlock(blockNo, outData);
                String str = "";
                // A result from 0 to 16 is taken as the byte count of a successful read; anything
                // else leaves the string empty.
                if (ret >= 0 && ret <= 16) {
                    byte[] cpOutData = Arrays.copyOf(outData, ret);
                    String hexOutData = ByteUtil.bytes2HexStr(cpOutData);
                    LogUtil.e("SDKTestDemo", "0read outData:" + hexOutData);
                    str = ByteUtil.hexStr2Str(hexOutData);
                    LogUtil.e("SDKTestDemo", "0outData" + ":" + str);
                }
                /*************************读取第1个块的数据**************************/
                int ret1 = m1ReadBlock(blockNo + 1, outData);
                String str1 = "";
                if (ret1 >= 0 && ret1 <= 16) {
                    byte[] cpOutData = Arrays.copyOf(outData, ret1);
                    String hexOutData = ByteUtil.bytes2HexStr(cpOutData);
                    LogUtil.e("SDKTestDemo", "1read outData:" + hexOutData);
                    str1 = ByteUtil.hexStr2Str(hexOutData);
                    LogUtil.e("SDKTestDemo", "1outData" + ":" + str1);
                }
                /*************************读取第2个块的数据**************************/
                int ret2 = m1ReadBlock(blockNo + 2, outData);
                String str2 = "";

                if (ret2 >= 0 && ret2 <= 16) {
                    byte[] cpOutData = Arrays.copyOf(outData, ret2);
                    String hexOutData = ByteUtil.bytes2HexStr(cpOutData);
                    LogUtil.e("SDKTestDemo", "2read outData:" + hexOutData);
                    str2 = ByteUtil.hexStr2Str(hexOutData);
                    LogUtil.e("SDKTestDemo", "2outData" + ":" + str2);
                }
                /***************************在第1个块写入本次刷卡时间****************************/
                long nowTime = System.currentTimeMillis();
                // The current time in milliseconds, as a decimal string, replaces block 1 only
                // after its previous value was read, so data1 shows the swipe before this one. The
                // write result is not checked.
                m1WriteBlock(blockNo + 1, ByteUtil.String2Byte(nowTime + ""));
                str = str.trim();
                // Blocks 1 and 2 are read back as timestamps; block 2 gets its value when the card
                // is opened.
                str1 = ByteUtil.timeStamp2Date(str1.trim());
                str2 = ByteUtil.timeStamp2Date(str2.trim());
                Intent intent = new Intent();
                intent.putExtra("data0", str.trim());
                intent.putExtra("data1", "上次刷卡:" + str1);
                intent.putExtra("data2", "开卡时间:" + str2);
                // Code 105 marks a successful read, with the three values in extras data0, data1
                // and data2.
                setResult(105, intent);
            } else if (type == 1) {
                byte[] dataBytes = ByteUtil.String2Byte(datas);
                // The return value is treated as the number of bytes written, and 0 to 16 counts
                // as success.
                int ret1 = m1WriteBlock(blockNo, dataBytes);
                Log.e("多少字节", ret1 + "=" + ret1 * 2 + "位");
                if (ret1 >= 0 && ret1 <= 16) {
                    byte[] cpOutData = Arrays.copyOf(dataBytes, ret1);
                    String hexOutData = ByteUtil.bytes2HexStr(cpOutData);
                    LogUtil.e("SDKTestDemo", "0read outData:" + hexOutData);
                    LogUtil.e("SDKTestDemo", "0outData" + ":" + ByteUtil.hexStr2Str(hexOutData));
                }
                if (ret1 >= 0 && ret1 <= 16) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "写卡成功:" + datas);
                    setResult(106, intent);
                } else {
                    setResult(104);
                }
            } else if (type == 2) {
                //第3块写入密码
                byte[] baseCard = ByteUtil.hexStr2Bytes(keyStr + ByteUtil.commdKeyB + keyStr);
                int ret = m1WriteBlock(blockNo + 3, baseCard);//重点注意 这里是+3 扇区的第三个块
                if (ret >= 0 && ret <= 16) {
                    /*************************写入密钥成功**************************/
                    LogUtil.e("SDKTestDemo", "3开卡:" + ret);
                }
                long nowTime = System.currentTimeMillis();
                /****************写入当前开卡时间****************/
                m1WriteBlock(blockNo + 2, ByteUtil.String2Byte(nowTime + ""));
                if (ret >= 0 && ret <= 16) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "开卡成功:");
                    setResult(106, intent);
                } else {
                    setResult(104);
                }
            } else if (type == 3) {
                //第0~2块写入0
                // The lowest of the four results is kept, so one failed write makes it negative.
                int ret = m1WriteBlock(blockNo, ByteUtil.bytes0);
                ret = Math.min(ret, m1WriteBlock(blockNo + 1, ByteUtil.bytes0));
                ret = Math.min(ret, m1WriteBlock(blockNo + 2, ByteUtil.bytes0));
                //第3块写入密钥
                ret = Math.min(ret, m1WriteBlock(blockNo + 3, ByteUtil.baseKey));
                if (ret >= 0 && ret <= 16) {
                    /*************************写入密钥成功**************************/
                    byte[] cpOutData = Arrays.copyOf(ByteUtil.baseKey, ret);
                    String hexOutData = ByteUtil.bytes2HexStr(cpOutData);
                    LogUtil.e("SDKTestDemo", "3销卡:" + hexOutData);
                    LogUtil.e("SDKTestDemo", "3销卡:" + ByteUtil.hexStr2Str(hexOutData));
                }
                if (ret >= 0 && ret <= 16) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "销卡成功:");
                    setResult(106, intent);
                } else {
                    setResult(104);
                }
            }
        } else {
            // Code 104 means authentication failed. No intent is sent, and m1Auth has already
            // restarted the card search, which stays open for the next card.
            setResult(104);
            return;
        }
        // Code 104 also marks a failed write. Every finished operation ends here, so the pay
        // kernel is released after one card.
        finish();
    }

    /**
     * Cancels the search, switches the card off, destroys the pay SDK and clears the kernel, so a
     * second call does nothing. Callers should invoke it when they stop needing the reader.
     */
    public void onDestroy() {
        if (mSMPayKernel != null) {
            cancelCheckCard();
            mSMPayKernel.destroyPaySDK();
            mSMPayKernel = null;
        }
    }

    private void finish() {
        onDestroy();
    }

    private void setResult(int code) {
        if (mCallback != null) {
            // The first argument is always 100; only the code varies.
            mCallback.callback(100, code, null);
        }

    }

    private void setResult(int code, Intent data) {
        if (mCallback != null) {
            mCallback.callback(100, code, data);
        }
    }

    private SunmiPayKernel.ConnectCallback mConnectCallback = new SunmiPayKernel.ConnectCallback() {

        @Override
        public void onConnectPaySDK() {
            LogUtil.e("SDKTestDemo", "onConnectPaySDK");
            try {
                MyApplication.mEMVOptV2 = mSMPayKernel.mEMVOptV2;
                MyApplication.mBasicOptV2 = mSMPayKernel.mBasicOptV2;
                MyApplication.mPinPadOptV2 = mSMPayKernel.mPinPadOptV2;
                MyApplication.mReadCardOptV2 = mSMPayKernel.mReadCardOptV2;
                MyApplication.mSecurityOptV2 = mSMPayKernel.mSecurityOptV2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The search starts even if copying the fields threw, because the exception is caught
            // above.
            checkCard();
        }

        @Override
        public void onDisconnectPaySDK() {
            LogUtil.e("SDKTestDemo", "onDisconnectPaySDK");
        }
    };

    private void checkCard() {
        try {
            //检测寻卡请求
            MyApplication.mReadCardOptV2.checkCard(AidlConstants.CardType.MIFARE.getValue(), mCheckCardCallback, 120);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消本次寻卡请求
    private void cancelCheckCard() {
        try {
            // Both calls share one try, so if cardOff throws, the search is not cancelled.
            MyApplication.mReadCardOptV2.cardOff(AidlConstants.CardType.MIFARE.getValue());
            MyApplication.mReadCardOptV2.cancelCheckCard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CheckCardCallbackV2 mCheckCardCallback = new CheckCardCallbackV2.Stub() {

        // Search errors are ignored: no result reaches the callback and the search is not
        // restarted.
        @Override
        public void onError(int code, String message) throws RemoteException {

        }

        @Override
        public void findMagCard(Bundle info) throws RemoteException {
        }

        @Override
        public void findRFCard(String uuid) throws RemoteException {
            LogUtil.e("SDKTestDemo", "findRFCard:" + uuid);
            // Calls into an AIDL Stub arrive on a binder thread, so the whole card operation runs
            // there. That is why toasts are posted through mHandler.
            readM1();
        }

        @Override
        public void findICCard(String atr) throws RemoteException {

        }
    };


    /**
     * Needs init to have run and the kernel to be connected, because it reads
     * MyApplication.mReadCardOptV2.
     */
    public void readM1() {
        if (checkParams()) {
            readAllSector(type);
        }
    }

    private boolean checkParams() {
        // A key string that does not decode to bytes stops the operation, releases the pay kernel
        // and shows a toast. No result is sent to the callback.
        keyBytes = ByteUtil.hexStr2Bytes(keyStr);
        if (keyBytes == null) {
            showToast(R.string.card_key_hint);
            finish();
            return false;
        }

        return true;
    }


    /**
     * 0 密钥a验证
     * 1 密钥b验证
     */
    private boolean m1Auth(int keyType, int block, byte[] key) {
        // On failure the card search is started again, so the next card presented is tried with
        // the same key.
        boolean isSuccess;
        int ret;
        try {
            LogUtil.e("SDKTestDemo", "扇区block:" + block + " keyType:" + keyType);
            ret = MyApplication.mReadCardOptV2.mifareAuth(keyType, block, key);
            LogUtil.e("SDKTestDemo", "m1Auth result:" + ret);
            isSuccess = ret == 0;
        } catch (RemoteException e) {
            isSuccess = false;
            e.printStackTrace();
        }

        if (isSuccess) {
            return true;
        } else {
            checkCard();
            return false;
        }
    }

    /**
     * 读指定块的数据
     */
    private int m1ReadBlock(int block, byte[] outData) {
        // Returns the SDK result, where callers treat 0 to 16 as a byte count. A remote failure
        // returns -123, which falls outside that range and counts as a failure.
        try {
            int ret = MyApplication.mReadCardOptV2.mifareReadBlock(block, outData);
            LogUtil.e("SDKTestDemo", "m1ReadBlock result:" + ret);
            return ret;

        } catch (RemoteException e) {
            e.printStackTrace();
            return -123;
        }

    }

    /**
     * 写指定块的数据
     */
    private int m1WriteBlock(int block, byte[] inData) {
        // Same convention as m1ReadBlock: -123 after a RemoteException, so every caller's 0 to 16
        // check fails.
        try {
            int ret = MyApplication.mReadCardOptV2.mifareWriteBlock(block, inData);
            LogUtil.e("SDKTestDemo", "m1WriteBlock result:" + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -123;
        }
    }


    public void showToast(int id) {
        // mContext is the application context stored by getInstance, so this stays valid after an
        // Activity goes away.
        String msg = mContext.getResources().getString(id);
        showToastOnUI(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance. The
     * first getInstance call must therefore run on a Looper thread, normally the main thread.
     */
    Handler mHandler = new Handler();

    private void showToastOnUI(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Codes sent are 105 for a read, 106 for a successful write, open or close, and 104 for failed
     * authentication or a failed write.
     */
    public interface Callback {
        void callback(int type, int code, Intent data);
    }
}

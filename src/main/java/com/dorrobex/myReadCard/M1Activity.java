/*
 * Runs a single MIFARE Classic card operation through the Sunmi pay SDK and reports the outcome to
 * the calling activity. onCreate reads the sector, key, mode and prompt from the intent, shows an
 * image or text prompt, and starts the SDK connection. Once connected, the SDK handles are copied
 * into MyApplication statics and a 60-second search for a MIFARE card begins. When an RF card is
 * found, readM1 validates the key and readAllSector authenticates the sector, then reads (mode 0),
 * writes (1), opens (2) or cancels (3) the card, sets a result code and finishes.
 */
package com.dorrobex.myReadCard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.myReadCard.utils.ByteUtil;
import com.dorrobex.myReadCard.utils.LogUtil;
import com.dorrobex.myReadCard.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import sunmi.paylib.SunmiPayKernel;

public class M1Activity extends Activity {

    String datas = "";//写卡数据
    private int sector;//扇区
    /**
     * Filled by checkParams from the hex string keyStr; it stays null until a card has been found.
     */
    private byte[] keyBytes;
    String keyStr;
    /**
     * Holds the mode 0 to 3 from the intent until readAllSector overwrites it with the key type
     * passed to mifareAuth, which is 0 or 1.
     */
    private int keyType;
    /**
     * Optional prompt image path; when it is empty, text is shown instead.
     */
    String img="";
    String text="";

    private SunmiPayKernel mSMPayKernel;
    TextView card_text;
    RelativeLayout rl_content;
    ImageView imv_card;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the activity opens with the no_anim transitions; finish
        // does the same for closing.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        imv_card=findViewById(R.id.imv_card);
        card_text=findViewById(R.id.card_text);
        rl_content=findViewById(R.id.rl_content);
        // Tapping the backdrop closes the activity without setting a result, so the caller gets
        // the default RESULT_CANCELED.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M1Activity.this.finish();
            }
        });

        Intent intent = getIntent();
        // The extra named "block" actually holds the sector number; it defaults to sector 10.
        sector = intent.getIntExtra("block", 10);
        keyStr = intent.getStringExtra("key");
        keyType = intent.getIntExtra("type", 0);
        datas = intent.getStringExtra("data");
        img= intent.getStringExtra("img");
        text= intent.getStringExtra("text");
        // When img and text are both empty, neither view's visibility is changed and the layout
        // defaults stay.
        if(img.isEmpty()){
            if(!text.isEmpty()){
                card_text.setVisibility(View.VISIBLE);
                imv_card.setVisibility(View.GONE);
                card_text.setText(text);
            }
        }else{
            card_text.setVisibility(View.GONE);
            imv_card.setVisibility(View.VISIBLE);
            if(img.contains("android_asset/")){
                Glide.with(this)
                .load(img).into(new GlideDrawableImageViewTarget(imv_card, 3));

            }else{
                Log.e("path",img);
                if(img.contains("file:///")){
                    img=img.split("://")[1];
                }
                // The second argument limits an animated GIF to 3 loops.
                Glide.with(this)
                .load(img).into(new GlideDrawableImageViewTarget(imv_card, 3));
            }
        }


        // The card search starts once the pay service has connected.
        connectPayService();
    }

    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        if(fileName.contains("android_asset/")){
            fileName=fileName.split("android_asset/")[1];
        }
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit transition is also replaced by no_anim.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    private void connectPayService() {
        mSMPayKernel = SunmiPayKernel.getInstance();
        // The connection is asynchronous: nothing card-related can run until
        // mConnectCallback.onConnectPaySDK fires.
        mSMPayKernel.initPaySDK(this,mConnectCallback);

    }

    /**
     * Only an RF card starts the operation; magnetic, IC and error callbacks are ignored, so
     * nothing happens on them until the 60-second search ends.
     */
    private CheckCardCallbackV2 mCheckCardCallback = new CheckCardCallbackV2.Stub() {

        @Override
        public void findMagCard(Bundle info) throws RemoteException {
        }

        @Override
        public void findICCard(String atr) throws RemoteException {
        }

        @Override
        public void findRFCard(String uuid) throws RemoteException {
            LogUtil.e("SDKTestDemo","findRFCard:"+uuid);
            readM1();
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
        }
    };

    private SunmiPayKernel.ConnectCallback mConnectCallback = new SunmiPayKernel.ConnectCallback() {

        @Override
        public void onConnectPaySDK() {
            LogUtil.e("SDKTestDemo","onConnectPaySDK");
            try {
                // checkCard, cancelCheckCard and the block helpers use these static handles, so
                // they must be set before checkCard runs below.
                MyApplication.mEMVOptV2 = mSMPayKernel.mEMVOptV2;
                MyApplication.mBasicOptV2 = mSMPayKernel.mBasicOptV2;
                MyApplication.mPinPadOptV2 = mSMPayKernel.mPinPadOptV2;
                MyApplication.mReadCardOptV2 = mSMPayKernel.mReadCardOptV2;
                MyApplication.mSecurityOptV2 = mSMPayKernel.mSecurityOptV2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkCard();
        }

        @Override
        public void onDisconnectPaySDK() {
            LogUtil.e("SDKTestDemo","onDisconnectPaySDK");
        }
    };

    /**
     * 调用卡号检测方法检测卡片，check timeout 60s
     */
    private void checkCard() {
        try {
            MyApplication.mReadCardOptV2.checkCard(AidlConstants.CardType.MIFARE.getValue(), mCheckCardCallback, 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 卡片下电取消刷卡检测
     */
    private void cancelCheckCard() {
        try {
            // Powers the card off first and then stops detection, which releases a card that is
            // still in the field.
            MyApplication.mReadCardOptV2.cardOff(AidlConstants.CardType.MIFARE.getValue());
            MyApplication.mReadCardOptV2.cancelCheckCard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the key is not valid hex, a toast is shown and the activity stays open with no result
     * set.
     */
    public void readM1() {
        if (checkParams()) {
            readAllSector(keyType);
        }
    }


    /**
     * The parameter keeps the original mode and picks the branch after authentication, while the
     * field is overwritten with the key type used for authentication.
     */
    private void readAllSector(int keyType) {
        int block_num = 4;//每个扇区4个block组成

        // Each sector has 4 blocks, so the default sector 10 starts at block 40 and its trailer is
        // block 43.
        int i = sector * block_num;
        boolean result = false;
        // Mode 2 authenticates with MifareClassic.KEY_DEFAULT instead of keyBytes, because the
        // card is not opened yet; keyStr is only written into the trailer later.
        if(keyType==2) {
            try {
                this.keyType = 1;
                result = false;
                int re = MyApplication.mReadCardOptV2.mifareAuth(this.keyType, i, MifareClassic.KEY_DEFAULT);
                if (re == 0) {
                    result = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else if(keyType==3) {
                this.keyType = 1;
                result = m1Auth(this.keyType, i, keyBytes);
        }else {
                this.keyType = 0;
                result = m1Auth(this.keyType, i, keyBytes);
            }
        if (result) {
            // One 128-byte buffer is reused for all three reads; a result from 0 to 16 is treated
            // as the count of bytes read.
            byte[] outData=new byte[128];
            if(keyType==0) {
                String data0 = "";
                int re =m1ReadBlock(i, outData);
                // If a read fails, its string stays empty and is still sent back.
                if (re >= 0 && re <= 16) {
                    byte[] returnBytes = Arrays.copyOf(outData, re);
                    String dataStr = ByteUtil.bytes2HexStr(returnBytes);
                    LogUtil.e("SDKTestDemo", "0read outData:" + dataStr);
                    data0 = ByteUtil.hexStr2Str(dataStr);
                    LogUtil.e("SDKTestDemo", "0outData:" + data0);
                }

                String data1 = "";
                int newblock = i + 1;
                re = m1ReadBlock(newblock, outData);
                if (re >= 0 && re <= 16) {
                    byte[] returnBytes = Arrays.copyOf(outData, re);
                    String dataStr = ByteUtil.bytes2HexStr(returnBytes);
                    LogUtil.e("SDKTestDemo", "1read outData:" + dataStr);
                    data1 = ByteUtil.hexStr2Str(dataStr);
                    LogUtil.e("SDKTestDemo", "1outData:" + data1);
                }

                String data2 = "";
                newblock = i + 2;
                re = m1ReadBlock(newblock, outData);
                if (re >= 0 && re <= 16) {
                    byte[] returnBytes = Arrays.copyOf(outData, re);
                    String dataStr = ByteUtil.bytes2HexStr(returnBytes);
                    LogUtil.e("SDKTestDemo", "2read outData:" + dataStr);
                    data2 = ByteUtil.hexStr2Str(dataStr);
                    LogUtil.e("SDKTestDemo", "2outData:" + data2);
                }
                // The current time is written to block i+1 only after it has been read, so data1
                // shows the previous swipe and the next read shows this one.
                newblock = i + 1;
                m1WriteBlock(newblock, ByteUtil.String2Byte(System.currentTimeMillis() + ""));
                data0 = data0.trim();
                data1 = data1.trim();
                // Block i+2 holds the time stamp written when the card was opened in mode 2.
                data1 = ByteUtil.timeStamp2Date(data1);
                data2 = data2.trim();
                data2 = ByteUtil.timeStamp2Date(data2);
                Intent intent = new Intent();
                intent.putExtra("data0",data0);
                intent.putExtra("data1","上次刷卡:"+ data1);
                intent.putExtra("data2","开卡时间:"+ data2);
                // Result codes: 105 carries read data, 106 carries a write/open/cancel message,
                // and 104 means authentication or a write failed.
                setResult(105, intent);

            }else if(keyType==1) {//写卡
                // Only block i, the first block of the sector, is written.
                byte[] dataBytes = ByteUtil.String2Byte(datas);
                int re = m1WriteBlock(i, dataBytes);
                Log.e("多少字节",re+"="+re*2+"位");
                // The return value is used as a byte count to log the written bytes, and the same
                // range decides success below.
                if (re >= 0 && re <= 16) {
                    byte[] returnBytes = Arrays.copyOf(dataBytes, re);
                    String dataStr = ByteUtil.bytes2HexStr(returnBytes);
                    LogUtil.e("SDKTestDemo", "0read outData:" + dataStr);
                    LogUtil.e("SDKTestDemo", "0outData:" + ByteUtil.hexStr2Str(dataStr));
                }


                if (re >= 0 && re <= 16) {
                    Intent intent = new Intent();
                    intent.putExtra("data","写卡成功:"+datas);
                    setResult(106, intent);
                } else {
                    setResult(104);
                }
            }else if(keyType==2){//开卡
                // The trailer is built as hex keyStr, then ByteUtil.commdKeyB, then keyStr again,
                // and converted to bytes.
                String openStr=keyStr+ByteUtil.commdKeyB+keyStr;
                byte[] baseCard=ByteUtil.hexStr2Bytes(openStr);
                int re=m1WriteBlock(i+3,baseCard);
                if (re >= 0 && re <= 16) {
                    byte[] returnBytes = Arrays.copyOf(baseCard, re);
                    String dataStr = ByteUtil.bytes2HexStr(returnBytes);
                    LogUtil.e("SDKTestDemo","3开卡:" + dataStr);
                    LogUtil.e("SDKTestDemo","3开卡:" + ByteUtil.hexStr2Str(dataStr));
                }
                // Records the open time that mode 0 later reads from block i+2; its result is not
                // checked, so only the trailer write decides success.
                m1WriteBlock(i+2, ByteUtil.String2Byte(System.currentTimeMillis() + ""));

                if (re >= 0 && re <= 16) {
                    Intent intent = new Intent();
                    intent.putExtra("data","开卡成功:");
                    setResult(106, intent);
                } else {
                    setResult(104);
                }
            }else if(keyType==3){//销卡
                // The three data blocks are cleared first and the trailer is written last with
                // baseKey. The lowest of the four results reaches the check below, so one failed
                // write fails the cancel.
                int re=m1WriteBlock(i,ByteUtil.bytes0);
                 re=Math.min(re, m1WriteBlock(i+1,ByteUtil.bytes0));
                 re=Math.min(re, m1WriteBlock(i+2,ByteUtil.bytes0));
                 re=Math.min(re, m1WriteBlock(i+3,ByteUtil.baseKey));
                if (re >= 0 && re <= 16) {
                    byte[] returnBytes = Arrays.copyOf(ByteUtil.baseKey, re);
                    String dataStr = ByteUtil.bytes2HexStr(returnBytes);
                    LogUtil.e("SDKTestDemo","3销卡:" + dataStr);
                    LogUtil.e("SDKTestDemo","3销卡:" + ByteUtil.hexStr2Str(dataStr));
                }

                if (re >= 0 && re <= 16) {
                    Intent intent = new Intent();
                    intent.putExtra("data","销卡成功:");
                    setResult(106, intent);
                } else {
                    setResult(104);
                }
            }
        } else {
            // Authentication failed, and m1Auth has already restarted the card search before this
            // result is set.
            setResult(104);
        }
        // finish runs after every path here, and onDestroy then cancels detection and releases the
        // SDK.
        finish();
    }


    public void showToast(int resId) {
        showToastOnUI(getString(resId));
    }

    /**
     * Posts the toast to the UI thread because it is reached from card callbacks that may run on
     * another thread.
     */
    private void showToastOnUI(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(M1Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * hexStr2Bytes returning null is the only check made; keyStr is parsed here, each time a card
     * is found.
     */
    private boolean checkParams() {
        keyBytes = ByteUtil.hexStr2Bytes(keyStr);
        if (keyBytes == null) {
            showToast(R.string.card_key_hint);
            return false;
        }
        return true;
    }

    private boolean m1Auth(int keyType, int block, byte[] keyBytes) {
        boolean result = false;
        try {
            LogUtil.e("SDKTestDemo","扇区block:" + block+" keyType:"+keyType);
            // A return value of 0 is the only one taken as success.
            int result2 = MyApplication.mReadCardOptV2.mifareAuth(keyType, block, keyBytes);
            LogUtil.e("SDKTestDemo","m1Auth result:" + result2);
            if (result2 == 0) {
                result = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(result){
            return true;
        }else {
            // A failed authentication restarts the 60-second card search before reporting false to
            // readAllSector.
            checkCard();
            return false;
        }
    }

    /**
     * mifare read block data
     */
    private int m1ReadBlock(int blockIndex, byte[] outData) {
        // -123 is returned when the remote call throws; callers treat any value outside 0 to 16 as
        // a failure.
        int re=-123;
        try {
            re = MyApplication.mReadCardOptV2.mifareReadBlock(blockIndex, outData);
            LogUtil.e("SDKTestDemo","m1ReadBlock result:" + re);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * mifare write block data
     */
    private int m1WriteBlock(int blockIndex, byte[] inData) {
        // Same convention as m1ReadBlock: -123 on a remote exception, and 0 to 16 is read by
        // callers as the number of bytes written.
        int re=-123;
        try {
            re = MyApplication.mReadCardOptV2.mifareWriteBlock(blockIndex, inData);
            LogUtil.e("SDKTestDemo","m1WriteBlock result:" + re);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return re;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detection is cancelled while the pay SDK is still connected.
        cancelCheckCard();
        if (mSMPayKernel != null) {
            mSMPayKernel.destroyPaySDK();
        }
    }
}

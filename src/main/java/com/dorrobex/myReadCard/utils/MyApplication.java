package com.dorrobex.myReadCard.utils;

import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

/**
 * The pay SDK handles, set when the pay SDK connects and shared by M1Activity and ReadHelper.
 */
public class MyApplication {
    /**
     * Static fields shared by every caller, null until assigned.
     */
    public static EMVOptV2 mEMVOptV2;
    public static BasicOptV2 mBasicOptV2;
    public static PinPadOptV2 mPinPadOptV2;
    public static ReadCardOptV2 mReadCardOptV2;
    public static SecurityOptV2 mSecurityOptV2;
}

/*
 * Static helpers. One asks the package manager whether any activity resolves an intent, one checks
 * whether a fixed package is installed, and one converts a hexadecimal string into bytes, two
 * characters per byte.
 */
package com.dorrobex.moduleFuYou;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class Util {
    //检测是否有可响应该Intent的Activity
    public static boolean isIntentExisting(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty result list means no default-category activity can handle the intent.
        if (resInfo.size() > 0) {
            return true;
        }
        return false;
    }
    //检测APP是否安装
    public static boolean isFyInstall(Context context){
        PackageManager packageManager = context.getPackageManager();
        boolean installed =false;
        try {
            // When the package is absent this throws NameNotFoundException, which the catch turns
            // into false.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.fuyousf.fw2.fuious", PackageManager.GET_GIDS);
            if(packageInfo !=null){
                //安装
                installed =true;
            }else{
                //未安装
                installed =false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            //未安装
            installed =false;
        }
        return installed;
    }
    /**
     * hex String to byte[]
     * @param s 目标数值
     * @return 对应的字节数组
     */
    public static byte[] HexString2Bytes(String s) {
        // An odd-length string gets a leading zero so the pairs align from the right; for example,
        // "abc" becomes "0abc" and yields the bytes 0x0A and 0xBC.
        if (s.length() % 2 != 0) {
            StringBuilder b = new StringBuilder(s);
            b.insert(0, '0');
            s = b.toString();
        }
        byte buf[] = new byte[s.length() / 2];
        for (int i = 0, j = 0; i < buf.length; ++i) {
            char c = s.charAt(j++);
            byte value = (byte) parse(c);
            // The first character of each pair fills the high four bits and the second fills the
            // low four bits.
            value <<= 4;
            c = s.charAt(j++);
            value |= (byte) parse(c);
            buf[i] = value;
        }
        return buf;
    }
    private static int parse(char c) {
        int ch;
        // Lowercase, uppercase and digit ranges are told apart by comparison alone; for example,
        // 'c' gives ('c' - 'a' + 10) & 0x0f = 12. The mask keeps only the low four bits.
        if (c >= 'a')
            ch = (c - 'a' + 10) & 0x0f;
        else if (c >= 'A')
            ch = (c - 'A' + 10) & 0x0f;
        else
            ch = (c - '0') & 0x0f;
        return ch;
    }
}

/*
 * Converts between hex strings, bytes and UTF-8 text for 16-byte card blocks, and formats
 * millisecond timestamps as local date-time text.
 */
package com.dorrobex.myReadCard.utils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ByteUtil {

    /**
     * Digit lookup table: a character's index here is its value, and only uppercase digits are
     * found, hence the toUpperCase below.
     */
    private static final String HEX = "0123456789ABCDEF";

    /** 扇区尾块中 key A 与 key B 之间的 4 个控制字节 */
    public static final String commdKeyB = "FF078069";
    /** 新卡的扇区尾块：默认密钥 + 控制字节 + 默认密钥 */
    public static final byte[] baseKey = hexStr2Bytes("FFFFFFFFFFFF" + commdKeyB + "FFFFFFFFFFFF");
    /** 16 字节的空块 */
    public static final byte[] bytes0 = new byte[16];

    /**
     * 十六进制字符串转字节数组，不是完整的十六进制字节时返回 null
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        if (hexStr == null || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = HEX.indexOf(Character.toUpperCase(hexStr.charAt(i * 2)));
            int low = HEX.indexOf(Character.toUpperCase(hexStr.charAt(i * 2 + 1)));
            if (high < 0 || low < 0) {
                return null;
            }
            // The high digit fills the top four bits; for example, "3F" gives 3 << 4 | 15 = 0x3F.
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    public static String bytes2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0x0f undoes sign extension, so byte -1 prints as "FF" rather than
            // indexing out of range.
            sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转它所编码的文字
     */
    public static String hexStr2Str(String hexStr) {
        // The input must be whole, valid hex, since hexStr2Bytes gives null otherwise.
        return new String(hexStr2Bytes(hexStr), StandardCharsets.UTF_8);
    }

    /**
     * 文字转一个 16 字节的块，不足补 0，超出截断
     */
    public static byte[] String2Byte(String str) {
        // Length is counted in UTF-8 bytes: "abc" gives 3 bytes and 13 zeros, and a character that
        // straddles byte 16 is cut mid-sequence.
        return Arrays.copyOf(str.getBytes(StandardCharsets.UTF_8), 16);
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"，空串返回空串
     */
    public static String timeStamp2Date(String timeStamp) {
        if (timeStamp.isEmpty()) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(timeStamp)));
    }
}

/*
 * Renders text as a square black-and-white QR code bitmap with ZXing, encoding the text as UTF-8.
 */
package com.dorrobex.moduleDemo.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class BytesUtil {

    /**
     * 生成二维码图片
     *
     * @param data 二维码内容
     * @param size 图片边长，宽高都是 size
     * @return 黑白二维码图片，生成失败时为 null
     */
    public static Bitmap getZXingQRCode(String data, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Without this hint, non-ASCII text such as Chinese would not be encoded as UTF-8.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are row-major: for size 200, the cell at x 5, y 2 lands at 2 * 200 +
                    // 5 = 405.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}

// Stand-in for the Sunmi built-in printer and its cash drawer (device, not rebuilt). The host
// binds it for the printer service's intent. What it is asked to print goes onto a paper log:
// text lines with their alignment and size, columns by their widths, barcodes and QR codes as a
// line naming their data, bitmaps by their size, feeds and cuts. It counts drawer openings and
// answers each call on the callback.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter extends IWoyouService.Stub {

    private static final String[] ALIGN = {"left", "center", "right"};
    private static final float DEFAULT_SIZE = 24;

    /**
     * Unlike the device service, which prints on paper, this stub only appends text lines to this
     * public list; printerInit resets the pending line, alignment and sizes but never clears it.
     */
    public final List<String> paper = new ArrayList<>();
    private final StringBuilder line = new StringBuilder();
    private int alignment;
    private float fontSize = DEFAULT_SIZE;
    private float lineSize = DEFAULT_SIZE;
    private int drawerTimes;

    private void done(ICallback callback) throws RemoteException {
        if (callback != null) {
            // Each call that reaches here reports success with code 0 and an empty message, so no
            // device fault such as running out of paper is ever reported through this path.
            callback.onRunResult(true, 0, "");
        }
    }

    private void flush() {
        paper.add("[" + ALIGN[alignment] + " " + (int) lineSize + "] " + line);
        line.setLength(0);
        lineSize = fontSize;
    }

    /** Text waits in the line until a newline, a feed or other output ends the line. */
    private void text(String text, float size) {
        String[] parts = text.split("\n", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                flush();
            }
            if (!parts[i].isEmpty()) {
                line.append(parts[i]);
                lineSize = size;
            }
        }
    }

    private void endLine() {
        if (line.length() > 0) {
            flush();
        }
    }

    private static String spaces(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }

    private static String cell(String text, int width, int align) {
        int pad = Math.max(0, width - text.length());
        int left = align == 2 ? pad : align == 1 ? pad / 2 : 0;
        return spaces(left) + text + spaces(pad - left);
    }

    @Override
    public synchronized void printerInit(ICallback callback) throws RemoteException {
        line.setLength(0);
        alignment = 0;
        fontSize = DEFAULT_SIZE;
        lineSize = DEFAULT_SIZE;
        done(callback);
    }

    @Override
    public synchronized void printerSelfChecking(ICallback callback) throws RemoteException {
        endLine();
        paper.add("[self-check] printer ok, drawer opened " + drawerTimes + " times");
        done(callback);
    }

    @Override
    public synchronized void printText(String text, ICallback callback) throws RemoteException {
        text(text, fontSize);
        done(callback);
    }

    @Override
    public synchronized void printOriginalText(String text, ICallback callback) throws RemoteException {
        text(text, fontSize);
        done(callback);
    }

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) throws RemoteException {
        text(text, fontsize);
        done(callback);
    }

    @Override
    public synchronized void printColumnsText(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, ICallback callback) throws RemoteException {
        if (colsTextArr.length != colsWidthArr.length || colsTextArr.length != colsAlign.length) {
            callback.onRaiseException(-1, "columns, widths and aligns differ in length");
            return;
        }
        endLine();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < colsTextArr.length; i++) {
            sb.append(i == 0 ? "" : "|").append(cell(colsTextArr[i], colsWidthArr[i], colsAlign[i]));
        }
        paper.add("[columns " + (int) fontSize + "] " + sb);
        done(callback);
    }

    @Override
    public synchronized void setFontSize(float fontsize, ICallback callback) throws RemoteException {
        fontSize = fontsize;
        if (line.length() == 0) {
            lineSize = fontsize;
        }
        done(callback);
    }

    @Override
    public synchronized void lineWrap(int n, ICallback callback) throws RemoteException {
        endLine();
        for (int i = 0; i < n; i++) {
            paper.add("");
        }
        done(callback);
    }

    @Override
    public synchronized void setAlignment(int alignment, ICallback callback) throws RemoteException {
        if (alignment < 0 || alignment >= ALIGN.length) {
            callback.onRaiseException(-1, "alignment out of range: " + alignment);
            return;
        }
        this.alignment = alignment;
        done(callback);
    }

    @Override
    public synchronized void printBarCode(String data, int symbology, int height, int width, int textposition, ICallback callback) throws RemoteException {
        endLine();
        paper.add("[barcode symbology " + symbology + " height " + height + " width " + width + " text " + textposition + "] " + data);
        done(callback);
    }

    @Override
    public synchronized void printQRCode(String data, int modulesize, int errorlevel, ICallback callback) throws RemoteException {
        endLine();
        paper.add("[qrcode module " + modulesize + " level " + errorlevel + "] " + data);
        done(callback);
    }

    @Override
    public synchronized void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
        endLine();
        paper.add("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        done(callback);
    }

    @Override
    public synchronized void openDrawer(ICallback callback) throws RemoteException {
        // Only the count grows and no drawer is driven; getOpenDrawerTimes reads the count back.
        drawerTimes++;
        done(callback);
    }

    @Override
    public synchronized int getOpenDrawerTimes() {
        return drawerTimes;
    }

    @Override
    public synchronized void cutPaper(ICallback callback) throws RemoteException {
        endLine();
        paper.add("[cut]");
        done(callback);
    }
}

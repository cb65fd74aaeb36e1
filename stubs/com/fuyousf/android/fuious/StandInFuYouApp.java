// Stand-in for the FuYou payment app (another program, not rebuilt). It answers the Intent that
// launched it the way the app does: RESULT_OK with the request's transName, amount and
// orderNumber and the fields it assigns itself (trace and batch numbers, reference number, date,
// time, terminal and merchant), or RESULT_CANCELED with reason "2" when the person at the terminal
// cancels.
package com.fuyousf.android.fuious;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StandInFuYouApp {

    private final String terminalId;
    private final String merchantId;
    private final String merchantName;
    private int traceNo;
    private int batchNo = 1;

    public StandInFuYouApp(String terminalId, String merchantId, String merchantName) {
        this.terminalId = terminalId;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
    }

    public synchronized Instrumentation.ActivityResult answer(Intent request, boolean cancel) {
        if (cancel) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("reason", "2"));
        }
        String transName = request.getStringExtra("transName");
        Date now = new Date();
        String trace = String.format(Locale.US, "%06d", ++traceNo);
        Intent reply = new Intent()
                .putExtra("transName", transName)
                .putExtra("amount", request.getStringExtra("amount"))
                .putExtra("orderNumber", request.getStringExtra("orderNumber"))
                .putExtra("traceNo", trace)
                .putExtra("batchNo", String.format(Locale.US, "%06d", batchNo))
                .putExtra("referenceNo", new SimpleDateFormat("HHmmss", Locale.US).format(now) + trace)
                .putExtra("date", new SimpleDateFormat("MMdd", Locale.US).format(now))
                .putExtra("time", new SimpleDateFormat("HHmmss", Locale.US).format(now))
                .putExtra("terminalId", terminalId)
                .putExtra("merchantId", merchantId)
                .putExtra("merchantName", merchantName);
        if (transName != null && transName.contains("结算")) {
            batchNo++;
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, reply);
    }
}

// Stand-in for the Sunmi customer-screen SDK (device, not rebuilt): the customer-screen app is
// always there, so init and checkConnection report it connected.
package sunmi.ds;

import android.content.Context;

import sunmi.ds.callback.IConnectionCallback;

public class DSKernel {

    private IConnectionCallback callback;

    public static DSKernel newInstance() {
        return new DSKernel();
    }

    public void init(Context context, IConnectionCallback callback) {
        this.callback = callback;
        checkConnection();
    }

    public void checkConnection() {
        callback.onConnected(IConnectionCallback.ConnState.VICE_APP_CONN);
    }
}

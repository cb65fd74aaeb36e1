// Stand-in for the Sunmi customer-screen SDK's connection callback (device, not rebuilt).
package sunmi.ds.callback;

public interface IConnectionCallback {

    enum ConnState {
        VICE_APP_CONN
    }

    void onConnected(ConnState state);

    void onDisConnect();
}

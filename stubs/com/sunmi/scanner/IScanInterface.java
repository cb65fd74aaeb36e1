// Stand-in for the Sunmi scanner service's interface (device, not rebuilt): an in-process
// binder holding the members the project calls. StandInScanner implements it.
package com.sunmi.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScanInterface extends IInterface {

    String DESCRIPTOR = "com.sunmi.scanner.IScanInterface";

    void scan() throws RemoteException;

    void stop() throws RemoteException;

    int getScannerModel() throws RemoteException;

    abstract class Stub extends Binder implements IScanInterface {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanInterface asInterface(IBinder obj) {
            // Remote binders give null here, unlike AIDL's Proxy.
            return obj == null ? null : (IScanInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for the Sunmi printer service's callback interface (device, not rebuilt): an
// in-process binder holding the members the project calls.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {

    void onRunResult(boolean isSuc, int msgCode, String msgContent) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int errorCode, String msgContent) throws RemoteException;

    /**
     * Unlike an AIDL-generated stub, this one attaches no descriptor and has no asInterface.
     */
    abstract class Stub extends Binder implements ICallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

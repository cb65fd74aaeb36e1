// Stand-in for the Sunmi pay SDK's card reader interface (device, not rebuilt): the members the
// project calls. StandInReader implements it.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.RemoteException;

public interface ReadCardOptV2 {

    void checkCard(int cardType, CheckCardCallbackV2 callback, int timeout) throws RemoteException;

    void cardOff(int cardType) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    int mifareAuth(int keyType, int block, byte[] key) throws RemoteException;

    int mifareReadBlock(int block, byte[] outData) throws RemoteException;

    int mifareWriteBlock(int block, byte[] data) throws RemoteException;
}

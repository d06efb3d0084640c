/*
 * Stand-in for the Baidu wallet app's remote pay callback (AIDL interface), local side only.
 */
package com.baidu.wallet.remotepay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    void payEnd(int statusCode, String payResult) throws RemoteException;

    boolean isHideLoadingDialog() throws RemoteException;

    void startActivity(String ak, String errorDes, int requestCode, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {
        private static final String DESCRIPTOR = "com.baidu.wallet.remotepay.IRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, where generated AIDL code wraps it in
            // a proxy.
            return local instanceof IRemoteServiceCallback ? (IRemoteServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

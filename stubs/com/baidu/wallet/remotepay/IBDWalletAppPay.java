/*
 * Stand-in for the Baidu wallet app's remote pay service (AIDL interface). The wallet app is not
 * here, so only a local binder (for instance one a test binds) resolves; any other binder gives
 * null and the caller falls back to its H5 path.
 */
package com.baidu.wallet.remotepay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IBDWalletAppPay extends IInterface {

    void pay(String orderInfo, Map extra) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IBDWalletAppPay {
        private static final String DESCRIPTOR = "com.baidu.wallet.remotepay.IBDWalletAppPay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBDWalletAppPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, where generated AIDL code wraps it in
            // a proxy.
            return local instanceof IBDWalletAppPay ? (IBDWalletAppPay) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

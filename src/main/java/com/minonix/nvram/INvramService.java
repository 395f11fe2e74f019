/*
 * Binder interface for reading two strings, a barcode and a public key, from a service in another
 * process. Proxy turns each call into a transaction: it writes the interface token, sends the
 * call's code, then reads an exception marker and a string from the reply. On the service side,
 * Stub.onTransact checks the token, calls the matching abstract method and writes the marker and
 * the string in that same order. asInterface chooses between the local Stub and a new Proxy.
 */
package com.minonix.nvram;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *NVram相关接口的aidl
 */
public interface INvramService extends IInterface {
    String getBarcode() throws RemoteException;
    String getPubKey() throws RemoteException;

    //Stub 对应Service
    abstract class Stub extends Binder implements INvramService {
        /**
         * Both sides must use this exact string; enforceInterface rejects a parcel whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.minonix.nvram.INvramService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION so they stay clear of system codes such as
         * INTERFACE_TRANSACTION, which is handled below.
         */
        static final int GETBARCODE = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int GETPUBKEY = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this,DESCRIPTOR);
        }

        public static INvramService asInterface(IBinder obj){
            if(obj == null) return  null;

            // queryLocalInterface returns the object attached in the constructor only when the
            // binder lives in this process, so same-process callers skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(iin != null && iin instanceof  INvramService){
                return ((INvramService)iin);
            } else {
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean res = true;
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    break;
                case GETBARCODE: {
                    data.enforceInterface(DESCRIPTOR);
                    String token = getBarcode();
                    // The marker has to come before the string because Proxy calls readException
                    // before readString.
                    reply.writeNoException();
                    reply.writeString(token);
                    break;
                }

                case GETPUBKEY:{
                    data.enforceInterface(DESCRIPTOR);
                    String pub = getPubKey();
                    reply.writeNoException();
                    reply.writeString(pub);
                    break;
                }
                default:
                    // Unknown codes go to Binder, which handles its own system codes and returns
                    // false for the rest.
                    res = super.onTransact(code, data, reply, flags);
            }
            return res;
        }

        //客户端代理，通过远程Binder调用服务
        static class Proxy implements INvramService{
            private IBinder remote;
            Proxy(IBinder remote){ this.remote = remote; }
            @Override
            public IBinder asBinder() { return remote; }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getBarcode() throws RemoteException {
                String resu = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The finally returns both pooled parcels even when transact or readException
                // throws; readException rethrows an exception the service wrote.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(GETBARCODE, data, reply, 0);
                    reply.readException();
                    resu = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return resu;
            }

            @Override
            public String getPubKey() throws RemoteException {
                String resu = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(GETPUBKEY, data, reply, 0);
                    reply.readException();
                    resu = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return resu;
            }
        }

    }
}

/*
 * Binder interface the Zigbee service uses to push received bytes back to a client. Its single
 * call, onReceiveMsg, is one-way. The proxy sends the token, the byte array and the length with
 * FLAG_ONEWAY and no reply parcel, so the caller does not wait for the receiver. Stub unpacks the
 * same values in the same order and calls the abstract method. asInterface returns the local Stub
 * in-process and a Proxy otherwise.
 */
package com.minonix.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IZigbeeServiceCallback extends IInterface {
    void onReceiveMsg(byte[] data, int len) throws RemoteException;

    abstract class Stub extends Binder implements IZigbeeServiceCallback {

        public Stub() { this.attachInterface(this, DESCRIPTOR);}
        /**
         * This is a static final constant, so the constructor above can use it even though it is
         * declared later.
         */
        private static final String DESCRIPTOR = "com.minonix.update.IZigbeeServiceCallback";
        static final int ONRECEIVEMSG = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static IZigbeeServiceCallback asInterface(IBinder obj) {
            if (obj == null) { return null; }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IZigbeeServiceCallback) {
                return (IZigbeeServiceCallback) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean res = true;
            switch (code) {
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    break;
                }

                case ONRECEIVEMSG:{
                    data.enforceInterface(DESCRIPTOR);
                    // No reply is written because the call is one-way and the proxy passes no
                    // reply parcel.
                    byte[] data1 = data.createByteArray();
                    int len = data.readInt();
                    this.onReceiveMsg(data1,len);
                    break;
                }
                default:
                    res = super.onTransact(code, data, reply, flags);
            }
            return res;
        }

        static class Proxy implements IZigbeeServiceCallback {
            private IBinder remote;
            Proxy(IBinder remote) { this.remote = remote; }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onReceiveMsg(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, and
                    // exceptions thrown by the receiver are not reported back.
                    remote.transact(ONRECEIVEMSG, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

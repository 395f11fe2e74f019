/*
 * Defines the Binder callback through which the MCU service pushes unsolicited messages to
 * clients. A client subclasses Stub, as McuEventCallback does, and passes it to registerListener,
 * which sends its binder across processes. The service wraps that binder in a Proxy. Each Proxy
 * call is one-way: it writes the five fields with FLAG_ONEWAY and no reply parcel, so the service
 * does not wait and receives no result. The client's onTransact then reads the fields back and
 * calls onReceiveUnsolicitedMsg.
 */
package com.minonix.mcu;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IMcuServiceCallback callback function
 */
public interface IMcuServiceCallback extends IInterface {

    public static abstract class Stub extends Binder implements IMcuServiceCallback {
        public Stub() {
            // Lets asInterface find this object locally when the callback lives in the same
            // process as its caller.
            attachInterface(this, "com.minonix.mcu.IMcuServiceCallback");
        }

        /**
         * Same rule as the service side: null stays null, a local object is returned as is, and
         * any other binder is wrapped in a Proxy.
         */
        public static IMcuServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.minonix.mcu.IMcuServiceCallback");
            if (local != null && local instanceof IMcuServiceCallback) {
                return (IMcuServiceCallback) local;
            } else {
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.minonix.mcu.IMcuServiceCallback");
                    return true;
                }
                case TRANSACTION_onReceiveUnsolicitedMsg: {
                    // Checks the token written by the Proxy before any field is read.
                    data.enforceInterface("com.minonix.mcu.IMcuServiceCallback");
                    // Fields are read in the order the Proxy wrote them: type, addr, cmdId, byte
                    // array, len.
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    int _arg4;
                    _arg4 = data.readInt();
                    // No reply is written, because the sender passed no reply parcel for this
                    // one-way call.
                    onReceiveUnsolicitedMsg(_arg0, _arg1, _arg2, _arg3, _arg4);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Held by the service side to reach a client's callback object.
         */
        static class Proxy implements IMcuServiceCallback {
            private IBinder binder;

            Proxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                return "com.minonix.mcu.IMcuServiceCallback";
            }

            @Override
            public void onReceiveUnsolicitedMsg(int type, int addr, int cmdId, byte[] data, int len)
                    throws RemoteException {
                // Only a request parcel is needed; a one-way transaction carries no reply.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.minonix.mcu.IMcuServiceCallback");
                    _data.writeInt(type);
                    _data.writeInt(addr);
                    _data.writeInt(cmdId);
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    // FLAG_ONEWAY makes transact return without waiting for the client to handle
                    // the message.
                    binder.transact(Stub.TRANSACTION_onReceiveUnsolicitedMsg, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * The only callback code; both ends must agree on this offset.
         */
        static final int TRANSACTION_onReceiveUnsolicitedMsg =
                (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * on receive unsolicited data function
     * 
     * @param type type
     * @param addr address
     * @param cmdId cmd id
     * @param data byte array
     * @param len data len
     * @throws RemoteException RemoteException
     */
    public void onReceiveUnsolicitedMsg(int type, int addr, int cmdId, byte[] data, int len)
            throws RemoteException;
}

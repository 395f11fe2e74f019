/*
 * Defines the Binder IPC contract for reaching the MCU service: register or unregister a callback,
 * and send one command that returns a string. A caller turns a raw IBinder into an IMcuService
 * with Stub.asInterface. In the same process that yields the Stub itself; otherwise it yields a
 * Proxy that packs the arguments into a Parcel and calls transact with a numeric code. On the
 * service side, Stub.onTransact reads the arguments back in the same order and calls the
 * implementation. It then writes a no-exception header, plus the result for sendCmd. The write
 * order in Proxy and the read order in onTransact must stay identical.
 */
package com.minonix.mcu;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMcuService extends IInterface {

    /**
     * Service-side base class; the service subclasses it and supplies registerListener,
     * unregisterListener and sendCmd, which onTransact calls.
     */
    public static abstract class Stub extends Binder implements IMcuService {

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it
            // in-process, which lets asInterface return it directly instead of wrapping it in a
            // Proxy.
            attachInterface(this, "com.minonix.mcu.IMcuService");
        }

        /**
         * Null in gives null out; a same-process binder gives the local object, whose calls skip
         * parceling; any other binder is wrapped in a new Proxy.
         */
        public static IMcuService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.minonix.mcu.IMcuService");
            if (local != null && local instanceof IMcuService) {
                return (IMcuService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code; codes not listed here fall through to Binder's
         * default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.minonix.mcu.IMcuService");
                    return true;
                }
                case TRANSACTION_registerListener: {
                    // Rejects a parcel whose leading token does not match the descriptor the Proxy
                    // wrote with writeInterfaceToken.
                    data.enforceInterface("com.minonix.mcu.IMcuService");
                    // A null binder from the caller becomes a null listener here and is passed to
                    // the implementation unchanged.
                    IMcuServiceCallback l = IMcuServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    registerListener(l);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface("com.minonix.mcu.IMcuService");
                    IMcuServiceCallback l = IMcuServiceCallback.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterListener(l);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCmd: {
                    data.enforceInterface("com.minonix.mcu.IMcuService");
                    // Reads type, addr, cmdId, the byte array and len in exactly the order
                    // Proxy.sendCmd writes them; reordering one side alone shifts every later
                    // field.
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    // Yields null when the caller sent a null array.
                    _arg3 = data.createByteArray();
                    int _arg4;
                    _arg4 = data.readInt();
                    String _result = sendCmd(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    // The result string follows the no-exception header, which is the order the
                    // Proxy reads them in.
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IMcuService {

            private IBinder binder;

            Proxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                return "com.minonix.mcu.IMcuService";
            }

            @Override
            public void registerListener(IMcuServiceCallback cb) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minonix.mcu.IMcuService");
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Flags 0 makes this a blocking call; readException rethrows any exception the
                    // service wrote into the reply.
                    binder.transact(Stub.TRANSACTION_registerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterListener(IMcuServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minonix.mcu.IMcuService");
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    binder.transact(Stub.TRANSACTION_unregisterListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sendCmd(int type, int addr, int cmdId, byte[] data, int len)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.minonix.mcu.IMcuService");
                    _data.writeInt(type);
                    _data.writeInt(addr);
                    _data.writeInt(cmdId);
                    // len travels as its own int after the array; nothing here derives it from
                    // data.length.
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    binder.transact(Stub.TRANSACTION_sendCmd, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and both sides switch on these constants,
         * so sendCmd is always FIRST_CALL_TRANSACTION + 2 on each end.
         */
        static final int TRANSACTION_registerListener = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterListener = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendCmd = FIRST_CALL_TRANSACTION + 2;

    }

    public void registerListener(IMcuServiceCallback cb) throws RemoteException;

    public void unregisterListener(IMcuServiceCallback cb) throws RemoteException;

    public String sendCmd(int type, int addr, int cmdId, byte[] data, int len)
            throws RemoteException;
}

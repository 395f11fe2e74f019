/*
 * Binder interface to a service that exchanges raw byte commands over what the code calls ZigBee.
 * A client registers or unregisters a callback binder, sends a byte array with a length, and asks
 * for a version string. Proxy writes the interface token and arguments into a parcel, transacts
 * with a numbered code, then reads the exception marker and any result. Stub.onTransact reads the
 * same values in the same order and dispatches to the abstract methods. Callbacks travel as strong
 * binders, so the service gets an IZigbeeServiceCallback it can call back across processes.
 */
package com.minonix.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IZigbeeService extends IInterface {


    void registerListener(IZigbeeServiceCallback back) throws RemoteException;

    void unregisterListener(IZigbeeServiceCallback back) throws RemoteException;

    void sendCmd(byte[] data, int len) throws RemoteException;

    String getZigBeeCurrentVersion() throws RemoteException;



    abstract class Stub extends Binder implements  IZigbeeService {

        /**
         * Each proxy call writes this token and the stub checks it with enforceInterface, so both
         * sides must use this exact string.
         */
        private static final String DESCRIPTOR = "com.minonix.update.IZigbeeService";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; reordering them on only one side would
         * route calls to the wrong method.
         */
        static final int REGISTERLISTENER = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int UNREGISTERLISTENER = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int SENDCMD = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int GETZIGBEECURRENTVERSION = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub(){
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IZigbeeService asInterface(IBinder obj) {
            if(obj == null){
                return null;
            }
            // A binder from this process yields the Stub itself, so local calls skip parceling;
            // otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if(iin != null && iin instanceof IZigbeeService){
                return (IZigbeeService)iin;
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

                case REGISTERLISTENER:{
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is wrapped back into an
                    // IZigbeeServiceCallback; a null binder written by Proxy becomes null here.
                    IZigbeeServiceCallback back = IZigbeeServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(back);
                    reply.writeNoException();
                    break;
                }

                case UNREGISTERLISTENER:{
                    data.enforceInterface(DESCRIPTOR);
                    IZigbeeServiceCallback back = IZigbeeServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterListener(back);
                    reply.writeNoException();
                    break;
                }

                case SENDCMD:{
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray must come before readInt because Proxy.sendCmd writes the
                    // array first and the length second. A null array written by the proxy reads
                    // back as null.
                    byte[] cmdData =  data.createByteArray();
                    int len = data.readInt();
                    this.sendCmd(cmdData,len);
                    reply.writeNoException();
                    break;
                }

                case GETZIGBEECURRENTVERSION: {
                    data.enforceInterface(DESCRIPTOR);
                    String token = this.getZigBeeCurrentVersion();
                    // The exception marker goes first, matching readException followed by
                    // readString in the proxy.
                    reply.writeNoException();
                    reply.writeString(token);
                    break;
                }
                default:
                    res = super.onTransact(code, data, reply, flags);
            }
            return res;
        }

        static class Proxy implements IZigbeeService{
            private IBinder remote;
            Proxy(IBinder remote) { this.remote = remote; }
            @Override
            public IBinder asBinder() { return remote;}
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerListener(IZigbeeServiceCallback back) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing here.
                    data.writeStrongBinder(back != null ? back.asBinder() : null);
                    remote.transact(REGISTERLISTENER,data,reply,0);
                    // Rethrows any exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned in finally even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterListener(IZigbeeServiceCallback back) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(back != null ? back.asBinder() : null);
                    remote.transact(UNREGISTERLISTENER,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendCmd(byte[] data1, int len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // len is sent as its own int after the array; the proxy does not check it
                    // against the array's length.
                    data.writeByteArray(data1);
                    data.writeInt(len);
                    remote.transact(SENDCMD,data,reply,0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String getZigBeeCurrentVersion() throws RemoteException {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(GETZIGBEECURRENTVERSION, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}

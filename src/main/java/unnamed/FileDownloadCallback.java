/*
 * A Binder interface for a one-way callback that carries MessageSnapshot objects between
 * processes. Stub is the receiving side: asInterface returns the local object for same-process
 * binders and wraps others in Proxy2, and onTransact unpacks calls into onMessage. Proxy2 writes
 * the layout Stub reads: the interface token, an int flag of 1 or 0 for a present or null
 * snapshot, then the snapshot's parcel data. The descriptor string and transaction code 1 must
 * match on both sides.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface FileDownloadCallback extends IInterface {

    abstract static class Stub extends Binder implements FileDownloadCallback {
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
        public static final int TRANSACTION_onMessage = 1;

        public static FileDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
            // A binder from another process has no local interface, so calls go through Proxy2,
            // which packs them into parcels.
            if (localInterface == null || !(localInterface instanceof FileDownloadCallback)) {
                return new Proxy2(binder);
            }
            return (FileDownloadCallback) localInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            MessageSnapshot createFromParcel;
            if (i != 1) {
                // Codes other than 1 and the standard interface query go to Binder's default
                // handling; the query is answered by writing the descriptor into the reply.
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                return true;
            }
            parcel.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
            // Reads the presence flag that Proxy2 wrote; 0 means the sender passed null, and null
            // reaches onMessage.
            if (parcel.readInt() != 0) {
                createFromParcel = MessageSnapshot.CREATOR.createFromParcel(parcel);
            } else {
                createFromParcel = null;
            }
            onMessage(createFromParcel);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy2 implements FileDownloadCallback {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
            }

            @Override
            public void onMessage(MessageSnapshot messageSnapshot) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    if (messageSnapshot != null) {
                        obtain.writeInt(1);
                        messageSnapshot.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flag 1 makes the call one-way, so no reply parcel is used and the caller
                    // does not wait for onMessage to run.
                    this.remote.transact(1, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // for same-process callers.
            attachInterface(this, "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
        }
    }

    void onMessage(MessageSnapshot messageSnapshot) throws RemoteException;
}

/*
 * Client-side Binder interface for querying an id from another process. Stub.asInterface turns an
 * IBinder into an OpenIdInterface. Its Proxy2 marshals each queryId call into a Parcel transaction
 * on the remote binder, tagged with the same descriptor string that asInterface checks.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {
        /**
         * Returns null for a null binder. Returns the local object when the binder lives in this
         * process and implements this interface. Otherwise returns a Proxy2 that forwards calls
         * over IPC.
         */
        public static OpenIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInstance = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInstance == null || !(iInstance instanceof OpenIdInterface)) {
                return new Proxy2(obj);
            }
            return (OpenIdInterface) iInstance;
        }

        public static class Proxy2 implements OpenIdInterface {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the descriptor token and then the three strings, in the order the remote side
             * reads them. It sends transaction code 1 with flags 0, so the call blocks until a
             * reply arrives, rethrows any exception the remote side reported, and then reads the
             * string result.
             */
            public String queryId(String packageName, String appId, String supportedIdType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(packageName);
                    _data.writeString(appId);
                    _data.writeString(supportedIdType);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}

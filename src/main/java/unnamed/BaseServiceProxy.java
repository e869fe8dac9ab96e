/*
 * Binds a service class, wraps its binder with asInterface and registers a local callback binder
 * on each connection. Work given to bindServiceThen runs at once when connected; otherwise it
 * waits in a queue that onServiceConnected drains after registering the callback. unbindService
 * unregisters before unbinding and resets the state. bound tracks whether a bind is in effect,
 * while service tracks the live connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a download service in another process and keeps its interface and our callback while
 * connected; runs queued work once the connection is up.
 */
public abstract class BaseServiceProxy<CALLBACK extends Binder, INTERFACE extends IInterface>
        implements TaskManager, ServiceConnection {
    private final Class<?> serviceClass;
    private final CALLBACK callback;
    private final List<Runnable> pendingRuns = new ArrayList<>();
    /**
     * Volatile so that isConnected sees the latest connection state from any thread.
     */
    private volatile INTERFACE service;
    private boolean bound;
    protected boolean foreground;

    protected BaseServiceProxy(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        // createCallback runs inside the base constructor, before the subclass's fields are set,
        // so it must not read them. The same callback is registered on every connection.
        this.callback = createCallback();
    }

    public abstract CALLBACK createCallback();

    public abstract INTERFACE asInterface(IBinder binder);

    public abstract void registerCallback(INTERFACE service, CALLBACK callback) throws RemoteException;

    public abstract void unregisterCallback(INTERFACE service, CALLBACK callback) throws RemoteException;

    protected INTERFACE getService() {
        return service;
    }

    protected CALLBACK getCallback() {
        return callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = asInterface(binder);
        try {
            // A failed registration is only printed; the queued work still runs against the
            // connected service.
            registerCallback(service, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        List<Runnable> runs;
        // The queue is copied and cleared under the lock, then run outside it, so a runnable that
        // calls bindServiceThen again does not run while the lock is held.
        synchronized (pendingRuns) {
            runs = new ArrayList<>(pendingRuns);
            pendingRuns.clear();
        }
        for (Runnable r : runs) {
            r.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the interface is cleared and bound stays true, so later bindServiceThen calls queue
        // their work and wait for the reconnection instead of binding again.
        service = null;
    }

    @Override
    public void bindService(Context context) {
        bindServiceThen(context, null);
    }

    @Override
    public void bindServiceThen(Context context, Runnable runnable) {
        if (runnable != null) {
            if (isConnected()) {
                runnable.run();
                return;
            }
            synchronized (pendingRuns) {
                pendingRuns.add(runnable);
            }
        }
        if (!bound) {
            Intent intent = new Intent(context, serviceClass);
            // bound holds the result of bindService, so a failed bind is tried again on the next
            // call. startService also starts the service, which keeps it running apart from the
            // binding.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            context.startService(intent);
        }
    }

    @Override
    public void unbindService(Context context) {
        if (!bound) {
            return;
        }
        INTERFACE current = service;
        if (current != null) {
            try {
                unregisterCallback(current, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        context.unbindService(this);
        bound = false;
        service = null;
    }

    @Override
    public boolean isServiceBound() {
        return bound;
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }
}

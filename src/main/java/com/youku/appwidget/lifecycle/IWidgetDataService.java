package com.youku.appwidget.lifecycle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface through which the launcher's widget host asks the app for a widget's data
 * (the form an AIDL compiler gives it).
 */
public interface IWidgetDataService extends IInterface {

    String DESCRIPTOR = "com.youku.appwidget.lifecycle.IWidgetDataService";

    /** The JSON that the widget shows, or null when the app has none for it. */
    String getData(String widgetId, boolean isEntry) throws RemoteException;

    abstract class Stub extends Binder implements IWidgetDataService {

        static final int TRANSACTION_getData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getData) {
                data.enforceInterface(DESCRIPTOR);
                String widgetId = data.readString();
                boolean isEntry = data.readInt() != 0;
                String result = getData(widgetId, isEntry);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}

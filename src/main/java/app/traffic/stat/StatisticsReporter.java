package app.traffic.stat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.core.debug.api.config.DebugConfig;
import app.logging.core.Logger2;

import com.youku.data.traffic.StatisticsType;
import com.youku.data.traffic.service.IDataTrafficAidlInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands counted data traffic to the traffic service (DataTrafficService, bound by name), binding to it on the
 * first report. Reports made before the service is connected are kept and sent on connection.
 */
public class StatisticsReporter {
    /** The traffic service, named so that reporting does not load its classes. */
    public static final String SERVICE_CLASS = "com.youku.data.traffic.service.DataTrafficService";
    public static IDataTrafficAidlInterface service;
    public static boolean binding;
    public static final List<long[]> pending = new ArrayList<>();

    public static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<long[]> queued;
            synchronized (StatisticsReporter.class) {
                service = IDataTrafficAidlInterface.Stub.asInterface(binder);
                binding = false;
                queued = new ArrayList<>(pending);
                pending.clear();
            }
            try {
                service.init();
            } catch (Throwable e) {
                Logger2.log("DataTrafficTrack", "init failed " + e);
            }
            for (long[] item : queued) {
                send((int) item[0], item[1]);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (StatisticsReporter.class) {
                service = null;
                binding = false;
            }
        }
    };

    /** Counts bytes of this type; nothing is counted for a zero or negative amount. */
    public static void report(StatisticsType type, long bytes) {
        if (type == null || bytes <= 0) {
            return;
        }
        synchronized (StatisticsReporter.class) {
            if (service == null) {
                pending.add(new long[]{type.code, bytes});
                bind();
                return;
            }
        }
        send(type.code, bytes);
    }

    public static void bind() {
        if (binding) {
            return;
        }
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent().setClassName(context, SERVICE_CLASS);
            binding = context.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            binding = false;
            Logger2.log("DataTrafficTrack", "bind failed " + e);
        }
    }

    static void send(int type, long bytes) {
        IDataTrafficAidlInterface current = service;
        if (current == null) {
            return;
        }
        try {
            current.stat(type, bytes);
        } catch (Throwable e) {
            Logger2.log("DataTrafficTrack", "stat failed " + e);
        }
    }
}

package app.login.main.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.context.AppContext;
import app.stats.StatsReporter;

import com.youku.phone.update.UpdateService;

import java.util.HashMap;

/**
 * The update page's side of the APK download: binds UpdateService and talks to it by messages.
 * It sends 0 (here is the reply messenger) when connected and the page sends 1 (start the
 * download); the service answers 5 (arg1 1 while a download runs), 1 (progress percent in arg1),
 * 2 (connected), 3 (done) and 4 (failed).
 */
public class DownloadManager {
    public static DownloadManager instance;
    public static Context appContext;

    /** bindService was called (and not undone by the page). */
    public boolean initialized;
    /** A download is under way in the service. */
    public boolean bound;
    /** The service answered, so bound is known. */
    public boolean ready;
    public int apkType;
    /** The service's messenger, once connected. */
    public Messenger messenger;
    public UpdateProgressListener listener;

    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    bound = msg.arg1 == 1;
                    ready = true;
                    break;
                case 1:
                    bound = true;
                    if (listener != null) {
                        listener.onProgress(msg.arg1);
                    }
                    break;
                case 2:
                    ready = true;
                    break;
                case 3:
                    bound = false;
                    if (listener != null) {
                        listener.onFinished();
                    }
                    break;
                case 4:
                    bound = false;
                    if (listener != null) {
                        listener.onFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    });

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
            Message message = Message.obtain(null, 0);
            message.replyTo = replyMessenger;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
            ready = false;
        }
    };

    public DownloadManager(Context context) {
        appContext = context != null ? context.getApplicationContext() : AppContext.getAppContext();
    }

    /** Binds the download service, once until the page unbinds it. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = appContext.bindService(new Intent(appContext, UpdateService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    /** Stops the download service, so a forced update left by the user downloads no further. */
    public void cancel() {
        listener = null;
        bound = false;
        appContext.stopService(new Intent(appContext, UpdateService.class));
    }

    /** A custom event of the update flow: key and its value. */
    public static void ut_report(String key, int value) {
        HashMap<String, String> args = new HashMap<>();
        args.put(key, String.valueOf(value));
        StatsReporter.reportEvent("page_upgrade", "upgrade_" + key, args);
    }

    /** A click on the update dialog: its kind (optional or mandatory) and the spm of the button. */
    public static void ut_report_upgrade(String pageName, String type, String spm) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        args.put("type", type);
        StatsReporter.reportClick(pageName, type, args);
    }
}

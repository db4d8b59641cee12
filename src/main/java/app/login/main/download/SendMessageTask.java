package app.login.main.download;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Sends the start message to the download service once it is connected; tried again every 200 ms
 * until then.
 */
public class SendMessageTask implements Runnable {
    private static final long RETRY_MS = 200L;

    public final DownloadManager manager;
    public final Message message;

    public SendMessageTask(DownloadManager manager, Message message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        Messenger messenger = manager.messenger;
        if (messenger == null) {
            if (manager.initialized) {
                new android.os.Handler(DownloadManager.appContext.getMainLooper()).postDelayed(this, RETRY_MS);
            }
            return;
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (manager.initialized) {
                new android.os.Handler(DownloadManager.appContext.getMainLooper()).postDelayed(this, RETRY_MS);
            }
        }
    }
}

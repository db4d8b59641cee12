package app.live.roomsign;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import android.text.TextUtils;

import app.live.base.util.AppPaths;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

/**
 * Keeps the live room's anchor and user level signs (the icon packs the rooms draw levels with)
 * up to date: SignLoadTask fetches both signs, and a newer pack is downloaded and
 * unpacked, after which its sign is written next to it so the next fetch sends it. Each kind runs
 * one fetch at a time, guarded by its flag.
 */
public class SignManager {
    public static final SignManager instance = new SignManager();

    /** Set while an anchor sign fetch or download runs. */
    public final AtomicBoolean anchorFetching = new AtomicBoolean(false);
    /** Set while a user sign fetch or download runs. */
    public final AtomicBoolean userFetching = new AtomicBoolean(false);

    public static SignManager getInstance() {
        return instance;
    }

    /**
     * A new anchor sign was fetched: downloads its pack (link) into the anchor sign folder; the
     * download callback unpacks it, writes the sign and clears anchorFetching. Without a link
     * there is nothing to download and the flag is cleared here.
     */
    public static void handleAnchorSign(SignManager manager, SignInfo signInfo) {
        if (signInfo == null || TextUtils.isEmpty(signInfo.link)) {
            manager.anchorFetching.compareAndSet(true, false);
            return;
        }
        LFHttpClient.getInstance().download(null, signInfo.link,
                downloadParams(AppPaths.getInstance().getAnchorSignDir()),
                new AnchorSignDownloadCallback(manager, signInfo));
    }

    /** As handleAnchorSign, for the user sign (userFetching, user sign folder). */
    public static void handleUserSign(SignManager manager, SignInfo signInfo) {
        if (signInfo == null || TextUtils.isEmpty(signInfo.link)) {
            manager.userFetching.compareAndSet(true, false);
            return;
        }
        LFHttpClient.getInstance().download(null, signInfo.link,
                downloadParams(AppPaths.getInstance().getUserSignDir()),
                new UserSignDownloadCallback(manager, signInfo));
    }

    /** The params that make LFHttpClient save the response as a file in dir. */
    public static HashMap<String, String> downloadParams(String dir) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isDownload", "true");
        params.put("download_file_dir", dir);
        return params;
    }

    /** Writes sign as the whole text of file (its folder is made when missing). */
    public void writeSign(File file, String sign) {
        if (file == null || sign == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, false);
            writer.write(sign);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }
}

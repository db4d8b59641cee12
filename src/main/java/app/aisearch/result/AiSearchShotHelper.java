/*
 * Holds the shared state of one screenshot-and-upload attempt: the player, a main-thread handler,
 * the failure listener, the playback position and the pending file name. ScreenShotTask writes
 * this state and the callbacks read it. uploadShot wraps the single file name in a list and passes
 * it to the upload repository. Upload results come back through an AiSearchUploadListener bound to
 * this helper.
 */
package app.aisearch.result;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.player2.Player;
import com.youku.playerservice.data.SdkVideoInfo;

import com.youku.oneplayer.PlayerContext;
import com.youku.uikit.net.FileUploadRepository;

import java.util.ArrayList;

public class AiSearchShotHelper {
    public Player player;
    public PlayerContext playerContext;
    public int position;
    public Context context;
    public Handler handler;
    public ShotResultListener listener;
    /**
     * Set by ScreenShotTask when an asynchronous shot starts; the 3 s timeout reports failure only
     * while this is still true.
     */
    public boolean waiting;
    public String pendingFile;
    /** The video playing when the shot was started. */
    public SdkVideoInfo videoInfo;
    // 默认是同步的
    public int state;

    public AiSearchShotHelper(PlayerContext playerContext, ShotResultListener listener) {
        this.playerContext = playerContext;
        this.player = playerContext.getPlayer();
        this.context = playerContext.getContext();
        // Bound to the main looper, so the delayed timeout runnable runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    public static void uploadShot(
        AiSearchShotHelper helper, String fileName
            ) {
        ArrayList<String> files = new ArrayList<>();
        files.add(fileName);
        FileUploadRepository.getInstance().uploadFiles(files, "yk_community_post", new AiSearchUploadListener(helper, files));
    }

    public class ImageInfo{
        public String imageUrl;
    }

    public interface ShotResultListener {
        /** The shot could not be taken or uploaded. */
        void onShotFailed();
    }
}

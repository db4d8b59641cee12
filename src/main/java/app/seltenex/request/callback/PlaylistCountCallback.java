/*
 * Reads the playlist size and writes it into the chat room fragment's toolbar and playlist view on
 * the main thread. PlaylistCountListener declares no methods. Instead, the callback casts listener
 * to ChatRoomFragment.PlaylistCountHandler and works on its enclosing fragment, so listener must
 * be that handler.
 */
package app.seltenex.request.callback;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.chat.view.ChatToolbarHolder;
import app.room.service.RoomUtils;

import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.ChatRoomFragment.PlaylistCountHandler;
import com.youku.ykletuslook.chat.playlist.PlayListView;

import org.json.JSONObject;

public class PlaylistCountCallback extends BaseCallback {
    public PlaylistCountListener listener;
    public int count = 0;

    public PlaylistCountCallback(PlaylistCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"获取播放列表数量请求错误");
        if(result) {
            int playlistCount = 0;
            try {
                // A missing or non-numeric "data" leaves the count at 0, so an unreadable response
                // shows an empty playlist.
                playlistCount =  resultObject.getInt("data");
            }catch (Exception e) {
                e.printStackTrace();
            }
            this.count = playlistCount;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        int currentCount = count;
                        JSONObject object = resultObject;
                        // the listener is the chat room fragment's handler
                        ChatRoomFragment.PlaylistCountHandler handler = (ChatRoomFragment.PlaylistCountHandler) listener;
                        // The result code and the fragment's activity go to
                        // RoomUtils.finishIfRoomGone before any view is touched.
                        RoomUtils.finishIfRoomGone(SelteNexRequests.getResultCode(object), handler.this$0.getActivity());
                        ChatRoomFragment fragment = handler.this$0;
                        ChatToolbarHolder toolbarHolder = fragment.toolbarHolder;
                        // Either view may be absent. Each present view gets the same count.
                        if (toolbarHolder != null) {
                            toolbarHolder.setPlaylistCount(currentCount);
                        }
                        PlayListView playListView = fragment.playListView;
                        if (playListView != null) {
                            playListView.setCounts(currentCount);
                        }
                    }
                }
            });

        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request resets the fragment's count to 0 through setPlayListCount
                    // rather than touching the views, and leaves the count field unchanged.
                    if(listener != null) {
                        ((ChatRoomFragment.PlaylistCountHandler) listener).this$0.setPlayListCount(0);
                    }
                }
            });

        }

    }

    /**
     * Has no methods; onResult depends on the concrete handler type instead.
     */
    public interface PlaylistCountListener {}
}

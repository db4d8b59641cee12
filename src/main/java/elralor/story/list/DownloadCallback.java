/*
 * Turns the progress, finish, unzip and error events of one chapter download into UI changes,
 * analytics events and navigation. Progress sets the adapter's shared downloading flag and fills
 * the card's progress bar. Finish hides the bar and logs a result. Error clears the flag, logs a
 * failure and posts a retry dialog. After unzipping, it reports the play to the server for a
 * logged-in user, stores the chapter id, and opens the game screen unless a cancel marker is
 * stored.
 */
package elralor.story.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.base.device.info.SystemInfo2;
import elralor.request.collect.CollectArrayDupListener;
import elralor.request.collect.callback.CollectCallback;
import app.virtualspace.path.DownloadListener2;
import app.virtualspace.util.ResourceUtil;

import com.youku.virtuallover.FakeLoverListActivity;
import com.youku.virtuallover.GameInfoActivity;
import com.youku.virtuallover.mvp.model.data.FakeLoverListData;
import com.youku.player2.arch.mtop.MtopRequestImpl;
import com.youku.virtuallover.mvp.view.viewhodler.FakeLoverStoryViewHolder;

import java.util.HashMap;

import org.json.JSONArray;

public class DownloadCallback implements DownloadListener2 {
    public final FakeLoverListData.FakeLoverStoryCardListData cardData;
    public final FakeLoverStoryViewHolder holder;
    public final FakeLoverStoryAdapter adapter;
    public DownloadCallback(FakeLoverStoryAdapter adapter, FakeLoverStoryViewHolder holder, FakeLoverListData.FakeLoverStoryCardListData cardData) {
        this.adapter = adapter;
        this.holder = holder;
        this.cardData = cardData;
    }

    @Override
    public void onUnzipFinish(String path) {
        // Callback for the report request; errors are only logged under the adapter's tag.
        final CollectCallback callback = new CollectCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.e("FakeLoverStoryAdapter", errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                final JSONArray array = ((JSONArray) data);
            }
        };

        // The adapter's activity must be a FakeLoverListActivity, or this cast throws
        // ClassCastException before anything is reported.
        String virtualId = ((FakeLoverListActivity) adapter.activity).getVirtualId();
        String charterId = cardData.getId();
        String categoryId = LoginHelper.getString("sp_resource", "key_resource_path_category_id", "");

        // The report is sent only for a logged-in user; otherwise the failure is logged and the
        // rest of the method still runs.
        if (DeviceUtils.isLoggedIn()) {
            HashMap params = new HashMap<>();
            CollectArrayDupListener listener = new CollectArrayDupListener(callback);
            params.put("system_info", new SystemInfo2().toString());
            params.put("virtualId", virtualId);
            params.put("reportState", "inprogressIteractivatePlay");
            params.put("interactivateId", categoryId);
            params.put("chapterId", charterId);

            // The request fields are set directly before doRequet sends it, with the listener
            // wrapping the callback above.
            MtopRequestImpl mtopRequest = new MtopRequestImpl(null);
            mtopRequest.mParams = params;
            mtopRequest.API_NAME = "mtop.youku.ai.chat.report";
            mtopRequest.VERSION = "1.0";
            mtopRequest.NEED_ECODE = false;
            mtopRequest.mMtopListener = listener;
            mtopRequest.doRequet();
        } else {
            Log.e("FakeLoverStoryAdapter", "net or loginStatus error");
        }

        // The chapter id is saved before the cancel check, so it is stored even when navigation is
        // skipped.
        LoginHelper.putString("sp_resource", "key_resource_path_chapter_id", cardData.getId());
        String currentRequestCharacterId = LoginHelper.getString("sp_resource", "key_request_cancel_character_id", "");

        // Any non-empty value stored under the cancel key stops here: no screen opens and the
        // downloading flag stays as it was.
        if (!currentRequestCharacterId.equals("")) {
            return;
        }
        Intent intent = new Intent(holder.itemView.getContext(), GameInfoActivity.class);
        intent.putExtra("virtualId", ((FakeLoverListActivity) adapter.activity).getVirtualId());
        holder.itemView.getContext().startActivity(intent);

        // Clearing the flag lets downloadStory accept the next chapter.
        if(adapter.downloading){
            adapter.downloading = false;
        }
    }

    @Override
    public void onDownloadFinish(String filePath) {
        if (holder.progressBar != null) {
            // Posting to the bar's view runs the hide on the UI thread.
            holder.progressBar.post(new HideProgressRunnable(this));
        }
        // downloadSuccess is "1" when the shared downloading flag is set, which progress events
        // do, and "3" otherwise.
        if(adapter.downloading) {
            adapter.trackDownloadEvent(19999,"ailover_story_download", ResourceUtil.getYtid(), adapter.getVirtualId(), cardData.getId(), FakeLoverStoryAdapter.getCategoryId(adapter,adapter.getVirtualId()), String.valueOf(1));
        }else{
            adapter.trackDownloadEvent(19999, "ailover_story_download", ResourceUtil.getYtid(), adapter.getVirtualId(), cardData.getId(), FakeLoverStoryAdapter.getCategoryId(adapter,adapter.getVirtualId()), String.valueOf(3));
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress marks the adapter busy, so downloadStory rejects another start until unzip or
        // error clears the flag.
        if(!adapter.downloading){
            adapter.downloading = true;
        }
        if (holder.progressBar != null) {
            // The show is posted only when the bar is GONE, while the progress value is set at
            // once, before the posted show runs.
            if (holder.progressBar.getVisibility() == View.GONE) {
                holder.progressBar.post(new ShowProgressRunnable(this));
            }
            holder.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onError(String errorMsg, int progress) {
        // A failure logs downloadSuccess "0" and posts the retry dialog onto the card view.
        adapter.downloading = false;
        adapter.trackDownloadEvent(19999,"ailover_story_download", ResourceUtil.getYtid(), adapter.getVirtualId(), cardData.getId(), FakeLoverStoryAdapter.getCategoryId(adapter,adapter.getVirtualId()), String.valueOf(0));
        holder.itemView.post(new RetryDownloadRunnable(this));
    }
}

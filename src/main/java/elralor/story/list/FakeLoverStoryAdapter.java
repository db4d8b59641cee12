/*
 * Binds the chapter cards of a story list to views and downloads a chapter when its card is
 * opened. onBindViewHolder fills each card's image, texts and corner badge, wires a
 * StoryClickListener and attaches exposure tracking data. A click leads to checkAndPlay, which
 * downloads at once on Wi-Fi or when a chapter profile path exists, and otherwise asks for
 * confirmation with the download size. downloadStory starts the transfer through the resource
 * manager, and the shared downloading flag, set and cleared by DownloadCallback, keeps downloads
 * to one at a time.
 */
package elralor.story.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.elralor.view.ToastHelper;
import app.virtualspace.path.VirtualResourceManager;
import app.virtualspace.util.ResourceUtil;

import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKImageView;
import com.youku.virtuallover.FakeLoverListActivity;
import com.youku.virtuallover.mvp.model.data.FakeLoverListData;
import com.youku.virtuallover.mvp.view.viewhodler.FakeLoverStoryViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FakeLoverStoryAdapter extends RecyclerView.Adapter {
    /**
     * Card list shown by the adapter; getItemCount treats null as empty, and StoryClickListener
     * reads the card before a clicked one from this list.
     */
    public List<FakeLoverListData.FakeLoverStoryCardListData> cards;
    public final Activity activity;
    /**
     * Id of the most recently started download task; RetryCallback cancels this id.
     */
    public int downloadTaskId;
    /**
     * True while a download is reporting progress; downloadStory refuses to start while it is set.
     */
    public boolean downloading = false;
    /**
     * Maps each started task id to its chapter id; downloadStory adds an entry on each start.
     */
    public final Map<Integer,String> taskChapterIds = new HashMap();

    /**
     * The activity is kept for getVirtualId, which casts it to FakeLoverListActivity.
     */
    public FakeLoverStoryAdapter(Activity activity) {
        new ArrayList();
        this.activity = activity;
    }


    /**
     * Marker type with no methods; StoryDownloadArgs implements it so ConfirmDownloadListener can
     * cast it back to reach the card, holder and adapter.
     */
    public interface DownloadConfirmListener{
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the story card layout without attaching it; the parent supplies only the layout
        // parameters.
        return new FakeLoverStoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vl_fake_lover_viewholder_story, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FakeLoverStoryViewHolder fakeLoverStoryHolder = (FakeLoverStoryViewHolder) viewHolder;
        // A null list or a null card returns without binding anything.
        if (cards != null) {
            final FakeLoverListData.FakeLoverStoryCardListData cardData = cards.get(position);
            if (cardData != null) {
                YKImageView imageView = fakeLoverStoryHolder.itemView.findViewById(R.id.img_bg_ai_lover_list);
                if (imageView != null) {
                    // A card with an image URL gets rounded corners of 18 on all four sides;
                    // without one, a default background drawable is used.
                    if (cardData.getBackimage() != null) {
                        imageView.setImageUrl(cardData.getBackimage());
                        imageView.setRoundRightBottomRadius(18);
                        imageView.setRoundLeftBottomCornerRadius(18);
                        imageView.setRoundLeftTopCornerRadius(18);
                        imageView.setRoundRightTopCornerRadius(18);
                    } else {
                        imageView.setBackgroundResource(R.drawable.vl_fake_lover_normal_bg_fake_list_story);
                    }
                }

                TextView corner = fakeLoverStoryHolder.itemView.findViewById(R.id.corner);
                if (cardData.getCornertext() != null) {
                    corner.setText(cardData.getCornertext());
                }
                // The corner is made visible first; the default case below hides it again for
                // unlock values other than "0" and "1".
                corner.setVisibility(View.VISIBLE);
                String unlock = cardData.getUnlock();
                // getUnlock must not be null, since a switch on a null String throws
                // NullPointerException.
                switch (unlock) {
                    // Unlock "0": with corner text, that text shows in black on the unlock
                    // background; without it, an empty quotation-mark badge shows.
                    case "0":
                        if (!TextUtils.isEmpty(cardData.getCornertext())) {
                            corner.setTextColor(Color.parseColor("#000000"));
                            corner.setBackgroundResource(R.drawable.vl_fake_lover_corner_unlock_background);
                            break;
                        } else {
                            corner.setText("");
                            corner.setBackgroundResource(R.drawable.vl_fake_lover_quotation_mark);
                            break;
                        }
                    // Unlock "1" chooses by state: "2" shows the corner text in grey on the over
                    // background, "1" an empty quotation mark, and any other state the new label
                    // in white. getState must not be null here.
                    case "1":
                        if ("2".equals(cardData.getState().getValue())) {
                            corner.setBackgroundResource(R.drawable.vl_fake_lover_corner_over_background);
                            corner.setTextColor(Color.parseColor("#999999"));
                            break;
                        } else if ("1".equals(cardData.getState().getValue())) {
                            corner.setText("");
                            corner.setBackgroundResource(R.drawable.vl_fake_lover_quotation_mark);
                            break;
                        } else {
                            corner.setText(R.string.fake_lover_story_list_corner_new);
                            corner.setBackgroundResource(R.drawable.vl_fake_lover_corner_new_background);
                            corner.setTextColor(Color.parseColor("#ffffff"));
                            break;
                        }
                    default:
                        corner.setVisibility(View.INVISIBLE);
                        break;
                }

                TextView tvSubTitle = fakeLoverStoryHolder.itemView.findViewById(R.id.tv_subtitle);
                if (cardData.getSubtitle() != null) {
                    tvSubTitle.setText(cardData.getSubtitle());
                }
                TextView tvTitle = fakeLoverStoryHolder.itemView.findViewById(R.id.tv_title);
                if (cardData.getTitle() != null) {
                    tvTitle.setText(cardData.getTitle());
                }
                TextView tvIndex = fakeLoverStoryHolder.itemView.findViewById(R.id.tv_index);
                if (cardData.getSerial() != null) {
                    tvIndex.setText(cardData.getSerial());
                }
                fakeLoverStoryHolder.itemView.setOnClickListener(new StoryClickListener(this,cardData,fakeLoverStoryHolder,position));
                // For example, serial "3" gives spm ailover.playlist.chapter.card_3, and the same
                // string is sent as scm.
                String spm = "ailover.playlist.chapter.card_" + cardData.getSerial();
                View itemView = fakeLoverStoryHolder.itemView;
                // Comma-separated key=value pairs built for every card, so getState must be
                // non-null for all cards, not only those with unlock "1".
                String args = "ytid=" + ResourceUtil.getYtid() + ",virtualId=" + getVirtualId() + ",chapterId=" + cardData.getId() + ",categoryId=" + ResourceUtil.getCategoryId(getVirtualId()) + ",lockState=" + cardData.getUnlock() + ",readState=" + cardData.getState().getValue();
                // Attach exposure tracking data to the card view
                if (itemView != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("arg1", "virtual_story_list");
                    map.put("spm", spm);
                    map.put("scm", spm);
                    map.put("args", args);
                    map.put("track_info", "");
                    map.put("utparam", "");
                    YKTrackerManager.Holder.INSTANCE.bindTrackInfo(itemView, "", map, "");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        List<FakeLoverListData.FakeLoverStoryCardListData> list = cards;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Static entry point for opening a chapter, called by StoryClickListener and RetryCallback. It
     * downloads at once on Wi-Fi or when a profile path exists. Otherwise it shows a confirmation
     * dialog stating the size, or returns without action when the card has no size.
     */
    public static void checkAndPlay(FakeLoverStoryAdapter adapter, FakeLoverListData.FakeLoverStoryCardListData cardData, FakeLoverStoryViewHolder holder) {
        String jsonPath = VirtualResourceManager.INSTANCE.getChapterPath(adapter.getVirtualId(), cardData.getId(), "profile_json");
        boolean isWifi = DeviceUtils.isWifi();
        // A non-empty profile path lets the download start without asking, even off Wi-Fi.
        if (isWifi || !TextUtils.isEmpty(jsonPath)) {
            adapter.downloadStory(cardData, holder);
            return;
        }

        String size;
        if (cardData.getRes() != null && cardData.getRes().getSize() != null) {
            // The size is divided by 1000 and formatted with one decimal: "2560" becomes 2.56,
            // then "2.6". A non-numeric size throws NumberFormatException.
            size = String.valueOf((Float.parseFloat(cardData.getRes().getSize())) / 1000);
            DecimalFormat df = new DecimalFormat("0.0");
            size = df.format(Float.parseFloat(size));
        }else {
            // Without a size, no dialog is shown and nothing downloads.
            return;
        }

        Context context = holder.itemView.getContext();

        // The confirm button receives these arguments and passes them back to downloadStory.
        DownloadConfirmListener data = new StoryDownloadArgs(adapter, cardData, holder);

        String message = context.getResources().getString(R.string.fake_lover_story_list_download_subtitle_not_wifi, size);

        YKCommonDialog commonDialog = new YKCommonDialog(context, "dialog_a1");
        // Not cancelable, so the back key does not close it; only its two buttons do.
        commonDialog.setCancelable(false);
        commonDialog.titleView.setText(R.string.fake_lover_story_list_download_title_not_wifi);
        commonDialog.messageView.setText(message);
        commonDialog.noButton.setText(R.string.fake_lover_story_list_download_cancel_not_wifi);
        commonDialog.yesButton.setText(R.string.fake_lover_story_list_download_sure_not_wifi);

        commonDialog.noButton.setOnClickListener(new DismissDialogListener(adapter,commonDialog));
        commonDialog.yesButton.setOnClickListener(new ConfirmDownloadListener(adapter,commonDialog,data));

        commonDialog.show();
    }

    /**
     * Starts one chapter download unless one is already in progress. It deletes any stored copy of
     * the chapter with a different version, starts a download into the folder <plot
     * dir><virtualId>/<chapterId>_<version> with a DownloadCallback, and records the task id. For
     * example, chapter c7 at version 2 goes to folder c7_2.
     */
    public final void downloadStory(FakeLoverListData.FakeLoverStoryCardListData cardData, FakeLoverStoryViewHolder holder) {
        // While another download is reporting progress, the user gets a toast and nothing starts;
        // holder.progressBar must not be null here.
        if (this.downloading) {
            ToastHelper.showThrottledToast(holder.progressBar.getContext(), "当前章节下载还未结束，请稍后再试");
            return;
        }
        // A card without resource data is ignored silently.
        if (cardData.getRes() == null) {
            return;
        }
        VirtualResourceManager manager = VirtualResourceManager.INSTANCE;
        String profile = cardData.getRes().getProfile();
        String url = cardData.getRes().getUrl();
        String virtualId = getVirtualId();
        String chapterId = cardData.getId();
        String version = cardData.getRes().getVer();
        DownloadCallback listener = new DownloadCallback(this,holder,cardData);
        // Builds a debug description that is not logged
        new StringBuilder("downloadPlotResource() called with: jsonUrl = ").append(profile).append(", resUrl = ").append(url).append(", jsonName = ").append("profile_json").append(", virtualId = ").append(virtualId).append(", chapterId = ").append(chapterId).append(", version = ").append(version).append(", listener = ").append(listener).toString();
        String virtualDir = manager.getPlotContentDir() + virtualId;
        String oldDirName = manager.findChapterDir(virtualDir, chapterId);
        String oldVersion = manager.parseVersion(oldDirName);
        // Remove a stored copy of this chapter that has another version
        if (!"".equals(oldDirName) && !Objects.equals(oldVersion, version)) {
            manager.deleteLocalFile(virtualDir + File.separatorChar + oldDirName);
        }
        int downLoadTaskId = manager.startDownload(profile, url, "profile_json", chapterId, virtualDir + File.separatorChar + chapterId + '_' + version, version, oldVersion, listener);
        // downloadTaskId keeps only the newest task id, while the map keeps all of them.
        this.downloadTaskId = downLoadTaskId;
        this.taskChapterIds.put(Integer.valueOf(downLoadTaskId), cardData.getId());
    }

    public final String getVirtualId() {
        return ((FakeLoverListActivity) activity).getVirtualId();
    }
    /**
     * Delegates to ResourceUtil.getCategoryId for the given virtual id.
     */
    public static String getCategoryId(FakeLoverStoryAdapter adapter, String virtualId){
        return ResourceUtil.getCategoryId(virtualId);
    }

    /**
     * Sends one custom analytics event on page ailover_page_playlist with the given event id and
     * the ids as properties. DownloadCallback passes downloadSuccess as "1", "3" or "0".
     */
    public void trackDownloadEvent(int eventId,String spm, String ytid, String virtualId, String chapterId, String categoryId, String downloadSuccess) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", spm);
        map.put("ytid", ytid);
        map.put("virtualId", virtualId);
        map.put("chapterId", chapterId);
        map.put("categoryId", categoryId);
        map.put("downloadSuccess", downloadSuccess);
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder("ailover_page_playlist", eventId, "virtual_play", "", "", map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}

/*
 * Shows the playback qualities offered by the callback in a popup and forwards the chosen one back
 * to it. loadData copies callback.getQualityList() into qualities. The adapter renders each entry
 * with a display name and an optional tag icon, and marks the row whose displayed name matches
 * callback.getCurrentQuality(). While the cast state is PLAYING, onViewCreated also shows a
 * quality guide whose text depends on the cast mode and on whether any quality is flagged
 * isOnlyCibn. A row click submits its index, and onItemSelected hands the matching DlnaQualityInfo
 * to callback.onQualitySelected before clearing the list.
 */
package app.dlna.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import youku.player.util.PlayerUtils;

import app.common.helpers.MiscUtils;
import app.util2.Logger2;
import app.util2.Preconditions;

import com.hihonor.youku.video.R;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.android.dlna_plugin.view.DlnaDlg;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;
import app.tv.common.ui.popup.task.TaskHandle;
import app.tv.common.ui.popup.task.TaskResult;
import app.tv.common.ui.widget.list.decor.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class QualityPicker extends TaskHandle {
    /**
     * Snapshot of the callback's list taken by loadData and cleared after onItemSelected.
     */
    public List<DlnaQualityInfo> qualities = new ArrayList<>();
    public DlnaDlg.QualityPickerCallback callback;
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.proj_picker_popup_item_tag, parent, false);
            QualityViewHolder holder = new QualityViewHolder(item);
            item.setOnClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DlnaQualityInfo info = qualities.get(position);
            QualityViewHolder qualityVh = QualityViewHolder.class.cast(holder);
            TextView tvName = qualityVh.nameView;
            ImageView ivTag = qualityVh.tagView;
            // Clears any icon left over from the entry this reused holder showed before; the
            // branches that set no icon depend on this.
            ivTag.setImageDrawable(null);
            // Live qualities show their name unchanged and get the VIP icon only when isVipQuality
            // is true.
            if (info.isLive()) {
                if (info.isVipQuality()) {
                    ivTag.setImageResource(R.drawable.dlna_quality_vip);
                }
                tvName.setText(info.getName());
            } else {
                // Non-live qualities are classified by their numeric quality value, and branch
                // order matters: an HD3 entry whose name begins with HDR still takes the HD3
                // branch and shows the fixed 1080P label.
                OPQuality qualityInfo = OPQuality.getQualityByValue(info.getQuality());
                String name = info.getName();
                boolean isCindu = info.isOnlyCibn();
                // The top tiers keep their own name and always get a tag: the isOnlyCibn icon when
                // that flag is set, otherwise the VIP icon.
                if (qualityInfo == OPQuality.HD3_HBR || qualityInfo == OPQuality.HD4K) {
                    tvName.setText(name);
                    if (isCindu) {
                        ivTag.setImageResource(R.drawable.dlna_quality_kumiao);
                    } else {
                        ivTag.setImageResource(R.drawable.dlna_quality_vip);
                    }
                } else if (qualityInfo == OPQuality.HD3) {
                    // HD3 replaces the name with a fixed label and then tags the row the same way
                    // as the top tiers.
                    tvName.setText("蓝光 1080P");
                    if (isCindu) {
                        ivTag.setImageResource(R.drawable.dlna_quality_kumiao);
                    } else {
                        ivTag.setImageResource(R.drawable.dlna_quality_vip);
                    }
                } else if (name.startsWith("HDR")) {
                    tvName.setText("HDR");
                    if (isCindu) {
                        ivTag.setImageResource(R.drawable.dlna_quality_kumiao);
                    } else {
                        ivTag.setImageResource(R.drawable.dlna_quality_vip);
                    }
                } else if (qualityInfo == OPQuality.HD2) {
                    // HD2 gets a tag only when isOnlyCibn is set, and never the VIP icon.
                    if (isCindu) {
                        tvName.setText(name);
                        ivTag.setImageResource(R.drawable.dlna_quality_kumiao);
                    } else {
                        tvName.setText(name);
                    }
                } else {
                    tvName.setText(name);
                }
            }


            // Selection compares the displayed text rather than the raw name, ignoring case. An
            // HD3 row is therefore highlighted only if getCurrentQuality returns the fixed label,
            // and an HDR row only if it returns HDR in some case.
            String text = tvName.getText().toString();
            String curQuality = callback.getCurrentQuality();
            if ((text != null) && (curQuality != null)
                    && text.equalsIgnoreCase(curQuality)) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }

            // Lets the holder's click handler report which entry it shows.
            qualityVh.position = position;
        }

        @Override
        public int getItemCount() {
            return qualities.size();
        }
    };

    public QualityPicker(DlnaDlg.QualityPickerCallback callback) {
        Preconditions.checkArgument(callback != null);
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView) {
        return inflater.inflate(R.layout.proj_picker_popup_new, rootView);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View rootView) {
        RecyclerView recyclerView = getRootView().findViewById(R.id.proj_picker_popup_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast requires the list's parent to be a FrameLayout; the list is pushed 20dp down.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = (int) PlayerUtils.dpToPixel(20);
        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(adapter);

        LinearLayout qualityGuide = getRootView().findViewById(R.id.qualilty_guide);
        TextView qualityGuideTx = qualityGuide.findViewById(R.id.qualilty_guide_tx);

        // 显示清晰度引导tip
        if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING) {
            // Reached only while the cast state is PLAYING; otherwise the guide keeps its layout
            // visibility and the list gets no item decoration at all.
            boolean isLivePortrait = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mMode == DlnaPublic.DlnaProjMode.LIVE_WEEX
                    || ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mMode == DlnaPublic.DlnaProjMode.LIVE_PLAYBACK_WEEX;

            // Set when the callback lists at least one quality flagged isOnlyCibn; a null or empty
            // list leaves it false.
            boolean supportCindu = false;
            // 是否存在仅 CIBN 可用的清晰度
            if (callback != null && callback.getQualityList() != null && callback.getQualityList().size() > 0) {
                for (DlnaQualityInfo item : callback.getQualityList()) {
                    if (item != null && item.isOnlyCibn()) {
                        supportCindu = true;
                        break;
                    }
                }
            }

            qualityGuide.setVisibility(View.VISIBLE);
            // The guide container is always shown in this branch. Its text appears only for
            // non-portrait casts that have such a quality, and the decoration's second flag
            // follows the same choice.
            if (isLivePortrait || !supportCindu) {
                qualityGuideTx.setVisibility(View.GONE);
                recyclerView.addItemDecoration(
                        new SpaceItemDecoration(1, false, true)
                );
            } else {
                qualityGuideTx.setVisibility(View.VISIBLE);
                recyclerView.addItemDecoration(
                        new SpaceItemDecoration(1, true, true)
                );
            }

        }


        LinearLayout cancelLayout = getRootView().findViewById(R.id.pop_cancel);
        cancelLayout.setVisibility(View.VISIBLE);
        TextView btnCancle = cancelLayout.findViewById(R.id.pop_cancel_tv);
        // Cancel dismisses the popup without submitting a result.
        btnCancle.setOnClickListener(new QualityPickerCancelListener(this));


    }

    @Override
    public void onItemSelected(TaskResult result) {
        int selectedIdx = -1;
        // An invalid result skips the callback, but the list is still cleared below.
        if (result.isValid()) {
            Preconditions.checkArgument(result.index >= 0 && result.index < qualities.size());
            Logger2.v(Logger2.tagOf(this), MiscUtils.newLogBuilder("selected idx: ")
                    .append(result.index)
                    .append(", definition: ").append(qualities.get(result.index))
                    .toString());
            selectedIdx = result.index;
        }

        if (selectedIdx >= 0) {
            DlnaQualityInfo definition = qualities.get(selectedIdx);
            // getContext must be an Activity here or the cast throws; the callback receives the
            // entry itself, not its index.
            callback.onQualitySelected((android.app.Activity) QualityPicker.this.getContext(), definition);
        }
        // Restores the empty list that loadData asserts before filling it.
        qualities.clear();
    }

    @Override
    public void loadData() {
        // Loading twice without an onItemSelected in between throws instead of appending
        // duplicates.
        Preconditions.checkArgument(qualities.isEmpty());
        // A null list from the callback leaves the popup empty.
        if(callback.getQualityList() != null){
            qualities.addAll(callback.getQualityList());
        }
        adapter.notifyDataSetChanged();
    }

    public class QualityViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public int position;
        public TextView nameView;
        public ImageView tagView;

        public QualityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            tagView = itemView.findViewById(R.id.iv_tag);
        }

        @Override
        public void onClick(View v) {
            if (!QualityPicker.this.canInteract()) return;

            // Drops taps on positions that are no longer in the list, for example after it has
            // been cleared.
            if (position < 0 || position >= qualities.size()) return;

            TaskResult result = TaskResult.obtain();

            result.index = this.position;

            submit(result);
        }
    }
}

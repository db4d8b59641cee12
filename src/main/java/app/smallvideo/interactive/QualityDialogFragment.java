/*
 * Shows a bottom-anchored dialog that lists the available video qualities, with the list adapter
 * reporting back to this fragment as its QualityListener. Callers fill qualities, selectedIndex
 * and dismissListener before showing. onCreateDialog inflates layoutId(), binds the list in
 * setupView, reads the current stream type from the PlayerManager's player context, fills
 * qualityNames and wraps the view with createDialog. layoutId, createAdapter and findQualityList
 * are separate methods, so a subclass can swap the layout, adapter or list lookup. Every close is
 * forwarded to dismissListener, and turning to landscape closes the dialog.
 */
package app.smallvideo.interactive;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.player.pip.PlayerManager;
import app.player.effects.GradientMaskDrawable;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.ui.SmallVideoQualityAdapter;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 画质选择弹窗
 */
public class QualityDialogFragment extends DialogFragment implements SmallVideoQualityAdapter.QualityListener{

    public List<StreamInfo> qualities;
    public HashMap<String, String> qualityNames = new HashMap<>();
    public String qualityTag;
    public int currentQuality;
    public int fps;
    public GenericFragment fragment;
    public ItemValue itemValue;
    public PlayerContext playerContext;
    public int selectedIndex;
    public DialogInterface.OnDismissListener dismissListener;

    public RecyclerView qualityList;
    public SmallVideoQualityAdapter qualityAdapter;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

    }

    public int layoutId() {
        return R.layout.svf_dialog_change_quality;
    }

    /**
     * The window sits at the bottom, full width and content height, and dims what is behind it to
     * 60%. Touching outside cancels the dialog, which still ends in onDismiss.
     */
    public Dialog createDialog(View view) {
        Dialog dialog = new Dialog(getActivity(), R.style.SmallVideo_DialogFullscreen);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.windowAnimations = R.style.AnimBottom;

        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public SmallVideoQualityAdapter createAdapter(Context context) {
        return new SmallVideoQualityAdapter(context);
    }

    public RecyclerView findQualityList(View view) {
        return (RecyclerView) view.findViewById(R.id.svf_quality_list);
    }

    /**
     * Logs and swallows any exception from super.dismiss, so callers such as setupView and
     * onConfigurationChanged never see a failure from dismissing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call installs a new GradientMaskDrawable as the view's background.
     */
    public void applyBackground(View view){
        GradientMaskDrawable mDrawable = new GradientMaskDrawable();
        {
            mDrawable.setOrientation(1);
        }
        view.setBackgroundDrawable(mDrawable);
    }

    public void setupView(View view) {
        if (view == null) {
            dismiss();
            return;
        }

        // The layout must contain svf_quality_list, because the next line uses the found list
        // directly.
        qualityList = findQualityList(view);
        qualityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // An adapter that is already set is reused. It is pointed back at this fragment on every
        // call.
        if (qualityAdapter == null) {
            qualityAdapter = createAdapter(getActivity());
        }
        qualityList.setAdapter(qualityAdapter);
        qualityAdapter.listener = this;
        // 刷新数据；存在角标时只标记，不刷新
        if (qualityAdapter.items != null && qualities != null) {
            // Items are replaced, not merged, so the adapter mirrors qualities exactly. Nothing
            // happens when either list is null.
            qualityAdapter.items.clear();
            qualityAdapter.items.addAll(qualities);
            boolean hasCornerTag = false;
            for (StreamInfo info : qualityAdapter.items) {
                if (!TextUtils.isEmpty(info.cornerTag)) {
                    hasCornerTag = true;
                    break;
                }
            }
            if (hasCornerTag) {
                qualityAdapter.hasCornerTag = true;
            } else {
                qualityAdapter.notifyDataSetChanged();
            }
        }
        // Labels line up with qualities by index, one name per stream code. With no qualities, the
        // adapter gets an empty list.
        ArrayList<String> labels = new ArrayList<>();
        if (qualities != null) {
            for (StreamInfo info : qualities) {
                labels.add(QualityUtils.getQualityName(info.code));
            }
        }
        qualityAdapter.labels = labels;
        qualityAdapter.selectedIndex = selectedIndex;

        applyBackground(view);
    }

    /**
     * Rewrites the list in place, so the list must be mutable. Only entries with code 0 or 4 and
     * an order from 45 up to 64 are replaced, by a copy whose name gets a frame-rate suffix. For
     * example, order 50 gets " 50帧", order 60 gets " 60帧", and order 44 or 65 is left as is.
     * Copies keep the original order value. Every other entry stays as the same object in the same
     * position.
     */
    public void appendFpsLabels(List<StreamInfo> list){
        if(list == null || list.size() == 0){
            return;
        }
        List<StreamInfo> fpsTempList = new ArrayList<StreamInfo>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StreamInfo temp = list.get(i);
            int code = temp.code;
            if (0 == code || 4 == code) {
                int order = temp.order;
                if (order >= 45 && order < 65) {
                    boolean is50 = order < 55;
                    String title = is50?" 50帧":" 60帧";
                    StreamInfo tmempStreamInfo = new StreamInfo(code, temp.title,
                            MiscUtils.joinStrings(new StringBuilder(), temp.name, title),
                            temp.shortName, temp.subtitle, temp.sortKey);
                    tmempStreamInfo.order = temp.order;
                    fpsTempList.add(tmempStreamInfo);
                } else {
                    fpsTempList.add(temp);
                }
            } else {
                fpsTempList.add(temp);
            }
        }
        list.clear();
        list.addAll(fpsTempList);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Only a landscape orientation closes the dialog. Portrait and undefined changes keep it open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    dismiss();
                    break;
            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
        setupView(view);
        // currentQuality keeps its earlier value when the manager, context, player or video info
        // is missing.
        PlayerManager playerManager = PlayerManager.instance;
        if(playerManager != null){
            playerContext = playerManager.getPlayerContext();
        }
        if(playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null){
            currentQuality = playerContext.getPlayer().getVideoInfo().currentStreamType;
        }
        // Fifteen fixed names are registered on each onCreateDialog. HashMap.put overwrites an
        // equal key, so running this again keeps one entry per key.
        qualityNames.put(QualityUtils.qualityKey(6),"4k");//4k
        qualityNames.put(QualityUtils.qualityKey(4),"1080");//1080p
        qualityNames.put(QualityUtils.qualityKey(0),"chaoqing");//超清
        qualityNames.put(QualityUtils.qualityKey(1),"gaoqing");//高清
        qualityNames.put(QualityUtils.qualityKey(2),"biaoqing");//标清
        qualityNames.put(QualityUtils.qualityKey(5),"shengliu");
        qualityNames.put(QualityUtils.qualityKey(3),"zidong");//自动
        qualityNames.put(QualityUtils.qualityKey(99),"dobly");//dobly
        qualityNames.put(QualityUtils.qualityKey(10),"hdr720");//hdr720
        qualityNames.put(QualityUtils.qualityKey(14),"hdr1080");//hdr1080
        qualityNames.put(QualityUtils.qualityKey(16),"hdr4k");//hdr4k
        qualityNames.put(QualityUtils.qualityKey(20),"hdr720_50");//hdr720 50fps
        qualityNames.put(QualityUtils.qualityKey(24),"hdr1080_50");//hdr1080 50fps
        qualityNames.put(QualityUtils.qualityKey(26),"hdr4k_50");//hdr4k 50fps
        qualityNames.put(QualityUtils.qualityKey(57),"zhenxiang");
        return createDialog(view);
    }

    /**
     * Runs after both cancel and dismiss, so dismissListener hears every way the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /** The spm prefix ("a.b.feed_N") and zero-based feed position of the card the dialog was opened for. */
    public String spmPrefix;
    /**
     * Stays -1 until a caller assigns the card's position.
     */
    public int feedPosition = -1;
}

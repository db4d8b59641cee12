package com.alibaba.vase.v2.petals.child.tagchoose;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.child.tagchoose.SaveInterestsTask;
import app.child.tagchoose.TagChooseItemClickListener;
import app.child.tagchoose.TagChooseListener;
import app.child.tagchoose.TagChooseTagAdapter;
import app.child.tagchoose.TagLoadingAnimatorListener;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The interest-tag card of the child channel: shows every interest area as a tag, the child's
 * current ones selected. A change of the selection is saved to the baby info after a short pause
 * (SaveInterestsTask), while "正在更新内容..." is shown, and the module reloads once it is saved.
 */
public class TagChoosePresenter extends CPresenter<TagChooseModel, TagChooseView> {
    /** Dots shown in turn after the loading text. */
    public static final String[] LOADING_SUFFIXES = {".", "..", "..."};
    /** A new selection is saved only when no further tap comes within this time. */
    private static final long SAVE_DELAY_MS = 1000;

    private SaveInterestsTask pendingSave;
    private ValueAnimator loadingAnimator;

    public TagChoosePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        cancelPendingSave();
        stopLoading();
        TagChooseModel model = this.mModel;
        TagChooseView view = this.mView;
        view.titleText.setText(model.title);
        if (TextUtils.isEmpty(model.icon)) {
            view.iconImage.setVisibility(View.GONE);
        } else {
            view.iconImage.setVisibility(View.VISIBLE);
            view.iconImage.setImageUrl(model.icon);
        }
        if (view.tagTitleText != null) {
            view.tagTitleText.setText(model.interestAreaTitle);
        }
        if (!TextUtils.isEmpty(model.bgColor)) {
            Drawable drawable = AppUtils2.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, model.bgColor, 0.0f);
            if (drawable != null) {
                view.getRenderView().setBackground(drawable);
            }
        }
        List<String> all = model.getAllInterestAreas();
        TagChooseTagAdapter adapter = new TagChooseTagAdapter(this, all);
        Set<Integer> selected = new HashSet<>();
        for (String area : model.getChildInterestAreas()) {
            int index = all.indexOf(area);
            if (index >= 0) {
                selected.add(index);
            }
        }
        adapter.setSelectedPositions(selected);
        view.tagLayout.setMaxSelectCount(-1);
        view.tagLayout.setAdapter(adapter);
        view.tagLayout.setOnTagClickListener(new TagChooseItemClickListener(this));
        view.tagLayout.setOnSelectListener(new TagChooseListener(this));
    }

    /**
     * Joins the interest areas at the selected positions (in list order) with the separator;
     * positions outside the list are skipped.
     */
    public String joinInterests(Set selected, List<String> allInterestAreas, String separator) {
        List<String> names = new ArrayList<>();
        if (selected != null && allInterestAreas != null) {
            for (Object position : new TreeSet<Object>(selected)) {
                if (position instanceof Integer) {
                    int index = (Integer) position;
                    if (index >= 0 && index < allInterestAreas.size()) {
                        names.add(allInterestAreas.get(index));
                    }
                }
            }
        }
        return TextUtils.join(separator, names);
    }

    /**
     * Adds the child's current interest areas to a report's trackInfo (a JSON object; an empty or
     * unreadable one starts a new object).
     */
    public String appendTrackInfo(String trackInfo) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(trackInfo)) {
            try {
                json = JSON.parseObject(trackInfo);
            } catch (Exception ignored) {
            }
        }
        if (json == null) {
            json = new JSONObject();
        }
        TagChooseModel model = this.mModel;
        json.put("interestAreas", model == null || model.childInterestAreas == null ? "" : model.childInterestAreas);
        return json.toJSONString();
    }

    /** The selection changed: saves it after a pause, replacing a save not yet run. */
    public void onInterestsSelected(TagChooseListener listener, Set<Integer> selected) {
        cancelPendingSave();
        final SaveInterestsTask task = new SaveInterestsTask(listener, selected);
        pendingSave = task;
        startLoading();
        this.mView.getRenderView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingSave == task) {
                    pendingSave = null;
                    task.run();
                }
            }
        }, SAVE_DELAY_MS);
    }

    private void cancelPendingSave() {
        pendingSave = null;
    }

    private void startLoading() {
        TagChooseView view = this.mView;
        if (view.loadingTextView == null) {
            return;
        }
        view.loadingTextView.setVisibility(View.VISIBLE);
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofInt(0, LOADING_SUFFIXES.length);
            loadingAnimator.setDuration(900);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.addUpdateListener(new TagLoadingAnimatorListener(this));
        }
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    private void stopLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        if (this.mView != null && this.mView.loadingTextView != null) {
            this.mView.loadingTextView.setVisibility(View.GONE);
        }
    }
}

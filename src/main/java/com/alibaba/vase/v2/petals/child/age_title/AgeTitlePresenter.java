/*
 * Binds an age title row from the model's dto after the base init. It fills the title, shows or
 * hides the baby info block, and attaches a click listener and action tracker to that block. It
 * also keeps the windmill icon spinning. The animator is stored on the view, so a later init
 * restarts the same animator instead of creating another.
 */
package com.alibaba.vase.v2.petals.child.age_title;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import vase.child.agetitle.AgeTitleClickListener;
import vase.child.agetitle.AgeTitleLayoutRunnable;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.age_title.dto.AgeTitleDTO;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

public class AgeTitlePresenter extends CPresenter<AgeTitleModel, AgeTitleView> {

    public AgeTitlePresenter(String optType, String taskCode, View inflate, IService service, String pageName) {
        super(optType, taskCode, inflate, service, pageName);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        AgeTitleView view = this.mView;
        AgeTitleDTO dto = this.mModel.dto;
        // With no DTO nothing is bound: views keep what the previous bind left, and the windmill
        // animator is not started.
        if (dto == null) {
            return;
        }
        view.mTitleText.setText(dto.title);
        if (dto.baby != null) {
            view.mUserInfoContainer.setVisibility(View.VISIBLE);
            view.mUserInfoText.setText(dto.baby.text);
            view.mUserInfoIcon.setImageUrl(dto.baby.img);

            // The runnable is posted so it runs after this bind has finished and the new text is
            // in place.
            view.mUserInfoText.post(new AgeTitleLayoutRunnable(view));
        } else {
            view.mUserInfoContainer.setVisibility(View.GONE);
        }
        // The listener and tracker are attached even when the container is hidden because there is
        // no baby data.
        view.mUserInfoContainer.setOnClickListener(new AgeTitleClickListener(view, dto));

        AppUtils2.bindActionTracker(view.mUserInfoContainer, dto.keywordAction, null);

        // A rebind cancels the running animation before restarting it, so only one animator ever
        // drives the icon.
        if (view.mRotationAnimator != null) {
            view.mRotationAnimator.cancel();
        } else {
            view.mRotationAnimator = ObjectAnimator.ofFloat(view.mWindmillIcon, "rotation", 0.0f, 360.0f);
        }
        // One full 0 to 360 degree turn every 6000 ms, so 60 degrees per second, repeated forever
        // at constant speed.
        view.mRotationAnimator.setDuration(6000);
        view.mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 一直无限循环
        view.mRotationAnimator.setInterpolator(new LinearInterpolator()); // 匀速
        view.mRotationAnimator.start();
    }
   
}

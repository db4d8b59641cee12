/*
 * Shows the reward popup in popupContainer and schedules its removal. When run, it makes the
 * container visible over a translucent backdrop, clears old views and hands GaiaX a params object.
 * That object names the yk-social-reward-view template and carries the reward data, the
 * container's measured width, and the status and event listeners. HideTask then hides and empties
 * the container 3000 ms later.
 */
package social.circle.reward;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

import kotlin.jvm.internal.Intrinsics;

public final class RewardShowTask implements Runnable {

    public final RewardPopupController controller;
    public final JSONObject data;

    /**
     * Posted by run with a 3000 ms delay. It hides the container and removes its views, matching
     * the close handling in RewardEventListener.
     */
    public static final class HideTask implements Runnable {
        public final ViewGroup container;
        public final RewardPopupController controller;

        public HideTask(RewardPopupController rewardPopupController, ViewGroup viewGroup) {
            this.controller = rewardPopupController;
            this.container = viewGroup;
        }

        @Override
        public final void run() {
            ViewGroup viewGroup = this.container;
            this.controller.getClass();
            viewGroup.setVisibility(View.GONE);
            this.container.removeAllViews();
        }
    }

    public RewardShowTask(RewardPopupController rewardPopupController, String templateBiz, String templateId, JSONObject popupData) {
        this.controller = rewardPopupController;
        this.data = popupData;
    }

    @Override
    public final void run() {
        RewardPopupController rewardPopupController = this.controller;
        ViewGroup viewGroup = rewardPopupController.popupContainer;
        // With no popupContainer the task does nothing and schedules no hide.
        if (viewGroup != null) {
            JSONObject popupData = this.data;
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.setBackgroundColor(Color.parseColor("#80000000"));
            viewGroup.removeAllViews();
            LoadType loadType = LoadType.ASYNC_NORMAL;
            LoadType loadType2 = LoadType.SYNC_NORMAL;
            Intrinsics.checkNotNullParameter(loadType2, "mode");
            // The width comes from the container's last measure, so it is 0 if the container has
            // not been measured yet.
            Float measuredWidth = (float) viewGroup.getMeasuredWidth();
            Intrinsics.checkNotNullParameter("yk-social-reward-view", "templateId");
            Intrinsics.checkNotNullParameter("", "templateVersion");
            Intrinsics.checkNotNullParameter("yk-socialdynamic", "templateBiz");
            Intrinsics.checkNotNullParameter(viewGroup, "container");
            GaiaX.m_2 params = new GaiaX.m_2("yk-social-reward-view", "", "yk-socialdynamic", viewGroup.getContext(), viewGroup, popupData,
                    new render.size.data.FloatTemplateData<>(measuredWidth, null), null);
            params.j = false;
            params.k = false;
            params.a(loadType2);
            params.v = null;
            params.x = 0;
            params.q = new RewardStatusListener(rewardPopupController);
            params.o_4 = new RewardEventListener(rewardPopupController, viewGroup);
            GaiaX alveNia = GaiaX.a;
            GaiaX.i().e(params);
            // The delay counts from this post, whatever the template does; a close or btn event
            // can hide the popup sooner.
            viewGroup.postDelayed(new HideTask(rewardPopupController, viewGroup), 3000L);
        }
    }
}

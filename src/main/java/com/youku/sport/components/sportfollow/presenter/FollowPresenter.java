package com.youku.sport.components.sportfollow.presenter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.common.api.account.LoginHelper;
import app.sport.follow.FollowRefreshRunnable;
import app.sport.follow.FollowTipsShower;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.sport.components.sportfollow.model.FollowModel;
import com.youku.sport.components.sportfollow.model.FollowTeam;

import java.util.List;

/**
 * The followed-teams strip of the sport channel. When its first entry invites to follow teams, a
 * tip points at it once per follow id (remembered in the "sports_pref" preferences).
 */
public class FollowPresenter extends AbsPresenter<FollowModel, IContract$View, ComponentItem> {

    public Context context;
    public RecyclerView recyclerView;
    public FollowAdapter adapter;
    public List<FollowTeam> teams;
    public PopupWindow popupWindow;
    /** The follow id the tip shown last belongs to. */
    public String tipsKey = "";

    public FollowPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (mView == null || mView.getRenderView() == null || mModel == null) {
            return;
        }
        View renderView = mView.getRenderView();
        context = renderView.getContext();
        if (recyclerView == null) {
            recyclerView = renderView instanceof RecyclerView ? (RecyclerView) renderView
                    : (RecyclerView) renderView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new FollowAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.service = mService;
        teams = mModel.getTeams();
        recyclerView.post(new FollowRefreshRunnable(this));
    }

    /** A follow went through: the strip shows the model's teams again. */
    public void onFollowSuccess() {
        if (recyclerView == null || mModel == null) {
            return;
        }
        dismissTips();
        teams = mModel.getTeams();
        recyclerView.post(new FollowRefreshRunnable(this));
    }

    public void dismissTips() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    /** Shows the follow tip under the first entry, unless it was shown for this follow id already. */
    public static void showFollowTips(FollowPresenter presenter, String followId) {
        if (LoginHelper.getBoolean("sports_pref", "vase_sport_follow_tips_show" + followId, false)) {
            return;
        }
        if (presenter.recyclerView == null || presenter.recyclerView.getChildCount() == 0 || presenter.popupWindow != null) {
            return;
        }
        String title = presenter.mModel.getTipsTitle();
        if (title == null || title.isEmpty()) {
            return;
        }
        presenter.tipsKey = followId;
        View anchor = presenter.recyclerView.getChildAt(0);
        anchor.post(new FollowTipsShower(presenter, title, anchor));
    }
}

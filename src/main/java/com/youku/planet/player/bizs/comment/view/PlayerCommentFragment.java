package com.youku.planet.player.bizs.comment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.youku.kubus.EventBus;

import comment.params.CommentFragmentParams;
import service.config.CommentProvider;
import service.fragment.BackInterceptManager;

/**
 * The comment list shown in the player's comment panel. The list itself is the comment module's
 * fragment (made through its provider with this fragment's arguments) held as a child; without
 * the module the panel stays empty. The module keeps the current comment count in the shared
 * arguments under "commentCount".
 */
public class PlayerCommentFragment extends Fragment {
    private EventBus outerEventBus;
    private int contentId;

    /** A comment list for the video and show of params, with its extras as arguments. */
    public static PlayerCommentFragment instantiate(CommentFragmentParams params, boolean showComment) {
        params.showComment = showComment;
        PlayerCommentFragment fragment = new PlayerCommentFragment();
        fragment.setOuterEventBus(params.eventBus);
        fragment.setArguments(BackInterceptManager.buildArgs(params));
        return fragment;
    }

    /** The player's event bus, which the list's events go out on. */
    public void setOuterEventBus(EventBus eventBus) {
        this.outerEventBus = eventBus;
    }

    /** The number of comments the list last reported (0 until it has). */
    public long getmCommentCount() {
        Bundle arguments = getArguments();
        return arguments == null ? 0L : arguments.getLong("commentCount", 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (savedInstanceState != null && savedInstanceState.getInt("contentId", 0) != 0) {
            contentId = savedInstanceState.getInt("contentId", 0);
        } else if (contentId == 0) {
            contentId = View.generateViewId();
        }
        root.setId(contentId);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contentId != 0) {
            outState.putInt("contentId", contentId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommentProvider provider = BackInterceptManager.getCommentProvider();
        if (provider == null || getChildFragmentManager().findFragmentById(contentId) != null) {
            return;
        }
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Fragment list = provider.createFragment(arguments);
        if (list != null) {
            getChildFragmentManager().beginTransaction().replace(contentId, list).commitAllowingStateLoss();
        }
    }
}

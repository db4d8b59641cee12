package com.youku.player2.plugin.multiscreenreaction.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;

import app.player2.Player;

/**
 * Base of the reaction panel's pages: inflates getLayoutResId(), then initView() and
 * bindReactionData() once the view exists. The request (argument "intent.key.request.params")
 * carries the reaction data as its extend "reactionData"; the parent hands over the main player,
 * its context and event bus before the page is attached.
 */
public abstract class BaseReactionFragment extends Fragment implements View.OnClickListener {
    public static final String KEY_REQUEST_PARAMS = "intent.key.request.params";

    public Player player;
    public PlayerContext playerContext;
    public EventBus eventBus;
    public MultiScreenExpRequestBean requestBean;
    public ReactionBean reactionBean;
    public View rootView;
    public Context context;
    public Handler handler;
    /** Width the page's content is laid out at, px; 0 when the parent set none. */
    public int containerWidth;

    public MultiScreenExpRequestBean getRequestBean() {
        return requestBean;
    }

    /** Whether the page used the back key itself (e.g. to close an inner panel); false here. */
    public boolean isBackHandled() {
        return false;
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    /** Takes the reaction data the request carries. */
    public void bindReactionData() {
        if (requestBean != null) {
            Object data = requestBean.getExtend("reactionData");
            if (data instanceof ReactionBean) {
                reactionBean = (ReactionBean) data;
            }
        }
    }

    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable(KEY_REQUEST_PARAMS) instanceof MultiScreenExpRequestBean) {
            requestBean = (MultiScreenExpRequestBean) arguments.getSerializable(KEY_REQUEST_PARAMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindReactionData();
    }
}

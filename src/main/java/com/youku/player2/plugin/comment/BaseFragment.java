package com.youku.player2.plugin.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c.q0.n4.p0.comment.CommentPanelView;

/**
 * A page of the player's comment panel: a header (the given header view, or the title with its
 * subtitle and a close button) above the content fragment. A child page's close button slides
 * the panel's child layer out; a top page's slides the whole panel out.
 */
public class BaseFragment extends Fragment {
    public Fragment contentFragment;
    public boolean isChildPage;
    public String title;
    public String subtitle;
    public View headerView;
    /** The content fragment's tag; also the header's text when no title is given. */
    public String customTag;
    public CommentPanelView panel;

    private int contentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#E6141414"));
        root.addView(headerView != null ? detach(headerView) : buildHeader(root));
        FrameLayout content = new FrameLayout(inflater.getContext());
        if (savedInstanceState != null && savedInstanceState.getInt("contentId", 0) != 0) {
            contentId = savedInstanceState.getInt("contentId", 0);
        } else if (contentId == 0) {
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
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
        if (contentFragment != null && !contentFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(contentId, contentFragment, customTag)
                    .commitAllowingStateLoss();
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View buildHeader(ViewGroup root) {
        LinearLayout header = new LinearLayout(root.getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(root, 12);
        header.setPadding(padding, padding, padding, padding);

        LinearLayout texts = new LinearLayout(root.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(root.getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title != null ? title : customTag);
        texts.addView(titleView);
        if (!TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = new TextView(root.getContext());
            subtitleView.setTextColor(Color.parseColor("#99FFFFFF"));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subtitleView.setText(subtitle);
            texts.addView(subtitleView);
        }
        header.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView close = new TextView(root.getContext());
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setText("\u00d7");
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel != null) {
                    panel.slideOut(isChildPage ? panel.childLayout : panel.panelLayout);
                }
            }
        });
        header.addView(close);
        return header;
    }

    private static int dp(View view, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}

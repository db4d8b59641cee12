/*
 * A follow button in the top bar, shown only when pageValue.follow has a non-empty id.
 * setFollowState sets the label and selected state and rebinds click tracking. bind calls it with
 * the stored isFollow, and the request callbacks call it after a successful change. A tap sends a
 * destroy or create relation request through MtopManager, depending on the current state. The
 * success callback updates follow.isFollow, then posts setFollowState to the UI thread.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.phone.subscribe.ISubscribe;
import com.youku.phone.subscribe.mtop.MtopManager;
import com.youku.widget.StyleStateListButton;

import java.util.HashMap;

public class NodeFollowView extends StyleStateListButton implements View.OnClickListener, EditableItemView {
    public PageValue pageValue;
    /**
     * The theme colour, passed to both setColors arguments whenever the button is not highlighted.
     */
    public int normalColor;

    public NodeFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStrokeWidth(DimenUtils.getDimen(R.dimen.resource_size_0_dot_5));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getDimenValue("button_text_s"));
        normalColor = ThemeManager2.getColor("ykn_primaryInfo");
        setColors(normalColor, normalColor);
        setId(R.id.btn_node_page_follow);
        setOnClickListener(this);
        setMinimumWidth(DimenUtils.getContextDimen(getContext(), R.dimen.resource_size_51));
        int hPadding = DimenUtils.getContextDimen(getContext(), R.dimen.resource_size_10);
        int vPadding = DimenUtils.getContextDimen(getContext(), R.dimen.resource_size_5);
        setPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public void updateAccessibility() {

    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        this.pageValue = pageValue;
        // Hidden when there is nothing to follow; a follow entry with an empty id counts as
        // nothing.
        if (null == pageValue || null == pageValue.follow || TextUtils.isEmpty(pageValue.follow.id)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setFollowState(pageValue.follow.isFollow);
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // White when highlighted, otherwise the theme colour, and the same value goes to both
        // arguments.
        int color = highlighted ? Color.WHITE : normalColor;
        setColors(color, color);
    }

    public void setFollowState(boolean isFollow) {
        setText(isFollow ? "已关注" : "关注");
        setSelected(isFollow);
        if (null != pageValue && null != pageValue.report &&
                !TextUtils.isEmpty(pageValue.report.spmAB)) {
            // The tracked spm is read from follow.isFollow, not from the argument. Every caller
            // sets isFollow first, so the two agree. When following, for example, the spm is spmAB
            // plus ".topcapsule.cancelfollow".
            String subSpm = pageValue.follow.isFollow ? "cancelfollow" : "follow";
            String spm = pageValue.report.spmAB + ".topcapsule." + subSpm;
            String pageName = pageValue.report.pageName;
            HashMap<String, String> properties = MiscUtils.newMap("spm", spm, "pageName", pageName);
            String arg1 = spm;
            properties.put("arg1", arg1);
            ServiceFacade.bindTracker(this, properties, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (pageValue == null || pageValue.follow == null) return;
        final boolean wasFollow = pageValue.follow.isFollow;
        // A typeId of 0 is replaced with 16 before the request is sent.
        int relationType = pageValue.follow.typeId;
        if (relationType == 0) {
            relationType = 16;
        }
        // When already following, a destroy is sent, otherwise a create. The model and the label
        // change only in onSuccess.
        if (wasFollow) {
            MtopManager.getInstance(getContext()).doRelationDestroy(pageValue.follow.id,
                    relationType, true, new ISubscribe.Callback() {
                        @Override
                        public void onSuccess() {
                            pageValue.follow.isFollow = false;
                            // post moves the label and tracking update onto the UI thread's queue.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setFollowState(false);
                                }
                            });
                        }

                        @Override
                        public void onFailed() {
                            // On failure or error, isFollow keeps its value from before the tap
                            // and the label is not touched.
                            pageValue.follow.isFollow = wasFollow;
                        }

                        @Override
                        public void onError(int exceptionCode) {
                            pageValue.follow.isFollow = wasFollow;
                        }
                    }, false);
        } else {
            MtopManager.getInstance(getContext()).doRelationCreate(pageValue.follow.id,
                    relationType, true, new ISubscribe.Callback() {
                        @Override
                        public void onSuccess() {
                            pageValue.follow.isFollow = true;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setFollowState(true);
                                }
                            });
                        }

                        @Override
                        public void onFailed() {
                            pageValue.follow.isFollow = false;
                        }

                        @Override
                        public void onError(int exceptionCode) {
                            pageValue.follow.isFollow = false;
                        }
                    }, true, "NODE");
        }
    }
}

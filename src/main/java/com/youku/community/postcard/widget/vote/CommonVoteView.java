package com.youku.community.postcard.widget.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.mtop.MtopProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.property.VoteVO;

import java.util.Locale;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * The vote widget of community posts and comments: the vote's title and its options, one row
 * each. While the vote is open (enabled and not voted yet) a tap on an option sends the vote
 * (the play vote service) and tells the item listener; once voted every row shows its share of
 * the votes and the user's pick is marked.
 */
public class CommonVoteView extends LinearLayout {
    public static final String API_VOTE = "mtop.youku.play.voteservice.vote";

    /** Told when the user picks an option. */
    public interface OnItemActionListener {
        void onItemSelected(View view, VoteVO.OptionsBean item);
    }

    /** The host of a vote view (a feed card's post area). */
    public interface VoteCallback {
    }

    public VoteCallback voteCallback;
    /** The vote sits in a feed card. */
    public boolean fromFeed;
    /** Styled by the planet (comment) theme rather than the app theme. */
    public boolean usePlanetTheme;
    public OnItemActionListener onItemActionListener;
    public VoteVO vote;
    public boolean enabled = true;
    public boolean darkMode;
    public boolean showTypeTips = true;
    public boolean showToastAfterVotedSuccess = true;
    private final TextView titleView;
    private final TextView tipsView;
    private final LinearLayout optionsLayout;
    private VoteVO votingVote;

    public CommonVoteView(Context context) {
        this(context, null);
    }

    public CommonVoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView);
        tipsView = new TextView(context);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(tipsView);
        optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(VERTICAL);
        addView(optionsLayout);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        render();
    }

    public void setShowTypeTips(boolean show) {
        this.showTypeTips = show;
        render();
    }

    public void setShowToastAfterVotedSuccess(boolean show) {
        this.showToastAfterVotedSuccess = show;
    }

    /** Shows the vote; enabled lets the user vote. */
    public void setData(VoteVO vote, boolean enabled, boolean animate) {
        this.vote = vote;
        this.enabled = enabled;
        render();
    }

    public void bindVote(VoteVO vote) {
        setData(vote, true, false);
    }

    private void render() {
        optionsLayout.removeAllViews();
        VoteVO v = vote;
        if (v == null) {
            titleView.setText(null);
            tipsView.setVisibility(GONE);
            return;
        }
        int textColor = darkMode ? Color.WHITE : Color.BLACK;
        int subColor = darkMode ? 0x99FFFFFF : 0x99000000;
        titleView.setText(v.title);
        titleView.setTextColor(textColor);
        boolean multiple = v.optionalNumber > 1;
        if (showTypeTips) {
            tipsView.setVisibility(VISIBLE);
            tipsView.setTextColor(subColor);
            tipsView.setText(multiple ? "多选" : "单选");
        } else {
            tipsView.setVisibility(GONE);
        }
        if (v.options == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (final VoteVO.OptionsBean option : v.options) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (36 * density));
            row.setTextColor(textColor);
            String text = option.text != null ? option.text : "";
            if (v.userChecked) {
                text = text + "  " + String.format(Locale.US, "%.0f%%", option.rateOption * 100f) + (option.checked ? " ✓" : "");
            }
            row.setText(text);
            row.setContentDescription(text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionClick(view, option);
                }
            });
            optionsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onOptionClick(View view, final VoteVO.OptionsBean option) {
        if (onItemActionListener != null) {
            onItemActionListener.onItemSelected(view, option);
        }
        final VoteVO v = vote;
        if (v == null || !enabled || v.userChecked || v == votingVote) {
            return;
        }
        JSONObject req = new JSONObject();
        req.put("voteId", v.voteId);
        JSONArray options = new JSONArray();
        JSONObject picked = new JSONObject();
        picked.put("optionId", option.optionId);
        options.add(picked);
        req.put("options", options);
        JSONObject params = new JSONObject();
        params.put("requestStr", req.toJSONString());
        MtopRequest request = new MtopRequest();
        request.setApiName(API_VOTE);
        request.setVersion("1.0");
        request.setData(params.toJSONString());
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            return;
        }
        votingVote = v;
        mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                final boolean success = event != null && event.a != null && event.a.isApiSuccess();
                final String message = event != null && event.a != null ? event.a.getRetMsg() : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onVoted(v, option, success, message);
                    }
                });
            }
        }).e();
    }

    private void onVoted(VoteVO v, VoteVO.OptionsBean option, boolean success, String message) {
        if (votingVote == v) {
            votingVote = null;
        }
        if (success) {
            v.voted(option.optionId);
            if (v == vote) {
                render();
            }
            if (showToastAfterVotedSuccess) {
                Toast.makeText(getContext(), "投票成功", Toast.LENGTH_SHORT).show();
            }
        } else if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

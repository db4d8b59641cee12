/*
 * Builds and fills one hot comment row from a CommentModel. createHotCommentView inflates a
 * HotCommentViewHolder, attaches auto-tracking to the row and to the like button, wires the like
 * click handler, then copies avatar, name, VIP styling, like state, like count and content into
 * the views. Each tracking setup works on its own clone of the module report, so the caller's
 * report object is not modified and the two views get different spm values. The returned holder
 * owns rootView, which the caller still has to place in a layout.
 */
package app.hotcomment.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.hotComment.utils.CommentHelper$Companion$createCommentInfo$2;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

import java.util.Collection;
import java.util.HashMap;

import app.common.text.span.SpannableConverter;
import app.hotcomment.holder.HotCommentViewHolder;
import app.hotcomment.model.CommentModel;
import kotlin.jvm.internal.Intrinsics;

public final class HotCommentBinder {
    public static HotCommentViewHolder createHotCommentView(Context context, CommentModel model,
                                                            ReportExtend moduleReport, int index,
                                                            String vid) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Long targetId = model.getTargetId();
        // A missing target id is reported and passed to the click handler as 0.
        long tid = targetId == null ? 0L : targetId.longValue();
        HotCommentViewHolder holder = new HotCommentViewHolder(context);
        View view = holder.rootView;
        if (view != null) {
            String videoId = vid == null ? "" : vid;
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            // If the report is null or cannot be cloned, the row is simply not tracked.
            Object cloneInstance = cloneReport(moduleReport);
            ReportExtend reportExtend = cloneInstance instanceof ReportExtend ? (ReportExtend)cloneInstance : null;
            if (reportExtend != null) {
                // With index 2 the row gets spmD "card_2"; with spmAB "a.b" and spmC "c" the spm
                // becomes "a.b.c.card_2", and a null part leaves an empty segment, as in
                // "..card_2".
                reportExtend.spmD = Intrinsics.stringPlus("card_", Integer.valueOf(index));
                StringBuilder sb = new StringBuilder();
                sb.append(reportExtend.spmAB == null ? "" : reportExtend.spmAB);
                sb.append('.');
                sb.append(reportExtend.spmC == null ? "" : reportExtend.spmC);
                sb.append('.');
                sb.append(reportExtend.spmD == null ? "" : reportExtend.spmD);
                reportExtend.spm = sb.toString();
                HashMap<String, String> utParams = new HashMap();
                utParams.put("post_id", String.valueOf(tid));
                utParams.put("video_id", videoId);
                AbsPresenter.bindAutoTracker(view, DebugModule.buildParams(reportExtend, new HashMap(), utParams), "all_tracker");
            }
        }
        TextView textView = holder.likeButton;
        if (textView != null) {
            // The handler gets the holder, the id with its 0 fallback, the raw vid (possibly null)
            // and the model.
            textView.setOnClickListener(new CommentHelper$Companion$createCommentInfo$2(holder, tid, vid, model));
        }
        YKIconFontTextView textView2 = holder.likeButton;
        if (textView2 != null) {
            String likeVideoId = vid == null ? "" : vid;
            Intrinsics.checkNotNullParameter(textView2, "view");
            Intrinsics.checkNotNullParameter(likeVideoId, "videoId");
            Object cloneInstance2 = cloneReport(moduleReport);
            if (!(cloneInstance2 instanceof ReportExtend)) {
                cloneInstance2 = null;
            }
            ReportExtend reportExtend2 = (ReportExtend)cloneInstance2;
            if (reportExtend2 != null) {
                // Same spm scheme as the row but with spmD "like_<index>", so button clicks are
                // reported apart from the row.
                reportExtend2.spmD = Intrinsics.stringPlus("like_", Integer.valueOf(index));
                StringBuilder sb2 = new StringBuilder();
                sb2.append(reportExtend2.spmAB == null ? "" : reportExtend2.spmAB);
                sb2.append('.');
                sb2.append(reportExtend2.spmC == null ? "" : reportExtend2.spmC);
                sb2.append('.');
                sb2.append(reportExtend2.spmD == null ? "" : reportExtend2.spmD);
                reportExtend2.spm = sb2.toString();
                HashMap<String, String> utParams = new HashMap();
                utParams.put("post_id", String.valueOf(tid));
                utParams.put("video_id", likeVideoId);
                AbsPresenter.bindAutoTracker((View)textView2, DebugModule.buildParams(reportExtend2, new HashMap(), utParams), "all_tracker");
            }
            // Posted to the view's message queue, so it runs later on the main thread rather than
            // during this bind.
            textView2.post(new TouchAreaExpander(textView2, context));
        }
        String avatarUrl = model.getAvatarUrl();
        if (avatarUrl != null) {
            YKImageView yKImageView = holder.avatar;
            if (yKImageView != null) {
                yKImageView.setImageUrl(avatarUrl);
            }
        }
        String nickName = model.getNickName();
        if (nickName != null) {
            TextView textView3 = holder.nickName;
            if (textView3 != null) {
                textView3.setText(nickName);
            }
        }
        if (model.isVip()) {
            TextView textView4 = holder.nickName;
            if (textView4 != null) {
                textView4.setTextColor(Color.parseColor("#ffdd9a"));
            }
        } else {
            TextView textView5 = holder.nickName;
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#99ffffff"));
            }
        }
        // The mark is shown only for a VIP with a non-null icon URL; otherwise it is removed from
        // layout with GONE.
        if (model.isVip() && model.getVipIconUrl() != null) {
            TUrlImageView tUrlImageView = holder.vipMark;
            if (tUrlImageView != null) {
                tUrlImageView.setVisibility(View.VISIBLE);
            }
            TUrlImageView tUrlImageView2 = holder.vipMark;
            if (tUrlImageView2 != null) {
                tUrlImageView2.setImageUrl(model.getVipIconUrl());
            }
        } else {
            TUrlImageView tUrlImageView3 = holder.vipMark;
            if (tUrlImageView3 != null) {
                tUrlImageView3.setVisibility(View.GONE);
            }
        }
        // Recolors button and count from the liked flag; the count text set below keeps that
        // color.
        holder.updateLikeState(model.isLiked());
        // A count of 0 or less shows a fixed label instead of a number; a count of 15 shows "15".
        String speach = model.getLikeCount() <= 0 ? "赞" : String.valueOf(model.getLikeCount());
        TextView textView6 = holder.likeCount;
        if (textView6 != null) {
            textView6.setText(speach);
        }
        String content = model.getContent();
        if (content != null) {
            Collection<CommentModel.CommentImage> images = model.getImages();
            if (!(images == null || images.isEmpty())) {
                // Any attached image appends a text marker on a new line, since the images
                // themselves are not displayed here.
                content = Intrinsics.stringPlus(content, "\n[图片]");
            }
            SpannableString spannableContent = new SpannableString(content);
            // The converter may replace parts of the text with spans; a null result fails the
            // check below with an exception.
            SpannableString spannable = SpannableConverter.getInstance().convert(context, spannableContent);
            Intrinsics.checkNotNullExpressionValue(spannable, "getInstance().convert(context, spannableString)");
            TextView textView7 = holder.content;
            if (textView7 != null) {
                textView7.setText(spannable);
            }
        }
        // Unlike tid above, the holder's targetId is left null when the model has none.
        Long targetId2 = model.getTargetId();
        if (targetId2 != null) {
            holder.targetId = targetId2.longValue();
        }
        return holder;
    }

    /** moduleReport's clone; null when there is none or it cannot be cloned. */
    private static Object cloneReport(ReportExtend moduleReport) {
        try {
            return moduleReport == null ? null : moduleReport.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}

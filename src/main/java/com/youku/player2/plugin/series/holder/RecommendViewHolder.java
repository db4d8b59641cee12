/*
 * Binds one recommended node to a series list row. The node's data block supplies the title, cover
 * image, summary, subtitle and corner mark, and the optional fields show or hide their own views.
 * The row counts as playing when the caller's childPointId equals the node's action target. That
 * same target id is used to ask the downloader whether a finished local copy exists. Views are
 * found once in the constructor and reused on every bind, so each branch sets visibility
 * explicitly instead of relying on what a recycled row showed before.
 */
package com.youku.player2.plugin.series.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.player.helpers.PlayerUtils4;
import app.util3.ColorConstants;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.plugin.series.dto.RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean;
import com.youku.service.download.IDownload;

public class RecommendViewHolder extends NewSeriesViewHolder {
    /**
     * Subtitle colour for rows that are not playing. It is static, so every holder shares one
     * parsed value.
     */
    public static int grayColor = Color.parseColor("#FF999999");
    public static int highlightColor;
    public TextView pvView;
    public TextView title;
    public TextView trailerView;
    public ImageView maskView;
    public TextView stageView;
    public TUrlImageView imageView;

    static {
        Integer defaultColor = ColorConstants.DEFAULT_COLOR;
        // Parsed once when the class loads. The pvView label of the playing row uses it.
        highlightColor = Color.parseColor("#F84637");
    }

    /**
     * Looks up each child view once. bindData calls these views without null checks, so the row
     * layout must contain every id.
     */
    public RecommendViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.series_item_txt);
        this.trailerView = (TextView) itemView.findViewById(R.id.series_item_trailer_img);
        this.pvView = (TextView) itemView.findViewById(R.id.total_pv);
        this.stageView = (TextView) itemView.findViewById(R.id.videostage);
        this.imageView = (TUrlImageView) itemView.findViewById(R.id.series_img);
        this.maskView = (ImageView) itemView.findViewById(R.id.show_mask);
    }

    /**
     * data is cast to the nodes bean without a type check. langCode and index are not read. A node
     * whose data block is null leaves every view as the previous bind left it.
     */
    @Override
    public void bindData(Object data, String langCode, String childPointId, int index, IDownload downloader) {
        Object curNode = data;
        IDownload iDownload = downloader;
        RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean nodesBean = (RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean) curNode;
        RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean.DataBeanXX dataBeanXX = nodesBean.getData();
        if (dataBeanXX != null) {
            Context context = this.itemView.getContext();
            this.title.setText(dataBeanXX.getTitle());
            String imgUrl = dataBeanXX.getImg();
            // TextUtils.isEmpty treats null as empty, so a missing URL hides the cover instead of
            // starting a load.
            if (TextUtils.isEmpty(imgUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                PlayerUtils4.loadImageWithConfig(context, imgUrl, imageView);
            }
            String summary = dataBeanXX.getSummary();
            // The stage label and the mask are shown and hidden together, so the mask only appears
            // when there is summary text to show.
            if (TextUtils.isEmpty(summary)) {
                stageView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            } else {
                stageView.setVisibility(View.VISIBLE);
                stageView.setText(summary);
                maskView.setVisibility(View.VISIBLE);
            }
            // The action target id is the key both for the playing check below and for the
            // download lookup at the end.
            String itemNodeId = nodesBean.getAction().getNode().getTarget();
            String subtitle = dataBeanXX.getSubTitle();
            // A null childPointId means no row is playing. Example: childPointId "a1" and target
            // "a1" take the else branch, while "a1" against "b2" takes this one.
            if (childPointId == null || !childPointId.equals(itemNodeId)) {
                pvView.setTextColor(grayColor);
                this.title.setSelected(false);
                if (TextUtils.isEmpty(subtitle)) {
                    pvView.setVisibility(View.GONE);
                } else {
                    pvView.setVisibility(View.VISIBLE);
                    pvView.setText(subtitle);
                }
            } else {
                // The playing row marks its title selected and always shows pvView with the fixed
                // "正在播放" text in highlightColor, whatever the subtitle holds.
                this.title.setSelected(true);
                pvView.setVisibility(View.VISIBLE);
                pvView.setText("正在播放");
                pvView.setTextColor(highlightColor);
            }
            // The mark view is shown only when the mark object exists and its text is non-empty.
            if ((dataBeanXX.getMarkDTO() != null && !TextUtils.isEmpty(dataBeanXX.getMarkDTO().getText()))) {
                String markTyle = dataBeanXX.getMarkDTO().getType();
                Drawable intellectDrawable = ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.series_recommend_item_mark_bg);
                Drawable markBackground = null;
                if (intellectDrawable instanceof GradientDrawable) {
                    // mutate() gives this drawable its own state, so setColor does not change
                    // other views that load the same drawable resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) intellectDrawable.mutate();
                    // Maps the mark type to a background colour. The four paid-style types share
                    // one colour, and any unlisted type gets the default colour. For example,
                    // "PAY" gets 0xE6F7C3A7.
                    switch (markTyle) {
                        case "VIP_TRAILER":
                        case "WELFARE":
                        case "PAID":
                        case "PAY":
                            gradientDrawable.setColor(0xE6F7C3A7);
                            break;
                        case "RECOMMEND":
                            gradientDrawable.setColor(0x99000000);
                            break;
                        case "NORMAL":
                            gradientDrawable.setColor(0xFF24A5FF);
                            break;
                        default:
                            gradientDrawable.setColor(0xFFFC4273);
                            break;
                    }
                    // If the resource is not a GradientDrawable, markBackground stays null and the
                    // mark text is shown with no background.
                    markBackground = intellectDrawable;
                }
                this.trailerView.setBackground(markBackground);
                this.trailerView.setText(dataBeanXX.getMarkDTO().getText());
                trailerView.setVisibility(View.VISIBLE);
            } else {
                this.trailerView.setVisibility(View.GONE);
                // Clearing the background keeps a recycled row from carrying an old mark colour
                // into its next use.
                this.trailerView.setBackground(null);
            }
            // Both checks must pass, so a download that is still in progress leaves the plain
            // title. A finished one re-sets the title through PlayerUtils.setStyledLabel with the
            // "本地" label.
            if (iDownload != null && iDownload.existsDownloadInfo(itemNodeId) && iDownload.isDownloadFinished(itemNodeId)) {
                PlayerUtils.setStyledLabel(this.title, dataBeanXX.getTitle(), "本地");
            }
        }
    }
}

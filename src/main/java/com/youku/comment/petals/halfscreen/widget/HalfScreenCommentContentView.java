/*
 * Shows a comment's body in the half-screen list: text with an expand link, an optional audio
 * clip, and images, with bottom padding adjusted to what is shown. The constructor inflates the
 * layout and sets up the image list spacing. On low-end devices it also inflates a stub that shows
 * an image count in place of the images. XML attributes can override the text color, text size and
 * the gap above the images. bindContent is the main entry: it stores the item, hands the text to
 * an ExpandableCommentText helper, shows or hides audio, fills in images or the count, and applies
 * the padding last. setCommentContent is a separate path that adds a highlighted reply nickname.
 */
package com.youku.comment.petals.halfscreen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.display.util.CornerUtils;
import app.emoji.bag.EmojiBagManager;
import appbundle.env.ApmUtils;
import app.format.PlanetUtils;
import app.core.net.util.NetworkUtils;
import app.core.planet.comment.exposure.MarginCarrier;
import app.core.planet.comment.model.image.ImageListBinder;
import detail.child.decoration.EdgeSpacingItemDecoration;
import app.comment.coloregg.ExpandableCommentText;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.postcard.vo.AudioBean;
import com.youku.planet.postcard.vo.subvo.PicResVO;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.player.audio.view.AudioPlayView;

import java.util.List;

public class HalfScreenCommentContentView extends ConstraintLayout {
    public AudioPlayView audioPlayView;
    public TextView contentTv;
    /**
     * Color of the span over the replied user's nickname in setCommentContent.
     */
    public int highlightColor;
    public RecyclerView imageList;
    public TextView expandView;
    public View imageDegradeStub;
    public TextView imageCountTv;
    /**
     * Spacing between images, passed through CornerUtils.toPixels when the item decoration is
     * created in the constructor.
     */
    public int commentPicSpacing;
    public ExpandableCommentText contentHelper;
    /**
     * Used only by setCommentContent's ellipsizing; bindContent sets the helper's own line limit
     * instead.
     */
    public int maxLines;
    public CommentItemValue commentItemValue;
    /**
     * Reset to 0 on every bindContent, then set to 9 for audio and 6 for the low-end image count;
     * the later value wins, so audio plus a count gives 6.
     */
    public int bottomPadding;
    /**
     * Attached to the image list each time images are bound.
     */
    public MarginCarrier exposureHelper;

    public HalfScreenCommentContentView(Context context) {
        this(context, null);
    }

    public HalfScreenCommentContentView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Defaults are set before inflating because the spacing is read right away when the item
        // decoration is created.
        this.maxLines = 4;
        this.highlightColor = -1714631476;
        this.commentPicSpacing = 3;
        this.bottomPadding = 0;
        this.exposureHelper = new MarginCarrier();

        LayoutInflater.from(this.getContext()).inflate(R.layout.yk_comment_halfscreen_comment_content, this, true);
        this.contentTv = (TextView)this.findViewById(R.id.commentContentTv);
        this.expandView = (TextView)this.findViewById(R.id.expandV);
        this.imageList = (RecyclerView)this.findViewById(R.id.imageList);
        this.imageList.addItemDecoration(new EdgeSpacingItemDecoration(CornerUtils.toPixels(this.commentPicSpacing)));
        if (ApmUtils.isLowEndDevice()){
            // imageCountTv stays null when the stub cannot be inflated, and bindContent checks for
            // that.
            this.imageDegradeStub = PlanetUtils.inflateStubView(this, imageDegradeStub, R.id.multimedia_image_degrade_stub, R.id.multimedia_image_degrade_stub);
            if (this.imageDegradeStub != null){
                this.imageCountTv = (TextView)this.imageDegradeStub.findViewById(R.id.tv_image_count);
            }
        }
        this.contentHelper = new ExpandableCommentText(this.contentTv, this.expandView, 4, 2);
        // The one-argument constructor passes null, so the layout's own text style and margin are
        // kept.
        if (attrs != null) {
            Resources r = this.getContext().getResources();
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.HalfScreenCommentContentView, -1, 0);
            int textColor = typedArray.getColor(R.styleable.HalfScreenCommentContentView_text_color, r.getColor(R.color.cg_4));
            int textSize = typedArray.getDimensionPixelSize(R.styleable.HalfScreenCommentContentView_text_size, r.getDimensionPixelSize(R.dimen.content_text));
            this.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            this.contentTv.setTextColor(textColor);
            // Applied as the image list's top margin, the gap between the text and the images.
            int margin = typedArray.getDimensionPixelSize(R.styleable.HalfScreenCommentContentView_content_margin, r.getDimensionPixelSize(R.dimen.dim_6));
            LayoutParams p = (LayoutParams)this.imageList.getLayoutParams();
            p.topMargin = margin;
            this.imageList.setLayoutParams(p);
            // Recycled only after every attribute has been read.
            typedArray.recycle();
        }
    }

    public int getCommentPicDecoration() {
        return this.commentPicSpacing;
    }

    /**
     * Requires commentItemValue and its content to be set; the text is read directly from
     * item.content. Unlike bindContent, this method sets the text itself.
     */
    public void setCommentContent(boolean enableExpand) {
        CommentItemValue item = this.commentItemValue;
        String content = item.content.text;
        if (content == null) {
            content = "";
        }

        if (item.replyedUser != null) {
            String nickName = this.commentItemValue.replyedUser.nickName;
            String originalText = content;
            // Prefixes the reply marker and the replied user's nickname to the text, so that the
            // nickname is followed by " :".
            content = MiscUtils.joinText(MiscUtils.wrapText("回复 "), nickName, " :", originalText);
        }

        if (!TextUtils.isEmpty(content)) {
            if (enableExpand) {
                StringBuilder shortContent = new StringBuilder();
                // Returns whether the text was cut, and the expand link is shown only then. The
                // cut is taken from the full text, and shortContent replaces content.
                enableExpand = NetworkUtils.ellipsizeText(this.contentTv, expandView, this.maxLines, content, shortContent);
                content = shortContent.toString();
            }

            if (this.commentItemValue.replyedUser != null) {
                // highlight the replied user's nickname
                int nameEnd = content.indexOf(':') - 1;
                SpannableStringBuilder sspb = new SpannableStringBuilder(content);
                sspb.setSpan(new ForegroundColorSpan(this.highlightColor), 2, nameEnd, 18);
                this.contentTv.setText(sspb);
            } else {
                this.contentTv.setText(content);
            }

            this.expandView.setVisibility(enableExpand ? View.VISIBLE : View.GONE);
            // Emoji are applied to the same text that was set, which may be the shortened version.
            EmojiBagManager.getInstance().applyEmoji(this.contentTv, content);
        } else {
            // Empty text clears the view and hides the expand link.
            this.contentTv.setText("");
            this.expandView.setVisibility(View.GONE);
        }
    }

    /**
     * collapsed gives the helper a 3-line limit; otherwise the limit is 100. For an invalid item
     * only bottomPadding is reset: nothing is rebound and the padding is not reapplied.
     */
    public void bindContent(CommentItemValue item, boolean collapsed, ExpandableCommentText.ExpandClickListener expandListener) {
        this.bottomPadding = 0;
        if (!CommentItemValue.isInvalid(item)) {
            this.commentItemValue = item;
            // Clears playShare on the caller's item itself, not on a copy.
            this.commentItemValue.playShare = null;
            this.contentHelper.expandClickListener = expandListener;
            this.contentHelper.maxLines = collapsed ? 3 : 100;
            this.contentHelper.bind(item, null);
            ExpandableCommentText helper = this.contentHelper;
            // Set after bind(), together with the text colors that override any color the helper
            // applies.
            helper.container = this;
            helper.contentView.setTextColor(this.getResources().getColor(R.color.cg_4));
            helper = this.contentHelper;
            helper.expandView.setTextColor(this.getResources().getColor(R.color.cg_3));
            AudioBean audioAttr = this.commentItemValue.content.audioAttr;
            if (audioAttr != null && !TextUtils.isEmpty(audioAttr.content)) {
                this.bottomPadding = 9;
                // The stub is inflated only the first time audio is present; afterwards
                // audioPlayView stays non-null and the block below hides it for items without
                // audio.
                this.audioPlayView = (AudioPlayView)PlanetUtils.inflateStubView(this, this.audioPlayView, R.id.audio_play_view_stub, R.id.audio_play_view);
            }

            if (this.audioPlayView != null) {
                AudioBean currentAudio = this.commentItemValue.content.audioAttr;
                if (currentAudio != null && !TextUtils.isEmpty(currentAudio.content)) {
                    this.audioPlayView.setVisibility(View.VISIBLE);
                    AudioPlayView playView = this.audioPlayView;
                    AudioBean audio = this.commentItemValue.content.audioAttr;
                    playView.bindAudio(audio.content, audio.audioLength);
                    playView.setBackground(CollectionUtils.createRoundedDrawable(CornerUtils.toPixels(15), playView.getResources().getColor(R.color.co_2)));
                } else {
                    this.audioPlayView.setVisibility(View.GONE);
                }
            }

            if (ApmUtils.isLowEndDevice()) {
                // Without the count view or images, only the setPadding call below applies.
                List<PicResVO> images = item.content.imgs;
                if (this.imageCountTv != null && images != null) {
                    this.bottomPadding = 6;
                    // For example, 3 images shows "共3张".
                    this.imageCountTv.setText(String.format("共%s张", images.size()));
                }
            } else {
                // Posted so the images bind after the current message; the runnable reads
                // commentItemValue when it runs.
                this.imageList.post(new Runnable() {
                    @Override
                    public void run() {
                        CommentItemValue currentItem = HalfScreenCommentContentView.this.commentItemValue;
                        Context context = HalfScreenCommentContentView.this.getContext();
                        RecyclerView list = HalfScreenCommentContentView.this.imageList;
                        ImageListBinder.bindImages(currentItem, context, list, HalfScreenCommentContentView.this.exposureHelper.attach(list), null, null, false);
                    }
                });
            }

            // Applied last so it reflects the final bottomPadding value.
            this.setPadding(0, 0, 0, CornerUtils.toPixels(this.bottomPadding));
        }
    }
}

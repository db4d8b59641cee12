/*
 * Feeds a RecyclerView grid of comment or post images and turns taps into navigation. setData
 * takes either an ImageCardContentVO or a CommentItemValue, pads the image list with placeholders
 * for some counts, and numbers the real images through realIndex. onBindViewHolder sizes each
 * cell: a lone non-GIF image gets a proportional size, and every other cell gets the square
 * itemSize. ViewHolder taps come back to onAction, which opens the card's jump URL for a
 * placeholder or the image preview at realIndex for a real image, reporting through
 * reportAndBuildSpm. A long press shows an ImageActionPopup.
 */
package com.youku.planet.postcard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.unic.util.CollectionUtils;
import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.core.emoji.popup.ImageActionPopup;
import app.core.emoji.popup.ImageLoadRequest;
import app.core.planet.comment.model.image.ImageListBinder;
import app.core.planet.post.image.ImageSizeCalculator;
import app.core.planet.post.image.ImageSizeConfig;
import app.core.flags.card.event.listener.ContentItemView;
import app.format.PlanetUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement;
import com.youku.planet.postcard.vo.ImageCardContentVO;
import com.youku.planet.postcard.vo.subvo.PicResVO;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CardImagesAdapterForNewCard extends RecyclerView.Adapter implements ActionListener {

    public Context context;
    public List<PicResVO> images;
    /**
     * Receives event 1010 after either click path has navigated; it may stay null.
     */
    public ContentItemView listener;

    /**
     * getItemCount never exceeds this, even when images is longer.
     */
    public int maxDisplayCount = 9;
    public ImageCardContentVO imageCardContent;
    public int screenWidth;
    public CommentItemValue commentItem;
    public ImageSizeCalculator sizeCalculator;
    /** 为false时不响应图片的点击事件 */
    public boolean enabled = true;

    /**
     * Held weakly so the adapter does not keep the fragment alive. Only the CommentItemValue
     * constructor sets it, and it supplies the long-press popup's anchor view.
     */
    public WeakReference<Fragment> fragmentRef;

    /**
     * Square cell edge in pixels, set by computeItemSize and recomputed on each bind on tablets.
     */
    public int itemSize ;
    /**
     * This post-card constructor leaves screenWidth at 0 for both the calculator and
     * computeItemSize.
     */
    public CardImagesAdapterForNewCard(Context context, ImageCardContentVO item, ImageSizeConfig config) {
        this.context = context;
        this.imageCardContent = item;
        sizeCalculator = new ImageSizeCalculator(config, 2 * ImageListBinder.BASE_SPACING, context, 0);
        computeItemSize();
    }

    /**
     * Because commentItem is set before computeItemSize, itemSize here comes from
     * sizeCalculator.defaultItemSize. The calculator gets a single BASE_SPACING here, against
     * double for post cards.
     */
    public CardImagesAdapterForNewCard(Context context, CommentItemValue item, ImageSizeConfig config, Fragment fragment, int screenWidth) {
        this.context = context;
        this.commentItem = item;
        this.screenWidth = screenWidth;
        sizeCalculator = new ImageSizeCalculator(config, ImageListBinder.BASE_SPACING, context, screenWidth);
        computeItemSize();
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * For this post-card constructor, itemSize uses the three-per-row formula unless the card's
     * mCardFromScene is 1.
     */
    public CardImagesAdapterForNewCard(Context context, ImageCardContentVO item, ImageSizeConfig config, int screenWidth) {
        this.context = context;
        this.imageCardContent = item;
        this.screenWidth = screenWidth;
        sizeCalculator = new ImageSizeCalculator(config, 2 * ImageListBinder.BASE_SPACING, context, screenWidth);
        computeItemSize();
    }

    /**
     * images stays null until this runs, so getItemCount returns 0 before then. For an
     * ImageCardContentVO, the placeholders are added to mImageList itself.
     */
    public void setData(Object data) {
        if (data instanceof ImageCardContentVO) {
            imageCardContent = (ImageCardContentVO) data;
            images = imageCardContent.mImageList;
        } else if (data instanceof CommentItemValue) {
            commentItem = (CommentItemValue) data;
            images = commentItem.getImages();
        } else {
            if (Logger2.debugEnabled) {
                Log.e(CardImagesAdapterForNewCard.class.getSimpleName(), "setData: 类型错误");
            }
            return;
        }
        final List<PicResVO> list = images;
        if (!CollectionUtils.isEmpty(list)) {
            //占位图要在list中插入,影响realIndex, 所以不能先在list中添加占位，而应该在设置realIndex前进行占位
            int size = list.size();
            // The grid is padded as follows: 5 and 8 images gain one trailing placeholder, 7 gains
            // two, and 4 gains one at index 2 plus one at the end. For 4 images this gives six
            // cells with the images at positions 0, 1, 3 and 4.
            if (size == 5 || size == 8) {
                list.add(createPlaceholder());
            } else if (size == 7) {
                list.add(createPlaceholder());
                list.add(createPlaceholder());
            } else if (size == 4) {
                list.add(2, createPlaceholder());
                list.add(createPlaceholder());
            }

            // Placeholders are skipped here, so realIndex counts only real images. In the padded
            // 4-image list, the images get 0, 1, 2 and 3 while sitting at positions 0, 1, 3 and 4.
            int tempIndex = 0;
            for (PicResVO vo : list) {
                if (vo.mIsPlaceHolder) {
                    continue;
                }

                vo.realIndex = tempIndex;
                tempIndex++;
            }
        }
    }
    public final PicResVO createPlaceholder() {
        PicResVO placeholder = new PicResVO();
        placeholder.mIsPlaceHolder = true;
        return placeholder;
    }

    /**
     * A null list gives 0, and a 12-entry list shows 9 cells.
     */
    @Override
    public int getItemCount() {
        // 最多展示maxDisplayCount个
        return images == null ? 0 : (images.size() > maxDisplayCount ? maxDisplayCount : images.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout root's own layout params are not applied; the cell size
        // is set later in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.postcard_image_item_new, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // The position indexes the full list, placeholders included, so it can differ from the
        // image's realIndex.
        final PicResVO image = images.get(position);
        if(image != null) {
            // The holder reports taps back to this adapter's onAction and gets its own weak
            // reference to the same fragment.
            vh.actionListener =CardImagesAdapterForNewCard.this;
            if(fragmentRef != null) {
                vh.fragmentRef = new WeakReference<>(fragmentRef.get());
            }
            vh.position = position;
            vh.item = image;
            vh.bindData(image);
            // pad 调整大小
            if (DeviceUtils.isPad()) {
                // On tablets, itemSize is recomputed on every bind with the same rule as
                // computeItemSize. For example, if screenWidth is 1200 and dp(30) is 90 px, it
                // gives (1200 - 90) / 3 = 370 px.
                sizeCalculator.prepare();
                if (commentItem == null && (imageCardContent == null || imageCardContent.mCardFromScene != 1)) {
                    itemSize = (screenWidth - CornerUtils.dp(30)) / 3; // 3个一行 剩余间距 带上左右
                } else {
                    itemSize = sizeCalculator.defaultItemSize;
                }
            }
            // Placeholders always get the plain square cell.
            if (image.mIsPlaceHolder) {
                FrameLayout container = vh.container;
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.width = itemSize;
                lp.height = itemSize;
                container.setLayoutParams(lp);
            } else {
                // 单张非gif图片按图片比例计算展示尺寸
                if (getItemCount() == 1 && !image.isGif()) {
                    // Only a lone non-GIF image reaches this branch, and its cell follows the
                    // image's proportions.
                    final FrameLayout container = vh.container;
                    //两个字段都为缺省值0时，为了避免极端的压缩情况，不对比例做限定改变了
                    if(image.mWidth == 0 || image.mLength == 0) {
                        // With an unknown width or length the bind stops here, leaving the
                        // container's earlier size and padding as they were.
                        return;
                    }
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    if (lp == null) {
                        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    if (imageCardContent != null) {
                        // 根据单图展示比例系数,给定最终展示宽高
                        float ratio = (float) image.mWidth / image.mLength;
                        // asize is the usable width: availableWidth minus twice the larger of the
                        // config's start and end paddings.
                        float asize = sizeCalculator.availableWidth - (Math.max(sizeCalculator.config.getPaddingEnd(), sizeCalculator.config.getPaddingStart()) * 2);
                        float[] res = new float[2];
                        // Worked cases with asize = 600: ratio 1.5 within maxRatio gives 600 x
                        // 400, and beyond maxRatio the height becomes defaultItemSize. Ratio 0.5
                        // above minRatio gives 300 x 600, and at or below minRatio the width
                        // becomes defaultItemSize with height 600.
                        if (ratio >= 1) {
                            if (ratio <= sizeCalculator.maxRatio) {
                                res[0] = asize;
                                res[1] = asize / ratio;
                            } else {
                                res[0] = asize;
                                res[1] = sizeCalculator.defaultItemSize;
                            }
                        } else {
                            if (ratio > sizeCalculator.minRatio) {
                                //宽高比例适中的图片
                                res[0] = ratio * asize;
                            } else {
                                res[0] = sizeCalculator.defaultItemSize;
                            }
                            res[1] = asize;
                        }
                        lp.width = (int) res[0];
                        lp.height = (int) res[1];
                    } else if (CommentItemValue.hasImages(commentItem)) {
                        List<PicResVO> imgs = commentItem.getImages();
                        // The flag passed on is true when the comment's first image is a GIF.
                        boolean isOnlyImg = imgs.get(0).isGif();
                        sizeCalculator.applySingleImageSize(lp, image.mWidth, image.mLength, imgs.size(), isOnlyImg);
                    }
                    // Only this single-image path clears the container's padding.
                    container.setPadding(0, 0, 0, 0);
                    container.setLayoutParams(lp);
                } else {
                    final FrameLayout container = vh.container;
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    if (lp == null) {
                        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Cells for multiple images, or a lone GIF, are squares of itemSize.
                    lp.width = itemSize;
                    lp.height = itemSize;
                    container.setLayoutParams(lp);
                }
            }
        }
    }



    @Override
    public void onAction(ActionEvent event) {
        // Events are ignored when null or while enabled is false.
        if(event == null) {
            return;
        }
        if(!enabled) {
            return;
        }

        String action = event.getAction();
        switch (action) {
            case "com.youku.planet/click": {
                // Comments marked isOPPlugin show a toast instead of opening anything.
                if(commentItem!= null && commentItem.isOPPlugin){
                    CollectionUtils.showToast(R.string.comment_opplugin_unsupport_big_images_tips);
                    return;
                }
                Object data = event.data;
                if (!(data instanceof PicResVO)) {
                    return;
                }
                PicResVO image = (PicResVO) data;
                /*
                 * image.realIndex: 表示真实的图片index
                 * position: 可能包括placeholder的item位置， 例如图片有7个，其中包括2个placeholder，这样此处index表示是第9的图片
                 * */
                if (image.mIsPlaceHolder) {

                    // The report is sent before the URL check below, so it goes out even when the
                    // tap ends up opening nothing.
                    String spm = reportAndBuildSpm("newcommentcard", "body");
                    final String jumpUrl;
                    // Post cards use mJumpUrl and comments use content.jumpUrlHalf; the spm is
                    // then added to the URL as a query parameter.
                    if (imageCardContent != null) {
                        jumpUrl = imageCardContent.mJumpUrl;
                    } else {
                        jumpUrl = commentItem != null ? commentItem.content.jumpUrlHalf : "";
                    }
                    if (TextUtils.isEmpty(jumpUrl)) {
                        return;
                    }
                    Uri jumpUri = Uri.parse(jumpUrl);
                    jumpUri = jumpUri.buildUpon()
                            .appendQueryParameter("spm", spm) // 都只有body块的点击
                            .build();
                    new Nav(context).i(jumpUri);
                    if(listener != null) {
                        listener.onEvent(1010, null);
                    }
                } else {

                    //计算图片预览的真实index
                    int imagePageIndex = image.realIndex;
                    // The preview receives only the URLs of real images and starts at realIndex.
                    // In the padded 4-image list, a tap at position 3 opens page 2.
                    String spm = reportAndBuildSpm("newcommentcard", image.isGif() ? "gif" : "picture");
                    // If building the URI or navigating throws, the method returns early and the
                    // listener is not notified.
                    try{
                        Uri uri = Uri.parse("youku://planet/image_preview")
                                .buildUpon()
                                .appendQueryParameter("spm", spm)
                                .appendQueryParameter("img_list", PlanetUtils.toJsonString(getImageUrls(images)))
                                .appendQueryParameter("mode", String.valueOf(5))
                                .appendQueryParameter("position", String.valueOf(imagePageIndex))
                                .build();
                        new Nav(context).i(uri);
                    }catch(Throwable e){
                        if (Logger2.debugEnabled) {
                            Log.e(CardImagesAdapterForNewCard.class.getSimpleName(), "onAction: open image preview error", e);
                        }
                        return;
                    }
                    if(listener != null) {
                        listener.onEvent(1010, null);
                    }
                }
                break;
            }
            // The long-click event only reports; the popup itself lives in ViewHolder.onLongClick.
            case "com.youku.planet/long_click": {
                reportAndBuildSpm("feed_gif", "collect");
                break;
            }
        }
    }

    /**
     * Placeholders are dropped, so list indexes line up with realIndex.
     */
    public static List<String> getImageUrls(List<PicResVO> images) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (PicResVO one : images) {
            if(one.mIsPlaceHolder) {
                //添加占位的view时 排除在图片预览之外
                continue;
            }
            imageUrls.add(one.getImageUrl());
        }
        return imageUrls;
    }

    /**
     * Post cards outside scene 1 use three cells per row: screenWidth 1080 with dp(30) of 90 px
     * gives (1080 - 90) / 3 = 330 px. Comments and scene-1 cards take defaultItemSize, and integer
     * division drops any remainder.
     */
    public final void computeItemSize() {
        if (commentItem == null && (imageCardContent == null || imageCardContent.mCardFromScene != 1)) {
            itemSize = (screenWidth - CornerUtils.dp(30)) / 3; // 3个一行 剩余间距 带上左右
        } else {
            itemSize = sizeCalculator.defaultItemSize;
        }
    }

    /**
     * 构造自身的spm 根据发合贴类型做区分
     */
    public final String reportAndBuildSpm(String containerKey, String actionKey) {
        // Returns "" and reports nothing when neither source is set, or when the comment has no
        // reportParams.
        String spm = "";
        if (imageCardContent != null) {
            StringBuilder finalSpm = new StringBuilder();
            MiscUtils.appendAll(finalSpm, ((AbsPostCardElement) imageCardContent).mUtPageAB,".", containerKey,".");
            spm = finalSpm.append(actionKey).toString();
            String last = MiscUtils.join(containerKey, "_", actionKey);
            new ReportParams(((AbsPostCardElement) imageCardContent).mUtPageName,last)
                    .withSpm(spm)
                    .append("fandom_id", String.valueOf(imageCardContent.mFandomId))
                    .append("post_id", String.valueOf(imageCardContent.mTargetId))
                    .append("post_type", String.valueOf(0))
                    .append("position", String.valueOf(imageCardContent.mCardPosition))
                    .append("sam", imageCardContent.mScm)
                    .append("SCM", imageCardContent.mBIScm)
                    .append("feature", imageCardContent.mFeature)
                    .append("tag_id", imageCardContent.mTabId)
                    .append("reqid", imageCardContent.mCommentReqId)
                    .append("ishot", imageCardContent.mIsHotComment ? "1" : "0")
                    .append("page", String.valueOf(imageCardContent.mCommentPage))
                    .send();
        } else if (commentItem != null && commentItem.reportParams != null) {
            // The comment spm is spmAB.containerKey.actionKey, e.g. "x.y.newcommentcard.picture",
            // and the page arg is containerKey_actionKey. The target id is sent as both fandom_id
            // and post_id.
            spm = commentItem.reportParams.getSpmAB()
                    + "." + containerKey + "." + actionKey;
            String id = String.valueOf(commentItem.getTargetId());
            commentItem.reportParams
                    .withPageNameArg1(containerKey + "_" + actionKey)
                    .withSpm(spm)
                    .append("fandom_id", id)
                    .append("post_id", id)
                    .append("post_type", String.valueOf(0))
                    .report(0);
        }
        return spm;
    }

    /**
     * Holds one image cell. Taps go to actionListener as click events carrying item and position,
     * and a long press on a real image opens an ImageActionPopup.
     */
    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener,View.OnLongClickListener {
        public static final int DEFAULT_VALUE = 0;
        public FrameLayout container; //item parent
        public TUrlImageView image;
        public TUrlImageView gifTag;
        /**
         * The image load started by loadEmojiImage; a click or long click cancels and clears it.
         */
        public ImageLoadRequest emojiRequest;
        public WeakReference<Fragment> fragmentRef;
        public Object item;

        public ViewHolder(View itemView) {
            super(itemView, itemView.getContext());
        }

        /**
         * The load starts only for a PicResVO item with a non-empty URL and a bound image view.
         */
        public void onCompletelyVisible() {
            loadEmojiImage();
        }

        @Override
        public void initView(View view) {
            container = (FrameLayout) itemView.findViewById(R.id.fl_img_container);
            image = (TUrlImageView) itemView.findViewById(R.id.niv_post_card_image);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void loadEmojiImage() {
            if (item instanceof PicResVO && !TextUtils.isEmpty(((PicResVO) item).getImageUrl())) {
                if (image != null) {
                    emojiRequest = ImageLoadRequest.load(image.getContext(), image, ((PicResVO) item).getImageUrl(), "imageAddEmoji:comment");
                }
            }
        }

        @Override
        public void bindData(Object data) {
            // This works from the item field, not the data argument, so item must be set first, as
            // onBindViewHolder does.
            if (!(item instanceof PicResVO)) {
                return;
            }
            itemView.setBackgroundResource( ((PicResVO) item).mIsPlaceHolder
                    ? R.drawable.comment_image_bg_cell_circle_round_transparent
                    : ThemeManager.getInstance().getDrawable("ic_comment_image_bg_cell_round_id"));
            // Position and item are stored as view tags so that code holding only the view can
            // recover them.
            itemView.setTag(R.id.tag_view_holder, position);
            itemView.setTag(R.id.tag_bind_data, item);
            String url = ((PicResVO) item).getImageUrl();
            // gif图片才显示gif标记，标记所在的ViewStub首次需要时才inflate
            int gifTagVisibility = ((PicResVO) item).isGif() ? View.VISIBLE : View.GONE;
            // The ViewStub is inflated on first need only; after that findViewById no longer finds
            // the stub, so later binds reuse gifTag.
            if (gifTagVisibility == View.VISIBLE) {
                if (gifTag == null) {
                    ViewStub viewStub = itemView.findViewById(R.id.tv_gif_tag_viewStub);
                    if (viewStub != null) {
                        viewStub.inflate();
                        gifTag = itemView.findViewById(R.id.tv_gif_tag);
                        gifTag.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01uZqQGR1saCn2X3i9z_!!6000000005782-2-tps-58-34.png");
                        gifTag.setVisibility(gifTagVisibility);
                    }
                } else {
                    gifTag.setVisibility(gifTagVisibility);
                }
            } else {
                PlanetUtils.setVisibilityIfChanged(gifTag, gifTagVisibility);
            }
            image.setImageUrl(url);
        }


        @Override
        public void onClick(View v) {
            // Any pending load is cancelled before the item check, so it is cancelled even for
            // non-image items.
            if (emojiRequest != null) {
                emojiRequest.cancel();
                emojiRequest = null;
            }
            if(!(item instanceof PicResVO)) {
                return;
            }
            if (actionListener != null) {
                // position counts placeholders; onAction uses the item's realIndex instead.
                actionListener.onAction(ActionEvent.obtainEmptyEvent("com.youku.planet/click",position).withData(item));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(((LoginHelper) null).isRestricted()) {
                return false;
            }
            if (emojiRequest != null) {
                emojiRequest.cancel();
                emojiRequest = null;
            }
            if(!(item instanceof PicResVO)) {
                return false;
            }
            final PicResVO picVo = (PicResVO)item;
            // Placeholders and non-PicResVO items return false, leaving the long press unconsumed.
            if(picVo.mIsPlaceHolder) {
                return false;
            }

            final ImageActionPopup.Builder builder = ImageActionPopup.builder();
            builder.backgroundColor = ThemeManager.getInstance().getColor("ykn_elevatedTertiaryBackground");
            builder.title = ((CollectionUtils) null).getString(R.string.yk_comment_add_collect_emoji_title);
            builder.textColor = ThemeManager.getInstance().getColor("ykn_primaryInfo");
            builder.separatorColor = ThemeManager.getInstance().getColor("ykn_hideAbleSeparator");
            builder.padding = CornerUtils.dp(1);
            // The popup action first reports long_click to the adapter, then requires a login
            // before collecting the image.
            builder.listener = new ActionListener() {
                @Override
                public void onAction(ActionEvent event) {
                    //通知图片长按事件
                    ActionListener holderListener = ViewHolder.this.actionListener;
                    if (holderListener != null) {
                        holderListener.onAction(ActionEvent.obtainEmptyEvent("com.youku.planet/long_click").withData(ViewHolder.this.item));
                    }

                    if(picVo == null){
                        return;
                    }
                    if (!Passport.D()){
                        Passport.T(ViewHolder.this.context);
                        return ;
                    }
                    //收藏表情
                    String newUrl = picVo.getImageUrl();
                    String fileType = "";

                    //收藏gif
                    boolean isGif = picVo.isGif();
                    ((CollectionUtils) null).saveImage(fileType, newUrl, isGif, picVo.mWidth, picVo.mLength, null);
                }
            };


            ImageActionPopup tipPop = new ImageActionPopup(context, builder);
            // The popup is anchored to the fragment's root view while that is still available, and
            // otherwise to findAnchor's result for the tapped view; both use dp(8).
            if(fragmentRef !=null && fragmentRef.get() != null && fragmentRef.get().getView() != null) {
                tipPop.show(v, fragmentRef.get().getView(), CornerUtils.dp(8));
            } else {
                int downPaddingVerticalPx = CornerUtils.dp(8);
                tipPop.show(v, tipPop.findAnchor(v, null),downPaddingVerticalPx);
            }

            // Returning true consumes the long press, so no click follows.
            return true;
        }
    }
}

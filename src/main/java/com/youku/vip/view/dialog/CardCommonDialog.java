/*
 * Builds and shows a configurable card dialog whose layout, texts, images, buttons and list all
 * come from a Builder. The Builder collects settings, create() makes the dialog and links it back
 * through Builder.dialog, and onCreate inflates the builder's layout, finds each optional part by
 * a fixed id and runs one update method per part. Each update method shows or hides its view from
 * builder fields, preferring a ready Drawable over a URL. loadAndShow can first fetch up to five
 * image URLs into those Drawable fields, counting outstanding loads, and calls show4 once the
 * count reaches zero. The builder's setters refresh the live dialog through the same update
 * methods.
 */
package com.youku.vip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.context.holder.AppContextHolder;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import common.vip.core.helper.text.EventChecker;
import app.vip.center.view.listener.CloseClickListener;
import app.vip.center.view.listener.OutsideClickListener;
import app.vip.center.Callback2;
import app.vip.center.ValueCallback2;
import app.vip.center.Converter;
import app.vip.center.callback.ImageHelper;
import refresh.util.DensityUtil2;
import app.common.helpers.MiscUtils;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * 通用卡片
 */
public class CardCommonDialog extends Dialog {
    /**
     * Root view inflated from builder.layoutId in onCreate; null until then. It also receives the
     * entry animation and, for a cancelable dialog, the outside-click listener.
     */
    public View contentView ;

    /**
     * Zero acts as the "unset" value for the builder's color, layout id, resource id and text
     * color fields, so a color whose int value is 0 cannot be chosen through them.
     */
    public static final int ZERO = 0 ;
    /**
     * Every view field below is looked up by a fixed id in whatever layout the builder supplies,
     * so any of them may be null when that layout lacks the id; the update methods check for null
     * before touching their own view.
     */
    public TUrlImageView backgroundImage;
    public TextView okText;
    public TextView cancelText;
    public TextView titleText;
    public TUrlImageView titleImage;
    public TextView contentText;

    /**
     * Shared configuration; Builder.create stores this dialog back into builder.dialog, which is
     * how builder setters reach the live views.
     */
    public CardCommonDialog.Builder builder;

    /**
     * 在底部的图片
     */
    public TUrlImageView footerImage;
    /**
     * 在顶部的图片
     */
    public TUrlImageView headerImage;

    /**
     * 内容底部文本
     */
    public TextView contentSubText;
    /**
     * 配图
     */
    public TUrlImageView contentImage;
    /**
     * 列表(统一列表)
     */
    public RecyclerView contentList;
    public View contentListRoot;
    /**
     * 按钮关闭(统一关闭)
     */
    public ImageView closeButton;
    /**
     * Found by the id bg and resized by updateContentList when autoHeight is on; that method uses
     * it without a null check, so layouts that enable autoHeight with items must contain it.
     */
    public View backgroundView ;

    /**
     * Only shown when the auto-sized list holds more than two items; for one or two items it
     * becomes INVISIBLE, which keeps its space in the layout.
     */
    public ImageView coverImage ;



    /**
     * @param builder 弹窗数据类
     */
    public CardCommonDialog(Context context, CardCommonDialog.Builder builder) {
        // The builder is only stored here; views are built later in onCreate, which rejects a null
        // builder.
        super(context);
        this.builder = builder ;
    }

    /** The same, with the builder's window theme (Builder.style). */
    public CardCommonDialog(Context context, CardCommonDialog.Builder builder, int themeResId) {
        super(context, themeResId);
        this.builder = builder ;
    }

    /**
     * Runs on the first show(); all view setup depends on the builder fields as they stand at that
     * moment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing builder dismisses and then throws, so show() fails loudly instead of
        // displaying an empty window.
        if(builder == null ){
            dismiss();
            throw new IllegalArgumentException("Builder Is Null");
        }
        if (getWindow() != null) {
            // The Builder constructor sets backgroundColor to a semi-transparent black, so the
            // window background is normally that scrim; only an explicit 0 takes the
            // MiscUtils.setStatusBarColor path instead.
            if (builder.backgroundColor != ZERO) {
                getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            } else {
                MiscUtils.setStatusBarColor(0, getWindow());
            }
        }
        // layoutId 0 means no layout was given, so there is nothing to inflate.
        if(builder.layoutId == ZERO ){
            dismiss();
            throw new IllegalArgumentException("Layout Resource Id Is Null");
        }
        // Inflating without a parent means the XML root's own width and height are not applied;
        // setContentView(View) then gives the root match-parent params.
        contentView = LayoutInflater.from(getContext()).inflate(builder.layoutId, null,false);
        setContentView(contentView);
        backgroundView = findViewById(R.id.bg);
        backgroundImage = (TUrlImageView) findViewById(R.id.card_common_dialog_background);
        closeButton = (ImageView) findViewById(R.id.card_common_dialog_close);
        okText = (TextView) findViewById(R.id.card_common_dialog_ok);
        cancelText = (TextView) findViewById(R.id.card_common_dialog_cancel);
        titleText = (TextView) findViewById(R.id.card_common_dialog_title_text);
        titleImage = (TUrlImageView) findViewById(R.id.card_common_dialog_title_image);
        contentText = (TextView) findViewById(R.id.card_common_dialog_content_text);
        contentSubText = (TextView) findViewById(R.id.card_common_dialog_content_sub_text);
        contentImage = (TUrlImageView) findViewById(R.id.card_common_dialog_content_image);
        contentList = (RecyclerView) findViewById(R.id.card_common_dialog_content_list);
        contentListRoot = findViewById(R.id.card_common_dialog_content_list_root);
        headerImage = (TUrlImageView) findViewById(R.id.card_common_dialog_header_image);
        footerImage = (TUrlImageView) findViewById(R.id.card_common_dialog_footer_image);
        coverImage = (ImageView) findViewById(R.id.card_common_dialog_cover_img);
        //设置各控件属性
        try {
            if(closeButton != null){
                closeButton.setOnClickListener(new CloseClickListener(this));
            }
            // The order matters slightly: updateOkButton and updateCancelButton each zero the
            // other button's right margin when their own button is hidden, and updateHeaderImage
            // applies the header margins.
            updateBackground();
            updateOkButton();
            updateCancelButton();
            updateHeaderImage();
            updateFooterImage();
            updateTitleText();
            updateTitleImage();
            updateContentText();
            if(contentSubText != null){
                if(builder != null ){
                    if(EventChecker.isValid(null)){
                        contentSubText.setVisibility(View.VISIBLE);
                        contentSubText.setText(null);
                    }else{
                        contentSubText.setVisibility(View.GONE);
                    }
                }else{
                    dismiss();
                }
            }
            updateContentImage();
            updateContentList();
            // The builder's AnimationSet instance is started on the root view each time onCreate
            // runs.
            if (getWindow() != null && builder != null && builder.animationSet != null && contentView != null) {
                contentView.startAnimation(builder.animationSet);
            }
            // Together with setCanceledOnTouchOutside in create, this lets a click on any part of
            // the root view not consumed by a child reach OutsideClickListener for this dialog.
            if (builder != null && builder.cancelable) {
                contentView.setOnClickListener(new OutsideClickListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新背景
     */
    public final void updateBackground() {
        // Precedence is backgroundDrawable, then backgroundUrl, then backgroundFallbackColor; with
        // none of them the layout's own background stays.
        if(backgroundImage != null ){
            if(builder != null){
                if (builder.backgroundDrawable != null) {
                    backgroundImage.setBackground(builder.backgroundDrawable);
                } else if ( EventChecker.isValid(builder.backgroundUrl) ){
                    // The last argument is the failure handler: it casts the event to
                    // ImageFailEvent and runs the builder's failCallback, so a broken background
                    // URL reports failure even though the dialog stays open.
                    ImageHelper.load(backgroundImage,builder.backgroundUrl,0,null,new EventHandler(){
                        @Override
                        public boolean onHappen(ImageEvent imageEvent) {
                            ImageFailEvent fail = (ImageFailEvent) imageEvent;
                            if (builder != null && builder.failCallback != null) {
                                builder.failCallback.execute();
                            }
                            return false;
                        }
                    });
                } else {
                    // A fallback color of 0 counts as unset, leaving the layout's background
                    // untouched.
                    if (builder.backgroundFallbackColor != ZERO)
                        backgroundImage.setBackgroundColor(builder.backgroundFallbackColor);
                }
            }else{
                // Every update method dismisses the dialog when the builder is null but its view
                // exists; a missing view is simply skipped.
                dismiss();
            }
        }
    }

    /**
     *
     * @description 更新内容配图(可隐藏或者显示配图)
     */
    public final void updateContentImage(){
        // After loadAndShow the URL has already been turned into contentImageDrawable, so the
        // first branch is used and no second download starts here.
        if(contentImage != null ){
            if(builder != null ){
                if (builder.contentImageDrawable != null) {
                    contentImage.setVisibility(View.VISIBLE);
                    contentImage.setBackground(builder.contentImageDrawable);
                    // The image click listener is attached only when an image is shown; when
                    // neither a drawable nor a valid URL exists, the view is gone and gets no
                    // listener.
                    if (builder.imageClickListener != null) {
                        contentImage.setOnClickListener(builder.imageClickListener);
                    }
                } else if (   EventChecker.isValid(builder.contentImageUrl) ){
                    contentImage.setVisibility(View.VISIBLE);
                    ImageHelper.load(contentImage, builder.contentImageUrl, 0, null, null);
                    if (builder.imageClickListener != null) {
                        contentImage.setOnClickListener(builder.imageClickListener);
                    }
                }else{
                    if( contentImage != null ){
                        contentImage.setVisibility(View.GONE);
                    }
                }
            }else{
                dismiss();
            }
        }
    }

    /**
     *
     * @description 更新列表数据
     */
    public final void updateContentList() {
        // The list is only filled when items, itemLayoutId and holderFactory are all set;
        // otherwise it returns early and the list keeps the layout's defaults, including its size.
        if(contentList != null ){
            if(builder != null){
                if( builder.items == null || builder.itemLayoutId == ZERO
                        || builder.holderFactory == null ) return ;
                // Heights come from the item count. One item gives a 68dp list and a 240dp
                // background; two give 142dp and 314dp; three or more give a 184dp list and a
                // 355dp or 340dp background. An empty items list matches no branch and changes no
                // size.
                if( builder.autoHeight ){
                    if(builder.items.size() == 1) {
                        ViewGroup.LayoutParams contentListLayoutParams = contentList.getLayoutParams();
                        contentListLayoutParams.height = DensityUtil2.dpToPx(68);
                        ViewGroup.LayoutParams backgroundViewLayoutParams = backgroundView.getLayoutParams();
                        backgroundViewLayoutParams.height = DensityUtil2.dpToPx(240);
                        contentList.setLayoutParams(contentListLayoutParams);
                        backgroundView.setLayoutParams(backgroundViewLayoutParams);
                        coverImage.setVisibility(View.INVISIBLE);
                    } else if(builder.items.size() == 2){
                        ViewGroup.LayoutParams contentListLayoutParams = contentList.getLayoutParams();
                        contentListLayoutParams.height = DensityUtil2.dpToPx(142);
                        ViewGroup.LayoutParams backgroundViewLayoutParams = backgroundView.getLayoutParams();
                        backgroundViewLayoutParams.height = DensityUtil2.dpToPx(314);
                        contentList.setLayoutParams(contentListLayoutParams);
                        backgroundView.setLayoutParams(backgroundViewLayoutParams);
                        coverImage.setVisibility(View.INVISIBLE);
                    } else if(builder.items.size() > 2){
                        int baseHeight = 0;
                        // Only a null footerUrl trims the background: with no footer, 355 − 15 =
                        // 340dp; any non-null footerUrl, even an empty one, keeps 355dp.
                        if (builder.footerUrl != null) {
                            baseHeight = 0;
                        } else {
                            baseHeight = 15;
                        }
                        ViewGroup.LayoutParams contentListLayoutParams = contentList.getLayoutParams();
                        contentListLayoutParams.height = DensityUtil2.dpToPx(184);
                        ViewGroup.LayoutParams backgroundViewLayoutParams = backgroundView.getLayoutParams();
                        backgroundViewLayoutParams.height = DensityUtil2.dpToPx(355 - baseHeight);
                        contentList.setLayoutParams(contentListLayoutParams);
                        backgroundView.setLayoutParams(backgroundViewLayoutParams);
                        coverImage.setVisibility(View.VISIBLE);
                    }
                }
                if(builder.itemDecoration != null ){
                    contentList.addItemDecoration(builder.itemDecoration);
                }
                // A plain vertical LinearLayoutManager, so items stack top to bottom.
                contentList.setLayoutManager(new LinearLayoutManager(getContext()));
                // The adapter reads builder.items on every call rather than a copy, so its size
                // and contents follow whatever list the builder holds at bind time.
                RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
                        if (AppContextHolder.debug){

                            String log = "onCreateViewHolder() called with: parent = [" + viewGroup + "], viewType = [" + itemType + "]";
                        }
                        if (builder == null || builder.holderFactory == null) {
                            return null;
                        }
                        // Items are inflated without a parent, so the item root's XML width and
                        // height are not applied and the layout manager supplies its default
                        // params.
                        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(builder.itemLayoutId, null,false);
                        // holderFactory turns the inflated item view into a holder; the
                        // BaseViewHolder constructor calls initView at that point.
                        return builder.holderFactory.convert(inflate);
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                        if(builder != null && builder.items != null ) {
                            // Only holders that extend BaseViewHolder receive data; any other
                            // holder type the factory returns is left unbound.
                            if ( viewHolder instanceof BaseViewHolder) {
                                // The holder's adapter position is used both to index
                                // builder.items and as the position passed to bindItem.
                                int adapterPosition = viewHolder.getAdapterPosition();
                                JSONObject itemData = builder.items.get(adapterPosition);
                                if (AppContextHolder.debug){

                                    String log = "onBindViewHolder() called with: itemData = [" + itemData + "], position = [" + i + "]";
                                }
                                ((BaseViewHolder) viewHolder).bindItem(adapterPosition, itemData);
                            }
                        }
                    }

                    @Override
                    public int getItemCount() {
                        if ( builder != null && builder.items != null ) {
                            return builder.items.size();
                        } else {
                            return 0;
                        }
                    }
                };
                contentList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     *
     * @description 更新内容文字(可隐藏或显示文本)
     */
    public final void updateContentText(){
        // The text view appears only when EventChecker accepts builder.contentText; otherwise it
        // is gone and its background is not touched.
        if(contentText != null ){
            if(builder != null ){
                if(EventChecker.isValid(builder.contentText)){
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(builder.contentText);
                    if (EventChecker.isValid(null)) {
                        ImageHelper.loadBitmap(null, new ImageHelper.BitmapCallback() {



                            @Override
                            public void onBitmap(BitmapDrawable drawable) {
                                if(contentText != null && drawable != null ){
                                    contentText.setBackgroundDrawable(drawable);
                                }
                            }
                        });
                    } else if (builder.contentBackgroundRes != ZERO) {
                        // A contentBackgroundRes of 0 means unset and leaves the layout's
                        // background in place.
                        contentText.setBackgroundResource(builder.contentBackgroundRes);
                    }
                }else{
                    contentText.setVisibility(View.GONE);
                }
            }else{
                dismiss();
            }
        }
    }
    /**
     *
     * @description 更新底部配图(控制是否显示底部图)
     */
    public final void updateFooterImage(){
        // As with the other images, a ready drawable wins over the URL. The footer click listener
        // is set in both visible branches even when it is null.
        if(footerImage != null ){
            if(builder != null ){
                if (builder.footerDrawable != null) {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage.setBackground(builder.footerDrawable);
                    footerImage.setOnClickListener(builder.footerClickListener);
                }else if ( EventChecker.isValid(builder.footerUrl)) {
                    footerImage.setVisibility(View.VISIBLE);
                    // Here the handler sits in the fourth argument position and casts to
                    // ImageSuccessEvent, so ImageHelper.load takes a success handler fourth and a
                    // failure handler fifth.
                    ImageHelper.load(footerImage,builder.footerUrl,0,new EventHandler(){

                        @Override
                        public boolean onHappen(ImageEvent imageEvent) {
                            ImageSuccessEvent image = (ImageSuccessEvent) imageEvent;
                            return false;
                        }
                    },null);
                    footerImage.setOnClickListener(builder.footerClickListener);
                }else{
                    footerImage.setVisibility(View.GONE);
                }
            }else{
                dismiss();
            }
        }
    }

    /**
     * Shows the header from headerDrawable or headerUrl, or hides it, and applies the builder's
     * margins both immediately and again after a URL load succeeds. setHeaderUrl calls it to
     * refresh a live dialog.
     */
    public final void updateHeaderImage() {
        if(headerImage != null ){
            if(builder != null ){
                if (builder.headerDrawable != null) {
                    headerImage.setVisibility(View.VISIBLE);
                    headerImage.setBackground(builder.headerDrawable);
                    // A headerDrawable takes precedence; the URL is only checked without one.
                } else if ( EventChecker.isValid(builder.headerUrl) ) {
                    headerImage.setVisibility(View.VISIBLE);
                    ImageHelper.load(headerImage,builder.headerUrl,0,new EventHandler() {
                        @Override
                        public boolean onHappen(ImageEvent imageEvent) {
                            ImageSuccessEvent success = (ImageSuccessEvent) imageEvent;
                            // Margins are applied again once the downloaded image arrives, after
                            // the view's layout params may have changed.
                            updateHeaderMargins();
                            return false;
                        }
                    },null);
                } else {
                    headerImage.setVisibility(View.GONE);
                }
                // Runs in every branch, so the margins are set even when the header ends up
                // hidden.
                updateHeaderMargins();
            } else{
                dismiss();
            }
        }
    }


    /**
     * Each of marginLeft, marginRight and marginBottom equal to -1 means "keep the layout's
     * margin". Other values are written straight into layout params, which are in pixels, so
     * callers pass pixels, not dp. The header's parent must use MarginLayoutParams, or the cast
     * throws.
     */
    public final void updateHeaderMargins() {
        if(headerImage != null ){
            if(builder != null ){
                if(builder.marginLeft != -1) {
                    // Params are fetched and set again for each margin, so each change triggers
                    // its own relayout request and later margins see the earlier ones.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerImage.getLayoutParams();
                    marginLayoutParams.leftMargin = builder.marginLeft;
                    headerImage.setLayoutParams(marginLayoutParams);
                }
                if (builder.marginRight != -1) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerImage.getLayoutParams();
                    marginLayoutParams.rightMargin = builder.marginRight;
                    headerImage.setLayoutParams(marginLayoutParams);
                }
                if (builder.marginBottom != -1) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerImage.getLayoutParams();
                    marginLayoutParams.bottomMargin = builder.marginBottom;
                    headerImage.setLayoutParams(marginLayoutParams);
                }
            } else{
                dismiss();
            }
        }
    }

    /**
     * The cancel button appears only when cancelClickListener is set; its label comes from the
     * layout, since the builder has no cancel text field.
     */
    public final void updateCancelButton() {
        if(cancelText != null ){
            if(builder != null ){
                if(builder.cancelClickListener != null){
                    cancelText.setVisibility(View.VISIBLE);
                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When dismissOnClick is set, the dialog is dismissed before the
                            // listener runs; by default it is false, so the buttons do not close
                            // the dialog on their own.
                            if (builder != null && builder.dismissOnClick) {
                                dismiss();
                            }
                            if (builder != null && builder.cancelClickListener != null) {
                                builder.cancelClickListener.onClick(v);
                            }
                        }
                    });
                }else{
                    // With the cancel button gone, the remaining OK button loses its right margin
                    // so no gap stays next to it.
                    if( okText != null ){
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) okText.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        okText.setLayoutParams(layoutParams);
                    }
                    cancelText.setVisibility(View.GONE);
                }
            }else{
                dismiss();
            }
        }
    }

    /**
     *
     * @description 更新OK按钮
     */
    public final void updateOkButton(){
        // The OK button depends only on a valid okText; an okClickListener without text leaves the
        // button hidden. setOkText calls this again on a live dialog.
        if(okText != null ){
            if(builder != null){
                if(EventChecker.isValid(builder.okText) ){
                    okText.setVisibility(View.VISIBLE);
                    okText.setText(builder.okText);
                    okText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ( builder != null && builder.dismissOnClick) {
                                dismiss();
                            }
                            if ( builder != null && builder.okClickListener != null) {
                                builder.okClickListener.onClick(v);
                            }

                        }
                    });
                }else{
                    // Mirrors updateCancelButton: when OK is hidden, the cancel button's right
                    // margin is cleared.
                    if( cancelText != null ){
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cancelText.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        cancelText.setLayoutParams(layoutParams);
                    }
                    okText.setVisibility(View.GONE);
                }
            }else{
                dismiss();
            }
        }

    }
    /**
     *
     * @description 更新标题图(可隐藏或者显示标题图)
     */
    public final void updateTitleImage(){
        // Same drawable-over-URL order as the other images, but the title image never gets a click
        // listener.
        if(titleImage != null ){
            if(builder != null ){
                if (builder.titleImageDrawable != null) {
                    titleImage.setVisibility(View.VISIBLE);
                    titleImage.setBackground(builder.titleImageDrawable);
                } else if ( EventChecker.isValid(builder.titleImageUrl)
                ) {
                    titleImage.setVisibility(View.VISIBLE);
                    ImageHelper.load(titleImage,builder.titleImageUrl,0,null,null);
                } else {
                    titleImage.setVisibility(View.GONE);
                }
            }else{
                dismiss();
            }
        }
    }
    /**
     *
     * @description 更新标题(可隐藏或者显示标题)
     */
    public final void updateTitleText(){
        if(titleText != null ){
            if(builder != null ){
                if(EventChecker.isValid(builder.titleText)){
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(builder.titleText);
                    // A titleTextColor of 0 means unset and keeps the color from the layout.
                    if (builder.titleTextColor != ZERO) {
                        titleText.setTextColor(builder.titleTextColor);
                    }
                }else{
                    titleText.setVisibility(View.GONE);
                }
            }else{
                dismiss();
            }
        }
    }



    /**
     * Base for list item holders: the constructor calls initView right after the super
     * constructor, which is before the subclass constructor body and its field initializers run,
     * so fields assigned in initView can be overwritten by subclass field initializers. bindItem
     * receives the adapter position and the matching JSON object from builder.items.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView){
            super(itemView);
            initView(itemView);
        }

        public abstract void initView(View itemRoot );

        public abstract void bindItem(int position, JSONObject itemData );

    }



    /**
     * 弹窗数据类
     */
    public static class Builder{

        /**
         * Used only by create() to construct the dialog.
         */
        public final Context context;
        /**
         * Required; onCreate throws when it is still 0.
         */
        public int layoutId;

        public int backgroundFallbackColor = 0;
        public String backgroundUrl;
        /**
         * Overwritten in the constructor with the default scrim color; set it to 0 to leave the
         * window background alone.
         */
        public int backgroundColor = 0;
        public int titleTextColor = 0;
        public String titleText;
        public Drawable titleImageDrawable;
        public String titleImageUrl;
        /**
         * Read by create() for back-key and outside-touch cancelling, and by onCreate for the
         * root-view click listener.
         */
        public boolean cancelable = false;
        public String okText;
        public String contentText;
        public int contentBackgroundRes;
        public String contentImageUrl;

        /**
         * Attached in create(), so changing it after create() has no effect on the existing
         * dialog.
         */
        public DialogInterface.OnDismissListener dismissListener;

        public View.OnClickListener imageClickListener;

        public Drawable backgroundDrawable;
        public Drawable contentImageDrawable;

        public View.OnClickListener okClickListener;
        public View.OnClickListener cancelClickListener;

        /**
         * Maps an inflated item view to its holder; with items and itemLayoutId it switches the
         * list on.
         */
        public Converter<View, BaseViewHolder> holderFactory;
        public int itemLayoutId;
        public List<JSONObject> items;
        public RecyclerView.ItemDecoration itemDecoration;

        public AnimationSet animationSet;
        public Callback2 showCallback;
        /**
         * Run when the background fails to load in updateBackground and when any preload fails in
         * loadAndShow.
         */
        public Callback2 failCallback;
        // NOTE:将dialog持有
        public CardCommonDialog dialog;

        /**
         * Applies to both the OK and cancel buttons.
         */
        public boolean dismissOnClick;
        public String headerUrl;
        public String footerUrl;
        public Drawable headerDrawable;
        public Drawable footerDrawable;
        public View.OnClickListener footerClickListener;
        /**
         * 左边的外边距
         */
        public int marginLeft = -1;
        /**
         * 右边的外边距
         */
        public int marginRight = -1;
        /**
         * 底部的外边距
         */
        public int marginBottom = -1;
        /**
         * Enables the item-count-based heights in updateContentList, which then needs the bg view
         * and the cover image in the layout.
         */
        public boolean autoHeight;
        /** The dialog window's theme; 0 keeps the default theme. */
        public int style;

        /**
         * Only the context is required here; the remaining fields keep their defaults until set.
         */
        public Builder(Context context){
            this.context = context;
            //默认黑色遮罩层添加
            this.backgroundColor = VipActionHelper.parseColorOrDefault("#99000000");
        }

        /**
         * A non-null URL refreshes the header of an already created dialog; a null URL is only
         * stored.
         */
        public Builder setHeaderUrl(String headerUrl ){
            this.headerUrl = headerUrl;
            if(headerUrl != null ){
                if( dialog != null ){
                    dialog.updateHeaderImage();
                }
            }
            return this;
        }

        /**
         * Pass -1 for any margin that should stay as laid out; the live dialog is refreshed only
         * when at least one value differs from -1.
         */
        public Builder setMargins(int marginLeft, int marginRight, int marginBottom){
            this.marginLeft = marginLeft ;
            this.marginRight = marginRight ;
            this.marginBottom = marginBottom;
            if(marginLeft != -1 || marginRight != -1 || marginBottom != -1 ){
                if( dialog != null ){
                    dialog.updateHeaderMargins();
                }
            }
            return this;
        }

        /**
         * Each call makes a new dialog and replaces the dialog field. A style of 0 uses the
         * default theme constructor.
         */
        public CardCommonDialog create(){
            dialog = style != 0 ? new CardCommonDialog(context, this, style) : new CardCommonDialog(context, this);
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // A null listener is allowed and simply clears any dismiss listener.
            dialog.setOnDismissListener(this.dismissListener);
            return dialog;
        }

        /**
         * Creates a fresh dialog, then shows it; show() runs onCreate, so the views exist before
         * setAttr adjusts the window. showCallback runs right after, on the same call.
         */
        public static void show4(CardCommonDialog.Builder builder) {
            builder.dialog = builder.create();
            builder.dialog.show();
            builder.setAttr(builder.dialog);
            //完成回调
            if(builder.showCallback != null ){
                builder.showCallback.execute();
            }
        }
        // 尚未加载完成的图片数量
        public int pendingCount ;

        /**
         * 预加载所有图片，全部加载成功后再显示弹窗
         */
        public Builder loadAndShow(ValueCallback2<CardCommonDialog> cb ) {
            // The count is the number of non-empty URLs among the five; it drops once per success
            // and once per failure, and the dialog is shown only when a success brings it to zero.
            // With all five empty no load starts, so neither show4 nor cb runs.
            pendingCount = 0 ;
            if( !TextUtils.isEmpty(backgroundUrl)){ pendingCount++; }
            if( !TextUtils.isEmpty(contentImageUrl)){ pendingCount++; }
            if( !TextUtils.isEmpty(titleImageUrl)){ pendingCount++; }
            if( !TextUtils.isEmpty(headerUrl)){ pendingCount++; }
            if( !TextUtils.isEmpty(footerUrl)){ pendingCount++; }
            // Each success stores its image in the matching Drawable field, so onCreate takes the
            // drawable branch instead of downloading again. Example: with background and title
            // URLs, the count starts at 2; if the background fails (2→1) and the title arrives
            // (1→0), the dialog is shown anyway and updateBackground loads the background URL
            // itself.
            if(!TextUtils.isEmpty(backgroundUrl)){
                loadImage(backgroundUrl, new ValueCallback2() {
                    @Override
                    public void onValue(Object o) {
                        backgroundDrawable = (Drawable) o;
                        --pendingCount;
                        if (pendingCount == 0) {
                            show4(CardCommonDialog.Builder.this);
                            if (cb != null) {
                                cb.onValue(dialog);
                            }
                        }
                    }
                }, new Callback2() {
                    @Override
                    public void execute() {
                        // A failure decrements without checking for zero, so it cannot show the
                        // dialog itself; it reports through failCallback and dismisses a dialog
                        // that already exists.
                        --pendingCount;
                        if (failCallback != null) {
                            failCallback.execute();
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }
            if(!TextUtils.isEmpty(contentImageUrl) ){
                loadImage(contentImageUrl, new ValueCallback2() {
                    @Override
                    public void onValue(Object o) {
                        contentImageDrawable = (Drawable) o;
                        --pendingCount;
                        if(pendingCount == 0){
                            show4(CardCommonDialog.Builder.this);
                            if(cb != null){
                                cb.onValue(dialog);
                            }
                        }
                    }
                }, new Callback2() {
                    @Override
                    public void execute() {
                        --pendingCount;
                        if (failCallback != null) {
                            failCallback.execute();
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }
            if(!TextUtils.isEmpty(titleImageUrl)){
                loadImage(titleImageUrl, new ValueCallback2() {
                    @Override
                    public void onValue(Object o) {
                        titleImageDrawable = (Drawable) o;
                        --pendingCount;
                        if(pendingCount == 0){
                            show4(CardCommonDialog.Builder.this);
                            if(cb != null){
                                cb.onValue(dialog);
                            }
                        }
                    }
                }, new Callback2() {
                    @Override
                    public void execute() {
                        --pendingCount;
                        if (failCallback != null) {
                            failCallback.execute();
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }
            if(!TextUtils.isEmpty(headerUrl )){
                loadImage(headerUrl, new ValueCallback2() {
                    @Override
                    public void onValue(Object o) {
                        headerDrawable = (Drawable) o;
                        --pendingCount;
                        if(pendingCount == 0){
                            show4(CardCommonDialog.Builder.this);
                            if(cb != null){
                                cb.onValue(dialog);
                            }
                        }
                    }
                }, new Callback2() {
                    @Override
                    public void execute() {
                        --pendingCount;
                        if (failCallback != null) {
                            failCallback.execute();
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }
            if(!TextUtils.isEmpty(footerUrl)  ){
                loadImage(footerUrl, new ValueCallback2() {
                    @Override
                    public void onValue(Object o) {
                        footerDrawable = (Drawable) o;
                        --pendingCount;
                        if(pendingCount == 0){
                            show4(CardCommonDialog.Builder.this);
                            if(cb != null){
                                cb.onValue(dialog);
                            }
                        }
                    }
                }, new Callback2() {
                    @Override
                    public void execute() {
                        --pendingCount;
                        if (failCallback != null) {
                            failCallback.execute();
                        }
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
            }
            return this;

        }

        /**
         * Fetches one URL and reports through exactly one of the two callbacks per outcome:
         * failCallback on a failure event, cb with the resulting Drawable on success.
         */
        public final void loadImage(String url, ValueCallback2<Drawable> cb, Callback2 failCallback) {
            ImageRequest request = ((ImageLoader) null).instance().load(url);
            request.failListener = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    ImageFailEvent fail = (ImageFailEvent) imageEvent;
                    if (failCallback != null) {
                        failCallback.execute();
                    }
                    return false;
                }
            };
            request.successListener = new EventHandler(){
                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    ImageSuccessEvent event = (ImageSuccessEvent)imageEvent;
                    Drawable dra = null ;
                    // Only a non-null bitmap reaches cb. An empty result leaves cb uncalled, so
                    // the pending count in loadAndShow is not decremented for that image.
                    if(event.bitmap != null){
                        dra = event.bitmap ;
                    }
                    if(cb != null && dra != null ){
                        cb.onValue(dra);
                    }
                    return true;
                }

            };
            // Listeners are attached before fetch so that an immediate result still reaches them.
            request.fetch();
        }




        /**
         * Removes the window dim, leaving the window background set in onCreate as the only scrim,
         * and stretches the window over the whole screen so that background covers it.
         */
        private void setAttr(CardCommonDialog dialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0f);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }


        /**
         * The live OK button is refreshed only for text that EventChecker accepts; setting invalid
         * text afterwards leaves the visible button unchanged.
         */
        public CardCommonDialog.Builder setOkText(String okText){
            this.okText = okText;
            if (EventChecker.isValid(okText)){
                if (dialog != null )
                    dialog.updateOkButton();
            }
            return this;
        }

    }

}

/*
 * Renders an uploader strip as a pre-render block: avatar, verify badge, foreground overlay, the
 * uploader name, a " · " separator and an info text. createRenderData builds the holder and its
 * six components, and getPreRenders hands them to the renderer. setItemValue reads the uploader
 * data and sets each component's visibility, text, typeface, colour and size. The info and
 * separator appear only when there is a name and an info object. The verify badge appears only
 * when both icon URLs are present. getComponents lists the click targets that carry the uploader's
 * action.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.base.core.util.DlnaUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.resource.util.FontUtils;
import app.style.DimenStyleParser;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.style.StyleVisitor;
import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

public class UploaderSubInfoLowBlock extends AbstractSubInfoBlock{
  /**
  *  构造方法1
  *
  */
  public UploaderSubInfoLowBlock(Context context){
    this(context, null);
  }

  /**
  *  构造方法
  *
  */
  public  UploaderSubInfoLowBlock(Context context, AttributeSet attrs){
    this(context, attrs, 0);
  }

  /**
  *  构造方法
  *
  */
  public  UploaderSubInfoLowBlock(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    //inflate快速加载xml
    LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_subinfo_low_uploader, this, true);
  }

  /**
  *  Holder子类
  *
  */
  public static class UploaderSubInfoHolder extends AbstractSubInfoBlock.PreRendersHolder {
    /**
     * The six component fields are null until createRenderData assigns them. setItemValue relies
     * on that call having happened first.
     */
    public ImageComponent imageView;
    public ImageComponent verifyImageView;
    public TextComponent titleView;
    public TextComponent infoView;
    public TextComponent separatorView;
    public ImageComponent foregroundView;

    /**
    *  构造方法
    *
    */
    public UploaderSubInfoHolder(AbstractBlock abstractBlock){
      super(abstractBlock);
    }

    /**
    *  applyStyle
    *
    */
    @Override
    public void applyStyle(StyleVisitor styleVisitor){
      super.applyStyle(styleVisitor);
      if (styleVisitor == null) {
        return;
      }
      // Title and separator share the "SubTitle" style key. The info text is not bound here
      // because setItemValue takes its colour from the data.
      styleVisitor.bindStyle(titleView, "SubTitle");
      styleVisitor.bindStyle(separatorView, "SubTitle");
    }

    /**
    *  获取可点击的组件及其跳转
    *
    */
    @Override
    public List getComponents(){
      // The list is empty when there is no uploader or no action. Only the avatar, the verify
      // badge and the title get entries, each built from the component and the uploader action.
      // The separator, info and foreground are not clickable.
      List<d_2> entries = new ArrayList<>();
      if (itemValue.uploader != null && itemValue.uploader.action != null) {
        entries.add(new d_2(imageView, itemValue.uploader.action));
        entries.add(new d_2(verifyImageView, itemValue.uploader.action));
        entries.add(new d_2(titleView, itemValue.uploader.action));
        TextDTO info = itemValue.uploader.info;
      }
      return entries;
    }

    /**
    *  SetItemValue定制
    *
    */
    @Override
    public void setItemValue(FeedItemValue feedItemValue){
      super.setItemValue(feedItemValue);
      // components is filled in createRenderData. If it has not run, only the superclass handling
      // takes place and no view is touched.
      if(components == null){
        return;
      }
      if (feedItemValue.uploader != null) {
        UploaderDTO uploaderDTO = itemValue.uploader;
        String name = null;
        if (!TextUtils.isEmpty(uploaderDTO.name)) {
          name = uploaderDTO.name;
        }

        /**
        *  title
        *
        */
        titleView.setVisibility( 0);
        // 标题文案
        titleView.setText(name);
        // 使用支持字体
        Typeface typefaceValue = FontUtils.getDefaultTypeface();

        if (typefaceValue != null) {
          titleView.typeface = typefaceValue;
        }

        // titleView文案色值
      Resources resources = DebugConfig.getAppContext().getResources();
        // Colours are looked up through the application context's resources, not the block's own
        // context.
        int color = resources.getColor(R.color.ykn_tertiary_info);
        titleView. textColor = color;
        // The title size comes from MiscUtils.getStyleDimen. The separator and info sizes come
        // from IntStyleResolver on item, so the two paths can give different sizes.
        titleView.textSize = MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_subhead"); 
      titleView.maxLines = 1;
        // Separator and info are only shown when there is a name. Otherwise they are hidden.
        if(!TextUtils.isEmpty(name)){
          // 中间的文本内容
          TextDTO info = uploaderDTO.info;
          // DlnaUtils processes info before the null check, so it can receive null.
          DlnaUtils.getInstance().process(info);
          if (info != null) {
            //  ·
            separatorView.setVisibility(View.VISIBLE);

            infoView.setVisibility(View.VISIBLE);

            // Everything inside the try applies styling. If a call throws, for example while
            // parsing info.textColor, the remaining steps are skipped. The separator and info stay
            // VISIBLE with whatever values they already held.
            try{
              //  separatorView使用"·"分隔title与文案
              TextComponent textRenderView = separatorView;
              Typeface typeface = FontUtils.getDefaultTypeface();
              if (typeface != null) {
                textRenderView.typeface = typeface;
              }
              // The text field is set directly, together with textEmpty false, instead of through
              // setText as the title and info are.
              textRenderView.text = " · ";
              textRenderView.textEmpty = false;
              
              // separatorView色值
              Resources resources2 = DebugConfig.getAppContext().getResources();
              int color2 = resources2.getColor(R.color.ykn_tertiary_info);
              textRenderView. textColor = color2;
              textRenderView.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
            textRenderView.maxLines = 1;

              // 中间的文本内容-内容
              int infoColor = ColorParser.parse(info.textColor);
              TextComponent textRenderView3 = infoView;
              Typeface typeface3 = FontUtils.getDefaultTypeface();
              if (typeface3 != null) {
                textRenderView3.typeface = typeface3;
              }
              infoView.setText(info.title);
              // 文案色值也用传递值
              int color3 = infoColor;
              textRenderView3. textColor = color3;
              textRenderView3.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
            textRenderView3.maxLines = 1;
            }catch(Exception e){
              // empty
            }
          } else {
            // 隐藏间隔符号与内容
            separatorView.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
          }
        } else {
          separatorView.setVisibility(View.GONE);
          infoView.setVisibility(View.GONE);
        }
        // getIconUrl returns null for an empty icon, so this check also catches a missing
        // itemValue or uploader. Without an avatar, the foreground overlay is hidden too.
        if(!TextUtils.isEmpty(getIconUrl())){
          ImageComponent view = imageView;
          view.setImageVisibility( 0);
          ImageComponent view2 = imageView;
          view2.imageUrl = getIconUrl();

          Resources iconResources = DebugConfig.getAppContext().getResources();
          // paddingSize is a resource id. The left and right values are resolved through
          // MiscUtils, and the top and bottom values through the application resources.
          int paddingSize = R.dimen.resource_size_8;

          int leftPadding = MiscUtils.getDimensionPixelSize(paddingSize);
          int rightPadding = MiscUtils.getDimensionPixelSize(paddingSize);

          int topPadding = iconResources.getDimensionPixelSize(paddingSize);
          int bottomPadding = iconResources.getDimensionPixelSize(paddingSize);
          view2.setPadding(topPadding, rightPadding, leftPadding, bottomPadding);
          setForegroundVisible(true);
        }else{
          this.imageView.setImageVisibility( 8);
          setForegroundVisible(false);
        }
        // The badge needs both URLs. A verify icon without an avatar icon stays hidden, so the
        // badge never shows on its own.
        if (TextUtils.isEmpty(getIconUrl()) || TextUtils.isEmpty(getVerifyIconUrl())) {
          ImageComponent view4 = this.verifyImageView;
          view4.setImageVisibility( 8);
        } else {
          this.verifyImageView.setImageVisibility( 0);
          this.verifyImageView.imageUrl = getVerifyIconUrl();
        }
      }else{
        // With no uploader, all six components are hidden.
        this.imageView.setImageVisibility( 8);
        this.titleView.setVisibility( 8);
        this.infoView.setVisibility( 8);
        this.verifyImageView.setImageVisibility( 8);
        this.separatorView.setVisibility( 8);
        this.foregroundView.setImageVisibility( 8);
      }
    }

    /**
    *  获取PreRenders
    *
    */
    @Override
    public List<PreRender> getPreRenders(){
      return this.components;
    }
    // 获取图标
    public final String getIconUrl(){
      // An empty string is turned into null, so callers only need TextUtils.isEmpty.
      return (this.itemValue == null || this.itemValue.uploader == null || TextUtils.isEmpty(this.itemValue.uploader.icon)) ? null : this.itemValue.uploader.icon;
    }
    public final String getVerifyIconUrl(){
      return (this.itemValue == null || this.itemValue.uploader == null || TextUtils.isEmpty(this.itemValue.uploader.verifyIcon)) ? null : this.itemValue.uploader.verifyIcon;
    }
    public final void setForegroundVisible(boolean visible){
      if (this.foregroundView != null) {
        // The foreground drawable is assigned on every call, including when hiding, so it is in
        // place before the view is next shown.
        this.foregroundView.imageResId = R.drawable.bg_double_feed_uploader;
        if (visible) {
          this.foregroundView.setImageVisibility( 0);
        } else {
          this.foregroundView.setImageVisibility( 8);
        }
      }
    }
    /**
    *  绑定条目
    *
    */
    @Override
    public void bindItem(ComponentItem componentItem) {
    }
  }

  /**
  *  创建渲染数据
  *
  */
  @Override
  public BlockRenderData createRenderData(){
    UploaderSubInfoLowBlock.UploaderSubInfoHolder UploaderSubInfoHolder = new UploaderSubInfoLowBlock.UploaderSubInfoHolder(this);
    // Capacity 6 matches the six components added below. The add order is the order getPreRenders
    // returns.
    UploaderSubInfoHolder.components = new ArrayList<PreRender>(6);
    ImageComponent buildImageLowBlockFromAttrs2Render = ImageComponent.create(this, R.id.yk_item_uploader_img);
    UploaderSubInfoHolder.imageView = buildImageLowBlockFromAttrs2Render;
    UploaderSubInfoHolder.components.add(buildImageLowBlockFromAttrs2Render);

    ImageComponent buildImageLowBlockFromAttrs2Render0 = ImageComponent.create(this, R.id.yk_item_uploader_img_v);
    UploaderSubInfoHolder.verifyImageView = buildImageLowBlockFromAttrs2Render0;
    UploaderSubInfoHolder.components.add(buildImageLowBlockFromAttrs2Render0);

    ImageComponent buildImageLowBlockFromAttrs2Render2 = ImageComponent.create(this, R.id.yk_item_uploader_img_foreground);
    UploaderSubInfoHolder.foregroundView = buildImageLowBlockFromAttrs2Render2;
    UploaderSubInfoHolder.components.add(buildImageLowBlockFromAttrs2Render2);

    //上传者标题
    TextComponent buildImageLowBlockFromAttrs2Render3 = TextComponent.create(this, R.id.yk_item_uploader_title);
    UploaderSubInfoHolder.titleView = buildImageLowBlockFromAttrs2Render3;
    UploaderSubInfoHolder.components.add(buildImageLowBlockFromAttrs2Render3);

    TextComponent buildImageLowBlockFromAttrs2Render4 = TextComponent.create(this, R.id.yk_item_uploader_separate);
    UploaderSubInfoHolder.separatorView = buildImageLowBlockFromAttrs2Render4;
    UploaderSubInfoHolder.components.add(buildImageLowBlockFromAttrs2Render4);

    //上传者信息
    TextComponent buildImageLowBlockFromAttrs2Render5 = TextComponent.create(this, R.id.yk_item_uploader_info);
    UploaderSubInfoHolder.infoView = buildImageLowBlockFromAttrs2Render5;
    UploaderSubInfoHolder.components.add(buildImageLowBlockFromAttrs2Render5);

    return UploaderSubInfoHolder;
  }
}

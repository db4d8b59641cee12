/*
 * Holder for gift messages. bind splits the content at '&' into a main line and a subtitle, sets a
 * fixed background image and, when the second BuddyInfo has a profile picture, loads that picture
 * asynchronously. On success the picture is scaled into a rounded square bitmap and drawn as an
 * ImageSpan over characters 3 to 5 of the main line. On failure, or when there is no picture, a
 * fixed sentence built around the buddy's name is shown instead. boundData lets the async
 * callbacks drop results meant for a row that has been rebound in the meantime.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import image.loader.event.ImageFailEvent;
import app.core.device.api.util.DeviceUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.log3.ExposureCallback;
import app.log3.ImageLoadErrorCallback;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class PresentItemViewHolder extends BaseTextItemHolder {
  public TUrlImageView backgroundView;
  public TextView subtitleView;
  public boolean compactWidth;
  /**
   * Item from the latest bind. The callbacks compare against it because the holder may be recycled
   * before the image arrives.
   */
  private MsgItemBase boundData;

  public PresentItemViewHolder(View itemView, Context context, List<MsgItemBase> messages,
                               ChatRoomHost chatListener,boolean compact, boolean compactWidth) {
    super(itemView, context, messages, chatListener, compact);
    this.compactWidth = compactWidth;
  }

  /**
   * Static, so all instances share one value. The first initViews that finds it 0 reads it from
   * resources, and getMessageType also returns it.
   */
  public static int textColor;

  @Override
  public int getMessageType() {
    return textColor;
  }

  @Override
  public void bind(MsgItemBase data, int position) {
    // super.bind fills the avatar and nickname and calls renderContent, which is empty in this
    // class, so the content set below is not overwritten.
    super.bind(data, position);
    boundData = data;
    // 背景图片直接显示就可以了，除了个号图片需要特殊处理
    BuddyInfo buddyInfo = data.getBuddyInfo1();
    backgroundView.setImageUrl("https://assets.example/prod/upload/2084f8f628f94d5d9f81f923fcd5f8e2.webp.png");
    String contentString = data.getContent();
    // Content "A&B" gives the main line "A" and the subtitle "B". Without '&' the subtitle is
    // empty, and any text after a second '&' is dropped.
    String[] arr = contentString.split("&");
    String mContentString = arr[0];
    String mSubtitleViewString = arr.length > 1 ? arr[1] : "";
    String buddyProfilePicture = buddyInfo.getProfilePicture();
        if (!TextUtils.isEmpty(buddyProfilePicture)) {
          DebugModule.loadLormedorImage(buddyProfilePicture, new ExposureCallback() {
            @Override
            public void onResourceReady(BitmapDrawable resource) {
              super.onResourceReady(resource);
              // A late result for a recycled row is skipped so that it does not draw over another
              // message.
              if (boundData != data) {
                return;
              }

              Bitmap bitmap1 = resource.getBitmap();
              // The target is 65x65 dp with a 21 dp corner radius. For example, a 130x130 px
              // source on a screen where 65 dp is 195 px gives scale factors of 1.5 on both axes.
              final int width1 = SelteNexUtils.dpToPx(context, 65);
              final int height1 = SelteNexUtils.dpToPx(context, 65);
              final int radius = SelteNexUtils.dpToPx(context, 21);
              final int color = textColor;

              Bitmap bitmap = bitmap1;
              if (bitmap == null) {
                bitmap = null;
              } else {
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                //对图片进行缩放处理
                float scale1 = width1 * 1.0f / bitmapWidth;
                float scale2 = height1 * 1.0f / bitmapHeight;
                Matrix matrix = MiscUtils.scaleMatrix(scale1, scale2);
                //设置圆形背景图片
                Bitmap d = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(d);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLAMP repeats edge pixels wherever the scaled image falls short of the square.
                // Drawing a rounded rect with this shader clips the picture to rounded corners.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(matrix);
                paint.setShader(shader);
                RectF rectF = new RectF(0, 0, width1, height1);
                canvas.drawRoundRect(rectF, radius, radius, paint);


                // 换成图片显示
                bitmap = d;
              }
              if (bitmap != null){
                ImageSpan imageSpan = new ImageSpan(bitmap);
                SpannableString spannableString = new SpannableString(mContentString);
                // The avatar image replaces characters 3 to 5 of the content, so it is placed only
                // when the content is at least five characters long.
                if (mContentString.length() >= 5) {
                  spannableString.setSpan(imageSpan,3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // When the content is shorter than five characters, the main line is still shown,
                // just without the picture.
                contentView.setText(spannableString);
              }
            }
          }, new ImageLoadErrorCallback() {
            @Override
            public void onLoadFailed(ImageFailEvent imageFailEvent) {
              if (boundData != data) {
                return;
              }
              // On a load failure, the same sentence as the no-picture branch is built around the
              // buddy's name.
              String contentText = "赠送 ";
              StringBuilder stringBuilder = MiscUtils.newBuilder(contentText);
              stringBuilder.append(buddyInfo.getName()).append(" 免费看权益");
              contentText = stringBuilder.toString();
              contentView.setText(contentText);
            }
          });
        } else {
          String contentText = "赠送 ";
          StringBuilder stringBuilder = MiscUtils.newBuilder(contentText);
          stringBuilder.append(buddyInfo.getName()).append(" 免费看权益");
          contentText = stringBuilder.toString();
          contentView.setText(contentText);
        }
    // The subtitle is set immediately, while the main line may change later when the picture
    // finishes loading.
    subtitleView.setText(mSubtitleViewString);

    // Only full mode caps the bubble width; compact rows keep the layout's width.
    if(!compact) {
      if (contentView != null) {
        int maxContentWidth = SelteNexUtils.computeMaxBubbleWidth(context, 35, 9, true, false, compactWidth, false, 41);
        contentView.setMaxWidth(maxContentWidth);
      }
    }
  }

  /**
   * Empty on purpose, because this holder's content comes only from bind and its image callbacks.
   */
  @Override
  public void renderContent(MsgItemBase data) {

  }

  @Override
  public void initViews(View view) {
    // This runs from the base constructor, before compactWidth is assigned. It therefore must not
    // read fields set in this class's constructor.
    super.initViews(view);
    backgroundView = view.findViewById(R.id.left_content_bg);
    subtitleView = view.findViewById(R.id.present_subtitle);
    // Only the first initialization reads the color; later holders reuse the static value.
    if (textColor == 0) {
      textColor = view.getContext().getResources().getColor(R.color.cb_1);
    }
    // Runs after super.initViews, so 14 dp overrides whatever text size the base chose.
    if (DeviceUtils.needsAdaptedLayout()) {
      if (contentView != null) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
      }
    }
  }

}

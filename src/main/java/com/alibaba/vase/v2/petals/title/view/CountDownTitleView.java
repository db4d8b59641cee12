/*
 * Drives a countdown card header whose title is either text or a remote image. The presenter picks
 * the mode through setTitle, which returns true only when the image path is taken, and sets the
 * left icon with setDuration; both consult the DLNA state. setTimeVisible switches the left icon
 * between a small ringed circle and a larger square. setTimeColor writes a seconds count into the
 * countdown text, and setDrawCircle shows or hides that text together with the hint.
 */
package com.alibaba.vase.v2.petals.title.view;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.screen.display.DisplayUtils;
import app.common.helpers.MiscUtils;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.core.resource.util.DimenUtils;
import app.platform.resource.utils.DlnaUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class CountDownTitleView extends AbsView<CountDownTitleViewContract$Presenter> implements CountDownTitleViewContract$View<CountDownTitleViewContract$Presenter> {

    /**
     * Serves as the badge image and as the target of the time click listener; getBadgeImg returns
     * it.
     */
    public TUrlImageView leftIcon;

    /**
     * getTimeView also returns this view, so the presenter's time view and the title text are the
     * same widget.
     */
    public YKTextView titleText;

    public TUrlImageView titleImg;

    public YKTextView countdownText;

    public YKTextView hintText;

    public CountDownTitleView(View view) {
        super(view);
        this.leftIcon = (TUrlImageView) view.findViewById(R.id.title_left_icon);
        this.titleText = (YKTextView) view.findViewById(R.id.title_context_1);
        this.titleImg = (TUrlImageView) view.findViewById(R.id.title_icon);
        YKTextView yKTextView = (YKTextView) view.findViewById(R.id.nav_countdown);
        this.countdownText = yKTextView;
        // The countdown text uses the FontUtils typeface from the start, while the title text only
        // gets it when setTimeVisible(true) runs.
        yKTextView.setTypeface(FontUtils.getTypeface());
        this.hintText = (YKTextView) view.findViewById(R.id.nav_hint);
        // The left margin value pads both sides of the render view.
        int pixelValue = PixelStyleParser.getPixelValue("youku_margin_left");
        this.renderView.setPadding(pixelValue, 0, pixelValue, 0);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleText, "sceneCardHeaderTitleColor");
        styleVisitor.bindStyle(this.hintText, "CardHeaderKeyword");
        styleVisitor.bindStyle(this.countdownText, "CardHeaderKeyword");
    }

    @Override
    public YKTextView getTimeView() {
        return this.titleText;
    }

    @Override
    public void setOnTimeClickListener(View.OnClickListener onClickListener) {
        ImageView imageView = this.leftIcon;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public TUrlImageView getBadgeImg() {
        return this.leftIcon;
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener onClickListener) {
        // Title text and title image share one listener, so a click works in either title mode.
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
        ImageView imageView = this.titleImg;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setDrawCircle(boolean show) {
        // Countdown and hint text always change visibility together.
        if (show) {
            DebugModule.showView(this.countdownText);
            DebugModule.showView(this.hintText);
            return;
        }
        DebugModule.hideView(this.countdownText);
        DebugModule.hideView(this.hintText);
    }

    @Override
    public void setTimeVisible(boolean visible) {
        // Requires leftIcon to exist, since its layout params are read before either branch.
        ViewGroup.LayoutParams layoutParams = this.leftIcon.getLayoutParams();
        if (visible) {
            this.leftIcon.setVisibility(View.VISIBLE);
            layoutParams.width = DimenUtils.getPixelSize(R.dimen.resource_size_9);
            layoutParams.height = layoutParams.width;
            // A corner radius of half the side on a square turns the stroked background into a
            // ring; for example, a 27px side gives a 13.5px radius.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(layoutParams.width / 2.0f);
            gradientDrawable.setStroke(DimenUtils.getPixelSize(R.dimen.resource_size_1), ThemeManager2.getColor("ykn_primaryInfo").intValue());
            this.leftIcon.setBackground(gradientDrawable);
            this.titleText.setTypeface(FontUtils.getTypeface());
            DebugModule.setMarginLeft(this.titleText, DimenUtils.getPixelSize(R.dimen.resource_size_4));
        } else {
            // This branch resizes the icon and restyles the title, but it leaves the icon's
            // visibility, and any ring background from an earlier visible call, in place.
            layoutParams.width = DimenUtils.getPixelSize(R.dimen.resource_size_20);
            layoutParams.height = layoutParams.width;
            this.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            DebugModule.setMarginLeft(this.titleText, DimenUtils.getPixelSize(R.dimen.dim_5));
        }
        // Writing the params back is needed for the new width and height to take effect.
        this.leftIcon.setLayoutParams(layoutParams);
    }

    @Override
    public void setTimeColor(int seconds) {
        // A count of zero or less, or a missing countdown view, leaves the current text unchanged.
        if (this.countdownText != null && seconds > 0) {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            int remainingSeconds = seconds % 60;
            // Formats as [h:]mm:ss, omitting the hour part when it is zero
            StringBuilder hoursPart = MiscUtils.newBuilder(hours > 0 ? MiscUtils.joinIntAndString(hours, ":") : "");
            String minutesPart;
            // When hours are present the minutes are always padded. For example, 3725 seconds
            // gives hours 1, minutes 2 and seconds 5, shown as 1:02:05, while 65 seconds gives
            // 01:05.
            if (minutes == 0 && hours > 0) {
                minutesPart = "00:";
            } else {
                StringBuilder sb = new StringBuilder();
                if (minutes < 10) {
                    sb.append((Object) MiscUtils.joinStringAndInt("0", minutes));
                } else {
                    sb.append((Object) Integer.valueOf(minutes));
                }
                sb.append(":");
                minutesPart = sb.toString();
            }
            hoursPart.append(minutesPart);
            StringBuilder result = MiscUtils.newBuilder(hoursPart.toString());
            // Seconds below ten get a leading zero, so this field always has two digits.
            if (remainingSeconds < 10) {
                result.append((Object) MiscUtils.joinStringAndInt("0", remainingSeconds));
            } else {
                result.append((Object) Integer.valueOf(remainingSeconds));
            }
            this.countdownText.setText(result.toString());
        }
    }

    @Override
    public TUrlImageView getTitleImg() {
        return this.titleImg;
    }

    @Override
    public void setSubtitle(String subtitle) {
        YKTextView yKTextView = this.hintText;
        if (yKTextView != null) {
            yKTextView.setText(subtitle);
        }
    }

    @Override
    public boolean setTitle(String title, String imageUrl) {
        DlnaUtils dlnaUtils;
        // The image path needs a non-empty URL, an existing DLNA instance and DLNA not active.
        // Otherwise the text path runs and the method returns false.
        if (!TextUtils.isEmpty(imageUrl) && (dlnaUtils = DlnaUtils.instance) != null && !dlnaUtils.isActive()) {
            DebugModule.hideView(this.titleText);
            DebugModule.showView(this.titleImg);
            TUrlImageView tUrlImageView = this.titleImg;
            if (tUrlImageView != null) {
                // Registered before setImageUrl starts the load. The listener turns each success
                // event into an ImageSuccessEvent, passes it to the handler below and returns the
                // handler's false result.
                tUrlImageView.succListener(loaded -> new EventHandler() {
                    @Override
                    public boolean onHappen(Event2 event2) {
                        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event2;
                        CountDownTitleView titleView = CountDownTitleView.this;
                        ImageView imageView = titleView.titleImg;
                        BitmapDrawable bitmapDrawable = imageSuccessEvent.drawable;
                        if (bitmapDrawable != null) {
                            // The expected width is the view height times the image's
                            // width-to-height ratio, in integer math. For example, a 60px-high
                            // view with a 200x100 image expects 120, and any other width sets the
                            // minimum width to 200, the intrinsic width.
                            int intrinsicWidth = bitmapDrawable.getIntrinsicWidth();
                            int intrinsicHeight = bitmapDrawable.getIntrinsicHeight();
                            boolean debugEnabled = Logger2.debugEnabled;
                            if (debugEnabled) {
                                Logger2.logVerbose("SimpleTitleView", MiscUtils.newBuilder("sjjjj,succListener,width:").append(imageView.getWidth()).append(",IntrinsicWidth:").append(intrinsicWidth).toString());
                            }
                            // Widen the view when its size does not match the image's aspect ratio
                            if (imageView.getWidth() != imageView.getHeight() * intrinsicWidth / intrinsicHeight) {
                                // Display info is refreshed from the render view before the
                                // minimum width changes.
                                DisplayUtils.updateDisplayInfo(titleView.getRenderView());
                                imageView.setMinimumWidth(imageSuccessEvent.drawable.getIntrinsicWidth());
                                if (debugEnabled) {
                                    Logger2.logVerbose("SimpleTitleView", MiscUtils.newBuilder("sjjjj,setMinimumWidth,succListener,width:").append(imageView.getWidth()).append(",IntrinsicWidth:").append(intrinsicWidth).append(",threadName:").append(Thread.currentThread().getName()).toString());
                                }
                            }
                        }
                        return false;
                    }
                }.onHappen(new image.loader.event.ImageSuccessEvent(loaded.b, loaded.c, loaded.g)));
                this.titleImg.setImageUrl(imageUrl);
            }
            // true tells the caller that the title is an image; the text view stays hidden until a
            // later call takes the text path.
            return true;
        }
        // The text path also hides the title image, so switching modes between calls needs no
        // extra cleanup.
        DebugModule.hideView(this.titleImg);
        DebugModule.showView(this.titleText);
        YKTextView yKTextView = this.titleText;
        if (yKTextView != null) {
            yKTextView.setText(title);
        }
        return false;
    }

    @Override
    public void setDuration(String iconUrl, String imageUrl) {
        if (this.leftIcon != null) {
            // An empty icon URL or SwitchUtil being on always hides the icon. Otherwise the icon
            // is shown and loaded when DLNA is inactive; when DLNA is active, that happens only if
            // no title image URL is given.
            if (TextUtils.isEmpty(iconUrl) || SwitchUtil.isSwitchOn()) {
                DebugModule.hideView(this.leftIcon);
            } else if (!DlnaUtils.instance.isActive()) {
                DebugModule.showView(this.leftIcon);
                ImageLoader.loadImage(this.leftIcon, iconUrl, true);
            } else if (TextUtils.isEmpty(imageUrl)) {
                DebugModule.showView(this.leftIcon);
                ImageLoader.loadImage(this.leftIcon, iconUrl, true);
            } else {
                DebugModule.hideView(this.leftIcon);
            }
        }
    }
}

/*
 * Lazily inflated tip view showing a quality text and a VIP image. Each show on an inflated view
 * slides the layout down from above by the fullscreen mask height. setLayout adjusts the content
 * margins and the text's maximum width for full screen or not. Clicks on the text or the image
 * only write a debug log.
 */
package app.player.tips2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.base.util.Logger;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class QualityTipView extends LazyInflatedView implements BaseView<BasePresenter> {
    public static final String TAG = "d";

    public TextView tipText;
    public ImageView vipImage;
    public LinearLayout layout;
    /**
     * Read once in the constructor from a dimension resource, in pixels; it is the start offset of
     * the slide-in.
     */
    public final int maskHeight;

    public QualityTipView(Context context, ViewProvider<ViewGroup> viewProviderBelowKeyframe, 
                          String tag, int layoutId, ViewPlaceholder viewPlaceholder,
                          PluginConfig config) {
        super(context,viewProviderBelowKeyframe,tag,layoutId,viewPlaceholder,config);
        maskHeight = getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_top_bottom_mask_height);
    }

    @Override
    public void onInflate(View inflatedView) {
        tipText = (TextView) inflatedView.findViewById(R.id.functip_quality_text);
        vipImage = (ImageView) inflatedView.findViewById(R.id.vip_img);
        layout = (LinearLayout) inflatedView.findViewById(R.id.content_layout_quality);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // 点击提示只记录日志
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Logger.DEBUG) {
                    Logger.logVerbose(TAG, "click tip ok:cb=" + null);
                }
            }
        };
        // Only the text and the image get the listener; the rest of the layout has no click
        // handling here.
        tipText.setOnClickListener(listener);
        vipImage.setOnClickListener(listener);
    } 

    @Override
    public void setPresenter(BasePresenter p) {
        TipsPresenter presenter = (TipsPresenter) p;
    }
    
    public void setLayout(boolean mFullScreen){
        // Before inflation the call does nothing and is not remembered, so it must be repeated
        // once the view exists.
        if(isInflated()) {
            // Full screen sets the top, left and right margins and limits the text to 16 ems;
            // otherwise only the top margin changes and the limit is 33 ems, so left and right
            // margins from an earlier full-screen call remain.
            if (mFullScreen) {
                ((LinearLayout.MarginLayoutParams) layout.getLayoutParams()).topMargin = (int) this.getContext().getResources().getDimension(R.dimen.player_28px);
                ((LinearLayout.MarginLayoutParams) layout.getLayoutParams()).rightMargin = (int) this.getContext().getResources().getDimension(R.dimen.player_40px);
                ((LinearLayout.MarginLayoutParams) layout.getLayoutParams()).leftMargin = (int) this.getContext().getResources().getDimension(R.dimen.player_40px);
                tipText.setMaxEms(16);
            } else {
                ((LinearLayout.MarginLayoutParams) layout.getLayoutParams()).topMargin = (int) this.getContext().getResources().getDimension(R.dimen.player_20px);
                tipText.setMaxEms(33);
            }
        }
    }

    @Override
    public void show() {
        if (isInflated()) {
            mInflatedView.clearAnimation();
            if (Logger.DEBUG) {
                Logger.logVerbose(TAG,"isInflated + "+isInflated+", show  getHeight() =  "+maskHeight);
            }
            // For example, with a mask height of 60 px the layout starts 60 px above its place and
            // moves to 0 over 500 ms.
            ObjectAnimator.ofFloat(mInflatedView, "translationY", -maskHeight, 0).setDuration(500).start();
        }
        super.show();
    }

    @Override
    public void hide(){
        super.hide();
    }
}

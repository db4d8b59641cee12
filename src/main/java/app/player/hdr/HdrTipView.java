/*
 * Lazily inflated view for the guide panel: on inflation it inflates a nested stub and wires the
 * close and info buttons. HdrShowTask fills the panel and sets isVip and url, which the info
 * button's handler reads to choose its click track. Both buttons hide the panel and resume
 * playback through the plugin given to setPresenter, so setPresenter must run before any click.
 * hide also clears the two images that HdrShowTask loads.
 */
package app.player.hdr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 *
 * hdr引导界面
 *
 */
public class HdrTipView extends LazyInflatedView implements BaseView<BasePresenter> {

    public HdrPlugin host;

    public View introView;
    public ImageView imageView;
    public ImageView closeButton;
    public ImageView infoButton;
    public String url;
    /**
     * Defaults to VIP until HdrShowTask copies its flag in.
     */
    public boolean isVip = true;
    public Handler handler;

    public boolean visible = true;// 控制引导按钮是否显示

    public HdrTipView(Context context, ViewProvider<ViewGroup> viewProviderBelowKeyframe,
                      String tag, ViewPlaceholder viewPlaceholder) {
        super(context, viewProviderBelowKeyframe, tag, R.layout.plugin_hdr, viewPlaceholder);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onInflate(View inflatedView) {
        ViewStub viewStub = (ViewStub) inflatedView.findViewById(R.id.hdr_introduction_view);
        // A ViewStub is replaced once it inflates, so this lookup finds it only on the first
        // inflation; otherwise the child fields keep their values and no listeners are set.
        if(viewStub != null) {
            introView = viewStub.inflate();
            imageView = introView.findViewById(R.id.hdr_instruction_image);
            closeButton = introView.findViewById(R.id.hdr_info_close);
            infoButton = introView.findViewById(R.id.hdr_info_btn);
            infoButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 点击切换到hdr

                            introView.setVisibility(View.GONE);
                            // The panel is hidden and playback resumed on every click, before the
                            // stream check below.
                            host.resumePlayback();

                            if (Logger.DEBUG) {
                                Logger.logVerbose(HdrPlugin.TAG, "hideQualityView");
                            }
                            MiscUtils.postEvent("kubus://cover/request/request_quality_view_hide", host.mPlayerContext.getEventBus());

                            // The switch request and click track are sent only when the current
                            // stream type is not a known stream code; otherwise the click just
                            // closes the panel and hides the quality view.
                            if(!PlayerHelper.isKnownStreamCode(host.getPlayerContext().getPlayer().getVideoInfo().currentStreamType)) {
                                MiscUtils.postEvent("kubus://player/request/go_to_change_hdr_logic", host.getPlayerContext().getEventBus());

                                if(isVip){
                                    host.sendClickTrack("fullplayer.hdr_1080_explain_switch",
                                            "hdr_1080_explain_switch","");
                                }
                                else{
                                    host.sendClickTrack("fullplayer.hdr_1080_explain_switch_nonvip",
                                            "hdr_1080_explain_switch_nonvip",
                                            url);
                                }
                            }
                        }
                    });

            // Close only hides the panel and resumes playback, with no event and no tracking.
            closeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            introView.setVisibility(View.GONE);
                            host.resumePlayback();
                        }
                    });
        }
    }

    @Override
    public void setPresenter(BasePresenter p) {
        // The cast means any presenter passed here must be an HdrPlugin.
        host = (HdrPlugin) p;
    }

    public void setInfoButtonVisible(boolean visible) {
        // The flag is stored even before inflation, so HdrShowTask can apply it when it later
        // fills the panel.
        this.visible = visible;

        if(infoButton == null){
            return;
        }

        if(visible){
            infoButton.setVisibility(View.VISIBLE);
        }
        else{
            infoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hide(){
        super.hide();
        // These fields stay null until onInflate has found the stub.
        PlayerUtils.clearImage(imageView);
        PlayerUtils.clearImage(infoButton);
    }
}

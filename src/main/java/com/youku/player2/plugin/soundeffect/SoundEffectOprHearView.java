/*
 * Introduction panel for a sound effect, inflated from XML. onFinishInflate wires the close button
 * and the instruction image to listener classes built with this view, which can reach the public
 * listener and presenter fields. hide() sets the view to GONE and clears the image.
 * getOprHearIntroImg reads the instruction image address from remote config, with a built-in
 * fallback.
 */
package com.youku.player2.plugin.soundeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.player.soundeffect.OprHearCloseClickListener;
import app.player.soundeffect.OprHearEmptyClickListener;
import app.player.soundeffect.SoundPanelListener;
import app.core.platform.api.config.RemoteConfig;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;

public class SoundEffectOprHearView extends RelativeLayout {
    public ImageView instructionImage = null;
    public ImageView closeButton = null;
    public OnOprHearListener listener = null;
    public SoundPanelListener presenter;

    /**
     * The constructors do no setup; all wiring happens in onFinishInflate.
     */
    public SoundEffectOprHearView(Context context) {
        super(context);
    }

    public SoundEffectOprHearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundEffectOprHearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.instructionImage = (ImageView) findViewById(R.id.oprhear_instruction_image);
        this.closeButton = (ImageView) findViewById(R.id.oprhear_info_close);
        this.closeButton.setOnClickListener(new OprHearCloseClickListener(this));
        this.instructionImage.setOnClickListener(new OprHearEmptyClickListener(this));
    }

    public void setOnOprHearListener(OnOprHearListener listener) {
        this.listener = listener;
    }

    public void setPresenter(SoundPanelListener presenter) {
        this.presenter = presenter;
    }

    public void hide() {
        setVisibility(GONE);
        // The image is cleared through PlayerUtils.clearImage after the panel is hidden.
        PlayerUtils.clearImage(this.instructionImage);
    }

    /**
     * Reads key oprhear_instruction_img_url from the player_sound_effect_introduction namespace.
     * The third argument is returned when the config has no value.
     */
    public String getOprHearIntroImg() {
        return RemoteConfig.getConfig("player_sound_effect_introduction", "oprhear_instruction_img_url", "https://cn-vmc-images.alicdn.com/hollywood/c0ac3f4fade74dc7865d7475d5b28ef5.png");
    }

    /**
     * Declares no methods; setOnOprHearListener only stores the instance.
     */
    public interface OnOprHearListener {}
}

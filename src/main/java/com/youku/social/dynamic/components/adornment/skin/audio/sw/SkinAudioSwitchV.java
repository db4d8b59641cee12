/*
 * Renders the audio switch row and sends a switch change request when the switch is tapped.
 * bindSwitchData hides the whole row when there is no data. Otherwise it reads the state from the
 * random or open field, caches it in checked, and lays out the titles differently for each mode.
 * onClick requests the opposite of that cached value and skips the tap while the presenter's
 * isRequesting flag is set.
 */
package com.youku.social.dynamic.components.adornment.skin.audio.sw;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import com.youku.phone.cmsbase.dto.SystemInfo;
import app.login.social.dynamic.components.adornment.skin.audio.sw.SwitchChangeCallback;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKSwitch;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 音频开关组件 v
 */
public class SkinAudioSwitchV extends AbsView<SkinAudioSwitchP> implements SkinAudioSwitchContract$View<SkinAudioSwitchP>, View.OnClickListener {

    public final YKSwitch switchButton;
    public final TextView leftTitle;
    public final TextView rightTitle;
    /**
     * The state last bound by bindSwitchData; the tap handler requests its opposite.
     */
    public boolean checked;

    public SkinAudioSwitchV(View view) {
        super(view);
        leftTitle = view.findViewById(R.id.leftTitle);
        rightTitle = view.findViewById(R.id.rightTitle);
        switchButton = view.findViewById(R.id.rightSwitchBtn);
        switchButton.setOnClickListener(this);
    }

    public void bindSwitchData(boolean isRandomMode, SkinAudioSwitchData switchData) {
        if (switchData == null) {
            getRenderView().setVisibility(View.GONE);
            return;
        }

        getRenderView().setVisibility(View.VISIBLE);

        // Uses the same rule as SkinAudioSwitchM.isSwitchOn, so the two agree for the same data.
        checked = Boolean.parseBoolean(isRandomMode ? switchData.random : switchData.open);

        String text = checked ? switchData.openText : switchData.closeText;
        // In normal mode the tips text shows on the left in brand colour only while the switch is
        // off, and the open or close text goes on the right. In random mode that text moves to the
        // left in primary colour, and the right title is hidden.
        if (!isRandomMode) {
            if (!checked && !TextUtils.isEmpty(switchData.tips)) {
                leftTitle.setTextColor(renderView.getResources().getColor(R.color.ykn_brand_info));
                leftTitle.setVisibility(View.VISIBLE);
                leftTitle.setText(switchData.tips);
            } else {
                leftTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(text)) {
                rightTitle.setVisibility(View.VISIBLE);
                rightTitle.setText(text);
            } else {
                rightTitle.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                leftTitle.setTextColor(renderView.getResources().getColor(R.color.ykn_primary_info));
                leftTitle.setVisibility(View.VISIBLE);
                leftTitle.setText(text);
            } else {
                leftTitle.setVisibility(View.GONE);
            }
            rightTitle.setVisibility(View.GONE);
        }

        switchButton.setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view == switchButton) {
            SkinAudioSwitchP presenter = mPresenter;
            // Computed from the cached bound state rather than from the widget; for example, a
            // switch bound as off sends a request to turn on.
            boolean newState = !checked;
            String itemId = presenter.mModel.getItemId();
            if (!presenter.isRequesting) {
                presenter.isRequesting = true;
                MtopRequest request = MiscUtils.buildMtopRequest("mtop.youku.play.item.voice.changeSwitch", "1.0", true);
                HashMap<String, String> params = new HashMap<>(1);
                params.put("system_info", new SystemInfo().toString());
                // itemId is sent only when non-empty; with no parsed data getItemId returns "" and
                // the field is left out.
                if (!TextUtils.isEmpty(itemId)) {
                    params.put("itemId", itemId);
                }
                MtopBuilder builder = MiscUtils.prepareMtop(params, request).build(request, MtopProvider.getTtid());
                // Sent as POST, with socket and connection timeouts of 6000 ms each.
                builder.reqMethod(MethodEnum.POST);
                builder.setSocketTimeoutMilliSecond(6000);
                builder.setConnectionTimeoutMilliSecond(6000);
                // SwitchChangeCallback is given the presenter and newState, the state this tap
                // requested.
                builder.b(new SwitchChangeCallback(presenter, newState));
                builder.e();
            }
        }
    }
}

/*
 * A refresh header with a transparent background that shows the loading string while refreshing.
 */
package com.youku.planet.player.common.uiframework;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.hihonor.youku.video.R;
import com.youku.widget.ArrowRefreshHeader;

public class PlanetRefreshHeader extends ArrowRefreshHeader {
    public PlanetRefreshHeader(Context context) {
        super(context);
        container.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void updateStatusText(int flag, SpannableStringBuilder spannableStringBuilder) {

        // The base text is set with a null builder; in state 2 it is then replaced by the loading
        // string.
        super.updateStatusText(flag, null);
        if (flag == 2) {//refreshing
            statusTextView.setText(R.string.uikit_ptr_loading);
        }

    }

}

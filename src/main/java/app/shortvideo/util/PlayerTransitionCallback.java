/*
 * Resizes the shared player view while a shared-element transition runs, then marks the transition
 * as finished through the TransitionHelper it was given. On start, and only while the host's
 * transitioning flag is set, it finds the element whose transition name is "PlayerView" and
 * records its current size on the host. It then measures and lays the view out at full container
 * size and scales it back down, so it looks unchanged while its layout already has the final size.
 * On end it clears the flag.
 */
package app.shortvideo.util;

import android.app.SharedElementCallback;
import android.view.View;

import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;

import java.util.List;
import java.util.Map;

public class PlayerTransitionCallback extends SharedElementCallback {
    public final TransitionHelper transitionHost;

    public PlayerTransitionCallback(TransitionHelper transitionHost) {
        super();
        this.transitionHost = transitionHost;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        super.onMapSharedElements(names, sharedElements);
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        // With the flag cleared, later start callbacks leave the views untouched.
        transitionHost.transitioning = false;
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);

        if (transitionHost.transitioning) {
            for (int i = 0; i < sharedElements.size(); ++i) {
                try {
                    View souce = sharedElements.get(i);
                    if ("PlayerView".equals(souce.getTransitionName())) {
                        transitionHost.sharedWidth = souce.getMeasuredWidth();
                        transitionHost.sharedHeight = souce.getMeasuredHeight();

                        // On high screens the target height leaves room for the bar whose height
                        // is read from svf_highscreen_show_ll_height.
                        int fullHeight = transitionHost.container.getMeasuredHeight();

                        if (DeviceUtils.isHighScreen()) {
                            fullHeight -= (int) transitionHost.context.getResources().getDimension(R.dimen.svf_highscreen_show_ll_height);
                        }

                        // Width follows the start aspect ratio, for example container 2000, shared
                        // 360x640 gives 2000 / 640 * 360 = 1125.
                        int fullWidth =  (int)((float) fullHeight / transitionHost.sharedHeight * transitionHost.sharedWidth);
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(fullWidth, View.MeasureSpec.EXACTLY);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(fullHeight, View.MeasureSpec.EXACTLY);

                        // With the numbers above both scales come to 0.32 (360/1125 and 640/2000),
                        // so the view keeps its start size on screen.
                        souce.setScaleX((float) transitionHost.sharedWidth / fullWidth);
                        souce.setScaleY((float) transitionHost.sharedHeight / fullHeight);
                        // A zero pivot shrinks the view toward its top-left corner, which keeps it
                        // anchored at getX/getY where layout places it below.
                        souce.setPivotX(0);
                        souce.setPivotY(0);

                        souce.measure(widthSpec, heightSpec);
                        souce.layout((int)souce.getX(), (int)souce.getY(), (int)souce.getX() + fullWidth, (int)(souce.getY() + fullHeight));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

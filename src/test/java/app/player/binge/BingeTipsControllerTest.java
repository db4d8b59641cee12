package app.player.binge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import player.tips.leftbottom.callback.LeftBottomTipsCallback;

public class BingeTipsControllerTest {

    @Test
    public void showAndHideReachTheListenerAsShowAndHide() {
        final StringBuilder calls = new StringBuilder();
        BingeTipsController controller = new BingeTipsController(null);
        controller.tipsListener = new LeftBottomTipsCallback() {
            @Override
            public void onTipsShow() {
                calls.append("show ");
            }

            @Override
            public void onTipsHide() {
                calls.append("hide ");
            }
        };

        controller.onTipsDidShow();
        controller.onTipsDidHide();

        assertEquals("show hide ", calls.toString());
    }
}

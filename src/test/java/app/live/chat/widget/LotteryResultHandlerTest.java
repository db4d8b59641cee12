package app.live.chat.widget;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryResultHandlerTest {

    @Test
    public void aDrawAnswerWithoutItsResultIsTakenWithoutACrash() {
        LiveChatWidget widget = new LiveChatWidget();
        MtopResponse response = new MtopResponse("mtop.youku.laifeng.canary.lottery.common.draw", "1.0", "SUCCESS", "");
        response.setBytedata("{\"data\":{}}".getBytes(StandardCharsets.UTF_8));

        new LotteryResultHandler(widget).onSuccess(1, response, null, null);
    }
}

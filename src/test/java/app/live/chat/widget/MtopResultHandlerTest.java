package app.live.chat.widget;

import app.live.kit.room.ui.view.chat.ChatMsgController;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtopResultHandlerTest {

    @Test
    public void aSentMessageWithoutAnEchoIsTakenWithoutACrash() {
        LiveChatWidget widget = new LiveChatWidget();
        widget.msgController = new ChatMsgController();
        MtopResponse response = new MtopResponse("mtop.youku.live.lf.chat", "1.0", "SUCCESS", "");
        response.setBytedata("{\"data\":{}}".getBytes(StandardCharsets.UTF_8));

        new MtopResultHandler(widget).onSuccess(1, response, null, null);
    }
}

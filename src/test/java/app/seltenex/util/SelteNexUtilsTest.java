package app.seltenex.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelteNexUtilsTest {

    @Test
    public void aMessageItemKeepsThePreviousSequenceIdOfItsMessage() {
        // a received chat message as the message channel delivers it: number 12, following number 11
        MessageEntity entity = JSON.parseObject("{\"messageId\":\"m12\",\"chatId\":\"c1\",\"chatSeqId\":12,"
                + "\"prevChatSeqId\":11,\"msgTemplateId\":1,\"msgContent\":\"{\\\"text\\\":\\\"hi\\\"}\",\"ext\":\"{}\"}",
                MessageEntity.class);

        MsgItemBase item = SelteNexUtils.toMsgItem(entity);

        assertEquals(12L, item.getChatSeqId());
        assertEquals(11L, item.getPrevChatSeqId());
    }
}

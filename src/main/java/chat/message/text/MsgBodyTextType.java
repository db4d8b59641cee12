/*
 * Named fastjson type token for MsgBodyText, used by getMessageText to parse text message bodies.
 */
package chat.message.text;

import com.alibaba.fastjson.TypeReference;
import com.youku.ykheyui.ui.message.model.MsgBodyText;

public final class MsgBodyTextType extends TypeReference<MsgBodyText> {
}

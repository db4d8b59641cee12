package app.message.callback;

import com.alibaba.fastjson.TypeReference;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

/**
 * Carries the generic list type fastjson needs to parse the pinned top list.
 */
public final class TopItemListType extends TypeReference<List<MessageCenterNewItem>> {
}

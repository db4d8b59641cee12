package app.message.callback;

import com.alibaba.fastjson.TypeReference;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.List;

/**
 * Carries the generic list type fastjson needs to parse the main message list.
 */
public final class ListItemListType extends TypeReference<List<MessageCenterNewItem>> {
}

package app.module.message.chat;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.messagecenter.chat.vo.ChatItem;

import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;
import app.core.ui.list.adapter.MultiTypeAdapter;
import app.main.message.util.DimenUtil;

/**
 * Shows the message centre's session rows (ChatItem): the account and when the session last
 * changed. Tapping a row tells the page (a ChatActionListener) the account was visited and opens
 * the chat with it.
 */
public class ChatItemRenderer extends MultiTypeAdapter {

    @Override
    public int getItemType(Object data) {
        return 0;
    }

    @Override
    public Class getHolderClass(Object data) {
        return SessionHolder.class;
    }

    public static class SessionHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ChatItem item;

        @Override
        public int getLayoutId() {
            return R.layout.message_center_im_chat_item;
        }

        @Override
        public void initViews() {
            nameView = itemView.findViewById(R.id.im_chat_item_name);
            timeView = itemView.findViewById(R.id.im_chat_item_content);
            itemView.setOnClickListener(v -> {
                String accountId = item == null ? null : item.getChatId();
                if (TextUtils.isEmpty(accountId)) {
                    return;
                }
                if (context instanceof ChatActionListener) {
                    ((ChatActionListener) context).onAccountVisited(accountId);
                }
                new Nav(context).k("youku://messageChat?receiverId=" + Uri.encode(accountId));
            });
        }

        @Override
        public void bindData(Object data, ItemList itemList) {
            item = (ChatItem) data;
            nameView.setText(item.getChatId());
            timeView.setText(item.getMessageCenterNewItem() == null ? ""
                    : DimenUtil.formatRelativeTime(item.getMessageCenterNewItem().getLastUpdateTs()));
        }
    }
}

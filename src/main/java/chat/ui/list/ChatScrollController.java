/*
 * Same list operations as MessageListController, implemented by the concrete list view.
 */
package chat.ui.list;

import chat.ui.adapter.MessageListController;

public interface ChatScrollController extends MessageListController{
}

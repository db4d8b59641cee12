/*
 * Posted 100 ms after the add button is clicked. It hides the bottom panel; then, if the attach
 * panel is GONE, it builds the photo and camera items once, makes the chat fragment hide its input
 * area, sets up the plug-in list once and shows the panel. pluginItems and pluginAdapter are
 * stored on the bar, so later runs reuse them and only refresh the adapter.
 */
package chat.input.panel;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.device.api.util.DeviceUtils;
import app.chat.input.plugin.PluginItem;
import app.chat.input.plugin.ui.PluginAdapter;
import app.room.mic.view.MicSeatView;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.listener.IChatListener;

import java.util.ArrayList;

/**
 * 展示附加面板（相册/拍照）的延迟任务：
 *   1. 隐藏底部面板
 *   2. 通知聊天页隐藏输入区
 *   3. 初始化 RecyclerView 并设置适配器
 */
public class ShowAttachPanelTask implements Runnable {
    public final ChatInputBar host;

    public ShowAttachPanelTask(ChatInputBar chatInputBar) { this.host = chatInputBar; }

    @Override
    public void run() {
        host.hideBottomPanel();
        // An attach panel that is already visible or INVISIBLE is left alone, so repeated add
        // clicks don't rebuild it.
        if (host.attachPanel != null && host.attachPanel.getVisibility() == View.GONE) {
            if (host.pluginItems == null) {
                host.pluginItems = new ArrayList<>();
                PluginItem photo = host.createPanelItem(1,
                    R.string.message_chat_input_panel_photo, "相册");
                // createPanelItem can return null, and null items are left out of the list.
                if (photo != null) host.pluginItems.add(photo);
                PluginItem camera = host.createPanelItem(2,
                    R.string.message_chat_input_panel_camera, "拍照");
                if (camera != null) host.pluginItems.add(camera);
            }
            if (host.chatRoomHost != null) {
                ChatRoomFragment frag = (ChatRoomFragment) host.chatRoomHost;
                // pendingShowInput limits the hide sequence to one run; it is set below, and this
                // block is skipped again until the flag is cleared.
                if (!frag.pendingShowInput) {
                    frag.hideMemberBar();
                    IChatListener chatListener = frag.chatListener;
                    if (chatListener != null) {
                        chatListener.onInputHide();
                    }
                    // Uses the fragment's own presenter bar, not host, to refresh the add button,
                    // post a 350 ms listener refresh and update the mic seats.
                    ChatInputBar panel = frag.inputManager.presenter;
                    if (panel != null) {
                        panel.updateAddButton();
                        panel.postDelayedRefresh(350);
                        MicSeatView seats = panel.micSeat;
                        if (seats != null) seats.refreshVisibility(true);
                    }
                    EditText frameView = frag.messageInput;
                    if (frameView != null) {
                        // Moves the cursor to the end of the fragment's message field.
                        frameView.setSelection(frameView.getText().length());
                    }
                    frag.inputHidden = true;
                    frag.pendingShowInput = true;
                }
            }
            // The adapter, layout manager and decoration are set up only once, so the spacing
            // decoration is never added twice and the gaps don't stack.
            if (host.pluginAdapter == null) {
                host.pluginAdapter = new PluginAdapter(host.context, host.pluginItems, host);
                LinearLayoutManager lm = new LinearLayoutManager(host.context);
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                host.pluginList.setAdapter(host.pluginAdapter);
                host.pluginList.setLayoutManager(lm);
                // Phones take the gap from a dimension resource, tablets use 32 dp converted to
                // pixels; the same value goes on the left and right.
                int gapDp = !DeviceUtils.isPad()
                    ? host.context.getResources().getDimensionPixelSize(R.dimen.resource_size_61)
                    : SelteNexUtils.dpToPx(host.context, 32.0f);
                host.pluginList.addItemDecoration(host.new SpacingDecoration(gapDp, gapDp, 0, 0));
            }
            host.pluginAdapter.notifyDataSetChanged();
            host.attachPanel.setVisibility(View.VISIBLE);
        }
    }
}

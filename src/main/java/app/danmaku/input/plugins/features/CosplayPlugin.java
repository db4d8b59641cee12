package app.danmaku.input.plugins.features;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.danmaku.data.dao.DanmuSkinItemVO;
import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;

import app.danmaku.input.DanmakuInputState;
import app.danmaku.input.plugins.SendPanelPlugin;

/**
 * The cosplay panel: the video's role heading and the skin the user sends with (a role's danmaku
 * are prefixed with its title); null skin means none.
 */
public class CosplayPlugin extends SendPanelPlugin {
    public DanmuSkinItemVO skin;
    private TextView label;
    private String title = "";

    public CosplayPlugin(Context context) {
        super(context);
    }

    @Override
    public SendPanelPluginEnum$PluginType getPluginType() {
        return SendPanelPluginEnum$PluginType.Plugin_Cosplay;
    }

    @Override
    public View createView(DanmakuInputState state) {
        if (state.cosplayData == null) {
            return null;
        }
        title = state.cosplayTitle == null ? "" : state.cosplayTitle;
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        updateLabel();
        return label;
    }

    /** The skin chosen for the next danmaku (null: none). */
    public void applySkin(DanmuSkinItemVO skin) {
        this.skin = skin;
        updateLabel();
    }

    private void updateLabel() {
        if (label == null) {
            return;
        }
        String role = skin != null && skin.type == 1 && !TextUtils.isEmpty(skin.title) ? skin.title : "";
        label.setText(TextUtils.isEmpty(role) ? title : title + " · " + role);
    }
}

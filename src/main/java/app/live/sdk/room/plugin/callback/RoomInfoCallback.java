package app.live.sdk.room.plugin.callback;

import android.text.TextUtils;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin;

import org.json.JSONObject;

/**
 * Requests the room's true-love (fans) group info and puts its data on the plugin's host under
 * the API's name, where the chat widgets read groupId and groupName.
 */
public class RoomInfoCallback implements Runnable {
    public static final String API = "mtop.youku.laifeng.papercrane.getGroupInfo";

    public final BaseLaifengPlugin plugin;
    public final String roomId;

    public RoomInfoCallback(BaseLaifengPlugin plugin, String roomId) {
        this.plugin = plugin;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        if (factory == null) {
            return;
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("roomId", roomId);
        IRequest request = factory.createRequestWithMtop(API, "1.0", params, false, false);
        if (request == null) {
            return;
        }
        request.async(new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                if (response == null || !response.isResponseSuccess() || plugin.host == null) {
                    return;
                }
                try {
                    JSONObject source = new JSONObject(response.getSource());
                    JSONObject data = source.optJSONObject("data");
                    if (data != null) {
                        final JSONObject group = data;
                        plugin.host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                plugin.host.putData(API, group);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

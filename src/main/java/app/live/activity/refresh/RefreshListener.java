package app.live.activity.refresh;

import com.alibaba.fastjson.JSONObject;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;

/**
 * Gets the room's full info again after a refresh: the parsed info and the answer's data object.
 */
public interface RefreshListener {
    void onRefreshed(LiveFullInfoData detail, JSONObject config);
}

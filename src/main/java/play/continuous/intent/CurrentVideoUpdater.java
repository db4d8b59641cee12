/*
 * Holds the current player, CMS video info, intent data and an inner list item, which callers
 * assign directly. The title and id getters build video params from the current values of those
 * three fields each time they are called. A change to any field therefore shows up on the next
 * call.
 */
package play.continuous.intent;

import app.detail.data.DetailVideoInfo;
import app.detail.switches.DetailIntentParser;
import app.player2.Player;
import app.core.debug.api.config.DebugConfig;
import app.service.play.PlayQueueSource;
import com.youku.newdetail.data.dto.PlayerIntentData;
import play.continuous.item.InnerPlayListItem;

public class CurrentVideoUpdater implements PlayQueueSource {

    public Player playerContext; //播放器对象

    public DetailVideoInfo cmsVideoInfo; //当前视频信息
    public PlayerIntentData intentData; //播放器参数

    /**
     * Created eagerly, so it is never null unless replaced.
     */
    public InnerPlayListItem innerItem = new InnerPlayListItem();

    /**
     * 更新cms 数据
     */
    public void setCmsVideoInfo(DetailVideoInfo cmsVideoInfo) {
        if(DebugConfig.debug){
            // The string concatenation is built only when debug logging is enabled.
            DetailIntentParser.logDebugMessage("PlayContinuously_CurrVidUpdater", "update cms video info" + cmsVideoInfo);
        }
        this.cmsVideoInfo = cmsVideoInfo;
    }

    public String getVideoTitle() {
        // Builds a fresh params object for each call, so getting both title and id builds it
        // twice.
        return DetailIntentParser.createVideoParams(playerContext, cmsVideoInfo,intentData).title;
    }

    public String getVideoId() {
        return DetailIntentParser.createVideoParams(playerContext, cmsVideoInfo,intentData).videoId;
    }


}

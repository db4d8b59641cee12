/*
 * Preloads the video of each exposed recommendation card through PreloadManager, sending one
 * MinVideoInfo with the video id and an spm string in its title field.
 */
package app.fullplayer.recommend;

import android.text.TextUtils;

import app.immersion.pullguide.BaseExposureReporter;
import app.player.helpers.PlayerUtHelper;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadManager;
import app.context.AppContext;

import com.youku.android.oneimmrflow.CardData;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.player2.plugin.fullimmrflow.DetailFullCardData;

import java.util.ArrayList;

public class RecommendExposureReporter extends BaseExposureReporter {
    public String lastVideoId;

    /**
     * Visible and show both use the same path, and lastVideoId keeps them from preloading the same
     * card twice. cardData must be a ZalnoRixCardData or the cast throws.
     */
    @Override
    public void onItemVisible(String cardId, CardData cardData, int position) {
        reportExposure((ZalnoRixCardData) cardData, position);
    }

    @Override
    public void onItemShow(String cardId, CardData cardData, int position) {
        reportExposure((ZalnoRixCardData) cardData, position);
    }

    public void reportExposure(ZalnoRixCardData cardData, int position) {
        if (cardData instanceof DetailFullCardData) {
            DetailFullCardData card = (DetailFullCardData)cardData;
            String videoId = card.getVideoId();
            // Only the immediately preceding id is remembered: the sequence A, B, A preloads A
            // twice, while A, A preloads it once.
            if (!TextUtils.isEmpty(videoId) && !videoId.equals(lastVideoId)) {
                ArrayList<MinVideoInfo> list = new ArrayList<MinVideoInfo>();
                MinVideoInfo minVideoInfo = new MinVideoInfo();
                minVideoInfo.videoId = videoId;
                // The spm is the page AB part, then the card's C segment and its D segment for
                // this position, joined with dots.
                String spm = PlayerUtHelper.getPageSpmAB() +
                        "." + card.getSpmC() +
                        "." + card.getSpmD(position);
                minVideoInfo.title = spm;
                minVideoInfo.cover = "1.1";
                list.add(minVideoInfo);
                PreloadManager.getInstance(AppContext.getAppContext()).preloadVideos(list);
                // Updated only after a preload request, so skipped cards never change it.
                lastVideoId = videoId;
            }
        }
    }
}

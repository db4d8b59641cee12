package app.media.dago.room.gift.board.api;

import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.packageuse.UsePackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.sendgift.SendGiftResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.ujewel.UjewelResult;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelnfoModel;

import java.util.Map;

/**
 * The gift requests' answers, as a room plugin hears them.
 */
public class GiftApi {

    public interface GiftPackageCallback {
        void onGetUjewel(UjewelResult result);

        void onSendGift(SendGiftResponseData data, Map<String, String> params, String sendEventId);

        void onSendGiftError(String type, String msg);

        void onUserLevel(UserLevelnfoModel userLevelnfoModel);

        void onError(String msg);

        void onPackageGet(GetPackageResponseData data);

        void onUsePackage(UsePackageResponseData data, Map<String, String> params, GiftPropBean prop);

        void onUsePackageError(String code, String msg);
    }
}

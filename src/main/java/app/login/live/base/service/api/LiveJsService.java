package app.login.live.base.service.api;

import android.app.Activity;
import android.widget.ImageView;

/**
 * What the Laifeng web pages' JS bridge asks of the live app (found through ServiceLocator as
 * LiveJsServiceImpl): user cards, rooms, recharge, feedback, sharing, sign-in.
 */
public interface LiveJsService {
    void showUserCard(Activity activity, String userId, boolean fromRoom);

    void jumpSquare(Activity activity);

    void jumpBroadcast(Activity activity);

    void prepareRecharge();

    void jumpFeedback(Activity activity, String tag);

    void openRoomWithFlag(Activity activity, int roomType, String source, int flag);

    void share(Activity activity, ImageView shareView, String title, String content, String image, String url);

    void shareDefault(Activity activity, String source, String title, String content, String image, String url,
                      String extra1, String extra2);

    void showShareDialog(Activity activity, String source, String title, String content, String image, String url,
                         String extra1, String extra2);

    void showRSS(Activity activity);

    void login(Activity activity);
}

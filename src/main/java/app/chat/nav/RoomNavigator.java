/*
 * Opens the selected room through Nav, first appending room flags from the RoomInfoManager
 * singleton when the selected url lacks them; openUrl hands any url to Nav without that step.
 */
package app.chat.nav;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class RoomNavigator {
    // Set once openRoom has handed the room url to the navigator.
    public static boolean navigated;

    public static void openRoom(Context context) {

        // An empty or null selection returns before navigated is set.
        String selectContent = RoomInfoManager.getInstance().getSelectContent();
        if (TextUtils.isEmpty(selectContent)) {
            return;
        }
        // Only when either marker is missing are all four parameters appended, each read fresh
        // from the manager; roomId is percent-encoded with Uri.encode.
        if (!selectContent.contains("isRoomOwner")
                || !selectContent.contains("isMultiRoom")
        ) {
            selectContent = RoomInfoManager.getInstance().getSelectContent()
                    + "&isRoomOwner="
                    + RoomInfoManager.getInstance().isRoomOwner()
                    + "&isMultiRoom="
                    + RoomInfoManager.getInstance().ismMultiRoom()
                    + "&isVipRoom="
                    + RoomInfoManager.getInstance().isIsVipRoom()
                    + "&roomId="
                    + Uri.encode(RoomInfoManager.getInstance().getRoomId());
        }

        navigated = true;
        Nav nav = new Nav(context);
        nav.b(1);

        nav.k(selectContent);
    }


    /**
     * Passes the url through unchanged and leaves navigated alone.
     */
    public static void openUrl(Context context, String url) {
        Nav nav = new Nav(context);
        nav.k(url);
    }

}

package app.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.List;

import app.framework.activity.ActivityProvider;
import app.live.roomentry.RoomEntry;
import live.room.resource.LiveResourceUtils;

/**
 * Opens web links of a live room ("http(s)://vku.youku.com/live/ilproom...") in the app's own
 * live room page (youku://ilproom with the same query); as a hooker, hands the room links
 * (youku://ilproom and the Laifeng room links) to {@link RoomEntry}, which starts the room.
 */
public class LiveNavInterceptor implements Nav.e_2, Nav.d_2 {

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return true;
        }
        String scheme = uri.getScheme().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (("http".equals(scheme) || "https".equals(scheme))
                && "vku.youku.com".equalsIgnoreCase(uri.getHost())
                && path.startsWith("/live/ilproom")) {
            String query = uri.getEncodedQuery();
            intent.setData(Uri.parse("youku://ilproom" + (query == null ? "" : "?" + query)));
        }
        return true;
    }

    @Override
    public boolean hook(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String url = uri == null ? null : uri.toString();
        if (!LiveResourceUtils.isIlpRoomUrl(url) && !LiveResourceUtils.isLaifengRoomUrl(url)) {
            return true;
        }
        // The room: a numeric last path segment ("youku://laifeng/live/room/123"), else the link's
        // "id", else the "id" extra that the live ads and actions put beside a bare youku://ilproom.
        List<String> segments = uri.getPathSegments();
        String roomId = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        if (!isNumber(roomId)) {
            roomId = uri.getQueryParameter("id");
        }
        if (TextUtils.isEmpty(roomId)) {
            roomId = intent.getStringExtra("id");
        }
        // RoomEntry starts the room from the context it gets, so it needs an activity.
        Context from = context instanceof Activity ? context : ActivityProvider.getTopActivity();
        if (TextUtils.isEmpty(roomId) || from == null) {
            return true;
        }
        // The link's room type (0 or 8; a viewer's entry, 8, when it names none), stream list and
        // definition.
        String roomType = uri.getQueryParameter("roomType");
        String definition = uri.getQueryParameter("definition");
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageUri", url);
        RoomEntry.getInstance().enterRoom(from, roomId, null,
                isNumber(roomType) ? Integer.parseInt(roomType) : 8, uri.getQueryParameter("url_list"),
                isNumber(definition) ? Integer.parseInt(definition) : 0, null, 0, params);
        return false;
    }

    private static boolean isNumber(String value) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value);
    }
}

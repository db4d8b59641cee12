/*
 * Static helpers used across the room package. Most of them read the current room from the
 * RoomInfoManager singleton, where room type 4 or 5 marks an interactive room, and type 4 together
 * with self account type 4 marks a privileged user. getLoginUserId and truncateText are the
 * helpers the notifier and the membership checker call. The rest wrap player-context lookups,
 * event posting, stats reporting, string formatting and view styling; the styling helpers catch
 * and print their own exceptions.
 */
package app.room.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import app.chat.ChatSession;
import app.common.helpers.MiscUtils;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.util.SelteNexUtils;
import app.player.helpers.PlayerUtils3;
import app.core.room.ui.stats.StatsReporter;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.util3.PlayerUtils;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils.LogType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Utility layer for the room module. Holds SDK-wrapping helpers, drawing helpers,
 * event posting glue, and assorted cross-cutting utilities.
 */
public class RoomUtils {

    /**
     * Receives the membership result from UserInRoomChecker.
     */
    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public interface VoidAction {
        void execute();
    }

    /**
     * A marker with no methods; BitmapSizeLoader casts it to RoomMessageViewTarget to reach a
     * controller.
     */
    public interface PlaybackTarget {
    }

    public static boolean enabled = true;

    public static boolean active;

    public RoomUtils() {
    }

    /**
     * Only the exact code "ROOM_NOT_EXIST" closes the activity; a null code simply fails the
     * check, because the constant is on the left of equals.
     */
    public static void finishIfRoomGone(String code, Activity activity) {
        if ("ROOM_NOT_EXIST".equals(code) && activity != null) {
            activity.finish();
        }
    }

    /**
     * Prefers the field h of the OPVideoInfo found for the context, then the vid from the player's
     * own video info, and returns null when neither is available.
     */
    public static String getCurrentVideoId(PlayerContext playerContext) {
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
        if (opVideoInfo != null) {
            return opVideoInfo.h;
        }
        if (playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getVideoInfo() != null) {
            return playerContext.getPlayer().getVideoInfo().getVid();
        }
        return null;
    }

    /**
     * Takes mUid from Passport when Passport.p() returns an object; when it returns null or
     * throws, the id comes from the UserInfoProvider service instead.
     */
    public static String getLoginUserId() {
        String userId;
        try {
            userId = Passport.p() != null ? Passport.p().mUid
                    : ServiceLocator.getService(UserInfoProvider.class).getUserId();
        } catch (Exception e) {
            userId = ServiceLocator.getService(UserInfoProvider.class).getUserId();
        }
        return userId;
    }

    public static boolean isCurrentRoom(String roomId) {
        return RoomInfoManager.getInstance().getRoomId().equals(roomId);
    }

    public static boolean isVideoEntity(PlaylistEntity playlistEntity) {
        return playlistEntity != null && playlistEntity.getContentType() == 1;
    }

    public static boolean isRoomTypeFive() {
        return RoomInfoManager.getInstance().getRoomType() == 5;
    }

    public static boolean isSuccessCode(String code) {
        return "SUCCESS".equals(code);
    }

    /**
     * True only in a type-4 room when the self account is known and its account type is also 4.
     */
    public static boolean isSelfPrivileged() {
        if (!isRoomTypeFour() || RoomInfoManager.getInstance().getSelfAccountInfo() == null) {
            return false;
        }
        return isAccountTypeFour(RoomInfoManager.getInstance().getSelfAccountInfo().accountType);
    }

    public static boolean isAccountTypeFour(int i) {
        return i == 4;
    }

    public static boolean isRoomTypeFour() {
        return RoomInfoManager.getInstance().getRoomType() == 4;
    }

    public static boolean isAccountTypeOne(int i) {
        return i == 1;
    }

    /** A public room of the star type (type 4). */
    public static boolean isPublicStarRoom() {
        return ChatSession.SessionHolder.RoomFeatureFlags.isPublicRoom() && isRoomTypeFour();
    }

    public static boolean isInteractiveRoom() {
        return isRoomTypeFive() || isRoomTypeFour();
    }

    /** Shifts every character by 49, so digits '0'..'9' become 'a'..'j'. */
    public static String transformChars(String text) {
        // For example "2024" becomes "cace"; characters that are not digits are shifted by the
        // same amount, and a null text throws NullPointerException.
        StringBuilder builder = new StringBuilder();
        char[] toCharArray = text.toCharArray();
        int i = 0;
        while (i < toCharArray.length) {
            int digit = toCharArray[i] - 48;
            builder.append((char) (digit + 97));
            i++;
        }
        return builder.toString();
    }

    public static void postAnthologyData(PlayerContext playerContext, ArrayList<AnthologyDataBean> anthologyData,
            boolean refreshTab) {
        // The event is dropped silently when there is no context or event bus; listeners receive
        // the list under "anthology_data" and the refresh flag under "anthology_tab_refresh".
        if (playerContext != null && playerContext.getEventBus() != null) {
            Event event = new Event("kubus://seltenex/room/on_get_new_anthology_data");
            HashMap eventData = new HashMap();
            eventData.put("anthology_tab_refresh", Boolean.valueOf(refreshTab));
            eventData.put("anthology_data", anthologyData);
            event.data = eventData;
            playerContext.getEventBus().post(event);
        }
    }

    public static void logErrorResponse(JSONObject response, String errMsg) {
        // Raises an alarm only for a non-null response whose result code is not "SUCCESS"; a null
        // response logs nothing.
        if (response != null && !isSuccessCode(SelteNexRequests.getResultCode(response))) {
            SelteNexUtils.logAlarm(LogType.LOG_TYPE_ERROR,
                    SelteNexRequests.getResultCode(response), errMsg);
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for text such as
            // "12a" or out-of-range numbers, so all of these return defaultValue.
            return Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /** Formats a duration in seconds like "12:34:56" / "34:56". */
    public static String formatDuration(long durationMs) {
        // The input is treated as seconds: 3725 gives "01:02:05", 125 gives "02:05" with no hours
        // part, 36000 gives "10:00:00", and any negative value gives "00:00".
        String duration = null;
        try {
            if (durationMs < 0) {
                duration = "00:00";
                return duration;
            } else {
                String result = "";
                long hours = durationMs / 3600;
                long minutes = (durationMs % 3600) / 60;
                long seconds = durationMs % 60;
                if (hours > 0) {
                    result = hours < 10 ? result + "0" + hours + ":" : result + hours + ":";
                }
                if (minutes < 10) {
                    result = result + "0" + minutes + ":";
                } else {
                    result = result + minutes + ":";
                }
                if (seconds < 10) {
                    return result + "0" + seconds;
                }
                return result + seconds;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }
    }

    public static void reportSponsorLevel(String str, String sponsorLevel) {
        // The report carries the sponsor level, the current video id and the login user id, with
        // str passed as the report's argument.
        HashMap params = MiscUtils.newHashMap("sponsorlevel", sponsorLevel);
        params.put("vid", RoomInfoManager.getInstance().getCurrentVid());
        params.put("ytid", getLoginUserId());
        StatsReporter.report("page_cyvano_room", 19999, str, params);
    }

    /**
     * Runs only in interactive rooms. The layers with the platform ids android.R.id.background
     * (16908288) and android.R.id.progress (16908301) are rebuilt as rounded gradients. Any other
     * layer is kept as it is in the new drawable.
     */
    public static void styleSeekBar(Context context, SeekBar seekBar) {
        try {
            if (!isInteractiveRoom()) {
                return;
            }
            // A progress drawable that is not a LayerDrawable throws ClassCastException, which is
            // caught below and leaves the bar unchanged.
            LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                drawableArr[i] = layerDrawable.getDrawable(i);
                if (id != 16908288) {
                    if (id == 16908301) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // The progress layer shades from the theme colour to grey, while the
                        // background layer below shades the other way.
                        gradientDrawable.setColors(new int[] { Color
                                .parseColor(ChatSession.SessionHolder.RoomFeatureFlags.themeColor),
                                0xFF999999 });
                        gradientDrawable.setCornerRadius(PlayerUtils.dpToPx(context, 50.0f));
                        drawableArr[i] = gradientDrawable;
                        // Bounds are copied from layer 0 so the new gradient covers the same area
                        // as the original layers.
                        drawableArr[i].setBounds(layerDrawable.getDrawable(0).getBounds());
                    }
                } else {
                    GradientDrawable defaultGradient = new GradientDrawable();
                    defaultGradient.setColors(
                            new int[] { 0xFF999999,
                                    Color.parseColor(ChatSession.SessionHolder.RoomFeatureFlags.themeColor) });
                    defaultGradient.setCornerRadius(PlayerUtils.dpToPx(context, 50.0f));
                    drawableArr[i] = defaultGradient;
                    drawableArr[i].setBounds(layerDrawable.getDrawable(0).getBounds());
                }
            }
            // Reached only when every layer was handled; an unparseable theme colour throws
            // earlier, and the old drawable stays in place.
            seekBar.setProgressDrawable(new LayerDrawable(drawableArr));
            seekBar.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCursorColor(TextView textView, int color) {
        try {
            // Reaches private TextView and Editor fields by reflection; where those fields do not
            // exist, the exception is caught and printed and the cursor keeps its colour.
            Field cursorResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorResField.setAccessible(true);
            int cursorDrawableRes = cursorResField.getInt(textView);
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(textView);
            Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            Drawable[] drawableArr = new Drawable[] { textView.getContext()
                    .getResources().getDrawable(cursorDrawableRes) };
            // SRC_IN paints the whole cursor shape in the given colour.
            drawableArr[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawableField.set(editor, drawableArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Truncate text to n characters, adding "..." whenever a non-negative limit is given. */
    public static String truncateText(String text, Integer maxLength) {
        // Null or empty text gives null; otherwise the text is trimmed first. With limit 5, "
        // Hello world " gives "Hello...", and "Hi" gives "Hi..." because the limit is clamped to
        // the length. A null limit returns the trimmed text as it is.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String trimmed = text.trim();
        if (maxLength != null) {
            if (maxLength < 0) {
                return trimmed;
            }
            int length = trimmed.length();
            if (maxLength > length) {
                maxLength = length;
            }
            String substring = trimmed.substring(0, maxLength);
            return substring + "...";
        }
        return trimmed;

    }
}

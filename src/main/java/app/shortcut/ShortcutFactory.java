/*
 * Builds the resume-watching launcher shortcut: a deep link that nests a play scheme inside two
 * URL-encoded layers, a prefixed title label and a fixed id. Building it also saves the scheme and
 * title to YkWidgetStore.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.YoukuNavActivity;
import com.youku.osfeature.utils.YkWidgetStore;

import app.common.helpers.MiscUtils;

import java.net.URLEncoder;

public class ShortcutFactory {
    public static volatile ShortcutFactory instance;

    /**
     * Titles over three characters go through MiscUtils.truncateWithEllipsis with bounds 0 and 3;
     * a null or empty title leaves only the fixed prefix.
     */
    public final String buildLabel(String title) {
        String label = "";
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 3) {
                title = MiscUtils.truncateWithEllipsis(title, 0, 3, new StringBuilder(), "...");
            }
            label = title;
        }
        return MiscUtils.withPrefix("继续观看", label);
    }

    public final ShortcutInfo buildShortcut(Context context, String playMode, String videoId, String showId, String title) {
        // ShortcutInfo exists only from API 25, so older devices get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }

        Intent intent = new Intent(context, YoukuNavActivity.class);

        String playScheme = MiscUtils.appendParts("youku://honorplay?vid=", videoId, "&showid=", showId, "&playMode=").append(playMode).toString();

        StringBuilder shortcutUri = MiscUtils.startBuilder("youku://honorshortcut?mdlog=a2hez.20802117.shortcute.play&targetScheme=");
        // Encoding each layer keeps the inner ? and & inside one parameter, for example &showid=
        // becomes %26showid%3D.
        shortcutUri.append(URLEncoder.encode(playScheme + "&source=launch"));

        Uri uri = Uri.parse(MiscUtils.startBuilder("ykhonor://arouse?fup=1&targetUri=").append(URLEncoder.encode(shortcutUri.toString())).toString());

        intent.setData(uri);

        // Stored without &source=launch, which only the encoded copy carries.
        YkWidgetStore.saveContinueWidgetScheme(playScheme);
        YkWidgetStore.saveContinueWidgetTitle(title);

        intent.setAction("android.intent.action.VIEW");

        String longLabelText = buildLabel(title);

        // ShortcutUpdater matches this fixed id to choose between updating and adding.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, "yk_shortcut_continue").setLongLabel(longLabelText);

        String shortLabelText = buildLabel(title);

        return builder.setShortLabel(shortLabelText)
                .setIcon(Icon.createWithResource(context, R.drawable.hihoner_shortcut_continue)).setIntent(intent).build();
    }

}

/*
 * Holds pixel and resource-id helpers for the style parsers. getDimenByResId maps a compiled dimen
 * resource id to its style token name and asks DimenStyleParser for the value, so callers holding
 * an R.dimen id get the token-driven, font-scaled size. getResourceId turns a resource name and
 * type into an id, searching two packages and remembering hits in the shared cache. The parsers
 * use it to resolve $-prefixed references. toPixels converts raw token numbers into pixels for the
 * parsers.
 */
package app.style;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.hihonor.youku.video.R;

import app.common.helpers.MiscUtils;

public class DimenUtils {
    /**
     * Shared by all callers and threads, it holds at most 32 entries and evicts the least recently
     * used one. Only positive ids are stored, so a name that was not found is looked up again on
     * every call.
     */
    public static LruCache<String, Integer> cache = new LruCache<>(32);

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28px.
        return (int) (dp * metrics.density + 0.5F);
    }

    public static int getDimenByResId(Context context, int resourceId) {
        // Stays null when no branch matches the id. Each branch passes a token name to
        // DimenStyleParser.getValue, which parses the loaded token or, for an unknown name, reads
        // a dimen resource of that name.
        Integer token = null;
        if (resourceId == R.dimen.posteritem_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "posteritem_maintitle");
        } else if (resourceId == R.dimen.posteritem_subhead) {
            token = DimenStyleParser.getInstance().getValue(context, "posteritem_subhead");
        } else if (resourceId == R.dimen.button_text) {
            token = DimenStyleParser.getInstance().getValue(context, "button_text");
        } else if (resourceId == R.dimen.button_click_text) {
            token = DimenStyleParser.getInstance().getValue(context, "button_click_text");
        } else if (resourceId == R.dimen.module_headline) {
            token = DimenStyleParser.getInstance().getValue(context, "module_headline");
        } else if (resourceId == R.dimen.top_navbar_text) {
            // In elder large mode, DimenStyleParser fixes this token at a 1.2 font scale.
            token = DimenStyleParser.getInstance().getValue(context, "top_navbar_text");
        } else if (resourceId == R.dimen.top_tabbar_text) {
            token = DimenStyleParser.getInstance().getValue(context, "top_tabbar_text");
        } else if (resourceId == R.dimen.top_tabbar_highlight) {
            token = DimenStyleParser.getInstance().getValue(context, "top_tabbar_highlight");
        } else if (resourceId == R.dimen.component_tabbar_text) {
            token = DimenStyleParser.getInstance().getValue(context, "component_tabbar_text");
        } else if (resourceId == R.dimen.module_headline_linktext) {
            token = DimenStyleParser.getInstance().getValue(context, "module_headline_linktext");
        } else if (resourceId == R.dimen.module_headline_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "module_headline_auxiliary_text");
        } else if (resourceId == R.dimen.content_text) {
            token = DimenStyleParser.getInstance().getValue(context, "content_text");
        } else if (resourceId == R.dimen.tertiary_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "tertiary_auxiliary_text");
        } else if (resourceId == R.dimen.quaternary_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "quaternary_auxiliary_text");
        } else if (resourceId == R.dimen.redpoint_text) {
            token = DimenStyleParser.getInstance().getValue(context, "redpoint_text");
        } else if (resourceId == R.dimen.posteritem_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "posteritem_auxiliary_text");
        } else if (resourceId == R.dimen.corner_text) {
            // Outside elder mode, corner_text is capped at a 1.2 scale.
            token = DimenStyleParser.getInstance().getValue(context, "corner_text");
        } else if (resourceId == R.dimen.posteritem_score_text) {
            token = DimenStyleParser.getInstance().getValue(context, "posteritem_score_text");
        } else if (resourceId == R.dimen.content_score_text) {
            token = DimenStyleParser.getInstance().getValue(context, "content_score_text");
        } else if (resourceId == R.dimen.rotation_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "rotation_maintitle");
        } else if (resourceId == R.dimen.playerelevated_maintitle) {
            // Here and in the next branch the token name is spelled player_elevated_, unlike the
            // resource name playerelevated_. The parser and its resource fallback therefore look
            // up the player_elevated_ spelling.
            token = DimenStyleParser.getInstance().getValue(context, "player_elevated_maintitle");
        } else if (resourceId == R.dimen.playerelevated_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "player_elevated_auxiliary_text");
        } else if (resourceId == R.dimen.zalmerex_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "zalmerex_auxiliary_text");
        } else if (resourceId == R.dimen.playerelevated_speed_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "playerelevated_speed_maintitle");
        } else if (resourceId == R.dimen.playerelevated_speed_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "playerelevated_speed_auxiliary_text");
        } else if (resourceId == R.dimen.playerelevated_speed_explain_text) {
            token = DimenStyleParser.getInstance().getValue(context, "playerelevated_speed_explain_text");
        } else if (resourceId == R.dimen.posteritem_maintitle_m) {
            token = DimenStyleParser.getInstance().getValue(context, "posteritem_maintitle_m");
        } else if (resourceId == R.dimen.button_text_s) {
            token = DimenStyleParser.getInstance().getValue(context, "button_text_s");
        } else if (resourceId == R.dimen.button_text_m) {
            token = DimenStyleParser.getInstance().getValue(context, "button_text_m");
        } else if (resourceId == R.dimen.secondry_auxiliary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "secondry_auxiliary_text");
        } else if (resourceId == R.dimen.display_s) {
            token = DimenStyleParser.getInstance().getValue(context, "display_s");
        } else if (resourceId == R.dimen.player_beisu_btn) {
            token = DimenStyleParser.getInstance().getValue(context, "player_beisu_btn");
        } else if (resourceId == R.dimen.searbar_inbox_text) {
            // Outside elder mode, searbar_inbox_text keeps its unscaled size.
            token = DimenStyleParser.getInstance().getValue(context, "searbar_inbox_text");
        } else if (resourceId == R.dimen.searbar_btn_text) {
            token = DimenStyleParser.getInstance().getValue(context, "searbar_btn_text");
        } else if (resourceId == R.dimen.posteritem_ranking_text) {
            // posteritem_ranking_text is never font-scaled.
            token = DimenStyleParser.getInstance().getValue(context, "posteritem_ranking_text");
        } else if (resourceId == R.dimen.ranking_text) {
            token = DimenStyleParser.getInstance().getValue(context, "ranking_text");
        } else if (resourceId == R.dimen.list_text) {
            token = DimenStyleParser.getInstance().getValue(context, "list_text");
        } else if (resourceId == R.dimen.list_text_m) {
            token = DimenStyleParser.getInstance().getValue(context, "list_text_m");
        } else if (resourceId == R.dimen.score_text_m) {
            token = DimenStyleParser.getInstance().getValue(context, "score_text_m");
        } else if (resourceId == R.dimen.tag_text) {
            token = DimenStyleParser.getInstance().getValue(context, "tag_text");
        } else if (resourceId == R.dimen.display_s1) {
            token = DimenStyleParser.getInstance().getValue(context, "display_s1");
        } else if (resourceId == R.dimen.button_text_l) {
            token = DimenStyleParser.getInstance().getValue(context, "button_text_l");
        } else if (resourceId == R.dimen.button_text_mx) {
            token = DimenStyleParser.getInstance().getValue(context, "button_text_mx");
        } else if (resourceId == R.dimen.carditem_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "carditem_maintitle");
        } else if (resourceId == R.dimen.list_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "list_maintitle");
        } else if (resourceId == R.dimen.fourth_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "fourth_maintitle");
        } else if (resourceId == R.dimen.popup_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "popup_maintitle");
        } else if (resourceId == R.dimen.popup_text) {
            token = DimenStyleParser.getInstance().getValue(context, "popup_text");
        } else if (resourceId == R.dimen.popup_secondry_text) {
            token = DimenStyleParser.getInstance().getValue(context, "popup_secondry_text");
        } else if (resourceId == R.dimen.popup_tertiary_text) {
            token = DimenStyleParser.getInstance().getValue(context, "popup_tertiary_text");
        } else if (resourceId == R.dimen.popup_button_text_l) {
            token = DimenStyleParser.getInstance().getValue(context, "popup_button_text_l");
        } else if (resourceId == R.dimen.popup_button_text_m) {
            token = DimenStyleParser.getInstance().getValue(context, "popup_button_text_m");
        } else if (resourceId == R.dimen.tabbar_text_m) {
            token = DimenStyleParser.getInstance().getValue(context, "tabbar_text_m");
        } else if (resourceId == R.dimen.discuss_maintitle) {
            token = DimenStyleParser.getInstance().getValue(context, "discuss_maintitle");
        } else if (resourceId == R.dimen.discuss_content_text) {
            token = DimenStyleParser.getInstance().getValue(context, "discuss_content_text");
        }
        // -1 means the id is not mapped or no value was found. 0 can be a real value, so callers
        // must test for -1.
        return null == token ? -1 : token;
    }

    public static int toPixels(Context context, float value) {
        // The float result is truncated toward zero by the cast, unlike the rounding in dpToPx.
        return (int) MiscUtils.applyDimension(context, 1, value);
    }

    public static int getResourceId(Context context, String resourceId, String resourceType) {
        // Keying by type as well as name keeps a dimen apart from a resource of another type with
        // the same name.
        String cacheKey = MiscUtils.concat(resourceType, "&", resourceId);
        Integer id;
        // A cached positive id is returned as is, and the empty branch skips the lookup.
        if (null != (id = cache.get(cacheKey)) && id > 0) {

        } else {
            // This searches the Java package of the context's runtime class first, then the app
            // package name. getIdentifier returns 0 when the name is absent from the given
            // package.
            String packageName = context.getClass().getPackage().getName();
            id = context.getResources().getIdentifier(resourceId, resourceType, packageName);
            if (id == 0) {
                packageName = context.getPackageName();
                id = context.getResources().getIdentifier(resourceId, resourceType, packageName);
            }
            // 0 is never cached, so an absent name stays uncached and the caller receives 0.
            if (id > 0) {
                cache.put(cacheKey, id);
            }
        }
        return id;
    }
}

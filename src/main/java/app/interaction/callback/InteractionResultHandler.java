/*
 * Wraps a caller's InteractionCallback around one interaction request and turns its outcome into
 * stats reports plus a user-facing message. Success and failure both report an event built from
 * the request headers, then an action code chosen by result type and by whether the result came
 * from an earlier session. Successes of type 0 end after reporting. Other successes also trigger
 * an exposure for the bid and, like every failure, reach the listener with tag set to a localized
 * tip. Exceptions are printed and swallowed, so the wrapped listener may never be called.
 */
package app.interaction.callback;

import android.content.Context;

import app.ads.AdSdkManager;
import ad.interaction.AdDispatcher;
import ad.interaction.AdRequest;
import ad.interaction.MtopResult;
import app.stats.sdk.ad.interaction.report.AdStatsReporter;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;

import java.util.HashMap;

public class InteractionResultHandler implements InteractionCallback {

    /**
     * When set, successes of a non-zero type send an interact_done exposure for this bid.
     */
    public BidInfo bidInfo;
    /**
     * May be null, in which case only reporting happens and no tip is built.
     */
    public InteractionCallback listener;
    /**
     * Its headers seed every reported event, and onFail writes error_code into them.
     */
    public AdRequest action;

    public InteractionResultHandler(BidInfo bidInfo, AdRequest action, final InteractionCallback callback) {
        this.bidInfo = bidInfo;
        this.action = action;
        this.listener = callback;
    }

    @Override
    public void onSuccess(MtopResult mtopResult) {
        try {
            // Copies the headers, so adding type and session flag leaves action.headers unchanged,
            // unlike onFail.
            HashMap<String, String> argsMap = new HashMap<>(16);
            argsMap.putAll(action.headers);
            argsMap.put("interaction_type", String.valueOf(mtopResult.type));
            argsMap.put("fromHistoryAuth", mtopResult.fromSession ? "1" : "0");
            AdStatsReporter.reportEvent("interaction_success", argsMap);
            // Type 0 reports 1203 for a session result and 1201 otherwise, and does not call the
            // listener.
            if (mtopResult.type == 0) {
                if (mtopResult.fromSession) {
                    AdStatsReporter.reportAction("1203", action, null);
                } else {
                    AdStatsReporter.reportAction("1201", action, null);
                }
            } else {
                HashMap<String, String> argsMap2 = new HashMap<>();
                argsMap2.put("fromHistoryAuth", mtopResult.fromSession ? "1" : "0");
                // Every other type reports 1204 without extra arguments.
                AdStatsReporter.reportAction("1204", action, null);
                if (bidInfo != null) {
                    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager()
                            .exposeWithDefaults(bidInfo, "interact_done", false, false);
                }
                if (listener != null) {
                    Context context = AdDispatcher.getInstance().context;
                    int id;
                    // Picks the success tip by type, e.g. 26 gives the add-to-cart text; unlisted
                    // types get the default tip.
                    switch (mtopResult.type) {
                        case 26:
                            id = R.string.xadsdk_add_cart_success;
                            break;
                        case 28:
                            id = R.string.xadsdk_collect_shop_success;
                            break;
                        case 48:
                            id = R.string.xadsdk_follow_and_cart_success;
                            break;
                        case 29:
                            id = R.string.xadsdk_benefit_get_success;
                            break;
                        case 45:
                            id = R.string.xadsdk_collect_goods_success;
                            break;
                        default:
                            id = R.string.xadsdk_success_tip_default;
                            break;
                    }
                    // Without a context the tag is empty, but the listener is still notified.
                    mtopResult.tag = context != null ? context.getString(id) : "";
                    listener.onSuccess(mtopResult);
                }
            }
        } catch (Exception e) {
            // Any failure in reporting or lookup ends here and skips the listener.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(MtopResult mtopResult) {
        try {
            // Adds error_code to the request itself, so it appears in the failure event and in the
            // headers of any later use of this request.
            action.addHeader("error_code", String.valueOf(mtopResult.errorCode));
            AdStatsReporter.reportEvent("interaction_fail", action.headers);
            // Type 0 reports 1202 with the error code; other types report 1205 with the session
            // flag added.
            if (mtopResult.type == 0) {
                HashMap<String, String> argsMap = new HashMap<>();
                argsMap.put("error_code", String.valueOf(mtopResult.errorCode));
                AdStatsReporter.reportAction("1202", action, argsMap);
            } else {
                HashMap<String, String> argsMap = new HashMap<>();
                argsMap.put("error_code", String.valueOf(mtopResult.errorCode));
                argsMap.put("fromHistoryAuth", mtopResult.fromSession ? "1" : "0");
                AdStatsReporter.reportAction("1205", action, argsMap);
            }
            if (listener != null) {
                mtopResult.tag = getErrorTip(AdDispatcher.getInstance().context, mtopResult.type, mtopResult.errorCode);
                listener.onFail(mtopResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a string resource by type and then by error code, falling back to that type's
     * default and then to a generic default, and returns an empty string without a context. For
     * example, type 29 with 1002 shares the 1202 tip, types 26 and 101 share one table, and type
     * 48 maps any code from 2001 to 2215 to the cart error.
     */
    public String getErrorTip(Context context, int type, int errorCode) {
        int id;
        switch (type) {
            case 0:
                switch (errorCode) {
                    case 10003:
                    case 10004:
                        id = R.string.xadsdk_error_tips_10003;
                        break;
                    case 10009:
                        id = R.string.xadsdk_error_tips_10009;
                        break;
                    default:
                        id = R.string.xadsdk_error_tips_default;
                        break;
                }
                break;
            case 29:
                switch (errorCode) {
                    case 1201:
                        id = R.string.xadsdk_error_tips_1201;
                        break;
                    case 1202:
                        id = R.string.xadsdk_error_tips_1202;
                        break;
                    case 1204:
                        id = R.string.xadsdk_error_tips_1204;
                        break;
                    case 1205:
                        id = R.string.xadsdk_error_tips_1205;
                        break;
                    case 1206:
                    case 1207:
                        id = R.string.xadsdk_error_tips_1206;
                        break;
                    case 1210:
                    case 1211:
                    case 1212:
                    case 1213:
                        id = R.string.xadsdk_error_tips_1210;
                        break;
                    case 1214:
                        id = R.string.xadsdk_error_tips_1214;
                        break;
                    case 1203:
                        id = R.string.xadsdk_error_tips_1203;
                        break;
                    case 1002:
                        id = R.string.xadsdk_error_tips_1202;
                        break;
                    default:
                        id = R.string.xadsdk_error_tips_benefit_default;
                        break;
                }
                break;
            case 28:
                switch (errorCode) {
                    case 2408:
                        id = R.string.xadsdk_error_tips_2408;
                        break;
                    default:
                        id = R.string.xadsdk_error_tips_collect_default;
                        break;
                }
                break;
            case 26:
            case 101:
                switch (errorCode) {
                    case 2201:
                        id = R.string.xadsdk_error_tips_2201;
                        break;
                    case 2203:
                        id = R.string.xadsdk_error_tips_2203;
                        break;
                    case 2204:
                        id = R.string.xadsdk_error_tips_2204;
                        break;
                    case 2208:
                        id = R.string.xadsdk_error_tips_2208;
                        break;
                    case 2209:
                        id = R.string.xadsdk_error_tips_2209;
                        break;
                    case 2210:
                        id = R.string.xadsdk_error_tips_2210;
                        break;
                    default:
                        id = R.string.xadsdk_error_tips_add_cart_default;
                        break;
                }
                break;
            case 45:
                switch (errorCode) {
                    case 2602:
                        id = R.string.xadsdk_collect_goods_repeat;
                        break;
                    default:
                        id = R.string.xadsdk_error_tips_default;
                        break;
                }
                break;
            case 48:
                // The range is inclusive, so 2001 and 2215 both give the cart error.
                if (errorCode >= 2001 && errorCode <= 2215) {
                    id = R.string.xadsdk_follow_and_cart_error_cart;
                } else {
                    id = R.string.xadsdk_follow_and_cart_error_default;
                }
                break;
            default:
                id = R.string.xadsdk_error_tips_default;
                break;
        }
        return (context != null) ? context.getResources().getString(id) : "";
    }
}

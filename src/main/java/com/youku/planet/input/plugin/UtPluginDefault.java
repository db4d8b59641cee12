/*
 * Turns input-panel tracking calls into reports. When mInputConfig is set, onUtEvent first copies
 * the page AB, page name, control name, spm and parameters from it. It then asks
 * getTargetControlName for a control name and an spm tail, and prefixes the tail with the page AB.
 * The result is reported through ReportParams as type 0 for a click and 1 otherwise.
 * getTargetControlName can change the caller's utParams: it removes position for topic choice and
 * adds sticker keys for send.
 */
package com.youku.planet.input.plugin;

import android.text.TextUtils;
import android.util.Pair;

import app.base.uikit.util.JsonUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.planet.input.DefaultUtPlugin;
import com.youku.uikit.report.ReportParams;

import java.util.HashMap;
import java.util.Map;

public class UtPluginDefault extends DefaultUtPlugin {

    /**
     * Defaults used while no InputConfig is set; each onUtEvent call overwrites them from the
     * config.
     */
    public String mUtPageAB = "input_default";
    public String mUtPageName = "input_default";
    public String mUtControlName = "";
    public String mUtSpm = "";
    /**
     * Replaced by the config's own map when the config has one, by reference. A null config map
     * keeps the current one.
     */
    public Map<String, String> mUtParams = new HashMap<>(8);

    @Override
    public void onUtEvent(String utAction, String controlKey, Map<String, String> utParams) {
        if (mInputConfig != null) {
            mUtPageAB = mInputConfig.pageAB;
            mUtPageName = mInputConfig.pageName;
            mUtControlName = mInputConfig.controlName;
            mUtSpm = mInputConfig.spm;

            Map<String, String> bundleUtParams = mInputConfig.utParams;
            if (bundleUtParams != null) {
                mUtParams = bundleUtParams;
            }
        }
        // Only the exact action "click" counts as a click.
        boolean isClick = "click".equals(utAction);
        Pair<String, String> controlNamePair = getTargetControlName(isClick, controlKey, utParams);
        if (controlNamePair == null) {
            return;
        }
        String spm;
        // controlKey must not be null, since switching on a null String throws
        // NullPointerException.
        switch (controlKey) {
            case "send":
                // Only send may use the configured spm whole. For example, an empty mUtSpm with
                // page AB "page_x" gives "page_x.newpublishtool.newsend".
                spm = TextUtils.isEmpty(mUtSpm) ? mUtPageAB + "." + controlNamePair.second : mUtSpm;
                break;
            default:
                spm = mUtPageAB + "." + controlNamePair.second;
        }
        // Report parameters are appended in order: the config params, then the caller's, then vid,
        // post_id and showid. The last three are copied from the config keys video_id, post_id and
        // show_id.
        new ReportParams(mUtPageName)
                .withArg1(controlNamePair.first)
                .append(mUtParams)
                .append(utParams)
                .withSpm(spm)
                .append("vid", mUtParams.get("video_id"))
                .append("post_id", mUtParams.get("post_id"))
                .append("showid", mUtParams.get("show_id"))
                .report(isClick ? 0 : 1);
    }

    /**
     * Maps a control key to a control name and an spm tail, which onUtEvent prefixes with the page
     * AB. Several keys build a non-click name with the page name in front, so the same control
     * reports different names for click and non-click.
     */
    public Pair<String/*control_name*/, String/*spm del pageAB*/> getTargetControlName(boolean isClick, String controlKey, Map<String, String> utParams) {
        String name;
        String spm;
        switch (controlKey) {
            case UtPlugin.NEWCOMMENT_TOPIC:
                name = "newpublishtool_newcomment_topic";
                spm = "newpublishtool.newcomment_topic";
                break;
            case UtPlugin.QUICK_WORD_EMOJI:
                if (isClick) {
                    name = "replytool_sendreply_fastemoji";
                } else {
                    name = String.format("%s_%s", mUtPageName, "replytool_sendreply_fastemoji");
                }
                spm = "replytool.reply_emoji";
                break;
            case "img":
                name = "newpublishtool_newpicchoose";
                spm = name;
                break;
            case "emojiclk":
                name = mUtControlName;
                // The spm is built from the config's spmPage, or "default" when no config is set,
                // followed by a dot and the key.
                spm = MiscUtils.joinParts(new StringBuilder(), mInputConfig != null ? mInputConfig.spmPage : "default", ".", controlKey);
                break;
            case "emojiexp":
                name = mUtPageName + "_" + mUtControlName;
                spm = MiscUtils.joinParts(new StringBuilder(), mInputConfig != null ? mInputConfig.spmPage : "default", ".", controlKey);
                break;
            case "expose":
            // Both keys share one name and spm. The non-click name joins the page name, "_" and
            // newtopicguide_guide.
            case "topic-bubble":
                if (isClick) {
                    name = "newtopicguide-guide";
                } else {
                    name = MiscUtils.joinParts(new StringBuilder(), mUtPageName, "_", "newtopicguide_guide");
                }
                spm = "newtopicguide.guide";
                break;
            case "text-emoji":
                name = "newpublishtool_newfacechoose";
                spm = name;
                break;
            case "quick-word":
                if (isClick) {
                    name = "replytool_sendreply_fastwords";
                } else {
                    name = String.format("%s_%s", mUtPageName, "replytool_sendreply_fastwords");
                }
                spm = "replytool.reply_words";
                break;
            case "gif_search":
                name = "newpublishtool_newgifsearch";
                spm = "newpublishtool.newgifsearch";
                break;
            case "gif_select":
                name = "newpublishtool_newgifselect";
                spm = "newpublishtool.newgifselect";
                break;
            case "topic-choose":
                String position = "1";
                // position is taken out of the caller's map, so it no longer reaches the report's
                // parameters. Without it, the spm is built from "newtopiclist." and "1".
                if (utParams.containsKey("position")) {
                    position = utParams.remove("position");
                }
                spm = MiscUtils.concatPrefix("newtopiclist.", position);
                name = "newtopiclist";
                break;
            case "reply_words_clk":
                name = "replytool_sendreply_fastwords";
                spm = "replytool.reply_words_clk";
                break;
            case "gif":
                name = "newpublishtool_gif_choose";
                spm = "newpublishtool.gif_choose";
                break;
            case "topic":
                name = "newpublishtool.newtopicchoose";
                spm = name;
                break;
            case "video":
                name = "newpublishtool_newvideochoose";
                spm = "newpublishtool.newvideochoose";
                break;
            case "audio":
                name = "newpublishtool_newaudiochoose";
                spm = "newpublishtool.newaudiochoose";
                break;
            case "send":
                name = mUtControlName;
                // Falls back to a fixed send name when the config gives no control name.
                if (TextUtils.isEmpty(name)) {
                    name = "newpublishtool_newsend";
                }
                // The sticker choice is read from a stored JSON pref. Its pasterCategoryID and
                // pasterId go into the caller's map as paste_style and paste_id, and a parse
                // failure is only printed.
                String jsonString = JsonUtils.getStringPref("com.youku.planet.sticker.show.sticker", "");
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        JSONObject jsonObject = JSON.parseObject(jsonString);
                        if (jsonObject != null) {
                            utParams.put("paste_style", jsonObject.getString("pasterCategoryID"));
                            utParams.put("paste_id", jsonObject.getString("pasterId"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spm = "newpublishtool.newsend";
                break;
            case "paste_yes_clk":
            case "paste_no_clk":
                //newcommentcard_newpublishtool
                name = "newcommentcard_newpublishtool";
                // Paste click keys use the key itself as the spm tail.
                spm = controlKey;
                break;
            case "paste_yes_expo":
            case "paste_no_expo":
                name = String.format("%s_%s", mUtPageName, "newcommentcard_newpublishtool");
                spm = String.format("%s.%s", "newpublishtool", controlKey);
                break;
            case "gifAddEmoji":
                name = "feed_gif_cor.collect";
                spm = name;
                break;
            default:
                // For any other key, the name is the page name, "_newpublishtool_" and the key,
                // and the spm tail is "newpublishtool." plus the key. For example, page
                // "input_default" with key "foo" gives "input_default_newpublishtool_foo" and
                // "newpublishtool.foo".
                name = String.format("%s_newpublishtool_%s", mUtPageName, controlKey);
                spm = String.format("%s.%s", "newpublishtool", controlKey);
                break;
        }
        return new Pair<>(name, spm);
    }
}

/*
 * A tracking event record built from a page, a module and an element id. Both building
 * constructors form spm as the page spm + "." + module + "." + idName. They set arg1 only for four
 * live-room page names. They fill the args map with the spm, spm-name and spm-pre keys wherever
 * the caller left a key out or empty. The map passed in is changed in place, and a null map is
 * replaced with a new HashMap.
 */
package com.youku.laifeng.lib.diff.service.ut;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UTEntity {
    public String spm;
    public String spm_url;
    public String spm_name;
    public String spm_pre;
    public String pageName;
    public String arg1;
    public String arg2;
    public String arg3;
    public Map<String, String> args;

    public int eventId;

    public UTEntity() {}

    public UTEntity(UTPage page, int eventId, String module, String idName, String param, Map<String, String> args) {
        this.eventId = eventId;
        this.pageName = page.getPageName();
        // For example, a page spm "a.b", module "top" and idName "btn" give "a.b.top.btn".
        this.spm = page.getSpm() + "." + module + "." + idName;

        if ("page_laifeng_room".equals(page.getPageName()) || "page_yklaifeng_room".equals(page.getPageName())
                || "page_uclive_room".equals(page.getPageName()) || "page_xiamilaifeng_room".equals(page.getPageName())){
            // For example, page_laifeng_room, top and btn give "page_laifeng_room_top_btn".
            this.arg1 = pageName + "_" +module + "_" + idName;
        }

        this.args = args;

        if (args == null) {
            args = new HashMap<>();
            this.args = args;
        }

        // A non-empty value from the caller is kept; only a key that is missing or empty is filled
        // in.
        if (!args.containsKey("spm") || (args.containsKey("spm") && TextUtils.isEmpty(args.get("spm")))) {
            args.put("spm", this.spm);
        }

        if (!args.containsKey("spm-name") || (args.containsKey("spm-name") && TextUtils.isEmpty(args.get("spm-name")))) {
            // This constructor never sets spm_name or spm_pre, so any key filled here gets null.
            args.put("spm-name", spm_name);
        }

        if(!args.containsKey("spm-pre") || (args.containsKey("spm-pre")
                && TextUtils.isEmpty(args.get("spm-pre")))) {
            args.put("spm-pre", this.spm_pre);
        }

    }


    public UTEntity(UTPage page, int eventId, String module, String idName, String name, String param, Map<String, String> args) {
        this.eventId = eventId;
        this.pageName = page.getPageName();
        this.spm = page.getSpm() + "." + module + "." + idName;
        this.spm_name = name;
        if ("page_laifeng_room".equals(page.getPageName()) || "page_yklaifeng_room".equals(page.getPageName())
                || "page_uclive_room".equals(page.getPageName()) || "page_xiamilaifeng_room".equals(page.getPageName())){
            this.arg1 = pageName + "_" +module + "_" + idName;
        }
        this.args = args;

        if (args == null) {
            args = new HashMap<>();
            this.args = args;
        }

        if (!args.containsKey("spm") || (args.containsKey("spm") && TextUtils.isEmpty(args.get("spm")))) {
            args.put("spm", this.spm);
        }

        // A non-empty name overrides any spm-name already in args. Otherwise the key is filled
        // only if it is missing or empty, using the empty or null name.
        if (!TextUtils.isEmpty(spm_name)) {
            args.put("spm-name", spm_name);
        } else {
            if(!args.containsKey("spm-name") || (args.containsKey("spm-name")
                    && TextUtils.isEmpty(args.get("spm-name")))){
                args.put("spm-name", spm_name);
            }

        }

        // spm_pre is not set by this constructor, so a missing or empty spm-pre becomes null.
        if(!args.containsKey("spm-pre") ||( args.containsKey("spm-pre") &&
                TextUtils.isEmpty(args.get("spm-pre")))){
            args.put("spm-pre", spm_pre);
        }

    }
}

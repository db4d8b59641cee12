package app.anthology;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import detail.util.CommonUtil;

/**
 * Base of the list items that may carry a corner mark (the "mark" object of the item's data).
 * Subclasses parse their own fields after calling parserAttr here.
 */
public abstract class AnthologyMarkSource {

    /** A corner mark: its type and what it shows. */
    public static final class Mark2 {
        public static final class MarkData {
            public String text;
            public String img;
            public String color;
            public String colorValue;
            public String startColorValue;
            public String endColorValue;
            /** The benefit the mark stands for (its kind and tag, e.g. "SVIP_COLORFUL"). */
            public String type;
            public String tag;
        }

        public String type;
        public MarkData data;

        /** The part of a title a mark covers: its text and its style (e.g. "SVIP_COLORFUL"). */
        public static final class MarkRange {
            public String text;
            public String style;
            /** The benefit the range asks for (see DetailUtil.hasBenefitTag): its key and value. */
            public String benefitKey;
            public String benefitValue;
        }

        /** A title mark (the intro card's mark before the title): its kind and what it shows. */
        public String markType;
        public MarkRange range;
        /** A title mark's own text; the mark is shown only when it has one. */
        public String text;

        /** The mark of a "mark" JSON object, or null without one. */
        public static Mark2 parseMark(JSONObject json) {
            return json == null ? null : json.toJavaObject(Mark2.class);
        }
    }

    public Mark2 mark;

    /** What a tap on the item does (its action object), or null. */
    public ActionBean action;

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    public Mark2 getMark() {
        return mark;
    }

    public void setMark(Mark2 mark) {
        this.mark = mark;
    }

    /** Reads the mark; an item without a "mark" object keeps the mark it had. */
    public void parserAttr(JSONObject jsonObject) {
        JSONObject markJson = CommonUtil.getJsonObject(jsonObject, "mark");
        if (markJson != null) {
            mark = markJson.toJavaObject(Mark2.class);
        }
    }
}

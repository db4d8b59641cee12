package com.youku.live.laifengcontainer.wkit.widgetlib.chatinputlib.expression.net;

/**
 * Expressions of the live chat input.
 */
public class ExpressionModel {

    /** One expression: a remote image ("lf_expression", loaded from url) or a bundled one (localResId). */
    public static class ExpressionItem {
        public String showType;
        public String url;
        public int localResId;
    }
}

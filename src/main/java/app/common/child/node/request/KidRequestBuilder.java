package app.common.child.node.request;

import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;

/**
 * Request builder of the kid node pages. The bizKey and bizContext come from the fragment's
 * request params (args); the ms code is the one the kid page activity asks for.
 */
public class KidRequestBuilder extends BasicRequestBuilder {
    private static final String KID_MS_CODES = "2019101800";

    @Override
    public String getMsCode() {
        // An explicit msCode argument wins over the kid page code.
        if (args != null) {
            String msCode = args.getString("msCode");
            if (!TextUtils.isEmpty(msCode)) {
                return msCode;
            }
        }
        return KID_MS_CODES;
    }
}

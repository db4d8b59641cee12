/*
 * Parses the sign-in reply into SignInHelper's shared fields and reports the outcome to the
 * helper's listener. Parsing runs on the page's DOM thread. Showing the popup and the success
 * callbacks go back through runOnUIThread, while failure callbacks run on whichever thread found
 * the failure. Success, msgInfo and signInTips come from the path data, key, data, data, and the
 * popup comes from the first node under the middle data block. Any exception clears every result
 * field on the helper and reports a failure.
 */
package vase.signin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customitems.MovieCalendarItemParser;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.ArrayList;

import cms.callback.ResponseListener;

public class SignInResponseCallback implements ResponseListener {

    public final SignInHelper helper;
    /**
     * The ms code the request was sent with, used as the name of the reply's data block.
     */
    public final String key;

    public SignInResponseCallback(SignInHelper signInHelper, String key) {
        this.helper = signInHelper;
        this.key = key;
    }

    @Override
    public void onResponse(final IResponse response) {
        // A transport failure reports needToast true with an empty message and leaves the helper's
        // fields as they were.
        if (!response.isSuccess()) {
            if (helper.listener != null) {
                helper.listener.onFailure(true, "");
            }
            return;
        }

        helper.pageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;

                try {
                    JSONArray nodes;
                    int type;

                    JSONObject data = null;
                    // Each level is checked before descending, so a missing level leaves every
                    // deeper one null instead of throwing.
                    JSONObject rawData = JSON.parseObject(response.getRawData());
                    if (rawData != null && rawData.containsKey("data")) {
                        data = rawData.getJSONObject("data");
                    }

                    JSONObject msData = null;
                    if (data != null && data.containsKey(key)) {
                        msData = data.getJSONObject(key);
                    }

                    JSONObject msDataData = null;
                    if (msData != null && msData.containsKey("data")) {
                        msDataData = msData.getJSONObject("data");
                    }

                    JSONObject msDataDataData = null;
                    if (msDataData != null && msDataData.containsKey("data")) {
                        msDataDataData = msDataData.getJSONObject("data");
                    }

                    // When the innermost block is missing, msgInfo is cleared but signInTips keeps
                    // its earlier value.
                    if (msDataDataData != null) {
                        if (msDataDataData.containsKey("success")) {
                            success = msDataDataData.getBooleanValue("success");
                        }
                        if (msDataDataData.containsKey("msgInfo")) {
                            helper.msgInfo = msDataDataData.getString("msgInfo");
                        } else {
                            helper.msgInfo = "";
                        }
                        if (msDataDataData.containsKey("signInTips")) {
                            helper.signInTips = msDataDataData.getString("signInTips");
                        } else {
                            helper.signInTips = "";
                        }
                    } else {
                        helper.msgInfo = "";
                    }

                    // success stays false when the innermost block or its "success" key is
                    // missing, as well as when the reply says false.
                    if (!success) {
                        if (helper.listener != null) {
                            helper.listener.onFailure(true, helper.msgInfo);
                        }
                        return;
                    }

                    // msDataData cannot be null here, because success can only be true when it was
                    // found.
                    if (msDataData.containsKey("nodes")) {
                        nodes = msDataData.getJSONArray("nodes");
                    } else {
                        nodes = null;
                    }

                    JSONObject node = null;
                    if (nodes != null) {
                        // Only the first node is used; any others are ignored.
                        node = nodes.getJSONObject(0);
                    }

                    // Old results are cleared only after a successful reply, so a reply reported
                    // as unsuccessful keeps the earlier data for reuse by requestSignIn.
                    helper.type = -1;
                    helper.componentValue = null;
                    helper.itemValues = null;
                    helper.calendarItem = null;

                    // A successful reply without a node reports graduateNeedSignIn true and leaves
                    // type at -1, so the next requestSignIn sends a fresh request.
                    if (node == null) {
                        helper.pageContext.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper.listener != null) {
                                    helper.listener.onResult(helper.signInTips, true);
                                }
                            }
                        });
                        return;
                    }

                    if (node.containsKey("type")) {
                        type = node.getIntValue("type");
                    } else {
                        type = -1;
                    }
                    helper.type = type;
                    JSONObject datatype = null;
                    if (node.containsKey("data")) {
                        datatype = node.getJSONObject("data");
                    }
                    if (datatype != null) {
                        helper.componentValue = datatype.toJavaObject(BasicComponentValue.class);
                    }

                    if (node.containsKey("nodes")) {
                        nodes = node.getJSONArray("nodes");
                    } else {
                        nodes = null;
                    }
                    // For non-calendar types, each child node's data becomes one BasicItemValue,
                    // and children without data are skipped. If none have data, itemValues stays
                    // null and showSignInFragment returns without showing anything.
                    if (helper.type != 14904) {
                        if (nodes != null && nodes.size() > 0) {
                            for (int i = 0; i < nodes.size(); i++) {
                                JSONObject item = nodes.getJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                JSONObject itemData = null;
                                if (item.containsKey("data")) {
                                    itemData = item.getJSONObject("data");
                                }
                                if (itemData != null) {
                                    BasicItemValue itemValue = itemData.toJavaObject(BasicItemValue.class);
                                    if (helper.itemValues == null) {
                                        helper.itemValues = new ArrayList<>();
                                    }
                                    helper.itemValues.add(itemValue);
                                }
                            }
                        }
                    } else {
                        // Calendar data sits one node level deeper
                        JSONObject item = null;
                        // The calendar item is read from node.nodes[0].nodes[0].data and parsed by
                        // MovieCalendarItemParser; a missing link anywhere leaves calendarItem
                        // null.
                        if (nodes != null) {
                            item = nodes.getJSONObject(0);
                        }
                        if (item != null && item.containsKey("nodes")) {
                            nodes = item.getJSONArray("nodes");
                        } else {
                            nodes = null;
                        }
                        if (nodes != null) {
                            item = nodes.getJSONObject(0);
                        } else {
                            item = null;
                        }
                        JSONObject itemData = null;
                        if (item != null && item.containsKey("data")) {
                            itemData = item.getJSONObject("data");
                        }
                        if (itemData != null) {
                            helper.calendarItem = new MovieCalendarItemParser().parseElement(itemData);
                        }
                    }
                    // showCalendarFragment runs for every type. Types other than 0, 1 and 14904
                    // show nothing, yet onResult still reports success.
                    helper.pageContext.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            helper.showCalendarFragment();
                            if (helper.listener != null) {
                                helper.listener.onResult(helper.signInTips, false);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers any parse or conversion error at any depth. The listener is called on
                    // the DOM thread here.
                    helper.msgInfo = "";
                    helper.signInTips = "";
                    helper.type = -1;
                    helper.componentValue = null;
                    helper.itemValues = null;
                    helper.calendarItem = null;
                    if (helper.listener != null) {
                        helper.listener.onFailure(true, "");
                    }
                }
            }
        });
    }
}

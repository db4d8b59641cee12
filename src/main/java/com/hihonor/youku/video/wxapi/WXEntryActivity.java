/*
 * Entry activity whose behaviour all comes from BaseWXEntryActivity.
 */
package com.hihonor.youku.video.wxapi;

import com.youku.phone.share.ui.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}

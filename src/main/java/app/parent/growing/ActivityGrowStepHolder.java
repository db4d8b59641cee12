/*
 * Extends the base step row so that, after the plain title is set, a tappable activity title is
 * appended to the description text. The adapter picks this holder for "video_activity" and "honor"
 * steps, and RecommendedHolder builds on it.
 */
package app.parent.growing;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;

import app.mivefen.identity.ChildIdentity;
import app.client.child.parent.util.JumpClickableSpan;

import com.youku.phone.child.parent.dto.GrowStepDTO;

/**
 * 含有活动文案的成长足迹。
 */
public class ActivityGrowStepHolder extends GrowStepHolder {


    @Override
    public void bindTitle(GrowStepDTO data) {
        // The parent call must run first because it sets the plain title, and the span below is
        // appended after that text instead of replacing it.
        super.bindTitle(data);
        if (!TextUtils.isEmpty(data.activityTitle)) {
            String activityTitle = data.activityTitle;
            SpannableString spanText = new SpannableString(activityTitle);
            Handler handler = ChildIdentity.handler;
            // The span covers the whole activity title, so a tap on any character goes to
            // activityJumpUrl in the link colour.
            spanText.setSpan(new JumpClickableSpan(data.activityJumpUrl, context,
                            Color.parseColor("#179EFF")),
                    0,
                    activityTitle.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            descText.append(spanText);
            // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

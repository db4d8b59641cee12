/*
 * Grid row for photo topic steps: it keeps the inherited image grid and replaces the title with a
 * fixed joined-topic label, followed by the topic name as a tappable #topic# link to topicJumpUrl.
 */
package app.parent.growing;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;

import com.hihonor.youku.video.R;
import com.youku.phone.child.parent.dto.GrowStepDTO;

import app.mivefen.identity.ChildIdentity;
import app.client.child.parent.util.JumpClickableSpan;

public class PhotoTopicHolder extends PhotoGridHolder {

    @Override
    public void bindTitle(GrowStepDTO data) {
        // super makes descText visible and hides the cloud block; the title text it sets is then
        // overwritten by the label.
        super.bindTitle(data);
        descText.setText(R.string.child_parent_joined_topic);
        if (!TextUtils.isEmpty(data.topicTitle)) {
            // Example: topicTitle "Spring" becomes "#Spring#", and the span covers all of it, hash
            // marks included. An empty topic leaves just the label.
            String activityTitle = String.format("#%s#", data.topicTitle);
            SpannableString spanText = new SpannableString(activityTitle);
            Handler handler = ChildIdentity.handler;
            spanText.setSpan(
                    new JumpClickableSpan(data.topicJumpUrl, context,
                            Color.parseColor("#179EFF")),
                    0,
                    activityTitle.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            descText.append(spanText);
            // Needed for the span to receive taps.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

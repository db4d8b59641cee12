/*
 * Single-media row for video topic steps: like PhotoTopicHolder it shows a fixed joined-topic
 * label and appends the topic name as a #topic# link, but it keeps the base single image and play
 * icon.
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

public class VideoTopicHolder extends GrowStepHolder {
    @Override
    public void bindTitle(GrowStepDTO data) {
        super.bindTitle(data);
        // The label replaces the title set by super; the super call still makes descText visible
        // and hides the cloud block.
        descText.setText(R.string.child_parent_joined_topic);
        if (!TextUtils.isEmpty(data.topicTitle)) {
            // Example: topicTitle "Dance" becomes "#Dance#". An empty topic leaves just the label.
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
            // Makes the span respond to taps.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}

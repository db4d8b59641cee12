/*
 * Keeps the "dynamicExpandableTextViewHeight" entry of a GaiaX data object in step with the
 * measured height of an expandable text view. Each text change posts a task to the view. The task
 * reads the limited height when the view is collapsed and the full height when it is expanded, and
 * converts it with DimenUtils.convertPx. It writes the result as a "px" string into the config's
 * data and calls GaiaX.a.i().e with that data only when the stored string changed. lastHeight
 * remembers the last height handled, so repeats of the same height do no work.
 */
package app.alvenia.expandable;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.log3.DimenUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;

public class ExpandableTextWatcher implements TextWatcher {
    public final ExpandConfig owner;
    public int lastHeight;
    public final VaseFeedExpandableTextView textView;

    public ExpandableTextWatcher(ExpandConfig expandConfig, VaseFeedExpandableTextView textView) {
        this.owner = expandConfig;
        this.textView = textView;
        // -2 marks that no height has been recorded yet.
        this.lastHeight = -2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Posting defers the measurement to a later pass of the view's message queue, after the
        // text change has been applied to the view.
        this.textView.post(new Runnable() {
            @Override
            public void run() {
                final int contentHeight;
                if (!ExpandableTextWatcher.this.textView.isExpanded()) {
                    contentHeight = ExpandableTextWatcher.this.textView.getContentLimitHeight();
                } else {
                    contentHeight = ExpandableTextWatcher.this.textView.getContentMaxHeight();
                }
                final ExpandableTextWatcher watcher = ExpandableTextWatcher.this;
                if (contentHeight != watcher.lastHeight) {
                    watcher.lastHeight = contentHeight;
                    final ExpandConfig expandConfig = watcher.owner;
                    String height = DimenUtils.convertPx(contentHeight) + "px";
                    GaiaX.m_2 params = expandConfig.data;
                    if (params != null) {
                        JSONObject data = params.f;
                        // Comparing against the stored string skips the update call when the data
                        // already holds this exact height.
                        if (data != null && !TextUtils.equals(data.getString("dynamicExpandableTextViewHeight"), height)) {
                            data.put("dynamicExpandableTextViewHeight", (Object) height);
                            GaiaX.a.i().e(expandConfig.data);
                        }
                    }
                }
            }
        });
        // Once a height is recorded, a tag value of -1 resets lastHeight to -2. The posted task
        // runs after this reset, so the next measurement is handled as new even if the height is
        // unchanged.
        if (this.lastHeight != -2) {
            int intValue = ((Integer) this.textView.getTag(R.id.yk_dynamic_expandable_text_tag_key)).intValue();
            if (-1 == intValue) {
                this.lastHeight = -2;
            }
        }
    }
}

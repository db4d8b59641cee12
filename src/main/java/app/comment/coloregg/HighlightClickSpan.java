/*
 * Click span for a comment's highlight word: when the word has a link, a tap sends an
 * action_type_click_content_highlight event carrying the word to the owner's actionDispatcher, if
 * one is set, then hands the link to Nav. A word without a link does nothing when tapped.
 */
package app.comment.coloregg;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.comment.highlight.HighlightWord;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.uikit.utils.ActionEvent;

/**
 * 高亮词点击：通知事件并跳转到高亮词链接
 */
public class HighlightClickSpan extends ClickableSpan {

    public final ExpandableCommentText owner;
    public final HighlightWord highlight;

    public HighlightClickSpan(ExpandableCommentText owner, HighlightWord highLightKeyWord) {
        this.owner = owner;
        this.highlight = highLightKeyWord;
    }

    @Override
    public void onClick(View widget) {
        // link 用于跳转页面
        if (!TextUtils.isEmpty(highlight.link)) {
            // A missing dispatcher only skips the event; the link is still handed to Nav.
            if (owner.actionDispatcher != null) {
                ActionEvent event = ActionEvent
                    .obtainEmptyEvent("action_type_click_content_highlight")
                    .withData(highlight);
                owner.actionDispatcher.onAction(event);
            }
            Context context = owner.contentView.getContext();
            new Nav(context).k(highlight.link);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set, with no underline call, so the paint keeps whatever underline
        // setting it already has.
        ds.setColor(CollectionUtils.getColor(R.color.ykn_brand_info));
    }
}

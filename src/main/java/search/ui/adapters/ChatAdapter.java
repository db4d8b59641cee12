/*
 * Builds one pill-shaped, single-line text chip per SearchChatDTO in code rather than from a
 * layout, then binds each chat's title, click handler and auto-tracking. The child count comes
 * from chats, and bindChildHolder indexes chats by childIndex. So chats must be set before binding
 * and must not shrink between counting and binding. The listener is passed into each
 * ChatClickHandler, which casts it to SearchChatEditView.
 */
package search.ui.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.ui.group.ChildAdapter;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class ChatAdapter extends ChildAdapter {
    public List<SearchChatDTO> chats;
    public Context context;
    public ChatListener listener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChildHolder createChildHolder(View cellView, int viewType) {
        // The chip is created programmatically with horizontal padding of soku_size_12 and no
        // vertical padding.
        YKTextView textView = new YKTextView(context);
        textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.soku_size_12), context.getResources().getDimensionPixelSize(R.dimen.soku_size_0),
                context.getResources().getDimensionPixelSize(R.dimen.soku_size_12), context.getResources().getDimensionPixelSize(R.dimen.soku_size_0));
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(context, "module_headline_linktext"));
        // TruncateAt.valueOf("END") resolves to the END constant, so a long title ends in an
        // ellipsis on its single line.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setTextColor(SearchUtils.getSecondaryInfoColor());
        textView.setGravity(Gravity.CENTER);
        // Width wraps the text and height is fixed at soku_size_30. The cast to LinearLayout
        // params lets the right margin space consecutive chips.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelOffset(R.dimen.soku_size_30));
        ((LinearLayout.LayoutParams) lp).rightMargin = ResCacheUtil.getInstance().dimenOffset6;
        textView.setLayoutParams(lp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float radius = context.getResources().getDimensionPixelSize(R.dimen.soku_size_15);
        drawable.setCornerRadius(radius);
        // setAlphaComponent takes an alpha from 0 to 255, so 5 gives a barely visible tint of the
        // primary info color.
        drawable.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(SearchUtils.getPrimaryInfoColor(), 5));
        textView.setBackground(drawable);
        return new ChatViewHolder(cellView, textView);
    }

    @Override
    public int getChildCount() {
        return ListUtils.isEmpty(chats) ? 0 : chats.size();
    }

    @Override
    public void bindChildHolder(int childIndex, ChildHolder childHolder) {
        // The instanceof check skips any holder this adapter did not create.
        if (childHolder instanceof ChatViewHolder) {
            ((ChatViewHolder) childHolder).bind(chats.get(childIndex), listener);
        }
    }

    /**
     * Empty interface. ChatClickHandler casts the instance to SearchChatEditView, so any other
     * implementation fails on click.
     */
    public interface ChatListener {

    }

    public static class ChatViewHolder extends ChildHolder {
        public YKTextView titleText;

        public ChatViewHolder(View cellView, @NonNull View itemView) {
            super(cellView, itemView);
            titleText = (YKTextView) itemView;
        }

        public void bind(final SearchChatDTO chat, final ChatListener listener) {
            // A null chat returns before a click handler is set, so a recycled view keeps its
            // previous binding.
            if (chat == null) {
                return;
            }

            // A missing or empty title leaves the text view unchanged, so a recycled chip can
            // still show an earlier title.
            if (chat.titleDTO != null && !TextUtils.isEmpty(chat.titleDTO.title)) {
                titleText.setText(chat.titleDTO.title);
            }


            this.itemView.setVisibility(View.VISIBLE);
            View.OnClickListener listeners = new ChatClickHandler(this, listener, chat);
            this.itemView.setOnClickListener(listeners);
            SearchUtils.bindAutoTracker(cellView, itemView, chat.titleDTO, "search_auto_tracker_all");
        }
    }
}

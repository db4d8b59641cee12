/*
 * Row holder for a single-choice list. initViews finds the text view, and bind clears it,
 * deselects it and attaches a ChoiceItemClickHandler.
 */
package app.dialog.singlechoice;

import android.widget.TextView;

import com.hihonor.youku.video.R;

import java.util.Objects;

import app.kids.ui.base.adapter.ItemList;
import app.kids.ui.base.adapter.ItemViewHolder;

public class SingleChoiceViewHolder extends ItemViewHolder {
    public TextView textView;

    @Override
    public void initViews() {
        this.textView = (TextView) this.findViewById(R.id.text);
    }

    /**
     * Needs initViews to have run first, or textView is null.
     */
    @Override
    public void bind(Object o, ItemList item) {
        // Non-ChoiceItem data throws ClassCastException; null passes the cast but fails
        // requireNonNull.
        ChoiceItem choiceItem = (ChoiceItem) o;
        Objects.requireNonNull(choiceItem);
        this.textView.setText(null);
        this.textView.setSelected(false);
        this.textView.setOnClickListener(new ChoiceItemClickHandler(this, item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_choid_item;
    }
}

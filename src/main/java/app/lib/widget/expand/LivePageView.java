package app.lib.widget.expand;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * Collapses a description text (R.id.tv_content) to maxLines and shows an expand view
 * (R.id.tv_expand) when it is longer; a tap on the expand view shows the whole text. The collapsed
 * text (cut ellipsisPadding characters before the end of the last shown line, with an ellipsis)
 * and whether the text is expanded are kept on the data model, so a rebind shows the same state.
 */
public class LivePageView implements View.OnClickListener {

    /** The data model of the collapsed text. */
    public interface Callback {
        CharSequence getContent();

        CharSequence getEllipsisText();

        void setEllipsisText(CharSequence ellipsisText);

        boolean hasShowAll();

        void setShowAll(boolean showAll);
    }

    public final TextView contentView;
    public final TextView expandView;
    public final int maxLines;
    public final int ellipsisPadding;
    public Callback dataModel;

    public LivePageView(View view, int maxLines, int ellipsisPadding) {
        this.contentView = (TextView) view.findViewById(R.id.tv_content);
        this.expandView = (TextView) view.findViewById(R.id.tv_expand);
        this.maxLines = maxLines;
        this.ellipsisPadding = ellipsisPadding;
        if (this.expandView != null) {
            this.expandView.setOnClickListener(this);
        }
    }

    public void setDataModel(Callback dataModel) {
        this.dataModel = dataModel;
        bind();
    }

    private void bind() {
        if (dataModel == null || contentView == null) {
            return;
        }
        CharSequence content = dataModel.getContent();
        if (dataModel.hasShowAll()) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(content);
            setExpandVisible(false);
            return;
        }
        if (dataModel.getEllipsisText() != null) {
            contentView.setMaxLines(maxLines);
            contentView.setText(dataModel.getEllipsisText());
            setExpandVisible(true);
            return;
        }
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(content);
        setExpandVisible(false);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                collapse();
            }
        });
    }

    /** Cuts the laid-out text after maxLines, once it is known to be longer. */
    private void collapse() {
        if (dataModel == null || dataModel.hasShowAll()) {
            return;
        }
        Layout layout = contentView.getLayout();
        CharSequence content = dataModel.getContent();
        if (layout == null || content == null || layout.getLineCount() <= maxLines) {
            return;
        }
        int end = Math.max(0, Math.min(content.length(), layout.getLineEnd(maxLines - 1)) - ellipsisPadding);
        CharSequence ellipsis = new SpannableStringBuilder(content.subSequence(0, end)).append("…");
        dataModel.setEllipsisText(ellipsis);
        contentView.setMaxLines(maxLines);
        contentView.setText(ellipsis);
        setExpandVisible(true);
    }

    private void setExpandVisible(boolean visible) {
        if (expandView != null) {
            expandView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (dataModel != null) {
            dataModel.setShowAll(true);
            bind();
        }
    }
}

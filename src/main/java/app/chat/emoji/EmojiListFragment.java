package app.chat.emoji;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.emoji.bean.EmojiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of a chat input: a grid of emoji (the Unicode emoji the app draws, see
 * EmojiParser) ending with a delete key. A tap on an emoji hands it to selectListener, whose
 * uniqueName is the emoji's text; the delete key calls onDeleteClicked. wideLayout (full screen or
 * tablet) shows more emoji per row.
 */
public class EmojiListFragment extends Fragment implements EmojiViewCallback {

    /** The emoji offered, as code points. */
    public static final int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F923, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x1F642, 0x1F917, 0x1F929,
            0x1F914, 0x1F928, 0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E,
            0x1F910, 0x1F62F, 0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F924,
            0x1F612, 0x1F613, 0x1F614, 0x1F615, 0x1F643, 0x1F911, 0x1F632, 0x1F641, 0x1F616, 0x1F61E,
            0x1F61F, 0x1F624, 0x1F622, 0x1F62D, 0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F92F, 0x1F62C,
            0x1F630, 0x1F631, 0x1F633, 0x1F92A, 0x1F635, 0x1F621, 0x1F620, 0x1F92C, 0x1F637, 0x1F912,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F44C, 0x270C, 0x1F4AA, 0x2764, 0x1F494, 0x1F525,
            0x1F389, 0x1F381, 0x1F339, 0x1F31F, 0x1F4AF
    };

    public boolean wideLayout;
    public EmojiSelectListener selectListener;
    /** Also told of every emoji tapped (cells of an EmojiAdapter call it through this fragment). */
    public EmojiViewCallback listener;

    /** An emoji tapped: handed to selectListener, then to listener. */
    @Override
    public void onEmojiClick(EmojiItem item) {
        if (selectListener != null) {
            selectListener.onEmojiSelected(item);
        }
        if (listener != null) {
            listener.onEmojiClick(item);
        }
    }

    /** The emoji of EMOJI_CODE_POINTS as items: uniqueName and showName are the emoji's text. */
    public static List<EmojiItem> buildItems() {
        List<EmojiItem> items = new ArrayList<>(EMOJI_CODE_POINTS.length);
        for (int codePoint : EMOJI_CODE_POINTS) {
            EmojiItem item = new EmojiItem();
            item.uniqueName = new String(Character.toChars(codePoint));
            item.showName = item.uniqueName;
            items.add(item);
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, wideLayout ? 12 : 8));
        grid.setAdapter(new EmojiGridAdapter(buildItems()));
        return grid;
    }

    /** The emoji cells, then the delete key (position items.size()). */
    public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<EmojiItem> items;

        public EmojiGridAdapter(List<EmojiItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, parent.getResources().getDisplayMetrics());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView cell = (TextView) holder.itemView;
            if (position < items.size()) {
                final EmojiItem item = items.get(position);
                cell.setText(item.showName);
                cell.setContentDescription(item.showName);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onEmojiSelected(item);
                        }
                    }
                });
            } else {
                cell.setText("\u232B");
                cell.setContentDescription("删除");
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onDeleteClicked();
                        }
                    }
                });
            }
        }
    }
}

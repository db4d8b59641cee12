package core.app.feature.adolescent.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

/**
 * The twelve keys of the three-column number keyboard: positions 0 to 8 are the digits 1 to 9,
 * 9 is blank, 10 is 0 and 11 deletes. Four rows fill the keyboard's height.
 */
public class NumKeyboardAdapter extends BaseAdapter {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    private final Context context;

    public NumKeyboardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !KEYS[position].isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(24);
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.getDimen(context, R.dimen.ado_key_board_h) / 4));
        }
        key.setText(KEYS[position]);
        return key;
    }
}

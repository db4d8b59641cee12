package app.live.container.feature.component.pk.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.LotteryBox;

import java.util.List;

import app.live.base.common.util.ScreenUtil;

/**
 * The lottery box dialog's grid of rewards: each cell shows the reward's icon, name and count.
 */
public class LotteryBoxAdapter extends BaseAdapter {

    public final Context context;
    public final List<LotteryBox> boxes;

    public LotteryBoxAdapter(Context context, List<LotteryBox> boxes) {
        this.context = context;
        this.boxes = boxes;
    }

    @Override
    public int getCount() {
        return boxes == null ? 0 : boxes.size();
    }

    @Override
    public Object getItem(int position) {
        return boxes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        TUrlImageView icon;
        TextView name;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            icon = (TUrlImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            icon = new TUrlImageView(context);
            int size = ScreenUtil.dpToPx(60);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setTextSize(12);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        LotteryBox box = boxes.get(position);
        icon.setImageUrl(box == null ? null : box.icon);
        name.setText(box == null ? "" : box.name + " x" + box.count);
        return cell;
    }
}

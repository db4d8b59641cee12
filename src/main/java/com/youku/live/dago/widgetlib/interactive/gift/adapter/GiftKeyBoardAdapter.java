/*
 * Fills a three-column keypad grid, picking one of three item layouts from each KeyBoardBean's
 * type. convert then binds the cell by layout id: only the type-0 layout gets a text, from the
 * bean's name. Every layout hides or shows a separator view based on the cell's column.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import c.q0.j2.e.h.m.adapter.MultiItemListAdapter;
import c.q0.j2.e.h.m.adapter.MultiItemTypeSupport;
import c.q0.j2.e.h.m.adapter.ViewHolder;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.interactive.gift.bean.KeyBoardBean;

import java.util.List;

public class GiftKeyBoardAdapter extends MultiItemListAdapter<KeyBoardBean> {

    public GiftKeyBoardAdapter(Context context, List<KeyBoardBean> datas) {
        super(context, datas, new MultiItemTypeSupport<KeyBoardBean>() {
            @Override
            public int getViewTypeCount() {
                // Must match the three values getItemViewType can return, 0 to 2.
                return 3;
            }

            @Override
            public int getItemViewType(int position, KeyBoardBean data) {
                // Any type other than 0 or 1, such as 5 or -1, falls to view type 2 and the third
                // layout.
                int type = data.type;
                if (type == 0) {
                    return 0;
                } else if (type == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public int getLayoutId(int position, KeyBoardBean data) {
                int type = data.type;
                if (type == 0) {
                    return R.layout.dago_pgc_ykl_send_gift_keyboard_num_0;
                } else if (type == 1) {
                    return R.layout.dago_pgc_ykl_send_gift_keyboard_num_1;
                } else {
                    return R.layout.dago_pgc_ykl_send_gift_keyboard_num_2;
                }
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, int position, KeyBoardBean data) {
        // The layout id, not the view type, selects the binding branch, so the ids here must match
        // getLayoutId.
        int layoutId = holder.layoutId;
        if (layoutId == R.layout.dago_pgc_ykl_send_gift_keyboard_num_0) {
            // Only this layout carries a text; the other two layouts keep the content they define.
            TextView textView = (TextView) holder.findView(R.id.id_tv);
            textView.setText(data.name);
            View vSp = holder.findView(R.id.id_v_sp);
            // Position 2 gives (2+1)%3 = 0, the end of a row; position 4 gives 5%3 = 2, inside a
            // row, so its separator shows.
            int type = (position + 1) % 3;
            if (type == 0) {
                // Inside this branch type is already 0, so both paths hide the separator. Every
                // row-end cell hides it, the last item included, while a last item mid-row keeps
                // it, e.g. position 6 of 7.
                if (position != getCount() - 1) {
                    //当前分隔线隐藏(因为每行由MOD决定)
                    vSp.setVisibility(View.GONE);
                } else {
                    //最后一列根据具体情况而决定是否展示
                    if (type == 0) {
                        //刚好充满整个屏幕
                        vSp.setVisibility(View.GONE);
                    } else {
                        //不满整一行
                        vSp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //不在行末尾(因为每行由MOD决定)
                vSp.setVisibility(View.VISIBLE);
            }
        } else if (layoutId == R.layout.dago_pgc_ykl_send_gift_keyboard_num_1) {
            // Same column rule as the first layout, applied to this layout's separator.
            View vSp = holder.findView(R.id.id_v_sp);
            int type = (position + 1) % 3;
            if (type == 0) {
                if (position != getCount() - 1) {
                    //当前分隔线隐藏(因为每行由MOD决定)
                    vSp.setVisibility(View.GONE);
                } else {
                    //最后一列根据具体情况而决定是否展示
                    if (type == 0) {
                        //刚好充满整个屏幕
                        vSp.setVisibility(View.GONE);
                    } else {
                        //不满整一行
                        vSp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //不在行末尾(因为每行由MOD决定)
                vSp.setVisibility(View.VISIBLE);
            }
        } else if (layoutId == R.layout.dago_pgc_ykl_send_gift_keyboard_num_2) {
            // Same column rule again for the third layout.
            View vSp = holder.findView(R.id.id_v_sp);
            int type = (position + 1) % 3;
            if (type == 0) {
                if (position != getCount() - 1) {
                    //当前分隔线隐藏(因为每行由MOD决定)
                    vSp.setVisibility(View.GONE);
                } else {
                    //最后一列根据具体情况而决定是否展示
                    if (type == 0) {
                        //刚好充满整个屏幕
                        vSp.setVisibility(View.GONE);
                    } else {
                        //不满整一行
                        vSp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //不在行末尾(因为每行由MOD决定)
                vSp.setVisibility(View.VISIBLE);
            }
        }
    }
}

package com.youku.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.ui.activity.actionbar.ActionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A small menu dialog (a page's "more" menu): one row per menu entry with its icon and name; a
 * tap tells the listener the entry's id and closes the dialog. menus may be replaced while it is
 * shown (notify the adapter then).
 */
public class SimpleMenuDialog extends Dialog {

    public interface OnMenuItemClickListener {
        /** id: the ActionMenu id of the tapped entry. */
        void onMenuItemClick(int id);
    }

    public List<ActionMenu> menus;
    public final OnMenuItemClickListener listener;
    public BaseAdapter adapter;

    public SimpleMenuDialog(Context context, ArrayList<ActionMenu> menus, OnMenuItemClickListener listener) {
        super(context);
        this.menus = menus != null ? menus : new ArrayList<ActionMenu>();
        this.listener = listener;
        this.adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return SimpleMenuDialog.this.menus.size();
            }

            @Override
            public Object getItem(int position) {
                return SimpleMenuDialog.this.menus.get(position);
            }

            @Override
            public long getItemId(int position) {
                return SimpleMenuDialog.this.menus.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(parent.getContext());
                ActionMenu menu = SimpleMenuDialog.this.menus.get(position);
                row.setText(menu.name);
                row.setCompoundDrawablesWithIntrinsicBounds(menu.drawableRes, 0, 0, 0);
                return row;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (SimpleMenuDialog.this.listener != null && position < SimpleMenuDialog.this.menus.size()) {
                    SimpleMenuDialog.this.listener.onMenuItemClick(SimpleMenuDialog.this.menus.get(position).id);
                }
            }
        });
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    static TextView newRow(Context context) {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return row;
    }
}

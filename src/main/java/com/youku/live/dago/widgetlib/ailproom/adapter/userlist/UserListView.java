package com.youku.live.dago.widgetlib.ailproom.adapter.userlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The room header's viewer list: one avatar per user and the user count at its end.
 */
public class UserListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(UserListBean bean, int position);
    }

    public final List<UserListBean> users = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public int userCount;
    public int totalUserCount;
    public int heat;
    public LinearLayout avatarLayout;
    public TextView countView;

    public UserListView(Context context) {
        this(context, null);
    }

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        avatarLayout = new LinearLayout(context);
        avatarLayout.setOrientation(HORIZONTAL);
        scrollView.addView(avatarLayout);
        addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        countView.setTextColor(0xFFFFFFFF);
        countView.setTextSize(11);
        countView.setGravity(Gravity.CENTER);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setUserCount(int userCount, int totalUserCount, int heat) {
        this.userCount = userCount;
        this.totalUserCount = totalUserCount;
        this.heat = heat;
        countView.setText(String.valueOf(userCount));
    }

    public void updateUserList(List list) {
        users.clear();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof UserListBean) {
                    users.add((UserListBean) item);
                }
            }
        }
        avatarLayout.removeAllViews();
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < users.size(); i++) {
            final UserListBean bean = users.get(i);
            final int position = i;
            TUrlImageView avatar = new TUrlImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            if (!TextUtils.isEmpty(bean.faceUrl)) {
                avatar.setImageUrl(bean.faceUrl);
            }
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
            avatarLayout.addView(avatar, params);
        }
    }
}

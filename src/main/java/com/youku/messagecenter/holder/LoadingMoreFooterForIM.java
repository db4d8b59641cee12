/*
 * A list footer that shows one status line under a chat list: the constructor inflates its own
 * layout into itself, finds the text view and fixes the footer's size, and the state and string
 * setters only rewrite that one text.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.message.util.DimenUtil;

import com.hihonor.youku.video.R;
import com.youku.us.baseuikit.widget.recycleview.LoadingMoreFooterForYouku;

public class LoadingMoreFooterForIM extends LoadingMoreFooterForYouku {

    public TextView moreTextView;
    public Context context;

    public LoadingMoreFooterForIM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this footer and
        // findViewById on the next line can find the text view.
        LayoutInflater.from(context).inflate(R.layout.footer_private_message_custom, this, true);
        moreTextView = (TextView) findViewById(R.id.moreText);
        setOrientation(VERTICAL);
        int height;
        // On large screens the footer gets a fixed height of 70 dp as converted by DimenUtil;
        // elsewhere it wraps its content, and in both cases the width matches the parent.
        if(DimenUtil.isLargeScreen()) {//大屏
            height = DimenUtil.dipToPx(getContext(), 70);
        }else{
            height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void setState(int state) {
        // States 0, 1 and 2 each map to a fixed text; any other value leaves the current text
        // unchanged.
        switch (state) {
            case 0:
                moreTextView.setText("正在加载数据");
                break;
            case 2:
                moreTextView.setText("没有更多啦");
                break;
            case 1:
                moreTextView.setText("上拉加载更多");
                break;
        }

    }

    @Override
    public void onReset() {
    }

    @Override
    public void setLoadingStr(String str) {
        if(moreTextView != null)
            moreTextView.setText(str);
    }

    @Override
    public void setLoadingNone(String str) {
        if(moreTextView != null)
            moreTextView.setText(str);
    }

}

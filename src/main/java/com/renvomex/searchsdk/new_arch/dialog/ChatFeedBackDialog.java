package com.renvomex.searchsdk.new_arch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvomex.searchsdk.new_arch.dto.ChatFeedbackItemDTO;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;

import java.util.List;

/**
 * The reasons a user can give for disliking a chat answer (the page's feedback options), one row
 * each; picking one tells feedBackSelectListener the reason and closes the dialog.
 */
public class ChatFeedBackDialog extends Dialog {

    public interface FeedBackSelectListener {
        void onFeedBackSelected(String sysFeedBack);
    }

    public final Context mContext;
    public List<ChatFeedbackItemDTO> feedbackData;
    public ChatPageInfoValue chatPageInfo;
    public FeedBackSelectListener feedBackSelectListener;

    public ChatFeedBackDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding / 2, padding, padding / 2);
        if (feedbackData != null) {
            for (final ChatFeedbackItemDTO item : feedbackData) {
                if (item == null || TextUtils.isEmpty(item.content)) {
                    continue;
                }
                TextView row = new TextView(mContext);
                row.setText(item.content);
                row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight((int) (48 * density));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (feedBackSelectListener != null) {
                            feedBackSelectListener.onFeedBackSelected(item.content);
                        }
                        dismiss();
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(list);
        setCanceledOnTouchOutside(true);
    }
}

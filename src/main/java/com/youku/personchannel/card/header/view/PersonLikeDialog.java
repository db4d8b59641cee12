/*
 * Shows a wrap-content dialog stating how many likes a named person has, with a remote background
 * image and an OK button. The name and count are fixed at construction and formatted into the
 * content string in onCreate.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.login.channel.page.card.header.DialogKeyListener;
import app.login.channel.page.card.header.OkClickListener;
import app.login.channel.page.card.header.OutlineProvider;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.feed2.content.BaseFeedDialog;

public class PersonLikeDialog extends BaseFeedDialog {
    public String personName;
    public long likeCount;
    public TextView okView;

    public PersonLikeDialog(Context context, String personName, long likeCount) {
        super(context);
        this.personName = personName;
        this.likeCount = likeCount;
    }

    @Override // com.youku.feed2.content.BaseFeedDialog, android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.pc_layout_dynamic_like_dialog, null);
        setContentView(view);
        // Making the root focusable in touch mode lets it receive key events, which
        // DialogKeyListener then handles.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new DialogKeyListener(this));
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // -2 is WRAP_CONTENT, so the window takes the size of the layout; the transparent
        // background set above leaves the layout's outline as the visible shape.
        wl.width = -2;
        wl.height = -2;
        window.setAttributes(wl);
        getWindow().findViewById(R.id.person_like_dialog_layout).setOutlineProvider(new OutlineProvider(this));
        TUrlImageView imageBgView = (TUrlImageView) view.findViewById(R.id.image_bg);
        imageBgView.asyncSetImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN010Y7ePh23PdMJLHJfH_!!6000000007248-49-tps-560-380.webp");
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        // The count is boxed as a Long so it can fill the string resource's format arguments next
        // to the name.
        contentView.setText(getContext().getResources().getString(R.string.dynamic_person_like_str, this.personName, Long.valueOf(this.likeCount)));
        this.okView = (TextView) view.findViewById(R.id.tv_ok);
        this.okView.setOnClickListener(new OkClickListener(this));
    }
}

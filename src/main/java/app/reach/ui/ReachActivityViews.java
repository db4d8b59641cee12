/*
 * Holds the row's image view, title and subtitle texts, action button and root view, which the
 * presenter fills in.
 */
package app.reach.ui;

import android.view.View;

import app.main.detail.component.ComponentViewHolder;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

public class ReachActivityViews implements ComponentViewHolder {

    public TUrlImageView icon;

    public YKTextView titleView, subtitleView;

    public YKTextView actionButton;

    public View rootView;
}

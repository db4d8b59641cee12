/*
 * A text link in the top bar that shows pageValue.rule.text and stays hidden until bind finds a
 * rule. Each bind with a rule sets the text and description and makes the view visible. It also
 * installs a new click listener that passes that rule's action to DebugModule.reportActionClick.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.node.view.contract.EditableItemView;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.RuleBean;

public class NodeRuleView extends TextView implements EditableItemView {
    public int textColor;

    public NodeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden with the theme colour; only a bind with a rule shows it.
        setTag("rule");
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        textColor = ThemeManager2.getColor("ykn_primaryInfo");
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        setId(R.id.btn_node_page_rule);
        setVisibility(View.GONE);
    }

    @Override
    public void updateAccessibility() {

    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        // pageValue is dereferenced directly, so it must be non-null; with no rule the view is
        // simply hidden.
        RuleBean rule = pageValue.rule;
        if (null == rule) {
            setVisibility(GONE);
            return;
        }
        setText(rule.text);
        setContentDescription(rule.text);
        setVisibility(VISIBLE);
        // The listener captures this call's rule, so each later bind replaces it with a listener
        // for the new rule.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugModule.reportActionClick(getContext(), rule.action, null);
            }
        });
    }

    @Override
    public void setHighlighted(boolean highlighted) {

    }
}

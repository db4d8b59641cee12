/*
 * Turns a matched color-egg keyword inside a comment into a clickable, underlined span. A tap
 * first notifies the owner's action listener, then acts on the bean's clickType: type 0 plays the
 * egg animation inside the owner's container, type 1 hands the jump URL to Nav, and type 2 hands
 * URLs starting with vidapp to Nav and opens every other URL through RouteHelper.
 */
package app.comment.coloregg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.anim.AnimationHelper;
import app.comment.route.RouteHelper;

import com.taobao.android.nav.Nav;
import com.youku.planet.postcard.vo.CommentColorEggBean;

public class ColorEggClickSpan extends ClickableSpan{

    public final ExpandableCommentText owner;
    public final CommentColorEggBean bean;

    public ColorEggClickSpan(ExpandableCommentText owner, CommentColorEggBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View widget) {
        if (owner.actionListener != null) {
            owner.actionListener.onEggTap(bean);
        }

        // Any clickType other than 0, 1 or 2 does nothing beyond the listener notification above.
        switch (bean.clickType) {
            case 0: {

                if (TextUtils.isEmpty(bean.animation) || owner.container == null) {
                    return;
                }

                // The animation listener holds the bean and the action listener only through weak
                // references, so a running animation does not keep them reachable.
                AnimationHelper.getInstance().play(owner.container.getContext(), owner.container, bean.animation,
                    ColorEggHelper.canInteract(bean.clickInteract), new ExpandableCommentText.WeakColorEggListener(bean, owner.actionListener));
                break;
            }
            case 1: {
                if(TextUtils.isEmpty(bean.jumpUrl)) {
                    return;
                }
                // Both link types read the context from contentView, so the owner's contentView
                // must be set when the span is tapped.
                Context context = owner.contentView.getContext().getApplicationContext();
                new Nav(context).k(bean.jumpUrl);
                break;
            }
            case 2: {
                if(TextUtils.isEmpty(bean.jumpUrl)) {
                    return;
                }

                if(bean.jumpUrl.startsWith("vidapp")) {
                    Context context = owner.contentView.getContext().getApplicationContext();
                    new Nav(context).k(bean.jumpUrl);
                } else {
                    new RouteHelper.RouteBuilder().url(bean.jumpUrl).build().open();
                }
                break;
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // startColor is parsed as an Android color string; any value that makes parsing throw
        // falls back to red.
        try {
            ds.setColor(Color.parseColor(bean.startColor));
        } catch (Exception e) {
            ds.setColor(Color.RED);
        }
        ds.setUnderlineText(true);
    }
}

/*
 * Filter run over the visible danmaku that enforces a line limit. An item on a line below maxLine
 * is wrapped in a new FunnyStyle holding its previous style and pushed back to the view, unless it
 * is the user's own item or is already a FunnyStyle. Skipping items that are already wrapped keeps
 * repeated passes from nesting styles. Items on maxLine or beyond are hidden.
 */
package app.danmaku.receiver;

import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.style.FunnyStyle;
import app.danmaku.view.DanmakuView2;
import app.log3.Logger2;

import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

public class LineFilterVisitor extends VisibleDanmakuList.DanmakuFilter {
	public final DanmakuManager manager;
	public final int maxLine;
	public final DanmakuContext context;
	public final DanmakuView2 view;

	public LineFilterVisitor(DanmakuManager manager, int maxLine, DanmakuContext context, DanmakuView2 view) {
		this.manager = manager;
		this.maxLine = maxLine;
		this.context = context;
		this.view = view;
	}

	@Override
	public int accept(Object o) {
		// A non-BaseDanmaku argument throws ClassCastException here; a null argument is skipped.
		BaseDanmaku danmaku = (BaseDanmaku) o;
		if (danmaku != null) {
			if (danmaku.getDanmakuLine() < maxLine) {
				if (!danmaku.isOwner && !(danmaku.mExtraStyle instanceof FunnyStyle)) {
					// The check skips building the log string entirely when debug logging is off.
					if (Logger2.debugEnabled) {
						Logger2.logVerbose("DanmakuManagerNew", new StringBuilder("accept() - update danmaku:")
								.append((Object) danmaku.text).append(" line:").append(danmaku.getDanmakuLine())
								.append(" isOwner:").append(danmaku.isOwner).toString());
					}
					FunnyStyle style = new FunnyStyle(manager.context, context, context.displayer, manager.danmakuSdkConfig);
					// Wraps the previous style in the new one
					style.setFunny(danmaku.hasFunny);
					style.originalStyle = danmaku.mExtraStyle;
					danmaku.mExtraStyle = style;
					// The counter is raised on each restyle, before the view is told to update the
					// item.
					danmaku.measureResetFlag++;
					view.updateDanmaku(danmaku, true, 3);
				} else {
					if (Logger2.debugEnabled) {
						Logger2.logVerbose("DanmakuManagerNew", new StringBuilder("accept() - leave my danmaku:")
								.append((Object) danmaku.text).append(" line:").append(danmaku.getDanmakuLine())
								.append(" isOwner:").append(danmaku.isOwner).toString());
					}
				}
			} else {
				if (Logger2.debugEnabled) {
					Logger2.logVerbose("DanmakuManagerNew", new StringBuilder("accept() - hide danmaku:")
							.append((Object) danmaku.text).append(" line:").append(danmaku.getDanmakuLine()).toString());
				}

				// A GlBarrageView hides the item through updateDanmaku with false; any other view
				// only has the visibility flag cleared on the item.
				if (view instanceof GlBarrageView) {
					view.updateDanmaku(danmaku, false, 0);
				} else {
					danmaku.setVisibility(false);
				}
			}
		}
		// Every input gets the same result, whichever branch ran.
		return 0;
	}
}

/*
 * Runnable that navigates from the home entry to a fixed resource URI carrying
 * debug_jump_page=local. Any failure is swallowed, and its stack trace is printed only when debug
 * config is enabled.
 */
package app.home.loader;

import com.taobao.android.nav.Nav;
import com.youku.v2.HomePageEntry;

import app.core.debug.api.config.DebugConfig;

public class DebugPageOpener implements Runnable {
	public final HomePageEntry entry;

	public DebugPageOpener(HomePageEntry entry) {
		this.entry = entry;
	}

	@Override
	public void run() {
		try {
			HomePageEntry context = this.entry;
			new Nav(context).k("youku://resource/uinorm?q=$-_-Woodpecker-_-$&debug_jump_page=local");
		} catch (Throwable e) {
			if (DebugConfig.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
	}
}

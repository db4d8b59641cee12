/*
 * Holds one pager page's login options; null items count as zero.
 */
package app.passport.ui;

import java.util.List;

/**
 * 一页的登录方式
 */
public class OAuthPage {
   
	public List<LoginOption> items;

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}

/*
 * Navigation hook for BackPlayPlugin. Before any Nav navigation it marks on the plugin that
 * another activity was opened, and it always returns true so the navigation goes ahead.
 */
package app.backplay;

import android.content.Intent;

import com.taobao.android.nav.Nav;

    public class NavSwitchListener implements Nav.e_2 {
        public final BackPlayPlugin owner;

        public NavSwitchListener(BackPlayPlugin owner) {
            this.owner = owner;
        }

        @Override // com.taobao.android.nav.Nav.e_2
        public boolean beforeNavTo(Intent intent) {
            this.owner.otherActivityOpened = true;
            return true;
        }
    }

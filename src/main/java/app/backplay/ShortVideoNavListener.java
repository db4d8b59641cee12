/*
 * Navigation hook that LockPlayController.playAudio registers and that onPlayEnd and destroy
 * remove. Before each Nav navigation it checks whether the target is a short-video page. If so and
 * the player is playing, it pauses the player and sets pausedForNav, which keeps startNotify quiet
 * and lets resumeNotify restart playback. It always returns true, so navigation is never blocked.
 */
package app.backplay;

import android.content.Intent;

import app.log3.Logger2;

import com.taobao.android.nav.Nav;

    public class ShortVideoNavListener implements Nav.e_2 {
        public final LockPlayController controller;

        public ShortVideoNavListener(LockPlayController controller) {
            this.controller = controller;
        }

        @Override // com.taobao.android.nav.Nav.e_2
        public boolean beforeNavTo(Intent intent) {
            // Relies on the intent carrying a data URI.
            String schemeStr = intent.getData().getScheme();
            String hostStr = intent.getData().getHost();
            Logger2.logVerbose("LockController", "isNavShortVideoOrLive scheme:" + schemeStr + ",host:" + hostStr);
            // Matches either scheme "ykshortvideo" with host "video_play", or https on the shorts
            // host.
            if (("ykshortvideo".equals(schemeStr) && "video_play".equals(hostStr)) || ("shorts.video.example".equals(hostStr) && "https".equals(schemeStr))) {
                if (this.controller.player != null && this.controller.player.isPlaying()) {
                    this.controller.pausedForNav = true;
                    this.controller.player.pause();
                }
            }
            return true;
        }
    }

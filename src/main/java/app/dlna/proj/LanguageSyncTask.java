package app.dlna.proj;

import com.youku.kubus.Event;

import app.player.audio.lang.AudioLang;

/**
 * Sends the audio language chosen on the phone to the TV once the projection has started: it is
 * posted as the player's change_language request, which the plugin forwards to the device.
 */
public class LanguageSyncTask implements Runnable {
    public final DlnaPlugin plugin;
    public final String langcode;
    public final String lang;

    public LanguageSyncTask(DlnaPlugin plugin, String langcode, String lang) {
        this.plugin = plugin;
        this.langcode = langcode;
        this.lang = lang;
    }

    @Override
    public void run() {
        if (plugin.getPlayerContext() == null) {
            return;
        }
        AudioLang audioLang = new AudioLang();
        audioLang.langcode = langcode;
        audioLang.lang = lang;
        Event event = new Event("kubus://function/dlna/change_language");
        event.data = audioLang;
        plugin.getPlayerContext().getEventBus().postSticky(event);
    }
}

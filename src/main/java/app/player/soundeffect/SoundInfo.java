/*
 * Plain holder for one sound effect entry shown in the panel list. String fields start empty
 * rather than null and the audio type starts as "client"; toString joins every field into one
 * labelled line for logging.
 */
package app.player.soundeffect;

import app.common.helpers.MiscUtils;

public class SoundInfo {
    public boolean hasVipLogo = false;
    public boolean hasInfoIcon = false;
    public String soundId = "";
    public String soundCode = "";
    public boolean hasBenefit = false;
    public String audioType = "client";
    public String soundName = "";
    public String soundSubtitle = "";

    @Override
    public String toString() {
        return MiscUtils.newBuilder("sound id: ").append(this.soundId).append(" sound name: ").append(this.soundName)
                .append(" sound subtitle: ").append(this.soundSubtitle).append(" has vip logo: ").append(this.hasVipLogo)
                .append(" has info icon: ").append(this.hasInfoIcon).append(" sound code: ").append(this.soundCode)
                .append(" has benefit: ").append(this.hasBenefit).append(" audio type: ").append(this.audioType)
                .toString();
    }
}

package app.core.live.feature.pk.bar.event.bus;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.FirstBloodBean;

/**
 * Posted when the user taps the first-blood icon of the PK bar: the room shows the first-blood
 * details.
 */
public class FirstBloodEvent {
    public FirstBloodBean firstBlood;

    public FirstBloodEvent(FirstBloodBean firstBlood) {
        this.firstBlood = firstBlood;
    }
}

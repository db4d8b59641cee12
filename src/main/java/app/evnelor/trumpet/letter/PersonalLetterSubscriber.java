package app.evnelor.trumpet.letter;

import android.text.TextUtils;

import com.youku.evnelor.view.push.OpenPersonalLetterView;

/**
 * Asks the user to subscribe to personal letters: shows the subscribe layer (after fetching its
 * dynamic parameters when the material asks for them) and, except on Huawei, turns the push
 * switch on for the event type.
 */
public class PersonalLetterSubscriber implements Runnable {

    public final OpenPersonalLetterView view;

    public PersonalLetterSubscriber(OpenPersonalLetterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.formattedMaterial == null) {
            return;
        }
        if ("dynamicObtain".equals(view.formattedMaterial.passParamType)) {
            view.fetchDynamicParams();
        } else {
            view.showSubscribeLayer();
        }
        if (!view.isHuawei() && !TextUtils.isEmpty(view.formattedMaterial.eventType)) {
            view.setPushSwitch();
        }
    }
}

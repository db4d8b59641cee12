package com.youku.middlewareservice_impl.provider.youku.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.common.api.account.LoginHelper;
import c.q0.j4.adolescent.MiveFenManager;
import c.q0.u2.api.app.stream.ServiceFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The display modes that ServiceFacade looks up by class name. */
@RunWith(RobolectricTestRunner.class)
public class ModeProvidersTest {

    @Test
    public void theFontSizeChosenOnTheFontPageScalesTextAndWidensLayouts() {
        // nothing chosen: normal size, the detail page's episode list scales by 1
        assertFalse(ServiceFacade.isLargeMode());
        assertEquals(1f, ServiceFacade.getLargeFontModeProvider().getFontScale(), 0f);

        // the font page keeps the chosen step here
        LoginHelper.putFloat("sp_font_scale", "sp_font_set", 1.3f);
        assertTrue(ServiceFacade.isLargeMode());
        assertEquals(1.3f, ServiceFacade.getScaleFactor(), 0f);
        assertTrue(ServiceFacade.isNeedChangeLayout());

        LoginHelper.putFloat("sp_font_scale", "sp_font_set", 1.1f);
        assertEquals(1.1f, ServiceFacade.getScaleFactor(), 0f);
        assertFalse(ServiceFacade.isNeedChangeLayout());
    }

    @Test
    public void theGridsKeepTheSpanTheirDataAsksFor() {
        // a compound component of four columns (0 left it without any)
        assertEquals(4, ServiceFacade.getModeSpan(RuntimeEnvironment.getApplication(), 4));
    }

    @Test
    public void theElderModeFollowsTheAppsDesignatedMode() {
        Application app = RuntimeEnvironment.getApplication();
        MiveFenManager.saveMode(app, 0, true);
        assertFalse(ServiceFacade.isElderMode());
        MiveFenManager.saveMode(app, ElderModeProviderImpl.ELDER_MODE, true);
        assertTrue(ServiceFacade.isElderMode());
    }
}

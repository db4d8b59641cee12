package app.seltenex.request.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.seltenex.room.dialog.MoreMenuActionListener;
import app.seltenex.room.dialog.MoreMenuBoolCallback;
import app.seltenex.room.dialog.MoreMenuDialog;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomUpdateCallbackTest {

    @Test
    public void aPrivateRoomMadePublicOffersToMakeItPrivateAgain() throws Exception {
        MoreMenuDialog menuDialog = new MoreMenuDialog(null, null);
        menuDialog.alveNiaView = new GaiaX.m_2("more_menu", "1", "seltenex", RuntimeEnvironment.getApplication(),
                new View(RuntimeEnvironment.getApplication()), null, null, null);
        JSONObject menuData = new JSONObject();
        RoomUpdateCallback callback = new RoomUpdateCallback(
                new MoreMenuBoolCallback(new MoreMenuActionListener(menuDialog, menuData), true));

        callback.onResult(true, new org.json.JSONObject("{\"data\":true,\"resultCode\":\"SUCCESS\",\"timeStamp\":1}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("设为私密", menuData.getString("setPrivateTxt"));
    }
}

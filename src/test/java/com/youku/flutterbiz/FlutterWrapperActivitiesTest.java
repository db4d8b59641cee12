package com.youku.flutterbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.flutter.arch.embed.FlutterTextureActivity;
import com.youku.flutterbiz.follow.MyFollowWrapperActivity;
import com.youku.flutterbiz.kids.ChildNavActivity;
import com.youku.flutterbiz.medal.DecorationWrapperActivity;
import com.youku.flutterbiz.msgdetail.MsgDetailPageActivity;
import com.youku.flutterbiz.pgc.MyPgcWrapperActivity;
import com.youku.flutterbiz.wrapper.OrderWrapperActivity;
import com.youku.phone.child.activity.ChildFlutterLandActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Flutter pages' native wrappers, which other apps and the Flutter router open by name. */
@RunWith(RobolectricTestRunner.class)
public class FlutterWrapperActivitiesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the wrapper by name with the link, checks it closed and returns the page it opened. */
    private <T extends Activity> Intent open(Class<T> wrapper, String link) throws Exception {
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, wrapper), 0).exported);
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(app.getPackageName(), wrapper.getName());
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        T page = Robolectric.buildActivity(wrapper, intent).setup().get();
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    private void assertOpens(Intent next, Class<?> host, String pageName) {
        assertEquals(host.getName(), next.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals(pageName, next.getStringExtra(FlutterTextureActivity.EXTRA_PAGE_NAME));
    }

    private static JSONObject params(Intent next) throws Exception {
        return new JSONObject(next.getStringExtra(FlutterTextureActivity.EXTRA_PAGE_PARAMS));
    }

    @Test
    public void followsPgcAndMedalsOpenTheirFlutterHosts() throws Exception {
        Intent follow = open(MyFollowWrapperActivity.class, "youku://myfollow?biz=fans");
        assertOpens(follow, MyFollowActivity.class, "myFollow");
        assertEquals("fans", params(follow).getString("biz"));
        // the host shows the page the wrapper named
        MyFollowActivity host = Robolectric.buildActivity(MyFollowActivity.class, follow).setup().get();
        assertEquals("myFollow", host.pageName);

        assertOpens(open(MyPgcWrapperActivity.class, null), MyPgcCenterActivity.class, "myPgc");

        Intent medal = open(DecorationWrapperActivity.class, "youku://medal?pgcId=p1&medalId=m2");
        assertOpens(medal, DecorationActivity.class, "decorationdetail");
        assertEquals("p1", params(medal).getString("pgcId"));
        assertEquals("m2", params(medal).getString("medalId"));
    }

    @Test
    public void theMessageAccountPageTakesTheAccountFromTheLink() throws Exception {
        Intent msg = open(MsgDetailPageActivity.class, "youku://msgdetail?msg_account_id=12&msg_account_name=Notices");
        assertOpens(msg, FlutterTextureActivity.class, "msgDetail");
        assertEquals(12, params(msg).getLong("msg_account_id"));
        assertEquals("Notices", params(msg).getString("msg_account_name"));

        // an id that is no number gives 0
        assertEquals(0, params(open(MsgDetailPageActivity.class, "youku://msgdetail?msg_account_id=abc")).getLong("msg_account_id"));
    }

    @Test
    public void theKidsPagesOpenInLandscapeUnlessTheLinkAsksOtherwise() throws Exception {
        Intent land = open(ChildNavActivity.class, "youku://child/nav?page=kidHome&params=%7B%22tab%22%3A2%7D");
        assertOpens(land, ChildFlutterLandActivity.class, "kidHome");
        assertEquals(2, params(land).getInt("tab"));
        ChildFlutterLandActivity host = Robolectric.buildActivity(ChildFlutterLandActivity.class, land).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, host.getRequestedOrientation());

        assertOpens(open(ChildNavActivity.class, "youku://child/nav?page=kidHome&orientation=port"),
                FlutterTextureActivity.class, "kidHome");
        // no page named: nothing opens
        assertNull(open(ChildNavActivity.class, "youku://child/nav?orientation=port"));
    }

    @Test
    public void theOrdersOpenTheFlutterPageOnlyForTheSampledShare() throws Exception {
        // none sampled (the config's default): the orders' web page is asked for
        final List<Intent> asked = new ArrayList<>();
        Nav.e_2 watcher = intent -> asked.add(intent);
        Nav.a.add(watcher);
        try {
            open(OrderWrapperActivity.class, null);
        } finally {
            Nav.a.remove(watcher);
        }
        assertEquals("https://activity.example/app/vip_rax/orderlist/pages/index?wh_weex=true&hideNavigatorBar=true",
                asked.get(0).getDataString());

        OrangeConfigImpl.a.updateConfig("yk_vip_common_config", Collections.singletonMap("isOrderListV2Page", "100"));
        assertOpens(open(OrderWrapperActivity.class, null), OrderListV2Activity.class, "myOrder");
    }
}

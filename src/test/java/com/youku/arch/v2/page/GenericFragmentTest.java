package com.youku.arch.v2.page;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenericFragmentTest {

    @Test
    public void theItemAnimatorComesBackAfterTheFirstResponsiveLayout() {
        final RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        GenericFragment fragment = new GenericFragment() {
            @Override
            public PageHost initPageContainer(PageContext pageContext) {
                return new PageContainer(pageContext);
            }

            @Override
            public void initRecycleViewSettings() {
            }

            @Override
            public void updatePvStatics() {
            }

            @Override
            public RecyclerView getRecyclerView() {
                return list;
            }
        };
        fragment.initWorkThread();

        fragment.onResponsiveLayout(new Configuration(), 0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertSame(animator, list.getItemAnimator());
    }
}

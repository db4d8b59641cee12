/*
 * Callback for a FollowVH. The constructor stores nothing, and onFinished does nothing.
 */
package vase.child.follow;

import com.alibaba.vase.v2.petals.child.follow.FollowVH;

import t.d.b.e_2;
import t.d.b.i_2;

public class FollowFinishCallback implements e_2 {

    public FollowFinishCallback(FollowVH item) {
    }

    @Override
    public void onFinished(i_2 result, Object object) {
    }
}

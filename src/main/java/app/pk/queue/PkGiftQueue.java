/*
 * Queues gift animations for the two sides of a PK and plays them one at a time per side, each
 * side on its own frame animation view. Each side has a lock, a playing flag, a message queue and
 * a snowball queue. The queues are ordered by the natural ordering of their elements, not by
 * arrival. The snowball queues are blocking and thread-safe, while the message queues rely on the
 * side lock. playLeft and playRight poll a message and attach an end listener that plays the next
 * one, so a side keeps going until its queue drains. The snowball listeners chain through their
 * own queues in the same way.
 */
package app.pk.queue;

import app.login.core.base.data.json.ImageLoaders;
import app.login.lib.gift.show.frame.sender.GiftSender;

import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.PkMsg;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.Snowball;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;

public class PkGiftQueue {

    // 礼物发送器
    public GiftSender sender;

    // 左边礼物同步锁
    public final Object leftLock = new Object();

    // 右边礼物同步锁
    public final Object rightLock = new Object();

    // 左边礼物动画View
    public FrameAnimatorView leftView;

    // 右边礼物动画View
    public FrameAnimatorView rightView;

    public long timeoutMs;

    // 左边礼物是否在播放
    public boolean leftPlaying;

    // 右边礼物是否在播放
    public boolean rightPlaying;

    // 左边礼物队列
    public Queue<Snowball> leftSnowballs = new PriorityBlockingQueue<>();

    // 右边礼物队列
    public Queue<Snowball> rightSnowballs = new PriorityBlockingQueue<>();

    // 左边消息礼物队列
    public Queue<PkMsg> leftMsgs = new PriorityQueue<>();

    // 右边消息礼物队列
    public Queue<PkMsg> rightMsgs = new PriorityQueue<>();

    public PkGiftQueue(GiftSender sender, long timeoutMs, FrameAnimatorView leftFrameAnimatorView, FrameAnimatorView rightFrameAnimatorView) {
        this.sender = sender;
        this.leftView = leftFrameAnimatorView;
        this.rightView = rightFrameAnimatorView;
        this.timeoutMs = timeoutMs;
    }

    // 播放左边礼物
    public final void playLeft(boolean tryPlay) {
        // With tryPlay true, the call does nothing while the side is already playing, so a new
        // arrival does not cut into the running animation. The end listener passes false to
        // continue the chain whatever the flag says.
        PkMsg pkMsg;
        synchronized (leftLock) {
            if (leftMsgs == null || leftMsgs.isEmpty()) {
                return;
            } else {
                if (tryPlay && leftPlaying) {
                    return;
                }
                // The flag is set under the lock before polling, so when two tryPlay calls race,
                // only one of them starts playback.
                leftPlaying = true;
            }

            pkMsg = leftMsgs.poll();
        }
        // Playback and listener registration run outside the lock. Setting the listener replaces
        // whatever listener the view had, including a snowball listener.
        sender.playGift(leftView, pkMsg.giftId);
        leftView.setOnFrameAnimViewListener(leftMsgListener);
    }

    // 播放右边礼物
    public final void playRight(boolean tryPlay) {
        PkMsg pkMsg;
        synchronized (rightLock) {
            if (rightMsgs == null || rightMsgs.isEmpty()) {
                return;
            } else {
                if (tryPlay && rightPlaying) {
                    return;
                }
                rightPlaying = true;
            }
            pkMsg = rightMsgs.poll();
        }
        sender.playGift(rightView, pkMsg.giftId);
        rightView.setOnFrameAnimViewListener(rightMsgListener);
    }

    // 动画结束后继续播放队列中的下一个礼物
    public FrameAnimatorView.OnFrameAnimViewListener leftSnowballListener = new FrameAnimatorView.OnFrameAnimViewListener() {

        @Override
        public void onAnimEnd() {
            // This first check runs without the lock. The locked block below then either returns,
            // leaving the flag as it is, or polls the next snowball and marks the side as playing.
            if (leftSnowballs != null && leftSnowballs.isEmpty()) {
                leftPlaying = false;
            }

            Snowball snowball;
            synchronized (leftLock) {
                if (leftSnowballs == null || leftSnowballs.isEmpty()) {
                    return;
                }
                leftPlaying = true;
                snowball = leftSnowballs.poll();
            }
            // A snowball's gift id is derived from its gift through toGiftId, whereas a message
            // carries a giftId field directly.
            sender.playGift(leftView, ImageLoaders.ActionHelper.toGiftId(snowball.gift));
            leftView.setOnFrameAnimViewListener(leftSnowballListener);
        }

        @Override
        public void onAnimStart() {

        }
    };

    public FrameAnimatorView.OnFrameAnimViewListener leftMsgListener = new FrameAnimatorView.OnFrameAnimViewListener() {

        @Override
        public void onAnimEnd() {
            // When the queue is empty, the flag is cleared and playLeft(false) returns at once,
            // which ends the chain. For example, two queued messages play back to back; after the
            // second ends, the flag drops, so the next playLeft(true) starts immediately.
            if (leftMsgs != null && leftMsgs.isEmpty()) {
                leftPlaying = false;
            }
            playLeft(false);
        }

        @Override
        public void onAnimStart() {

        }
    };

    public FrameAnimatorView.OnFrameAnimViewListener rightSnowballListener = new FrameAnimatorView.OnFrameAnimViewListener() {
        @Override
        public void onAnimEnd() {
            // Mirrors the left snowball listener, using the right lock, queue and view.
            if (rightSnowballs != null && rightSnowballs.isEmpty()) {
                rightPlaying = false;
            }

            Snowball snowball;
            synchronized (rightLock) {
                if (rightSnowballs == null || rightSnowballs.isEmpty()) {
                    return;
                }
                rightPlaying = true;
                snowball = rightSnowballs.poll();
            }
            sender.playGift(rightView, ImageLoaders.ActionHelper.toGiftId(snowball.gift));
            rightView.setOnFrameAnimViewListener(rightSnowballListener);
        }

        @Override
        public void onAnimStart() {

        }
    };

    public FrameAnimatorView.OnFrameAnimViewListener rightMsgListener = new FrameAnimatorView.OnFrameAnimViewListener() {
        @Override
        public void onAnimEnd() {
            // Mirrors leftMsgListener for the right side.
            if (rightMsgs != null && rightMsgs.isEmpty()) {
                rightPlaying = false;
            }
            playRight(false);
        }

        @Override
        public void onAnimStart() {

        }
    };

    /**
     * Locks on this and on both side locks, and leaves flags and views alone. A running animation
     * still finishes; its listener then finds an empty queue and clears the playing flag.
     */
    public synchronized void clearAll() {
        // Locks are taken in the order this, left, right. Any code that holds both side locks must
        // take them in the same order to avoid deadlock.
        synchronized (leftLock) {
            synchronized (rightLock) {
                if (leftSnowballs != null) {
                    leftSnowballs.clear();
                }

                if (rightSnowballs != null) {
                    rightSnowballs.clear();
                }

                if (leftMsgs != null) {
                    leftMsgs.clear();
                }

                if (rightMsgs != null) {
                    rightMsgs.clear();
                }
            }
        }
    }
}

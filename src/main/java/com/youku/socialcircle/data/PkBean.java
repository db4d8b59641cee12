package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

import java.util.List;

/**
 * A PK card of the square: its title and mark, and the vote between its two options.
 */
public class PkBean extends BaseBean {
    public String markUrl;
    public VoteBean vote;

    /** A PK can be shown only with a vote holding both of its options. */
    public static boolean isVaild(Object data) {
        if (!(data instanceof PkBean)) {
            return false;
        }
        VoteBean vote = ((PkBean) data).vote;
        return vote != null && vote.options != null && vote.options.size() >= 2;
    }

    /** The vote: its id, whether and for which option the user voted, and the options. */
    public static class VoteBean {
        public long id;
        public int voted;
        public long votedOption;
        public List<OptionsBean> options;

        public boolean hasVote() {
            return voted != 0;
        }

        /** Whether the user's option is the left (first) one. */
        public boolean voteLeft() {
            OptionsBean left = getOption(0);
            return left != null && left.id == votedOption;
        }

        /** The left option's share of all votes; even when nobody voted yet. */
        public float getLeftProgress() {
            OptionsBean left = getOption(0);
            OptionsBean right = getOption(1);
            long leftCount = left != null ? left.voteCount : 0;
            long rightCount = right != null ? right.voteCount : 0;
            if (leftCount + rightCount <= 0) {
                return 0.5f;
            }
            return (float) leftCount / (leftCount + rightCount);
        }

        /** The option at index (0 left, 1 right), or null when there is none. */
        public OptionsBean getOption(int index) {
            if (options == null || index < 0 || index >= options.size()) {
                return null;
            }
            return options.get(index);
        }

        /** One option: its name, image and vote count. */
        public static class OptionsBean extends BaseBean {
            public long id;
            public String name;
            public String img;
            public long voteCount;

            public String getImg() {
                return img;
            }
        }
    }
}

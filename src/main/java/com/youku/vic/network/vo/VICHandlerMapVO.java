package com.youku.vic.network.vo;

/** The handlers of a stage; show says how long the stage stays up past its exit. */
public class VICHandlerMapVO {
    private Show show;

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public static class Show {
        private long extendDisplayTime;

        public long getExtendDisplayTime() {
            return extendDisplayTime;
        }

        public void setExtendDisplayTime(long extendDisplayTime) {
            this.extendDisplayTime = extendDisplayTime;
        }
    }
}

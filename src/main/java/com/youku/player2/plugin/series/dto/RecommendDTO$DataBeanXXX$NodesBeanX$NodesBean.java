package com.youku.player2.plugin.series.dto;

/**
 * One recommended video node of the series panel's recommend answer (parsed from JSON): its
 * action, whose node names the target video and carries the tracking (spm/scm) parts.
 */
public class RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean {
    public ActionBean action;
    /** What the row shows: title, cover, summary, subtitle and corner mark. */
    public DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    /** The node's display data. */
    public static class DataBeanXX {
        public String title;
        public String img;
        public String summary;
        public String subTitle;
        public MarkDTO mark;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getSummary() { return summary; }
        public void setSummary(String summary) { this.summary = summary; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
        public MarkDTO getMarkDTO() { return mark; }
        public void setMarkDTO(MarkDTO mark) { this.mark = mark; }

        /** The corner mark: its text and its type (VIP_TRAILER, PAID, RECOMMEND, NORMAL, ...). */
        public static class MarkDTO {
            public String text;
            public String type;

            public String getText() { return text; }
            public void setText(String text) { this.text = text; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
        }
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    public static class ActionBean {
        public NodeBean node;

        public NodeBean getNode() {
            return node;
        }

        public void setNode(NodeBean node) {
            this.node = node;
        }

        public static class NodeBean {
            /** The video id the node leads to. */
            public String target;
            public ReportBean report;

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public ReportBean getReport() {
                return report;
            }

            public void setReport(ReportBean report) {
                this.report = report;
            }

            /** The node's tracking parts: spm and scm, each as AB, C and D. */
            public static class ReportBean {
                public String spmAB;
                public String spmC;
                public String spmD;
                public String scmAB;
                public String scmC;
                public String scmD;

                public String getSpmAB() { return spmAB; }
                public void setSpmAB(String spmAB) { this.spmAB = spmAB; }
                public String getSpmC() { return spmC; }
                public void setSpmC(String spmC) { this.spmC = spmC; }
                public String getSpmD() { return spmD; }
                public void setSpmD(String spmD) { this.spmD = spmD; }
                public String getScmAB() { return scmAB; }
                public void setScmAB(String scmAB) { this.scmAB = scmAB; }
                public String getScmC() { return scmC; }
                public void setScmC(String scmC) { this.scmC = scmC; }
                public String getScmD() { return scmD; }
                public void setScmD(String scmD) { this.scmD = scmD; }
            }
        }
    }
}

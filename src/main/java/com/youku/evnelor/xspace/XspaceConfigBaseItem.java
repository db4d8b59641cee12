/*
 * Holds one configuration task as plain public fields grouped into nested classes: business
 * options, position URIs and material content. Several raw String fields sit beside typed fields
 * whose names start with "format", and nothing in this class fills one from the other. Some nested
 * objects start non-null, so reads on them need no null check, while others such as
 * formatPositionProperty start null.
 */
package com.youku.evnelor.xspace;

import java.util.HashMap;
import java.util.List;

public class XspaceConfigBaseItem {
    /**
     * Raw string counterpart of formatBizExtProperty.
     */
    public String bizExtProperty;
    public BizExtProperty formatBizExtProperty = new BizExtProperty();
    /**
     * Starts null, unlike formatBizExtProperty, so it needs a null check before use.
     */
    public PositionProperty formatPositionProperty;
    /**
     * Kept as strings, and not parsed or checked here.
     */
    public String endTime;
    public String positionProperty;
    public String startTime;
    public String taskId;
    public String taskName;

    public static class MaterialInfo {
        public String url;
        public int materialId;
        /**
         * Starts non-null, while the raw materialValue string at the end of this class starts
         * empty.
         */
        public MaterialValue formatMaterialValue = new MaterialValue();
        public int materialType;
        public int taskMaterialId;

        /**
         * Most String options default to "" rather than null, while others, such as templateId,
         * stay null until assigned.
         */
        public static class MaterialValue {
            public String resourceId;
            public String title;
            public String videoId;

            public static class StatusListDTO {

                public static class ActionsDTO {

                    /**
                     * Describes a named handler with string-map params, an optional mtop call
                     * given by name and version, and a list of preconditions.
                     */
                    public static class EvnetHandlerDTO {

                        public static class MtopDTO {
                            public String version;
                            public String name;
                            public List<HashMap<String, String>> params;
                        }

                        public static class PreconditionsDTO {
                            /**
                             * The Boolean and Integer wrappers here can be null, which tells an
                             * absent value apart from false or 0.
                             */
                            public Boolean authRequired;
                            public String authStyle;
                        }
                        public List<HashMap<String, String>> params;
                        public Boolean showLoading;
                        public MtopDTO mtop;
                        public List<PreconditionsDTO> preconditions;
                        public String name;
                    }
                    public String name;
                    public String eventType;
                    public CustomEvent hotArea;
                    public EvnetHandlerDTO evnetHandler;
                }

                public static class UiDTO {
                    public String impl;
                    public String background;
                    public String zipFile;
                    public Boolean autoClose;
                    public Integer autoCloseSeconds;
                }
                public List<ActionsDTO> actions;
                public UiDTO ui;
                public String status;
            }
              public List<String> fileNameList;
              public String buttonText;
              /**
               * Primitive flag that defaults to false. It is separate from the nullable
               * UiDTO.autoClose.
               */
              public boolean autoClose;
              public String enableNotificationType = "default";
              public boolean loop;
              /**
               * Defaults to 3, while autoCloseTime below defaults to 0. The unit is not fixed
               * here.
               */
              public int bubblerAutoCloseTime = 3;
              public String notificationSource = "default";
              public String passParamType = "";
              public String imgFrame = "";
              public String templateId;
              public List<CustomEvent> customEventList;
              /**
               * Width-to-height ratio as a colon-separated string.
               */
              public String aspectRatio = "16:9";
              public String preCustomParam = "";
              public String type = "";
              public String eventType;
              public String containerColor = "";
              public String customParam = "";
              public boolean showCheckbox = false;
              public String subtitle;
              public boolean autoTransition;
              public String videoType;
              public String stowedImg = "";
              public String gameId;
              public String gradientColorTwo = "";
              public String gradientColorOne = "";
              public String backgroundImg;
              public String stowedPosition = "";
              public String customApi = "";
              public String background;
              public String buttonColor;
              public List<String> preLoadZipList;
              public String img;
              public String textColor;
              /**
               * Non-empty default label for the close button, written as Unicode escapes.
               */
              public String closeBtnTxt = "\u5173\u95ed";
              public int autoCloseTime;
              public TrumpetInfo trumpetInfo;
              public boolean showLottieCloseBtn;
              public boolean pitLinkage = false;
              public String preCustomApi = "";
              /**
               * Defaults to 3, the same as bubblerAutoCloseTime.
               */
              public int containerAutoCloseTime = 3;
              public String zipFilePath;
              public String from = "";
              public String backupImg;
              public String weexUrl;
              public String jumpBtnComponent;
              public String autoTransitionUri;
              public int autoTransitionTime;
              public String showStyle = "";
              public String jumpUrl = "";
              public String url;
              public List<StatusListDTO> statusList;
              public String fileName;
              public String apiType = "";
              public boolean packUp;
        }

        /**
         * Its field names use snake_case, unlike the other classes, so anything that maps fields
         * by name must use these exact spellings.
         */
        public static class TrumpetInfo {
           public String img;
           public String special_style;
           public String style;
           public String content;
           public String title;
           public String url;
            public String special_style_img;
        }

        public static class CustomEvent {
            public String contentId = "";
            public String apiType;
            public int height;
            public String transitionUri;
            public String src = "";
            /**
             * Defaults to "SHOW" when nothing assigns it.
             */
            public String androidContentType = "SHOW";
            /**
             * Untyped, so readers must check and cast it themselves.
             */
            public Object other;
            public String businessType;
            public int width;
            public String bizId;
            public int deviationX;
            public String customApi;
            public int deviationY;
            public String customParam;
            public String eventType;
        }
        public String materialName = "";
        public String materialValue = "";

        public MaterialInfo() {
        }
        /**
         * Independent of the flag with the same name in BizExtProperty.
         */
        public boolean enableHardwareAcceleration;
    }

    public static class BizExtProperty {
        public String actPage;
        public boolean continuousSelect;
        public String customParams;
        public String domain;
        public boolean embed;
        public boolean enableHardwareAcceleration;
        public int enableSlidingHide;
        /**
         * List form that sits beside the single strings viewuris and viewuri below.
         */
        public List<String> formatViewUris;
        public  boolean appear;
        public  boolean openInteractiveH5;
     public   boolean enqueue;
        public  boolean enableSpecialViewTouchIntercept;
        public  boolean forcePopRespectingPriority;
        public String actId;
        public String viewuris;
        public String layerType = "";
     public   String timesType = "";
        /**
         * Defaults to true, as does enableFullScreenInImmersive.
         */
        public boolean firstInstallDisplay = true;
        public String type = "";
        public String uuid = "";
        /**
         * Defaults to 0.8.
         */
        public double modalThreshold = 0.8d;
        public boolean adFilter = false;
        public boolean enableFullScreenInImmersive = true;
        public   boolean  selectFromCache;
        public int times;
        public boolean stopSelectAfterSuccess;
        public int priority;
        public int periodDay;
        public int minInterval;
        public String scmType;
        public String marginMode;
        public String operationName;
        public String paramContains;
      public   String androidPageName;
        public String viewuri;
     public   String evnelorType;
        public String channelKey;
    }

    public static class PositionProperty {
        /**
         * Array form of the positionProperty string.
         */
        public String[] uris;
    }
    public String pageName;
    public String metaId;
    public String scm;
    public String trackInfo;
    public String positionTag;
    public String positionName;
    /**
     * Starts non-null, so materialInfo and its formatMaterialValue can be read without null
     * checks.
     */
    public MaterialInfo materialInfo = new MaterialInfo();
  public   String spm;
    public String taskType;
}

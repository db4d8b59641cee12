/*
 * Sends an add-like request for a target id. Companion.addLike builds a PraiseParams, fills its
 * fields and hands it with the API name, version and POST method to MtopUtil. It attaches an
 * AddLikeCallback that reports success or failure to the caller's function. Constants.Defaults
 * supplies the like type, and PraiseParams is a Serializable holder whose fastjson annotations set
 * the key each field is written under. Every method first checks a surgeon hook and, if
 * InstrumentAPI.support accepts its key, dispatches there instead of running its own body.
 */
package com.alibaba.vase.v2.petals.hotComment.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.youku.community.postcard.utils.MtopUtil;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import mtopsdk.mtop.domain.MethodEnum;

public final class PraiseManager {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Constants {
        /**
         * Shared Defaults instance that addLike reads the like type from.
         */
        public static final Defaults Companion = new Defaults((DefaultConstructorMarker) null);

        public static final class Defaults {
            private static transient ISurgeon $surgeonFlag;

            public Defaults(DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * Returns 1 unless the hook takes over, in which case the dispatched result is unboxed
             * to int.
             */
            public final int getDefaultLikeType() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return 1;
            }
        }
    }

    public static final class Companion {
        private static transient ISurgeon $surgeonFlag;

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Returns nothing. The outcome reaches the caller only through callback, as the response's
         * isSuccess value, and not at all if the response is null.
         */
        public final void addLike(long targetId, String videoId, Function1<? super Boolean, Unit> callback) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, targetId, videoId, callback});
                return;
            }
            PraiseParams praiseParams = new PraiseParams();
            JSONObject extJson = new JSONObject();
            // A null videoId is stored as an empty string, so extJson always carries the videoId
            // key; for videoId "abc" extJson becomes {"videoId":"abc"}.
            if (videoId == null) {
                videoId = "";
            }
            extJson.put("videoId", (Object) videoId);
            // The ext object is serialized to a string here, so the params hold JSON text rather
            // than a nested object.
            praiseParams.setExtJson(extJson.toJSONString());
            praiseParams.setLikeType(Integer.valueOf(Constants.Companion.getDefaultLikeType()));
            praiseParams.setTargetId(Long.valueOf(targetId));
            // Target type 1 and source type 103 are the same on every call from this method; only
            // the target id, video id and callback vary.
            praiseParams.setTargetType(1);
            praiseParams.setSourceType(103);
            // The params go to MtopUtil.e with the add-like API name and version 1.0. Its result
            // goes to MtopUtil.f together with false, POST and a new AddLikeCallback wrapping the
            // caller's function.
            MtopUtil.f(MtopUtil.e("mtop.youku.community.praiseservice.addlike", "1.0", praiseParams), false, MethodEnum.POST, new PraiseManager$Companion$AddLikeCallback(callback));
        }
    }

    public static final class PraiseParams implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        @JSONField(name = "extJson")

        private String extJson;
        /**
         * The key written for this field comes from this annotation and starts with a capital L,
         * unlike the field name, so changing the annotation changes the request key.
         */
        @JSONField(name = "LikeType")

        private Integer likeType;
        @JSONField(name = "sourceType")

        private Integer sourceType;
        @JSONField(name = "targetId")

        private Long targetId;
        @JSONField(name = "targetType")

        private Integer targetType;

        /**
         * Each getter and setter has its own hook key: odd numbers for getters and the next even
         * number for the matching setter. Without the hook they just read or write the field.
         */
        public final String getExtJson() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.extJson;
        }

        public final Integer getLikeType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.likeType;
        }

        public final Integer getSourceType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.sourceType;
        }

        public final Long getTargetId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Long) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.targetId;
        }

        public final Integer getTargetType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return this.targetType;
        }

        public final void setExtJson(String extJson) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, extJson});
                return;
            }
            this.extJson = extJson;
        }

        public final void setLikeType(Integer likeType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, likeType});
                return;
            }
            this.likeType = likeType;
        }

        public final void setSourceType(Integer sourceType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, sourceType});
                return;
            }
            this.sourceType = sourceType;
        }

        public final void setTargetId(Long targetId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, targetId});
                return;
            }
            this.targetId = targetId;
        }

        public final void setTargetType(Integer targetType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, targetType});
                return;
            }
            this.targetType = targetType;
        }
    }
}

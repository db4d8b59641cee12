/*
 * Sends a single vote option to a remote vote service and reports the outcome to a
 * TopicNewVoteView. vote builds the request inside an Observable that is subscribed on the io
 * scheduler, so the request is sent off the main thread. Results are delivered on the Android main
 * thread to a VoteObserver, which holds the view weakly. On success the observer calls
 * onVoteSuccess with the parsed VoteResultVO; on failure it calls onVoteFailed and may show a
 * toast. ErrorException carries the service's return code and message from a failed response to
 * the observer, which uses the code to pick the text shown.
 */
package com.youku.community.postcard.module.g_topic_pk;

import android.text.TextUtils;
import android.widget.Toast;

import app.core.community.postcard.topic.vote.TopicNewVoteView;
import app.home.arch.request.ResponseCallback;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;
import com.youku.community.postcard.utils.MtopUtil;
import com.youku.planet.postcard.api.data.VoteNewReqPO;
import com.youku.planet.postcard.api.data.VoteOptionRO;
import com.youku.planet.postcard.api.data.VoteResultVO;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class TopicNewVotePresenter {

    public TopicNewVoteView view;
    /**
     * Replaced on each vote call, so it refers to the observer of the most recent vote.
     */
    public VoteObserver observer;

    public TopicNewVotePresenter(TopicNewVoteView view) {
        this.view = view;
        try {
            // The process-wide RxJava error handler is set only when none exists, so an existing
            // handler is not replaced. It receives errors that RxJava cannot deliver to an
            // observer. Every path through accept ends without rethrowing, including the types
            // that are not listed.
            if (RxJavaPlugins.getErrorHandler() == null) {
                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof IOException) {
                            return;
                        }
                        if (e instanceof SocketException) {
                            return;
                        }
                        if (e instanceof InterruptedException) {
                            return;
                        }
                        if (e instanceof NullPointerException) {
                            return;
                        }

                        if (e instanceof IllegalArgumentException) {
                            return;
                        }
                        if (e instanceof IllegalStateException) {
                            return;
                        }
                    }
                });
            }

        } catch (Throwable e) {
            // A failure while installing the handler is logged, and the presenter is still
            // constructed.
            Logger2.logErrorWithTag("TopicNewVotePresenter", e.getMessage());
        }
    }

    public void vote(long voteId, long optionId) {
        // The observer is built before subscribing so that its callbacks report the same voteId
        // and optionId that were sent.
        observer = new TopicNewVotePresenter.VoteObserver(view, voteId, optionId);
        ObservableOnSubscribe<VoteResultVO> up = new ObservableOnSubscribe<VoteResultVO>() {
            @Override
            public void subscribe(final ObservableEmitter<VoteResultVO> emitter) throws Exception {
                // The request body is nested: the serialized VoteNewReqPO, holding voteId and a
                // one-element options list, becomes the string value of "requestStr", and that map
                // is serialized again as the request data.
                VoteNewReqPO reqPO = new VoteNewReqPO();
                reqPO.voteId = voteId;
                List<VoteOptionRO> voteOptions = new ArrayList<>();
                VoteOptionRO voteOption = new VoteOptionRO();
                voteOption.optionId = optionId;
                voteOptions.add(voteOption);
                reqPO.options = voteOptions;
                Map<String, String> params = new HashMap<>();
                params.put("requestStr", JSON.toJSONString(reqPO));
                String jsonParams = JSON.toJSONString(params);
                Request.Builder builder = new Request.Builder();
                builder.requestId = ((IdGenerator) null).nextId();
                builder.relogin = false;
                builder.autoLogin = true;
                builder.strategy = 2L;
                builder.apiName = "mtop.youku.play.voteservice.vote";
                builder.version = "1.0";
                builder.data = jsonParams;
                Request request = new Request(builder);
                MtopUtil.request(request, true, MethodEnum.POST, new ResponseCallback() {
                    @Override
                    public void onResponse(IResponse response) {
                        try {
                            // Success requires response.isSuccess() and a nested data.data object.
                            // That inner object is converted to VoteResultVO, emitted once, and
                            // followed by completion.
                            if (response.isSuccess()) {
                                JSONObject jsonObject = response.getJsonObject();
                                if (jsonObject != null) {
                                    JSONObject dataJsonObjects = jsonObject.getJSONObject("data");
                                    if (dataJsonObjects != null) {
                                        JSONObject dataJsonObject = dataJsonObjects.getJSONObject("data");
                                        if (dataJsonObject != null) {
                                            VoteResultVO data = JSON.toJavaObject(dataJsonObject, VoteResultVO.class);
                                            emitter.onNext(data);
                                            emitter.onComplete();
                                            return;
                                        }
                                    }
                                }
                            }
                            // Any other outcome, such as a failed call or a missing JSON level,
                            // becomes an ErrorException carrying retCode and retMessage. Nothing
                            // is emitted if the subscriber has already disposed.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(new ErrorException(response.getRetCode(), response.getRetMessage()));
                            emitter.onComplete();
                        } catch (Exception e) {
                            // If parsing throws, the error is logged and passed to the observer
                            // as a failure.
                            Logger2.logErrorWithTag("TopicNewVotePresenter", e.getMessage());
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }

                    // Filtered responses are ignored, so the stream emits nothing for them.
                    @Override
                    public void onFilter(IResponse response) {
                    }
                });
            }
        };

        // subscribeOn(io) runs the request building and the MtopUtil.request call on an io thread.
        // observeOn moves onNext and onError to the main thread whatever thread the response
        // callback uses, so the view is updated on the UI thread.
        new ObservableCreate<>(up).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static final class VoteObserver implements Observer {
        /**
         * A weak reference lets a pending request outlive the view without keeping it alive; once
         * the view is collected, both callbacks skip it.
         */
        public WeakReference<TopicNewVoteView> viewRef;
        public Disposable disposable;
        public long voteId;
        public long optionId;

        public VoteObserver(TopicNewVoteView view, long voteId, long optionId) {
            viewRef = new WeakReference<>(view);
            this.voteId = voteId;
            this.optionId = optionId;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.disposable = d;
        }

        @Override
        public void onNext(Object object) {
            VoteResultVO resultVO = (VoteResultVO) object;

            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onVoteSuccess(voteId, optionId, resultVO);
            }
        }

        @Override
        public void onError(Throwable e) {
            // This default message is kept unless the error is an ErrorException whose code is one
            // of the three vote-state codes below; network errors, parse exceptions and other
            // codes keep the default. Example: code FAIL_BIZ_PLAY_VOTE_ENDING with message X sends
            // X to both the view and the toast.
            String errorMsg = "投票失败";
            boolean showToast = true;
            if (e instanceof ErrorException) {
                ErrorException apiException = (ErrorException) e;
                String errorCode = apiException.getErrorCode();
                String message = apiException.getErrorMessage();
                if (TextUtils.equals("FAIL_BIZ_PLAY_VOTE_CHECK", errorCode) ||
                        TextUtils.equals("FAIL_BIZ_PLAY_VOTE_UNSTART", errorCode) ||
                        TextUtils.equals("FAIL_BIZ_PLAY_VOTE_ENDING", errorCode)) {
                    errorMsg = message;
                }
            }

            // The view decides whether a toast appears and is told of the failure first. When the
            // view is gone, showToast stays true, so the message is still shown.
            if (viewRef != null && viewRef.get() != null) {
                showToast = viewRef.get().shouldShowToast();
                viewRef.get().onVoteFailed(voteId, optionId, errorMsg);
            }
            if (showToast) {
                CollectionUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Checked exception carrying the service's return code and message from the response callback
     * to onError, where the code selects the displayed text.
     */
    public static final class ErrorException extends Exception {

        private final String mErrorCode;
        private final String mErrorMessage;

        public ErrorException(String code, String message) {
            this.mErrorCode = code;
            this.mErrorMessage = message;
        }

        public String getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

    }
}

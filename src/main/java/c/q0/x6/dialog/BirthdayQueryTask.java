package c.q0.x6.dialog;

import c.q0.x6.dialog.net.ApiClient;
import c.q0.x6.dialog.net.BirthdayResultCallback;
import vip.http.api.ApiResponse;
import vip.http.api.resource.ResultFetcher;
import app.login.vip.http.scheduler.TaskScheduler;

import com.youku.vip.repository.entity.VipDialogEntity;
import com.youku.vip.repository.model.VipGetBirthdayModel;

import e.o.m_2;
import e.o.p_2;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Same flow as DialogQueryTask, but sends birthdayModel and routes the response through
 * BirthdayResultCallback.
 */
public class BirthdayQueryTask extends ResultFetcher<VipDialogEntity, VipDialogEntity> {
    public final VipGetBirthdayModel birthdayModel;
    public final DialogRepository repository;

    public BirthdayQueryTask(DialogRepository repository, TaskScheduler config, VipGetBirthdayModel birthdayModel) {
        this.repository = repository;
        this.birthdayModel = birthdayModel;
        super(config, null);
    }

    @Override
    public m_2<ApiResponse<VipDialogEntity>> createCall() {
        ApiClient apiClient = repository.apiClient;
        p_2<ApiResponse<VipDialogEntity>> result = new p_2<>();
        apiClient.api.requestPlain(birthdayModel, MethodEnum.POST, VipDialogEntity.class, new BirthdayResultCallback(apiClient, result));
        return result;
    }
}

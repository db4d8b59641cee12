/*
 * Forwards template fetches and existence checks for a business key to the material result held by
 * the GaiaX singleton. Each method looks that object up again on every call. When it is null, the
 * fetch methods do nothing and the checks return false.
 */
package com.youku.middlewareservice_impl.provider.alvenia;

import core.modules.template.MaterialResult;

import com.youku.gaiax.GaiaX;

public class IStableProviderImpl {
    public void requestRemoteTemplatesWithAsync(String biz) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            // Nothing is returned, so the caller gets no signal that a fetch was started or
            // skipped.
            materialResult.fetchAsync(biz);
        }
    }

    public void requestRemoteTemplatesWithSync(String biz) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            materialResult.fetchSync(biz);
        }
    }

    public boolean templateExistWithAssets(String biz, String templateId) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            return materialResult.existsInAssets(biz, templateId);
        }
        // false here means no material result was available, so it cannot be told apart from a
        // template that is really absent.
        return false;
    }

    public boolean templateExistWithMemory(String biz, String templateId) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            return materialResult.existsInMemory(biz, templateId);
        }
        return false;
    }

    public boolean templateExistWithRemote(String biz, String templateId) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            return materialResult.existsRemote(biz, templateId);
        }
        return false;
    }
}

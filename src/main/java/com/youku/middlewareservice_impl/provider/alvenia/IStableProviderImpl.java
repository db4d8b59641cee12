package com.youku.middlewareservice_impl.provider.alvenia;

import core.modules.template.MaterialResult;

import com.youku.gaiax.GaiaX;

/**
 * Each call looks up the material result anew. While it is null, fetches do nothing and every
 * existence check returns false, so false can also mean "not available yet".
 */
public class IStableProviderImpl {
    public void requestRemoteTemplatesWithAsync(String str) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            materialResult.fetchAsync(str);
        }
    }

    public void requestRemoteTemplatesWithSync(String str) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            materialResult.fetchSync(str);
        }
    }

    public boolean templateExistWithAssets(String str, String str2) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            return materialResult.existsInAssets(str, str2);
        }
        return false;
    }

    public boolean templateExistWithMemory(String str, String str2) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            return materialResult.existsInMemory(str, str2);
        }
        return false;
    }

    public boolean templateExistWithRemote(String str, String str2) {
        MaterialResult materialResult = GaiaX.getInstance().getMaterialResult();
        if (materialResult != null) {
            return materialResult.existsRemote(str, str2);
        }
        return false;
    }
}

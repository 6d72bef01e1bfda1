/*
 * Asks MdidSdkHelper for the device OAID and forwards it to the AppIdsUpdater given at
 * construction. The answer arrives later through OnSupport, which passes it on only when the
 * device supports it and a listener is set.
 */
package com.norriza.zjtadswall;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过移动安全联盟(MSA)SDK获取OAID，异步回调给调用者
 */
public class MiitHelper implements MdidSdkHelper.IdsListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, String oaid) {
        if (isSupport && _listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}

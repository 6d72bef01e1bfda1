/* Stand-in for the MSA device-ID SDK: the stand-in device's OAID is derived from its ANDROID_ID. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IdsListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId == null ? "" : androidId;
        listener.OnSupport(true, UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
        return 0;
    }

    public interface IdsListener {
        void OnSupport(boolean isSupport, String oaid);
    }
}

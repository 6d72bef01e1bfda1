/*
 * Wraps several offer-wall SDKs behind one object. init stores the app and activity, reads device
 * identifiers, then fetches a configuration text on a background thread. The response is handed
 * back to the UI thread, where getADsInfo cuts each credential out from between bracketed markers,
 * and initADsWall starts only the SDKs whose credentials came back non-empty. Each show method
 * repeats the same emptiness check, so calling it before the response is parsed, or when its
 * credentials are absent, does nothing. deviceId, the IMEI fields and msaOAID are shared state
 * that init fills and that the start-up and show code passes on to the SDKs.
 */
package com.norriza.zjtadswall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.waps.AppConnect;

import com.aiyingli.ibxmodule.IBXMainActivity;
import com.aiyingli.ibxmodule.IBXSdk;
import com.appcpx.sdk.category.gaoead.JieTuAd;
import com.bun.miitmdid.core.JLibrary;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.duoyou.ad.openapi.DyAdApi;
import com.fc.tjcpl.sdk.TJSDK;
import com.liulishuo.filedownloader.FileDownloader;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.toomee.mengplus.manager.TooMeeManager;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xianwan.sdklibrary.helper.XWAdSdk;
import com.xiqu.sdklibrary.helper.XQADPage;
import com.xiqu.sdklibrary.helper.XQADPageConfig;
import com.xiqu.sdklibrary.helper.XQAdSdk;

import ebz.lsds.qamj.AdManager;
import ebz.lsds.qamj.os.OffersManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import jfq.wowan.com.myapplication.OkHttp3Connection;
import jfq.wowan.com.myapplication.SSLTrustManager;
import jfq.wowan.com.myapplication.WowanIndex;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class zjtADsWall {

    /**
     * Set by init; all four must be non-null before any device lookup or network fetch runs.
     */
    private Application mApp;
    private Context mAppContext;
    private Activity mActivity;
    private Context mActivityContext;

    /**
     * Stored by init even when init returns false, and passed to the SDKs as the user identifier.
     */
    private String userid;

    /**
     * Credentials filled by getADsInfo, each an empty string when its markers are missing; they
     * stay null until the response is parsed, which the TextUtils.isEmpty guards treat the same as
     * empty.
     */
    private String duoyouID;
    private String duoyouKey;
    private String taojinID;
    private String taojinKey;
    private String xianwanID;
    private String xianwanKey;
    private String xiquID;
    private String xiquKey;
    private String youmiID;
    private String youmiKey;
    private String juxiangID;
    private String juxiangKey;
    private String xianyuKey;
    private String wapsKey;
    private String yunfaID;
    private String yuwanID;
    private String yuwanKey;
    private String xiangwanID;
    private String xiangwanKey;
    private String aibianxianID;
    private String aibianxianKey;
    private String wowanID;
    private String wowanKey;

    /**
     * Filled later by the MiitHelper callback; it starts empty so code that reads it before the
     * callback gets an empty string rather than null.
     */
    private String msaOAID = "";
    /**
     * Starts empty so getDeviceMEIs can tell whether getDeviceId found anything.
     */
    private String deviceId = "";
    /**
     * Filled by getDeviceMEIs only when READ_PHONE_STATE is granted, otherwise left null.
     */
    private String sIMEI;
    private String sIMEI1;
    private String sMEID;
    /**
     * Passed unchanged to IBXSdk init as its last argument.
     */
    private String notifyUrl = "http://api.adwall-host.example/customers/cpl/aibianxian_api.php";

    /**
     * Takes the TelephonyManager device id when READ_PHONE_STATE is granted, but on Android Q and
     * later overwrites it with ANDROID_ID whatever the permission state; any exception in between
     * also falls back to ANDROID_ID.
     */
    public void getDeviceId() {
        try {
            boolean hasPhoneStatePermission = ActivityCompat.checkSelfPermission(mActivityContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            TelephonyManager tm = (TelephonyManager) mActivityContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && hasPhoneStatePermission) {
                deviceId = tm.getDeviceId();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(mActivityContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = Settings.Secure.getString(mActivityContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Reads the IMEI of slots 0 and 1 and the MEID through reflection, so the methods are looked
     * up at runtime instead of being linked at compile time. A reflective failure stops at that
     * point, so the fields after it stay null and deviceId is not filled. deviceId takes the slot
     * 0 IMEI only when getDeviceId left it empty.
     */
    private void getDeviceMEIs() {
        TelephonyManager telephonyManager = (TelephonyManager) mActivityContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(mActivityContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                Class<?> clazz = telephonyManager.getClass();
                Method method = clazz.getMethod("getImei",int.class);//获取的是设备的IMEI
                sIMEI = (String) method.invoke(telephonyManager, 0);//取出卡槽0的IMEI
                sIMEI1 = (String) method.invoke(telephonyManager, 1);//取出卡槽1的IMEI
                // getDeclaredMethod finds only methods declared on the runtime class itself, not
                // inherited ones.
                method = clazz.getDeclaredMethod("getMeid");//获取的是设备的MEID
                sMEID = (String) method.invoke(telephonyManager);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = sIMEI;
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only on Android Q and later, it initializes JLibrary and asks MiitHelper for the device ids.
     * The OAID arrives through OnIdsAvalid at some later time, so msaOAID may still be empty when
     * initADsWall or a show method reads it.
     */
    private void getDeviceInfo() {
        // OAID通过异步回调获取
        try {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                JLibrary.InitEntry(mActivity);
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String s) {
                        msaOAID = s;
                    }
                });
                miitHelper.getDeviceIds(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without further work when app, context or act is null. Otherwise it reads the
     * device identifiers on the calling thread, starts the configuration fetch and returns true at
     * once, before any response exists.
     */
    public boolean init(Application app, Context context, Activity act, String mediaid, String key, String userId) {
        mApp = app;
        mAppContext = context;
        mActivity = act;
        // The same activity serves as both the Activity and the Context.
        mActivityContext = act;
        userid = userId;

        if (mApp != null && mAppContext != null && mActivity != null && mActivityContext != null) {
            // These finish before the fetch starts, so deviceId and the IMEI fields are set by the
            // time getADsInfo runs; msaOAID has no such ordering.
            getDeviceId();
            getDeviceMEIs();
            getDeviceInfo();
            String pageUrl = "http://api.adwall-host.example/customers/getADsInfo.php?mediaID="+mediaid+"&appKey="+key;
            // The network read runs off the main thread because Android forbids network I/O there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    BufferedReader reader = null;
                    try {
                        URL url = new URL(pageUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        // On a five-second timeout or any other IOException the trace is printed
                        // and getADsInfo never runs, leaving every credential null and every show
                        // method a no-op.
                        connection.setReadTimeout(5000);
                        connection.setConnectTimeout(5000);
                        InputStream in = connection.getInputStream();

                        reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder response = new StringBuilder();
                        String line;
                        // Lines are joined without separators, so subString searches the whole
                        // body as one string.
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        final String ADsInfo = response.toString();
                        // Parsing and SDK start-up are posted back to the activity's UI thread
                        // rather than run on this worker.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getADsInfo(ADsInfo);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }).start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each field gets the text between a [name] marker and its [ename] end marker, then
     * initADsWall runs with the new values. Calling this again would run every SDK start-up a
     * second time.
     */
    private void getADsInfo(String ADsInfo) {
        duoyouID = subString(ADsInfo, "[duoyouID]", "[eduoyouID]");
        duoyouKey = subString(ADsInfo, "[duoyouKey]", "[eduoyouKey]");
        taojinID = subString(ADsInfo, "[taojinID]", "[etaojinID]");
        taojinKey = subString(ADsInfo, "[taojinKey]", "[etaojinKey]");
        xianwanID = subString(ADsInfo, "[xianwanID]", "[exianwanID]");
        xianwanKey = subString(ADsInfo, "[xianwanKey]", "[exianwanKey]");
        xiquID = subString(ADsInfo, "[xiquID]", "[exiquID]");
        xiquKey = subString(ADsInfo, "[xiquKey]", "[exiquKey]");
        youmiID = subString(ADsInfo, "[youmiID]", "[eyoumiID]");
        youmiKey = subString(ADsInfo, "[youmiKey]", "[eyoumiKey]");

        juxiangID = subString(ADsInfo, "[juxiangID]", "[ejuxiangID]");
        juxiangKey = subString(ADsInfo, "[juxiangKey]", "[ejuxiangKey]");
        xianyuKey = subString(ADsInfo, "[xianyuKey]", "[exianyuKey]");
        wapsKey = subString(ADsInfo, "[wapsKey]", "[ewapsKey]");
        yunfaID = subString(ADsInfo, "[yunfaID]", "[eyunfaID]");
        yuwanID = subString(ADsInfo, "[yuwanID]", "[eyuwanID]");
        yuwanKey = subString(ADsInfo, "[yuwanKey]", "[eyuwanKey]");
        xiangwanID = subString(ADsInfo, "[xiangwanID]", "[exiangwanID]");
        xiangwanKey = subString(ADsInfo, "[xiangwanKey]", "[exiangwanKey]");
        aibianxianID = subString(ADsInfo, "[aibianxianID]", "[eaibianxianID]");
        aibianxianKey = subString(ADsInfo, "[aibianxianKey]", "[eaibianxianKey]");

        wowanID = subString(ADsInfo, "[wowanID]", "[ewowanID]");
        wowanKey = subString(ADsInfo, "[wowanKey]", "[ewowanKey]");

        initADsWall();
    }

    /**
     * Each block starts one SDK only when its credentials are non-empty; the wapsKey block needs
     * just that one value. xianyuKey and yunfaID have no start-up step here and are only checked
     * when shown.
     */
    private void initADsWall() {

        if (!TextUtils.isEmpty(duoyouID) && !TextUtils.isEmpty(duoyouKey)) {
            // The OAID is handed over before init, holding whatever the asynchronous callback has
            // produced so far.
            DyAdApi.getDyAdApi().setOAID(mAppContext, msaOAID);
            DyAdApi.getDyAdApi().init(duoyouID, duoyouKey);
        }

        if (!TextUtils.isEmpty(taojinID) && !TextUtils.isEmpty(taojinKey)) {
            TJSDK.init(taojinID, taojinKey, userid);
        }

        if (!TextUtils.isEmpty(xianwanID) && !TextUtils.isEmpty(xianwanKey)) {
            XWAdSdk.init(mApp, xianwanID, xianwanKey);
        }

        if (!TextUtils.isEmpty(xiquID) && !TextUtils.isEmpty(xiquKey)){
            XQAdSdk.init(mApp, xiquID, xiquKey);
        }

        if (!TextUtils.isEmpty(youmiID) && !TextUtils.isEmpty(youmiKey)){
            AdManager.getInstance(mActivityContext).init(youmiID,youmiKey, false);
        }

        if (!TextUtils.isEmpty(wapsKey)){
            // The three-argument getInstance takes the key; every later call in this class uses
            // the activity-only form, including the one in showWPads.
            AppConnect.getInstance(wapsKey,"default",mActivity);
            AppConnect.getInstance(mActivity).setCrashReport(true);
        }

        // Built even when the block below is skipped. Pairs are name,value joined by a bar; with
        // no OAID yet it reads "oaid,|android_id," followed by the ANDROID_ID.
        String tpBuilder = "oaid,"+msaOAID+"|android_id,"+Settings.Secure.getString(mActivityContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(juxiangID) && !TextUtils.isEmpty(juxiangKey)){
            TooMeeManager.init(mActivityContext,juxiangID,userid,juxiangKey,tpBuilder,null);
        }

        if (!TextUtils.isEmpty(yuwanID) && !TextUtils.isEmpty(yuwanKey)){
            // Started with the user id and secret, then both are pushed again through the refresh
            // calls.
            YwSDK.Companion.init(mApp, yuwanKey, yuwanID, userid, "1", msaOAID);
            YwSDK.Companion.refreshMediaUserId(userid);
            YwSDK.Companion.refreshAppSecret(yuwanKey, yuwanID);
        }

        if (!TextUtils.isEmpty(xiangwanID) && !TextUtils.isEmpty(xiangwanKey)){
            PceggsWallUtils.init(mApp);
            // The authority is derived from the package name, so com.example.app becomes
            // com.example.app.fileProvider.
            PceggsWallUtils.setAuthorities(mApp.getPackageName()+".fileProvider");
        }

        if (!TextUtils.isEmpty(aibianxianID) && !TextUtils.isEmpty(aibianxianKey)){
            // Prefers the OAID as the device value and falls back to the slot 0 IMEI, which is
            // null when the permission was not granted.
            if (TextUtils.isEmpty(msaOAID)){
                IBXSdk.getInstance().init(mApp,aibianxianID, userid,sIMEI,aibianxianKey,notifyUrl);
            }else{
                IBXSdk.getInstance().init(mApp,aibianxianID,userid,msaOAID,aibianxianKey,notifyUrl);
            }
        }

        if (!TextUtils.isEmpty(wowanID) && !TextUtils.isEmpty(wowanKey)){
            // Long read and write limits and HTTP/1.1 only are set on the builder that
            // FileDownloader then uses through OkHttp3Connection.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(600, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(600, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
            SSLTrustManager.addVerify(builder);
            //设置Filedownloader参数
            FileDownloader.setupOnApplicationOnCreate(mApp).connectionCreator(new OkHttp3Connection.Creator(builder)).commit();
        }
    }

    /**
     * Returns the text between the first occurrence of startADs and the first occurrence of
     * endADs, or an empty string when either is absent. For "x[taojinID]42[etaojinID]" the start
     * is 1 and the end is 13. substring(1,13) gives "[taojinID]42", and dropping the 10-character
     * marker leaves "42". Each end marker has an e after its bracket, so a start marker never
     * matches inside its own end marker.
     */
    private String subString(String ADsInfo, String startADs, String endADs) {
        int iStartADS = ADsInfo.indexOf(startADs);
        int iEndADS = ADsInfo.indexOf(endADs);
        String tmpSrc;
        if (iStartADS < 0) {
            tmpSrc = "";//找不到开始标记
        } else {
            if (iEndADS < 0) {
                tmpSrc = "";//找不到结束标记
            } else {
                //第一个substring()截取从开始标记到结束标记之前的部分，包含开始标记
                //第二个substring()再去掉开始标记，只留下标记之间的信息
                tmpSrc = ADsInfo.substring (iStartADS, iEndADS).substring(startADs.length());
            }
        }
        //最后再把这个截取的字符串返回主程序
        return tmpSrc;
    }

    /**
     * Every show method repeats its start-up guard, so it does nothing until getADsInfo has parsed
     * non-empty credentials.
     */
    public void showDYads() {
        if (!TextUtils.isEmpty(duoyouID) && !TextUtils.isEmpty(duoyouKey)) {
            DyAdApi.getDyAdApi().jumpAdList(mActivityContext, userid, 0);
        }
    }

    public void showTJads() {
        if (!TextUtils.isEmpty(taojinID) && !TextUtils.isEmpty(taojinKey)) {
            TJSDK.show(mActivity);
        }
    }

    public void showXWads() {
        if (!TextUtils.isEmpty(xianwanID) && !TextUtils.isEmpty(xianwanKey)) {
            // The page type, colors and title are fixed here; only the user id and OAID change
            // from call to call.
            XWADPage.jumpToAD(new XWADPageConfig.Builder(userid)
                    .pageType(0)
                    .actionBarBgColor("#FA6B24")
                    .actionBarTitle("试玩赚钱")
                    .actionBarTitleColor("#FFFFFF")
                    .msaOAID(msaOAID)
                    .build());
        }
    }
    public void showJXads() {
        if (!TextUtils.isEmpty(juxiangID) && !TextUtils.isEmpty(juxiangKey)) {
            TooMeeManager.start(mActivityContext);
        }
    }

    public void showYWads() {
        if (!TextUtils.isEmpty(yuwanID) && !TextUtils.isEmpty(yuwanKey)) {
            YwSDK_WebActivity.Companion.open(mActivity);
        }
    }

    /**
     * Has no start-up step in initADsWall; building the JieTuAd with the key and user id is the
     * whole action, and the instance is not kept.
     */
    public void showXYads() {
        if (!TextUtils.isEmpty(xianyuKey)){
            new JieTuAd(mActivityContext,null, xianyuKey,userid,null,false);
        }
    }

    public void showXQads() {
        if (!TextUtils.isEmpty(xiquID) && !TextUtils.isEmpty(xiquKey)) {
            XQADPage.jumpToAD(new XQADPageConfig.Builder(userid)
                    .pageType(0)
                    .actionBarBgColor("#FA6B24")
                    .actionBarTitle("试玩赚钱")
                    .actionBarTitleColor("#FFFFFF")
                    .msaOAID(msaOAID)
                    .build());
        }
    }

    public void showYMads() {
        if (!TextUtils.isEmpty(youmiID) && !TextUtils.isEmpty(youmiKey)){
            // onAppLaunch runs on every call, just before the wall is shown.
            OffersManager.getInstance(mActivityContext).onAppLaunch();
            OffersManager.getInstance(mActivityContext).showOffersWall();
        }
    }

    public void showWPads() {
        if (!TextUtils.isEmpty(wapsKey)){
            AppConnect.getInstance(mActivity).showOffers(mActivity, userid);
        }
    }

    /**
     * Opens the task page in whatever app handles ACTION_VIEW for this URL, with yunfaID and
     * userid as query values; startActivity throws ActivityNotFoundException when no app handles
     * it.
     */
    public void showYFads() {
        if (!TextUtils.isEmpty(yunfaID)){
            Uri uri= Uri.parse("http://www.yunfaw.com/Task/NewHall?coop_id="+yunfaID+"&ukey="+userid);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            mActivityContext.startActivity(intent);
        }
    }

    /**
     * With an OAID it goes into both device arguments. Without one, deviceId goes first, and the
     * second argument joins sIMEI, sIMEI1 and sMEID, where any null field becomes the text "null".
     */
    public void showPCads() {
        if (!TextUtils.isEmpty(xiangwanID) && !TextUtils.isEmpty(xiangwanKey)){
            if (!TextUtils.isEmpty(msaOAID)){
                PceggsWallUtils.loadAd(mActivity, xiangwanID, xiangwanKey, userid, msaOAID, msaOAID);
            } else {
                PceggsWallUtils.loadAd(mActivity, xiangwanID, xiangwanKey, userid, deviceId, sIMEI+sIMEI1+sMEID);
            }
        }
    }

    /**
     * Also checks the SDK's own inited state, since the start-up in initADsWall may not have taken
     * effect; if it has not, a short Toast asks the user to check the parameters.
     */
    public void showIBXads() {
        if (!TextUtils.isEmpty(aibianxianID) && !TextUtils.isEmpty(aibianxianKey)){
            if (IBXSdk.getInstance().inited()) {
                Intent intent = new Intent(mActivity, IBXMainActivity.class);
                mActivity.startActivity(intent);
            } else {
                Toast.makeText(mActivity, "请检查参数", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands every identifier to WowanIndex as extras under the keys cid, cuid, deviceid, oaid and
     * key; renaming a key here changes what that activity receives.
     */
    public void showWWads() {
        if (!TextUtils.isEmpty(wowanID) && !TextUtils.isEmpty(wowanKey)){
            Intent intent = new Intent(mActivity, WowanIndex.class);
            intent.putExtra("cid", wowanID);
            intent.putExtra("cuid", userid);
            intent.putExtra("deviceid", deviceId);
            intent.putExtra("oaid", msaOAID);
            intent.putExtra("key", wowanKey);
            mActivity.startActivity(intent);
        }
    }
}

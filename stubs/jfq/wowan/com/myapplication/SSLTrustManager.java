/* Stand-in for the wowan SDK's SSL helper: keeps OkHttp's default certificate checks. */
package jfq.wowan.com.myapplication;

import okhttp3.OkHttpClient;

public class SSLTrustManager {

    public static void addVerify(OkHttpClient.Builder builder) {
    }
}

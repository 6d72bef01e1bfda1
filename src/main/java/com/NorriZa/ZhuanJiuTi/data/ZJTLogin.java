/*
 * Logs a user into the user centre with a signed GET request and parses the reply. login hashes
 * the password, signs it with the customer key, fetches the reply on a worker thread it then
 * joins, and on a matching reply stores the user ID and key in ZJTApplication. jumper records the
 * last attempt: -1 while running, 233 for success, 404 for a locked account and 0 for any other
 * failure. setApplication must be called before login.
 */
package com.NorriZa.ZhuanJiuTi.data;

import com.NorriZa.ZhuanJiuTi.ZJTApplication;
import com.NorriZa.ZhuanJiuTi.ZJTCommon;
import com.NorriZa.ZhuanJiuTi.data.model.LoggedInUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户中心登录：233成功，404账户锁定，其他为失败
 */
public class ZJTLogin {

    private static ZJTApplication application;
    private static int jumper = -1;

    public static void setApplication(ZJTApplication app) {
        application = app;
    }

    public static int getJumper() {
        return jumper;
    }

    public static LoggedInUser login(String username, String password) throws IOException, InterruptedException {
        jumper = -1;
        String pwd = ZJTCommon.getMD5(password);
        // The signature is MD5 of the customer key, username and password hash concatenated with
        // no separator.
        String fzm = ZJTCommon.getMD5(application.getCustomerKey() + username + pwd);
        // Only the username needs URL-encoding; the hashes are hex, and the customer ID is
        // inserted as is.
        final String pageUrl = application.getUserCenter() + "zym_login.php?fzm=" + fzm + "&userid="
                + URLEncoder.encode(username, "UTF-8") + "&pwd=" + pwd + "&media_id=" + application.getCustomerID();
        final StringBuilder response = new StringBuilder();
        // The network work runs on its own thread, while join blocks the caller until it ends, so
        // login still returns synchronously.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(pageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // The 5-second connect and read limits bound how long join can wait on a
                    // stalled server.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        thread.start();
        thread.join();
        String backInfo = response.toString();
        // Needs "ok" anywhere in the reply plus the marker pattern; the lazy groups take the first
        // suserid…euserid and skey…ekey pair.
        if (-1 != backInfo.indexOf("ok")) {
            Matcher m = Pattern.compile("\\[suserid\\](.*?)\\[euserid\\]\\[skey\\](.*?)\\[ekey\\]").matcher(backInfo);
            if (m.find()) {
                application.setUserID(m.group(1));
                application.setUserKey(m.group(2));
                jumper = 233;
                return new LoggedInUser(m.group(1));
            }
        }
        // Every refusal, including a network failure, ends in an IOException, which
        // LoginDataSource turns into Result.Error.
        jumper = backInfo.contains("locked") ? 404 : 0;
        throw new IOException("login refused: " + backInfo);
    }
}

/*
 * Stand-in for the wowan SDK's OkHttp connection for FileDownloader: its Creator hands each download on to
 * FileDownloader's own URL connection.
 */
package jfq.wowan.com.myapplication;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class OkHttp3Connection {

    public static class Creator implements FileDownloadHelper.ConnectionCreator {

        public Creator(OkHttpClient.Builder builder) {
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            return new FileDownloadUrlConnection(url);
        }
    }
}

/*
 * Downloads one URL with a synchronous OkHttp GET for the update library. getInputStream runs the
 * call and returns the body stream. ending closes the response, and it can be called even if the
 * call never ran. Creator builds its OkHttpClient on the first create, so all connections from one
 * Creator share that client.
 */
package zxm.android.driver.update.utils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import updatelibrary.net.DownloadConnection;

/**
 * 用OkHttp3下载安装包的连接，通过{@link Creator}交给升级库。
 */
public class OkHttp3Connection implements DownloadConnection {
    private final OkHttpClient mClient;
    private final Request mRequest;
    private Response mResponse;

    public OkHttp3Connection(OkHttpClient client, String url) {
        mClient = client;
        mRequest = new Request.Builder().url(url).build();
    }

    /**
     * Each call runs a new request and replaces mResponse, so it should be called once per
     * connection, before ending.
     */
    @Override public InputStream getInputStream() throws IOException {
        mResponse = mClient.newCall(mRequest).execute();
        // A non-2xx status closes the response at once and fails with the status code and URL, so
        // no error body is handed on as package bytes.
        if (!mResponse.isSuccessful()) {
            mResponse.close();
            throw new IOException("HTTP " + mResponse.code() + " " + mRequest.url());
        }
        // The stream stays readable only until ending closes the response.
        return mResponse.body().byteStream();
    }

    @Override public void ending() {
        if (mResponse != null) mResponse.close();
    }

    /** 所有连接共用一个由builder建出的OkHttpClient */
    public static class Creator implements DownloadConnection.Creator {
        private final OkHttpClient.Builder mBuilder;
        private OkHttpClient mClient;

        public Creator(OkHttpClient.Builder builder) {
            mBuilder = builder;
        }

        @Override public DownloadConnection create(String url) {
            // The builder is read only here, so changes made to it after the first create have no
            // effect.
            if (mClient == null) mClient = mBuilder.build();
            return new OkHttp3Connection(mClient, url);
        }
    }
}

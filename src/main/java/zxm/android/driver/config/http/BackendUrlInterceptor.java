package zxm.android.driver.config.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that sends every request to another server: when the system property backend.url
 * (e.g. "http://127.0.0.1:8080") is set, each request's scheme, host and port become its; unset, the
 * URLs in the code stand. Added to each HTTP client the app builds.
 */
public class BackendUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String setting = System.getProperty("backend.url");
        HttpUrl backend = setting == null ? null : HttpUrl.parse(setting);
        if (backend == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}

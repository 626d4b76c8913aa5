/*
 * One generic POST: the caller gives the path, the token header and a ready body, and gets the
 * reply as a String.
 */
package zxm.android.driver.config;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 后台接口（Retrofit）：JSON 请求体，返回原始文本
 */
public interface ApiServes {
    @POST
    Flowable<String> post(@Url String path, @Header("token") String token, @Body RequestBody body);
}

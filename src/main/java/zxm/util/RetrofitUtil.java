/*
 * Builds a Retrofit instance for a base URL. It uses an OkHttp client with one request
 * interceptor, an RxJava2 call adapter, and two converters in order: a raw-String converter first
 * and Gson second. Retrofit asks converter factories in the order they were added, so that order
 * decides how each response type is parsed.
 */
package zxm.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * 接口可返回Flowable/Observable；String类型的返回值取响应体原文，其它类型按JSON解析。
     */
    public static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new okhttp3.OkHttpClient.Builder().addInterceptor(new zxm.android.driver.config.http.BackendUrlInterceptor()).build())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null means this factory does not handle the type, so Retrofit
                        // moves on to the Gson factory.
                        if (type != String.class) return null;
                        return new Converter<ResponseBody, String>() {
                            @Override public String convert(ResponseBody body) throws java.io.IOException {
                                // string() reads the whole body into memory, decoding it with the
                                // charset from the Content-Type header.
                                return body.string();
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

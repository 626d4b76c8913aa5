package zxm.android.driver.config.http

import com.lzy.okgo.interceptor.HttpLoggingInterceptor

/** Logs each request and reply under the given tag: OkGo's logging interceptor. */
class MyHttpLoggingInterceptor(tag: String) : HttpLoggingInterceptor(tag)

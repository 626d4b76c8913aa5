/*
 * Holds the status code and message that every response model shares; subclasses add a body field.
 * The Throwable constructor gives a failed request the same shape, so callers use isError() and
 * getMessage() for both server and network failures.
 */
package zxm.android.driver.model.resp;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import zxm.android.driver.R;
import zxm.config.BaseApplication;
import zxm.util.LogX;

/**
 * Brief Description: 返回信息基础类
 */

public class RespModel {
    /**
     * Failure code; the Throwable constructor stores it as the string "-1".
     */
    private final int ERROR_CODE = -1;

    private String code;
    private String message;

    public RespModel() {
    }

    public RespModel(Throwable e) {
        LogX.e(e);

        this.code =String.valueOf(ERROR_CODE);
        // Checked ahead of the IOException branch because both exception types are IOException
        // subclasses. In the other order they would get the connect-error text.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            this.message = BaseApplication.getInstance().getString(R.string.report_net_error);
        } else if (e instanceof HttpException || e instanceof IOException) {
            this.message = BaseApplication.getInstance().getString(R.string.report_connect_error);
        } else {
            // Any other error shows its own message, or toString() when that message is null or
            // empty.
            this.message = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
        }

    }

    /**
     * Only a code of exactly "1" counts as success. Null, "-1" or any other value reports an
     * error.
     */
    public boolean isError() {
        return !"1".equals(getError());
    }

    public String getError() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "code='" + this.code + '\'' +
                ", message='" + this.message + '\'' +
                '}';
    }
}

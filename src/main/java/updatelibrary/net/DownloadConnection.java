/*
 * Abstracts one download: Creator.create makes a connection for a URL, getInputStream fetches the
 * body, and ending releases the connection afterwards.
 */
package updatelibrary.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * 下载安装包用的连接；可由{@link updatelibrary.model.UpdateConfig#setCustomDownloadConnectionCreator}换成自定义的实现。
 */
public interface DownloadConnection {
    /** 发出请求并返回响应内容；响应失败时抛出IOException */
    InputStream getInputStream() throws IOException;

    /** 下载结束，释放连接 */
    void ending();

    /** 为每个下载地址创建连接 */
    interface Creator {
        DownloadConnection create(String url) throws IOException;
    }
}

/*
 * Describes an attachment by local path, uploaded URL and id, any of which may be empty.
 */
package zxm.android.driver.bean;

public class FileVo {
    /**
     * 可能为空，此为本地存储的路径，
     * 这个路径必须是是准确的
     */
    public String filePath;
    /**
     * 可能为空，这个表示已经上传的文件
     */
    public String fieldUrl;
    /**
     * 文件id，没有上传是为空，
     * 如果已经上传，值是Int型或null
     */
    public String fileId;
}

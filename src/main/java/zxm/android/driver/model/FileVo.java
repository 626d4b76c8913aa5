/*
 * Holds a single file id, readable directly or through its accessors.
 */
package zxm.android.driver.model;

public class FileVo {
    public String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}

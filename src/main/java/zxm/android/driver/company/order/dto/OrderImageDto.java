package zxm.android.driver.company.order.dto;

/**
 * An image of an order (imgType 1 ID card front, 2 ID card back, 3 driving licence).
 */
public class OrderImageDto {
    private String fileId;
    private int imgType;

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public int getImgType() { return imgType; }
    public void setImgType(int imgType) { this.imgType = imgType; }
}

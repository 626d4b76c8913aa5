/*
 * A mutable record of one image directory that derives its display name from the stored path.
 */
package zxm.model;

/**
 * 图片目录
 */
public class DirModel {
    /** 目录路径 */
    private String dir;
    /** 图片张数，-1表示不显示 */
    private int count;
    /** 目录中第一张图片的路径 */
    private String firstImagePath;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /** 目录名，即路径最后一段，如 "/sdcard/DCIM" -> "DCIM" */
    public String getDirName() {
        // When dir has no '/', lastIndexOf gives -1 and the whole string comes back; a trailing
        // slash, as in "/sdcard/DCIM/", gives an empty name. dir must not be null.
        return dir.substring(dir.lastIndexOf('/') + 1);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }
}

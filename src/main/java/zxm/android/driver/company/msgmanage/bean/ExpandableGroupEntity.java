package zxm.android.driver.company.msgmanage.bean;

import java.util.ArrayList;

/**
 * A group of the information menu: its header label, whether it is expanded, and its child rows
 * (null for a group that opens a screen itself).
 */
public class ExpandableGroupEntity {
    private String header;
    private String footer;
    private boolean isExpand;
    private ArrayList<ChildEntity> children;

    public ExpandableGroupEntity(String header, String footer, boolean isExpand, ArrayList<ChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.isExpand = isExpand;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public ArrayList<ChildEntity> getChildren() {
        return children;
    }
}

package zxm.android.driver.company.msgmanage.bean;

/**
 * A child row of the information menu: the label of one screen.
 */
public class ChildEntity {
    private String child;

    public ChildEntity(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }
}

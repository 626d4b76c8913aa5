package zxm.android.driver.view.indexablerv;

/**
 * One row of an indexed list: a title row (the index letter) or a content row holding an entity.
 */
public class EntityWrapper<T> {
    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final String index;
    private final String indexTitle;
    private final String pinyin;
    private final T data;
    private final int originalPosition;
    private final int itemType;

    EntityWrapper(String index, String indexTitle, String pinyin, T data, int originalPosition, int itemType) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
        this.itemType = itemType;
    }

    /** The letter shown in the index bar. */
    public String getIndex() {
        return index;
    }

    /** The text of the group's title row. */
    public String getIndexTitle() {
        return indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** The entity of a content row; null for a title row. */
    public T getData() {
        return data;
    }

    /** The entity's position in the list given to setDatas; negative for header rows. */
    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isTitle() {
        return itemType == TYPE_TITLE;
    }
}

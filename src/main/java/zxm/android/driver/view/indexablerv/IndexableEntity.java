package zxm.android.driver.view.indexablerv;

/**
 * A row of an {@link IndexableLayout}: indexed by the pinyin of {@link #getFieldIndexBy()}.
 */
public interface IndexableEntity {
    /** The text the row is sorted and indexed by, e.g. a name. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of the index text, once it is worked out. */
    void setFieldPinyinIndexBy(String pinyin);
}

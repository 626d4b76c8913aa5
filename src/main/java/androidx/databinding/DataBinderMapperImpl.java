package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new zxm.android.driver.DataBinderMapperImpl());
    }
}

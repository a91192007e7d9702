package androidx.databinding;

/**
 * The app's mapper, loaded by DataBindingUtil by this name. It merges the collaboration mapper
 * and, through its dependencies, the common, logger and identity provider mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.ralvenex.collaboration.DataBinderMapperImpl());
    }
}

// Stand-in for the AndroidX data-binding runtime (not served by any registry), written from its callers in this tree.
package androidx.databinding;

/** The mapper DataBindingUtil asks: the app's own mapper, which brings in those of its modules. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jaltatia.tpmifi.DataBinderMapperImpl());
    }
}

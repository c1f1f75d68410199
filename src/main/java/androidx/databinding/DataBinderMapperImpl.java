package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates. It adds the app's mapper, which brings in the
 * baseAdapters and com.tp.inappbilling mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelvoria.popular.freerings.DataBinderMapperImpl());
  }
}

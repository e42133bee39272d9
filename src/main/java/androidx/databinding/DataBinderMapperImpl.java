/*
 * Registers the app module's mapper as the only delegate, so every binding lookup made through
 * this class reaches it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, in the form the data binding compiler generates
 * for the app module: it hands every lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.taldenor.ondemand.DataBinderMapperImpl());
  }
}

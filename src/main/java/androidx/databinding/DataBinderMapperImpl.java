package androidx.databinding;

/**
 * The app's data-binding mapper, found by DataBindingUtil under this name: the app module's mapper,
 * which collects those of the libraries it depends on (common, commonui, perf, base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.netease.shengbo.DataBinderMapperImpl());
  }
}

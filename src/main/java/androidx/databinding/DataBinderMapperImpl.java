package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name: it starts from the app module's
 * mapper, whose dependencies bring in every module's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.is.android.DataBinderMapperImpl());
  }
}

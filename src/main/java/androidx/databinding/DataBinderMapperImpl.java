package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it hands every layout on to the app's NoiseBindingMapper
 * and, through that mapper's dependencies, to the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fensatec.noiselibrary.NoiseBindingMapper());
    }
}

package androidx.databinding;

/** DataBindingUtil loads this class by name; the data binding compiler normally writes it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.ixsatro.quick_question.DataBinderMapperImpl());
    }
}

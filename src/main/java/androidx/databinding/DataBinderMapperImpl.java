/*
 * Merged binder mapper; its constructor adds the ir.talneto.gajino package mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ir.talneto.gajino.DataBinderMapperImpl());
  }
}

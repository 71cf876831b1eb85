package cc.mirifen.framework.core.baseclass;

import java.util.List;

/**
 * Stand-in for the maker's framework interface cc.mirifen.framework.core.baseclass.BaseInterface:
 * the CRUD methods that each service interface of the project inherits.
 */
public interface BaseInterface<T, ID> {

    int insert(T entity);

    int batchInsert(List<T> list);

    T selectByPrimaryKey(ID id);

    int updateByPrimaryKey(T entity);

    int updateByPrimaryKeySelective(T entity);

    List<T> getList(T entity);

    T getSingle(T entity);

    int exists(ID id);

    int existsByEntity(T entity);
}

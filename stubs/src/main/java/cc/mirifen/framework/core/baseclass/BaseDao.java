package cc.mirifen.framework.core.baseclass;

import java.util.List;

/**
 * Stand-in for the maker's framework interface cc.mirifen.framework.core.baseclass.BaseDao:
 * the CRUD methods that each MyBatis mapper of the project inherits; their SQL is in the project's XML mappers.
 */
public interface BaseDao<T, ID> {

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

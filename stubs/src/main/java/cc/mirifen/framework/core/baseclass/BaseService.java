package cc.mirifen.framework.core.baseclass;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.core.baseclass.BaseService:
 * does the CRUD of BaseInterface through the mapper of its entity, found by its generic type.
 */
public abstract class BaseService<T, ID> implements BaseInterface<T, ID> {

    /** the logger of the concrete service class */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ApplicationContext applicationContext;

    private BaseDao<T, ID> baseDao;

    /** the mapper whose BaseDao generics are this service's entity and key types */
    @SuppressWarnings("unchecked")
    protected BaseDao<T, ID> baseDao() {
        if (baseDao == null) {
            ResolvableType type = ResolvableType.forClass(getClass()).as(BaseService.class);
            String[] names = applicationContext.getBeanNamesForType(ResolvableType.forClassWithGenerics(
                    BaseDao.class, type.getGeneric(0).resolve(), type.getGeneric(1).resolve()));
            baseDao = (BaseDao<T, ID>) applicationContext.getBean(names[0]);
        }
        return baseDao;
    }

    public int insert(T entity) {
        return baseDao().insert(entity);
    }

    public int batchInsert(List<T> list) {
        return list == null || list.isEmpty() ? 0 : baseDao().batchInsert(list);
    }

    public T selectByPrimaryKey(ID id) {
        return baseDao().selectByPrimaryKey(id);
    }

    public int updateByPrimaryKey(T entity) {
        return baseDao().updateByPrimaryKey(entity);
    }

    public int updateByPrimaryKeySelective(T entity) {
        return baseDao().updateByPrimaryKeySelective(entity);
    }

    public List<T> getList(T entity) {
        return baseDao().getList(entity);
    }

    public T getSingle(T entity) {
        return baseDao().getSingle(entity);
    }

    public int exists(ID id) {
        return baseDao().exists(id);
    }

    public int existsByEntity(T entity) {
        return baseDao().existsByEntity(entity);
    }
}

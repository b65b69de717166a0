/*
 * Wraps a FinalDb handle with typed save, update, query and delete calls for one entity type per
 * subclass. The constructor reads the entity class from the subclass's generic superclass, so each
 * subclass must extend this with a concrete type argument; without one, queries and deletes run
 * against Object. Where clauses are passed through as raw strings.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class DaoBase<T> {
	public String className;
	private Class<?> entityClass;
	private FinalDb db;
	
	protected Context context;
	protected DaoBase(Context context){
		className = getClass().getName();
		this.context = context;
		db = FinalDb.create(context,false);
		// Resolved from getClass(), the concrete subclass: for PhotoCache extends DaoBase<Photo>
		// this gives Photo.
		entityClass = getSuperClassGenricType(getClass(), 0);
	}
	
	public final void save(T entity) {
		db.save(entity);
	}
	
	public final void save(List<T> entities) {
		db.saveByTransection(entities);
	}
	
	public final void deleteAll() {
		db.deleteAll(entityClass);
	}
	
	public final void deleteByWhere(String where){
		db.deleteByWhere(entityClass, where);
	}
	
	@SuppressWarnings("unchecked")
	public final List<T> queryByWhere(String where) {
		return (List<T>)db.findAllByWhere(entityClass, where);
	}
	
	@SuppressWarnings("unchecked")
	public final List<T> queryAll(){
		return (List<T>)db.findAll(entityClass);
	}
	
	public final void update(T entity){
		db.update(entity);
	}
	/**
	 * 通过泛型参数index, 返回泛型参数的实际类型. 
	 * 如: public EmployeeDao extends BaseDaoImpl<Employee, String>
	 * BaseDaoImpl 中可以getSuperClassGenricType(getClass(), 0) 返回 Employee
	 */
	@SuppressWarnings("unchecked")
	public static Class<Object> getSuperClassGenricType(Class<?> clazz, int index) {
		Type genType = clazz.getGenericSuperclass();
		Class genClz;
		// No type arguments, an out-of-range index, or an argument that is a type variable or
		// parameterized type all yield Object.
		if (!(genType instanceof ParameterizedType)) {
			genClz = Object.class;
		}
		else{
			
			Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
			if (index >= params.length || index < 0) {
				genClz = Object.class;
			}
			else if (!(params[index] instanceof Class)) {
				genClz = Object.class;
			}
			else{
				genClz = (Class) params[index];
			}
		}
		 
		return genClz;
	}
	
}

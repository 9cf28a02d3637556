/*
 * Builds a SQL query from a Criteriable object by reflection and runs it for the concrete entity
 * class. The select, from, where and order steps each read the criteria object and write through
 * the inherited builder calls. getByCriteriable calls them in that order, then reads back sql()
 * and parameters(). Fields marked @Condition become bound filters, and fields marked @On hold
 * nested criteria that add another table. The from and where walks derive unnamed child aliases
 * the same way, so join conditions refer to the tables that were added. Updates also stamp an
 * updateTime field when the entity's class declares one.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.annotation.Condition;
import com.braravik.base.annotation.On;
import com.braravik.base.annotation.Order;
import com.braravik.base.bean.PageResult;
import com.braravik.base.criteriable.Criteriable;
import com.braravik.base.dao.CriteriableDao;
import com.braravik.framework.beans.entity.Entity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 抽象类DAO 实现Criteriable 查询方法。
 */
public abstract class CriteriableDaoImpl<T> extends AbstractDaoImpl<T> implements CriteriableDao<T>{
	
	/*
	 * 复写更新 追加更新时自动设置更新时间
	 */
	@Override
	public int update(T t) throws Exception{
		// getDeclaredField looks only at the entity's own class. When that class declares no
		// updateTime field, the lookup throws, the exception is swallowed and the update goes
		// ahead unchanged.
		try{
			Field field = t.getClass().getDeclaredField("updateTime");
			field.setAccessible(true);
			field.set(t, new Date());
			field.setAccessible(false);
		}catch(Exception e){

		}
		return super.update(t);
	}
	
	
	protected void   getWhereClause(Criteriable<T> crit) throws Exception{
		if(crit.getAlias()!=null){
			getWhereClause(crit,crit.getAlias());
		}else{
			getWhereClause(crit,"a");
		}
	}
	
	/**
	 * A $ in a condition or join stands for this level's alias, and a # in a join stands for the
	 * child's. An unnamed child gets the running alias plus the next letter, so under 'a' the
	 * first gets 'aa' and the next 'aab', matching getFromClause.
	 */
	protected void getWhereClause(Criteriable<T> crit,String alias)throws Exception{
		if(crit==null){
			return;
		}
		char  count='a';
		StringBuffer countSb=new StringBuffer(alias);
		for(Field field : crit.getClass().getDeclaredFields()){ //遍历查询条件实体的所有属性
			field.setAccessible(true);
			if(field.isAnnotationPresent(Condition.class)){
				Condition condition=field.getAnnotation(Condition.class);
				Object value=field.get(crit);
				// Null and empty-string values are skipped, which leaves that filter out of the
				// query.
				if (value!=null && !value.equals("")) {
					Object[] params=getConditionParams(condition.value(),alias,value);
					and(condition.value().replaceAll("\\$", alias),params);
				}
			}else if(field.getAnnotation(On.class)!=null){
				Object joiner=field.get(crit);
				if(joiner instanceof Criteriable){
					Criteriable<T> childCrit=(Criteriable<T>)joiner;
					On on=field.getAnnotation(On.class);
					String newAlias;
					if(childCrit.getAlias()!=null){
						newAlias=childCrit.getAlias();
					}else{
						newAlias=countSb.append(count++).toString();
					}
					
					and(on.value().replaceAll("\\$", alias).replaceAll("#", newAlias));
					getWhereClause(childCrit,newAlias);
				}
			}
			field.setAccessible(false); 
			
		}
	}
	
	/**
	 * Every ? in the condition receives the same value, so a condition with two placeholders and
	 * value 'x' yields {'x','x'}. Arrays are first joined into one sorted comma list, and an empty
	 * one binds null.
	 */
	private  Object[] getConditionParams(String sql, String alias, Object value) {
		Object param;
		if(!value.getClass().isArray()){
			param=value;
		}else{
			String valueStr=getIdFromArray((Object[])value);
			if(!valueStr.equals("")){
				param=valueStr;
			}else{
				param=null;
			}
		}
		
		Pattern pattern = Pattern.compile("\\?");
		Matcher matcher = pattern.matcher(sql);
		int i=0;
		while(matcher.find()){
			i++;
		}
		Object[] objArr=new Object[i];
		Arrays.fill(objArr, param);
		return objArr;
	}


	protected void getOrderClause(Criteriable<T> crit) {
		if(crit==null){
			return;
		}
		if(crit.getOrder()!=null){
			append(" Order by ");
			append(crit.getOrder());
		}else{
			Order  order=crit.getClass().getAnnotation(Order.class);
			if(order!=null){
				append(" Order by ");
				append(order.value().replaceAll("\\$",crit.getAlias()!=null?crit.getAlias():"a"));
			}
		}
	}

	protected void getSelectClause(Criteriable<T> crit) {
		if(crit.getAlias()!=null){
			getSelectClause(crit,crit.getAlias());
		}else{
			getSelectClause(crit,"a");
		}
	}
	
	/**
	 * Without an explicit select list, distinct rows of the aliased table are selected.
	 */
	protected void getSelectClause(Criteriable<T> crit,String alias) {
		if(crit.getSelect()!=null){
			select(crit.getSelect());
		}else{
			append("select distinct ");
			append(alias);
			append(" .* ");
		}
	}
	
	protected void getFromClause(Criteriable<T> crit)throws Exception {
		if(crit.getAlias()!=null){
			getFromClause(crit,crit.getAlias());
		}else{
			getFromClause(crit,"a");
		}
	}
	
	protected void getFromClause(Criteriable<T> crit,String alias)throws Exception {
		from(crit.getTableName());
		append(" as ");
		append(alias);
		append(" ");
		char count='a';
		StringBuffer aliasSb=new StringBuffer(alias);
		for(Field field : crit.getClass().getDeclaredFields()){ //遍历查询条件实体的所有属性
			if(field.getAnnotation(On.class)!=null){
				field.setAccessible(true);
				Object joiner=field.get(crit);
				if(joiner instanceof Criteriable){
					Criteriable<T> childCrit=(Criteriable<T>)joiner;
					if(childCrit.getAlias()!=null){
						getFromClause(childCrit,childCrit.getAlias());
					}else{
						getFromClause(childCrit,aliasSb.append(count++).toString());
					}
				}
				field.setAccessible(false); 
			}
		}
	}
	
	/**
	 * 方法描述:  根据本集合所对应具体实体所对应的表查询　
	 * @param headers
	 * @throws Exception
	 */
	protected void  getSelectClause(List<String> headers) throws Exception{
		StringBuffer selectClause=new StringBuffer();
		for(String header:headers){
			// Each header must name a declared field of the entity, or NoSuchFieldException is
			// thrown. Its @Entity columnName is taken from alias a, so two headers give 'a.c1
			// ,a.c2 ' once the last comma is cut.
			Field field=getMyClass().getDeclaredField(header);
			selectClause.append("a.").append(field.getAnnotation(Entity.class).columnName()).append(" ,");
		}
		select(selectClause.substring(0,selectClause.length()-1));
	}
	
	@Override
	public List<T> getByCriteriable(Criteriable<T> crit) throws Exception {
		getSelectClause(crit);
		getFromClause(crit);
		getWhereClause(crit);
		getOrderClause(crit);
		return getList(sql(), parameters(),  getMyClass());
	}

	@Override
	public List<T> getByCriteriable(Criteriable<T> crit,PageResult<T> pageResult) throws Exception {
		// A null pageResult falls back to the unpaged query.
		if(pageResult != null){
			// The count query runs first and fills dataCount; the page takes pageSize rows.
			Long dataCount = getCountNum(crit);
			pageResult.setDataCount(dataCount.intValue());
			getSelectClause(crit);
			getFromClause(crit);
			getWhereClause(crit);
			getOrderClause(crit);
			List<T> list = getList(sqlPagination(pageResult.getPageNo(), pageResult.getPageSize()), parameters(), getMyClass());
			pageResult.setContent(list);
			return list;
		}else{
			return getByCriteriable(crit);			
		}
	}

	@SuppressWarnings("unchecked")
	protected long getCountNum(Criteriable<T> crit) throws Exception{
		getSelectClause(crit);
		getFromClause(crit);
		getWhereClause(crit);
		return (long)getSingleValue(sqlCount(), parameters());
	}

	/**
	 * Sorts the caller's array in place, then joins its non-null elements with commas, so {3,1,2}
	 * gives '1,2,3'; a null or empty array gives ''.
	 */
	public static String getIdFromArray(Object[] array) {
		if(array==null||array.length==0){
			return "";
		}
		Arrays.sort(array); //数组排序
		StringBuffer sb=new StringBuffer();
		for(Object obj:array){
			if(obj!=null){
				sb.append(obj.toString()).append(",");
			}
		}
		return  sb.length()==0?"":sb.substring(0,sb.length()-1);
	}
}

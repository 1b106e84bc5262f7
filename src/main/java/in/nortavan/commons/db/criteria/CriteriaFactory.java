package in.nortavan.commons.db.criteria;

public class CriteriaFactory {

	/** The class only names the criteria: the DAO they are given to decides the table. */
	public static Criteria create(Class<?> entityClass) {
		return new Criteria();
	}
}

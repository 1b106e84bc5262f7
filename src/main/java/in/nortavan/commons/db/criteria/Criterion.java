package in.nortavan.commons.db.criteria;

import java.util.List;

/** One condition of a Criteria; its values are appended to args and stand as ? in the SQL. */
public interface Criterion {
	String toSql(List<String> args);
}

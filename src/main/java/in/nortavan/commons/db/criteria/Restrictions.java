/*
 * Builds the Criterion objects that Criteria joins into a WHERE clause. Each one writes its SQL
 * with ? placeholders and appends the matching values, as strings, to the shared args list in
 * placeholder order.
 */
package in.nortavan.commons.db.criteria;

import java.util.Collection;
import java.util.List;

/**
 * Conditions on a property (column). As in SQL, eq and ne with a null value match no row.
 */
public class Restrictions {

	/**
	 * For example, eq("groupId", 5L) writes "groupId" = ? and appends "5" to args.
	 */
	public static Criterion eq(String property, Object value) {
		return compare(property, "=", value);
	}

	public static Criterion ne(String property, Object value) {
		return compare(property, "<>", value);
	}

	public static Criterion in(final String property, final Collection<?> values) {
		return new Criterion() {
			public String toSql(List<String> args) {
				StringBuilder sql = new StringBuilder();
				for (Object value : values) {
					// One placeholder and one argument per value, in the collection's iteration
					// order.
					sql.append(sql.length() == 0 ? "?" : ", ?");
					args.add(toArg(value));
				}
				return "\"" + property + "\" IN (" + sql + ")";
			}
		};
	}

	public static Criterion or(final Criterion lhs, final Criterion rhs) {
		return new Criterion() {
			public String toSql(List<String> args) {
				// The left side runs before the right, so their args land in the same order as
				// their placeholders.
				return "(" + lhs.toSql(args) + " OR " + rhs.toSql(args) + ")";
			}
		};
	}

	private static Criterion compare(final String property, final String operator, final Object value) {
		return new Criterion() {
			public String toSql(List<String> args) {
				if (value == null) {
					return "\"" + property + "\" " + operator + " NULL";
				}
				args.add(toArg(value));
				return "\"" + property + "\" " + operator + " ?";
			}
		};
	}

	/** Booleans are stored as 1 and 0. */
	private static String toArg(Object value) {
		return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
	}
}

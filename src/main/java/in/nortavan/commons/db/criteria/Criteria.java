package in.nortavan.commons.db.criteria;

import java.util.ArrayList;
import java.util.List;

/** Conditions (joined with AND) and the ordering of a query. */
public class Criteria {
	private final List<Criterion> criterions = new ArrayList<Criterion>();
	private final List<Order> orders = new ArrayList<Order>();

	public void add(Criterion criterion) {
		criterions.add(criterion);
	}

	public void addOrderBy(Order order) {
		orders.add(order);
	}

	/** The WHERE clause, or null when there is no condition; its values are appended to args. */
	public String toWhere(List<String> args) {
		StringBuilder sql = new StringBuilder();
		for (Criterion criterion : criterions) {
			sql.append(sql.length() == 0 ? "" : " AND ").append(criterion.toSql(args));
		}
		return sql.length() == 0 ? null : sql.toString();
	}

	/** The ORDER BY clause, or null when no order was added. */
	public String toOrderBy() {
		StringBuilder sql = new StringBuilder();
		for (Order order : orders) {
			sql.append(sql.length() == 0 ? "" : ", ").append(order.toSql());
		}
		return sql.length() == 0 ? null : sql.toString();
	}
}

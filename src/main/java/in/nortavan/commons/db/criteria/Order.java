/*
 * Sorts a query ascending on one quoted column; Criteria joins several orders with commas.
 */
package in.nortavan.commons.db.criteria;

public class Order {
	private final String property;

	private Order(String property) {
		this.property = property;
	}

	public static Order asc(String property) {
		return new Order(property);
	}

	public String toSql() {
		return "\"" + property + "\" ASC";
	}
}

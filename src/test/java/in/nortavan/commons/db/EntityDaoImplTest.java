/*
 * Exercises EntityDaoImpl on a small Item entity under Robolectric, where every test starts from
 * an empty table. setUp adds c, a and b with ranks 3, 1, 2 and active true, false, null, so they
 * get client side ids 1, 2 and 3. Each test builds Criteria from Restrictions or Order and
 * compares the matched rows as one string of names.
 */
package in.nortavan.commons.db;

import android.app.Application;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;
import in.nortavan.commons.db.criteria.Criteria;
import in.nortavan.commons.db.criteria.CriteriaFactory;
import in.nortavan.commons.db.criteria.Order;
import in.nortavan.commons.db.criteria.Restrictions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityDaoImplTest {

	@Entity(name = "Item")
	public static class Item extends CommonsEntity {
		private String name;
		private int rank;
		private Boolean active;
		private List<String> notStored = new ArrayList<String>();
	}

	private EntityDaoImpl<Item> dao;

	private static Item item(String name, int rank, Boolean active) {
		Item item = new Item();
		item.name = name;
		item.rank = rank;
		item.active = active;
		return item;
	}

	/**
	 * Names are joined in list order, so one string checks both which rows matched and in what
	 * order.
	 */
	private static String names(List<Item> items) {
		StringBuilder names = new StringBuilder();
		for (Item item : items) {
			names.append(item.name);
		}
		return names.toString();
	}

	private Criteria criteria() {
		return CriteriaFactory.create(Item.class);
	}

	@Before
	public void setUp() {
		dao = new EntityDaoImpl<Item>(RuntimeEnvironment.getApplication(), Item.class);
		dao.add(item("c", 3, true));
		dao.add(item("a", 1, false));
		dao.add(item("b", 2, null));
	}

	@Test
	public void addAssignsRowIdAndSelectReadsRowsBack() {
		Item d = item("d", 4, true);
		// add returns the new row id, 4 after the three rows of setUp, and also writes it into the
		// item.
		assertEquals(4L, dao.add(d));
		assertEquals(Long.valueOf(4), d.getClientSideId());
		List<Item> all = dao.selectAll();
		assertEquals("cabd", names(all));
		assertEquals(3, all.get(0).rank);
		assertEquals(Boolean.TRUE, all.get(0).active);
		// A null Boolean reads back as null, not false.
		assertEquals(null, all.get(2).active);
	}

	@Test
	public void eqAndNeFilterAndNullMatchesNothing() {
		Criteria eq = criteria();
		eq.add(Restrictions.eq("name", "a"));
		assertEquals("a", names(dao.select(eq)));
		Criteria ne = criteria();
		ne.add(Restrictions.ne("rank", 2));
		// Rank 2 is b, so c and a remain, in insertion order.
		assertEquals("ca", names(dao.select(ne)));
		Criteria bool = criteria();
		bool.add(Restrictions.eq("active", false));
		// Only a matches false; b, whose active is null, does not.
		assertEquals("a", names(dao.select(bool)));
		Criteria nul = criteria();
		nul.add(Restrictions.eq("active", null));
		// An eq on null matches nothing, not even b, whose active is null.
		assertEquals(0, dao.select(nul).size());
	}

	@Test
	public void inAndOrFilter() {
		Criteria in = criteria();
		in.add(Restrictions.in("clientSideId", Arrays.asList(1L, 3L)));
		// Ids 1 and 3 are c and b, which come back in insertion order.
		assertEquals("cb", names(dao.select(in)));
		Criteria or = criteria();
		or.add(Restrictions.or(Restrictions.eq("name", "a"), Restrictions.eq("rank", 3)));
		or.add(Restrictions.ne("name", "c"));
		// The or matches a and c, and the second restriction is combined with it by and, so
		// removing c leaves a.
		assertEquals("a", names(dao.select(or)));
	}

	@Test
	public void orderByAscending() {
		Criteria criteria = criteria();
		criteria.addOrderBy(Order.asc("rank"));
		assertEquals("abc", names(dao.select(criteria)));
	}

	@Test
	public void modifyUpdatesMatchesOrReturnsZeroSoTheCallerAdds() {
		Criteria criteria = criteria();
		criteria.add(Restrictions.eq("name", "e"));
		Item e = item("e", 5, true);
		// No row named e exists yet, so modify reports 0 and nothing is written.
		assertEquals(0, dao.modify(e, criteria));
		dao.add(e);
		e.rank = 9;
		assertEquals(1, dao.modify(e, criteria));
		List<Item> stored = dao.select(criteria);
		assertEquals(1, stored.size());
		assertEquals(9, stored.get(0).rank);
		// The update keeps the row's client side id 4.
		assertEquals(Long.valueOf(4), stored.get(0).getClientSideId());
	}

	@Test
	public void deleteReturnsCount() {
		Criteria criteria = criteria();
		criteria.add(Restrictions.in("clientSideId", Arrays.asList(1L, 2L, 7L)));
		// Id 7 matches no row, so only the two rows with ids 1 and 2 are deleted.
		assertEquals(2, dao.delete(criteria));
		assertEquals("b", names(dao.selectAll()));
		// deleteAll also returns a count, here the single remaining row b.
		assertEquals(1, dao.deleteAll());
		assertEquals(0, dao.selectAll().size());
	}
}

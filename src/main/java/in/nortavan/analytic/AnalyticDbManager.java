/*
 * Stores analytics records on the device through one EntityDaoImpl per record type. Screen views,
 * events and errors each get bulk add, single add, select-all, delete-all and delete by
 * clientSideId; the two meta types instead get upsert by key, select-all and delete-all.
 * getInstance must be called before any other method, because the DAOs are created there on the
 * first call and kept in static fields shared across the process. Every DAO exception is caught
 * and printed, so callers get 0 or null rather than an exception.
 */
package in.nortavan.analytic;

import android.content.Context;

import in.nortavan.commons.db.EntityDaoImpl;
import in.nortavan.commons.db.criteria.Criteria;
import in.nortavan.commons.db.criteria.CriteriaFactory;
import in.nortavan.commons.db.criteria.Restrictions;
import in.nortavan.utils.NortavanUtils;

import java.util.List;

public class AnalyticDbManager {

	/**
	 * The single shared instance; the static DAO fields below are assigned only in the same branch
	 * that creates it.
	 */
	private static AnalyticDbManager dbManager;
	private static EntityDaoImpl analyticsTrackScreenViewDaoImpl;
	private static EntityDaoImpl analyticsTrackEventDaoImpl;
	private static EntityDaoImpl analyticsTrackErrorDaoImpl;
	private static EntityDaoImpl analyticsTargetTypesMetaDaoImpl;
	private static EntityDaoImpl analyticsActionsMetaDaoImpl;
	/**
	 * Reassigned on every getInstance call, so these hold the context and preference values from
	 * the most recent caller.
	 */
	private static Context context;
	private static String appUniqueID;
	private static String appSessionID;
	private AnalyticDbManager() {

	}

	/**
	 * Updates the context and the two stored IDs on each call, but builds the DAOs only on the
	 * first call, so the DAOs keep the context passed first.
	 */
	public static AnalyticDbManager getInstance(Context ctx) {
		context = ctx;
		appUniqueID = NortavanUtils.getInstance().getFromSharedPreference(ctx, "APP_UNIQUE_ID");
		appSessionID = NortavanUtils.getInstance().getFromSharedPreference(ctx, "APP_SESSION_ID");
		if (dbManager == null) {
			dbManager = new AnalyticDbManager();
			analyticsActionsMetaDaoImpl = new EntityDaoImpl(ctx, AnalyticsActionsMeta.class);
			analyticsTargetTypesMetaDaoImpl = new EntityDaoImpl(ctx, AnalyticsTargetTypesMeta.class);
			analyticsTrackErrorDaoImpl = new EntityDaoImpl(ctx, AnalyticsTrackError.class);
			analyticsTrackEventDaoImpl = new EntityDaoImpl(ctx, AnalyticsTrackEvent.class);
			analyticsTrackScreenViewDaoImpl = new EntityDaoImpl(ctx, AnalyticsTrackScreenView.class);
		}
		return dbManager;
	}
	
	
	/* AnalyticsTrackScreenView CRUD */
	public void addAnalyticsTrackScreenViews(List<AnalyticsTrackScreenView> analyticsTrackScreenViews){
		// Inserts one at a time; a failing insert is printed and skipped, so later items are still
		// added. A null list throws NullPointerException here because the loop is outside any try.
		for(AnalyticsTrackScreenView analyticsTrackScreenView : analyticsTrackScreenViews){
			addAnalyticsTrackScreenView(analyticsTrackScreenView);
		}
	}
	
	public long addAnalyticsTrackScreenView(AnalyticsTrackScreenView analyticsTrackScreenView){
		// Stays 0 when add throws, so a caller cannot tell a failure from an add that itself
		// returned 0.
		long result = 0;
		try {
			result = analyticsTrackScreenViewDaoImpl.add(analyticsTrackScreenView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public List<AnalyticsTrackScreenView> getAnalyticsTrackScreenViews(){
		// Stays null when selectAll throws, so callers must check for null as well as for an empty
		// list.
		List<AnalyticsTrackScreenView> analyticsTrackScreenViews = null;
		try {
			analyticsTrackScreenViews = analyticsTrackScreenViewDaoImpl.selectAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return analyticsTrackScreenViews;
	}
	
	public int deleteAnalyticsTrackScreenViews(){
		int result = 0;
		try {
			result =  analyticsTrackScreenViewDaoImpl.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Removes only rows whose clientSideId is in ids, in one criteria-based delete; returns what
	 * delete returns, or 0 if it throws.
	 */
	public int deleteAnalyticsTrackScreenViewByIds(List<Long> ids){
		Criteria criteria = CriteriaFactory.create(AnalyticsTrackScreenView.class);
		criteria.add(Restrictions.in("clientSideId", ids));
		int result = 0;
		try {
			result =  analyticsTrackScreenViewDaoImpl.delete(criteria);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/* AnalyticsTrackEvent CRUD */
	public void addAnalyticsTrackEvents(List<AnalyticsTrackEvent> analyticsTrackEvents){
		// Same per-item pattern as screen views: a failing insert is printed and the loop
		// continues.
		for(AnalyticsTrackEvent analyticsTrackEvent : analyticsTrackEvents){
			addAnalyticsTrackEvent(analyticsTrackEvent);
		}
	}
	
	public long addAnalyticsTrackEvent(AnalyticsTrackEvent analyticsTrackEvent){
		long result = 0;
		try {
			result = analyticsTrackEventDaoImpl.add(analyticsTrackEvent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public List<AnalyticsTrackEvent> getAnalyticsTrackEvents(){
		List<AnalyticsTrackEvent> analyticsTrackEvents = null;
		try {
			analyticsTrackEvents = analyticsTrackEventDaoImpl.selectAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return analyticsTrackEvents;
	}
	
	public int deleteAnalyticsTrackEvents(){
		int result = 0;
		try {
			result =  analyticsTrackEventDaoImpl.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int deleteAnalyticsTrackEventByIds(List<Long> ids){
		// Same clientSideId filter as for screen views, applied to the event table.
		Criteria criteria = CriteriaFactory.create(AnalyticsTrackEvent.class);
		criteria.add(Restrictions.in("clientSideId", ids));
		int result = 0;
		try {
			result =  analyticsTrackEventDaoImpl.delete(criteria);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/* AnalyticsTrackError CRUD */
	public void addAnalyticsTrackErrors(List<AnalyticsTrackError> analyticsTrackErrors){
		for(AnalyticsTrackError analyticsTrackError : analyticsTrackErrors){
			addAnalyticsTrackError(analyticsTrackError);
		}
	}
	
	public long addAnalyticsTrackError(AnalyticsTrackError analyticsTrackError){
		long result = 0;
		try {
			result = analyticsTrackErrorDaoImpl.add(analyticsTrackError);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public List<AnalyticsTrackError> getAnalyticsTrackErrors(){
		List<AnalyticsTrackError> analyticsTrackErrors = null;
		try {
			analyticsTrackErrors = analyticsTrackErrorDaoImpl.selectAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return analyticsTrackErrors;
	}
	
	public int deleteAnalyticsTrackErrors(){
		int result = 0;
		try {
			result =  analyticsTrackErrorDaoImpl.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int deleteAnalyticsTrackErrorByIds(List<Long> ids){
		// Same clientSideId filter, applied to the error table.
		Criteria criteria = CriteriaFactory.create(AnalyticsTrackError.class);
		criteria.add(Restrictions.in("clientSideId", ids));
		int result = 0;
		try {
			result =  analyticsTrackErrorDaoImpl.delete(criteria);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/* AnalyticsTargetTypesMeta CRUD */
	public void addAnalyticsTargetTypesMetas(List<AnalyticsTargetTypesMeta> analyticsTargetTypesMetas){
		for(AnalyticsTargetTypesMeta analyticsTargetTypesMeta : analyticsTargetTypesMetas){
			addAnalyticsTargetTypesMeta(analyticsTargetTypesMeta);
		}
	}
	
	/**
	 * Upserts by key: modify updates rows whose key equals this meta's key, and only when it
	 * reports 0 changed rows is a new row added. Example: a stored key "X" gives modify = 1 and
	 * the method returns 0; an unseen key gives modify = 0 and the method returns add's result.
	 */
	public long addAnalyticsTargetTypesMeta(AnalyticsTargetTypesMeta analyticsTargetTypesMeta){
		
		try {
			Criteria criteria = CriteriaFactory.create(AnalyticsTargetTypesMeta.class);
			criteria.add(Restrictions.eq("key", analyticsTargetTypesMeta.getKey()));
			int result = analyticsTargetTypesMetaDaoImpl.modify(analyticsTargetTypesMeta, criteria);
			if (result == 0) {
				return analyticsTargetTypesMetaDaoImpl.add(analyticsTargetTypesMeta);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a successful update and after any exception, so a 0 here covers both.
		return 0;
		
	}
	
	public List<AnalyticsTargetTypesMeta> getAnalyticsTargetTypesMetas(){
		List<AnalyticsTargetTypesMeta> analyticsTargetTypesMetas = null;
		try {
			analyticsTargetTypesMetas = analyticsTargetTypesMetaDaoImpl.selectAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return analyticsTargetTypesMetas;
	}
	
	/**
	 * Clears the whole target-type meta table; no by-key delete exists for the meta types.
	 */
	public int deleteAnalyticsTargetTypesMetas(){
		int result = 0;
		try {
			result =  analyticsTargetTypesMetaDaoImpl.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/* AnalyticsActionsMeta CRUD */
	public void addAnalyticsActionsMetas(List<AnalyticsActionsMeta> analyticsActionsMetas){
		for(AnalyticsActionsMeta analyticsActionsMeta : analyticsActionsMetas){
			addAnalyticsActionsMeta(analyticsActionsMeta);
		}
	}
	
	/**
	 * Same upsert by key as addAnalyticsTargetTypesMeta, against the actions meta table.
	 */
	public long addAnalyticsActionsMeta(AnalyticsActionsMeta analyticsActionsMeta){
		
		try {
			Criteria criteria = CriteriaFactory.create(AnalyticsActionsMeta.class);
			criteria.add(Restrictions.eq("key", analyticsActionsMeta.getKey()));
			int result = analyticsActionsMetaDaoImpl.modify(analyticsActionsMeta, criteria);
			if (result == 0) {
				return analyticsActionsMetaDaoImpl.add(analyticsActionsMeta);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
		
	}
	
	public List<AnalyticsActionsMeta> getAnalyticsActionsMetas(){
		List<AnalyticsActionsMeta> analyticsActionsMetas = null;
		try {
			analyticsActionsMetas = analyticsActionsMetaDaoImpl.selectAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return analyticsActionsMetas;
	}
	
	public int deleteAnalyticsActionsMetas(){
		int result = 0;
		try {
			result =  analyticsActionsMetaDaoImpl.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

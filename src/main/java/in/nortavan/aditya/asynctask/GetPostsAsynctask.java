/*
 * Loads one page of fan-wall posts for a topic, merges it with the posts already shown and reports
 * the merged list along with paging info. doInBackground requests page skip and drops posts whose
 * ids are already in oldFanWallPosts. It then appends the old posts that have non-null ids and
 * sorts everything by ascending id. onPostExecute dismisses the optional dialog, calls
 * onResultListener and onRefresh(hasMorePosts), and, for pages past the first, calls onRefresh
 * with the count of newly added posts.
 */
package in.nortavan.aditya.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.FanWallPost;
import in.nortavan.aditya.interfaces.OnRefreshListener;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class GetPostsAsynctask extends AsyncTask<String, String, List<FanWallPost>>
{

	private Context context;
	private ResultCallback resultCallBack;
	Long topicId;
	private CommonResponse commonResponse;
	private String erreoMsg;
	private ProgressDialog mdialog;
	boolean showprogress;
	private boolean isDialogCancled = false;
	private OnRefreshListener onRefreshListener;
	/**
	 * Sent as the page query parameter, not as an item offset; a value above 1 also triggers the
	 * new-post count in onPostExecute.
	 */
	int skip;
	private boolean hasMorePosts;
	private final List<FanWallPost> oldFanWallPosts;
	private int oldCount;

	public GetPostsAsynctask(Context context, ResultCallback resultCallBack, OnRefreshListener onRefreshListener, Long topicId, boolean showprogress, int skip, List<FanWallPost> oldFanWallPosts)
	{
		this.context = context;
		this.resultCallBack = resultCallBack;
		this.topicId = topicId;
		this.showprogress = showprogress;
		this.skip = skip;
		this.oldFanWallPosts = oldFanWallPosts;
		// oldFanWallPosts must not be null here because size() is called on it. The stored size is
		// the baseline that onPostExecute subtracts from the merged size.
		this.oldCount = oldFanWallPosts.size();
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if(showprogress)
			mdialog = MyDialog.showProgress(context);

	}

	@Override
	protected List<FanWallPost> doInBackground(String... params)
	{
		try
		{
			List<FanWallPost> fanWallPostList = new ArrayList<FanWallPost>();
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			FanWallPost[] postResponses = restTemplate.getForObject(Constants.BASE_URL + "get/fan/wall/posts/{movieId}/{topicId}?page={page}&pageSize={pageSize}", FanWallPost[].class, 10, topicId, skip,
							Constants.PAGE_SIZE);
			if(postResponses != null)
			{
				// A full page means more posts may be available
				hasMorePosts = postResponses.length >= Constants.PAGE_SIZE;
				// Worked example: the server returns ids 5, 6 and 7 and the old list holds 6 and
				// 8. Id 6 is dropped as a duplicate, 6 and 8 are appended from the old list, and
				// sorting gives 5, 6, 7, 8.
				List<Long> messageIds = getMessageIds();
				List<FanWallPost> fanWallPostArrayList = new ArrayList<FanWallPost>();
				for(FanWallPost fanWallPost : postResponses)
				{
					if(!messageIds.contains(fanWallPost.getId()))
						fanWallPostArrayList.add(fanWallPost);
				}
				addOldList(fanWallPostArrayList);
				Collections.sort(fanWallPostArrayList, new Comparator<FanWallPost>()
				{

					@Override
					public int compare(FanWallPost lhs, FanWallPost rhs)
					{
						Long rId = rhs.getId();
						Long lId = lhs.getId();
						// Ascending by id, so lower ids come first whether a post came from the
						// server or from the old list.
						return lId.compareTo(rId);
					}
				});

				return fanWallPostArrayList;
			}
		}

		catch(HttpClientErrorException e)
		{
			e.printStackTrace();
		}
		catch(RestTenplateErrorResponse e)
		{
			CommonResponse commonResponse = e.getErrorResponse();
			erreoMsg = commonResponse != null ? commonResponse.getMessage() : "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<FanWallPost> result)
	{
		if(!isDialogCancled && mdialog != null)
			mdialog.dismiss();
		// On failure the callback receives the fixed text "Something went wrong." and erreoMsg is
		// not used.
		if(result != null)
		{
			resultCallBack.onResultListener(result);
			onRefreshListener.onRefresh(hasMorePosts);
			// With oldCount 2 and a merged list of 4, onRefresh receives 2.
			if(skip > 1)
				onRefreshListener.onRefresh(result.size() - oldCount);
		}
		else
			resultCallBack.onErrorListener("Something went wrong.");
	}

	/**
	 * Collects the non-null ids of the old posts for the duplicate check, and returns an empty
	 * list when there is no old list.
	 */
	private List<Long> getMessageIds()
	{
		List<Long> messageIds = new ArrayList<Long>();

		if(oldFanWallPosts == null)
			return messageIds;

		for(FanWallPost oldmessage : oldFanWallPosts)
		{
			if(oldmessage.getId() != null)
				messageIds.add(oldmessage.getId());
		}

		return messageIds;
	}

	/**
	 * Appends the old posts in place to the list being built, skipping any without an id, so the
	 * result holds both the new page and the earlier posts.
	 */
	private void addOldList(List<FanWallPost> messages)
	{
		if(oldFanWallPosts == null)
			return;

		for(FanWallPost oldmessage : oldFanWallPosts)
		{
			if(oldmessage.getId() != null)
				messages.add(oldmessage);
		}
	}

}

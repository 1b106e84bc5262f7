/*
 * Loads the fan-wall topics for a movie behind a progress dialog and returns them to a
 * ResultCallback. onPreExecute shows the dialog and doInBackground copies the fetched array into a
 * list. onPostExecute dismisses the dialog and calls onResultListener with the list or
 * onErrorListener with erreoMsg.
 */
package in.nortavan.aditya.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.FanWallTopic;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class GetTopicsAsynctask extends AsyncTask<String, String, List<FanWallTopic>>
{

	private Context context;
	private ResultCallback resultCallBack;
	private CommonResponse commonResponse;
	private String erreoMsg;
	private ProgressDialog mdialog;
	/**
	 * Guards the dismissal in onPostExecute; nothing in this class sets it to true, so the dialog
	 * is dismissed whenever it exists.
	 */
	private boolean isDialogCancled = false;

	public GetTopicsAsynctask(Context context, ResultCallback resultCallBack)
	{
		this.context = context;
		this.resultCallBack = resultCallBack;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mdialog = MyDialog.showProgress(context);
	}

	@Override
	protected List<FanWallTopic> doInBackground(String... params)
	{
		try
		{
			List<FanWallTopic> fanWallTopicList = new ArrayList<FanWallTopic>();
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			FanWallTopic[] fanWallTopics = restTemplate.getForObject(Constants.BASE_URL + "get/fan/wall/topics/{movieId}", FanWallTopic[].class, 10);
			// A null or empty array leaves the list empty, and the empty list is still returned as
			// a success.
			if(fanWallTopics != null && fanWallTopics.length > 0)
			{
				for(FanWallTopic fanWallTopic : fanWallTopics)
				{
					fanWallTopicList.add(fanWallTopic);
				}
			}
			return fanWallTopicList;

		}
		catch(HttpClientErrorException e)
		{
			e.printStackTrace();
		}
		catch(RestTenplateErrorResponse e)
		{
			CommonResponse commonResponse = e.getErrorResponse();
			// Only a RestTenplateErrorResponse fills erreoMsg; every other failure reaches
			// onErrorListener with null.
			erreoMsg = commonResponse != null ? commonResponse.getMessage() : "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<FanWallTopic> result)
	{
		if(!isDialogCancled && mdialog != null)
			mdialog.dismiss();
		if(result != null)
			resultCallBack.onResultListener(result);
		else
			resultCallBack.onErrorListener(erreoMsg);
	}
}

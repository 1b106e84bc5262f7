/*
 * Sends a FanWallPost to the server as the signed-in user and reports the outcome through a
 * ResultCallback. A progress dialog covers the request. The REST template is built from the
 * username and password stored in shared preferences under "USERNAME" and "PASSWORD". A server
 * error message is carried from the background step to onPostExecute in erreoMsg.
 */
package in.nortavan.aditya.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.FanWallPost;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;
import in.nortavan.utils.NortavanUtils;

import org.springframework.web.client.RestTemplate;

public class PostOnWallAsynctask extends AsyncTask<String, String, CommonResponse>
{

	private Context context;
	private ResultCallback resultCallBack;
	private FanWallPost fanWallPost;
	/**
	 * Set only on the background thread when the REST layer throws RestTenplateErrorResponse. Any
	 * other failure leaves it null, and then no callback runs.
	 */
	private String erreoMsg;
	/**
	 * Opened in onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog mdialog;

	public PostOnWallAsynctask(Context context, ResultCallback resultCallBack, FanWallPost fanWallPost)
	{
		this.context = context;
		this.resultCallBack = resultCallBack;
		this.fanWallPost = fanWallPost;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mdialog = MyDialog.showProgress(context);
	}

	@Override
	protected CommonResponse doInBackground(String... params)
	{
		try
		{
			String userName = NortavanUtils.getInstance().getFromSharedPreference(context, "USERNAME");
			String password = NortavanUtils.getInstance().getFromSharedPreference(context, "PASSWORD");
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(userName, password).getRestTemplate(context);
			// The post object is serialized as the request body. Because of NON_NULL, fields left
			// unset are omitted from the JSON.
			return restTemplate.postForObject(Constants.BASE_URL + "user/fan/wall/post", fanWallPost, CommonResponse.class);
		}
		catch(RestTenplateErrorResponse e)
		{
			CommonResponse commonResponse = e.getErrorResponse();
			// A missing error body still yields an empty message, so onErrorListener fires for
			// every server error response.
			erreoMsg = commonResponse != null ? commonResponse.getMessage() : "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(CommonResponse result)
	{
		if(mdialog != null)
			mdialog.dismiss();
		// A result goes to onResultListener. Without one, onErrorListener runs only if a server
		// error was caught. A plain exception leaves erreoMsg null and neither callback is called.
		if(result != null)
			resultCallBack.onResultListener(result);
		else if(erreoMsg != null)
			resultCallBack.onErrorListener(erreoMsg);
	}
}

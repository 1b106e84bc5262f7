/*
 * Fetches the whole news list in one request while a progress dialog is shown, and delivers it to
 * a ResultCallback. onPreExecute shows the dialog and doInBackground copies the returned array
 * into a list. onPostExecute dismisses the dialog before calling onResultListener with the list or
 * onErrorListener with the server message.
 */
package in.nortavan.aditya.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.News;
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

public class GetNewsAsynctask extends AsyncTask<String, String, List<News>>
{

	private Context context;
	private ResultCallback resultCallBack;
	private ProgressDialog mdialog;
	private CommonResponse commonResponse;
	private String erreoMsg;

	public GetNewsAsynctask(Context context, ResultCallback resultCallBack)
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
	protected List<News> doInBackground(String... params)
	{
		try
		{
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			// Page 1 with a page size of Integer.MAX_VALUE requests every item at once, so this
			// task does no paging of its own.
			News[] newsArray = restTemplate.getForObject(Constants.BASE_URL + "news/{movieId}?page={page}&pageSize={pageSize}", News[].class,
							10, 1, Integer.MAX_VALUE);
			List<News> newsList = new ArrayList<News>();
			// A null body gives an empty list, which still counts as success; the method returns
			// null only after an exception.
			if(newsArray != null)
			{
				for(News news : newsArray)
					newsList.add(news);
			}
			return newsList;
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
	protected void onPostExecute(List<News> result)
	{
		// The dialog is dismissed before either callback runs, on success and on failure alike.
		if(mdialog != null && mdialog.isShowing())
			mdialog.dismiss();
		if(result != null)
			resultCallBack.onResultListener(result);
		else
			resultCallBack.onErrorListener(erreoMsg);
	}
}

/*
 * Fetches the social fields configured for a movie and passes them as a list to a ResultCallback,
 * without a dialog. doInBackground copies the returned array into a list. onPostExecute sends a
 * non-null list to onResultListener and a null one to onErrorListener.
 */
package in.nortavan.aditya.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.SocialField;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class GetSocialFeedsAsynctask extends AsyncTask<String, String, List<SocialField>>
{

	private Context context;
	private ResultCallback resultCallback;
	private String erreoMsg;

	public GetSocialFeedsAsynctask(Context context, ResultCallback resultCallback)
	{
		this.context = context;
		this.resultCallback = resultCallback;
	}

	@Override
	protected List<SocialField> doInBackground(String... params)
	{
		try
		{
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			SocialField[] socialFields = restTemplate.getForObject(Constants.BASE_URL + "get/social/fields/{movieId}", SocialField[].class, 10);
			List<SocialField> socialFieldList = new ArrayList<SocialField>();
			// A null body becomes an empty list and is treated as success; the method returns null
			// only after an exception.
			if(socialFields != null)
			{
				for(SocialField socialField : socialFields)
					socialFieldList.add(socialField);
			}
			return socialFieldList;
		}
		catch(HttpClientErrorException e)
		{
			e.printStackTrace();
		}
		catch(RestTenplateErrorResponse e)
		{
			CommonResponse commonResponse = e.getErrorResponse();
			// This is the only path that sets erreoMsg; after any other exception the error
			// callback receives null.
			erreoMsg = commonResponse != null ? commonResponse.getMessage() : "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<SocialField> result)
	{
		if(result != null)
		{
			resultCallback.onResultListener(result);
		}
		else
			resultCallback.onErrorListener(erreoMsg);
	}
}

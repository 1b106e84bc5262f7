/*
 * Refreshes the locally stored featured entries from the server and tells the app to redraw them.
 * doInBackground replaces the DbManager's featured rows with the fetched array. When the request
 * fails or returns nothing, it clears the rows and has NenuLocalApplication add its default entry
 * instead. onPostExecute then broadcasts REFRESH_FEATURED whatever the outcome.
 */
package in.nortavan.aditya.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class GetFeaturedAsynctask extends AsyncTask<String, String, Featured>
{
	private Context context;
	private CommonResponse commonResponse;
	private String erreoMsg;

	public GetFeaturedAsynctask(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	protected Featured doInBackground(String... params)
	{
		try
		{
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			Featured[] featureds = restTemplate.getForObject(Constants.BASE_URL + "feacture_header_bg/{movieId}", Featured[].class, 10);
			// Existing rows are cleared before inserting, so repeated runs do not stack entries.
			// This also runs when the array comes back empty, and the fallback below clears again
			// before adding the default.
			DbManager.getInstance(context).deleteFeatureds();
			if(featureds != null && featureds.length > 0)
			{
				for(Featured featured : featureds)
					DbManager.getInstance(context).addFeatured(featured);
				// The first entry is returned, but onPostExecute ignores the result and only sends
				// the broadcast.
				return featureds[0];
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

		// Nothing usable from the server: fall back to the default featured entry
		DbManager.getInstance(context).deleteFeatureds();
		NenuLocalApplication.getInstance().addFeatured();
		return null;
	}

	@Override
	protected void onPostExecute(Featured result)
	{
		Intent intent = new Intent("REFRESH_FEATURED");
		context.sendBroadcast(intent);
	}
}

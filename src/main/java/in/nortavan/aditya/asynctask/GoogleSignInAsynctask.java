/*
 * Exchanges a Google user id and access token for the app's own login data and stores the returned
 * credentials. onPreExecute shows a progress dialog, and doInBackground sends both values as query
 * parameters to the google/login endpoint, mapping the reply to LoginData. onPostExecute dismisses
 * the dialog, saves the username, password and user id to shared preferences, and then notifies
 * the ResultCallback.
 */
package in.nortavan.aditya.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.LoginData;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;
import in.nortavan.utils.NortavanUtils;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class GoogleSignInAsynctask extends AsyncTask<String, String, LoginData>
{

	private Context context;
	ResultCallback resultCallback;
	private ProgressDialog mdialog;
	private boolean isDialogCancled = false;
	private String googleUserId;
	private String accessToken;
	private String erreoMsg;

	public GoogleSignInAsynctask(Context context, ResultCallback resultCallback, String googleUserId, String accessToken)
	{
		this.context = context;
		this.googleUserId = googleUserId;
		this.accessToken = accessToken;
		this.resultCallback = resultCallback;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mdialog = MyDialog.showProgress(context);
	}

	@Override
	protected LoginData doInBackground(String... params)
	{
		try
		{
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			// googleUserId and accessToken are passed as URI variables, so RestTemplate encodes
			// them into the query string instead of appending them raw.
			return restTemplate.getForObject(
							Constants.BASE_URL + "google/login/{movieId}?googleUserId={googleUserId}&accessToken={accessToken}", LoginData.class, 10, googleUserId,
							accessToken);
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
	protected void onPostExecute(LoginData result)
	{
		if(!isDialogCancled && mdialog != null)
			mdialog.dismiss();
		if(result != null)
		{
			// The three values are written before onResultListener is called. On failure none are
			// written, so any values stored earlier remain.
			NortavanUtils.getInstance().saveToSharedPreference(context, "USERNAME", result.getUsername());
			NortavanUtils.getInstance().saveToSharedPreference(context, "PASSWORD", result.getPassword());
			NortavanUtils.getInstance().saveToSharedPreference(context, "USER_ID", result.getUserId());
			resultCallback.onResultListener(result);
		}
		else
			resultCallback.onErrorListener(erreoMsg);
	}
}

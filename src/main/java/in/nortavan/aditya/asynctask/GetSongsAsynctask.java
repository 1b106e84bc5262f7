/*
 * Fetches a movie's song list, wraps it in a SongResponses and stores it in shared preferences for
 * the player. doInBackground builds the wrapper from the returned array. onPostExecute saves it
 * under SONG_RESPONSE and broadcasts REFRESH_PLAYER. The broadcast intent carries no extras, so
 * the songs are handed over only through the stored preference.
 */
package in.nortavan.aditya.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.SongResponse;
import in.nortavan.aditya.dto.SongResponses;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;
import in.nortavan.utils.NortavanUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class GetSongsAsynctask extends AsyncTask<String, String, SongResponses>
{

	private Context context;
	private CommonResponse commonResponse;
	private String erreoMsg;

	public GetSongsAsynctask(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	protected SongResponses doInBackground(String... params)
	{
		try
		{
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			SongResponse[] songs = restTemplate.getForObject(Constants.BASE_URL + "movie/{movieId}/songs", SongResponse[].class, 1);
			List<SongResponse> songResponses = new ArrayList<SongResponse>();
			if(songs != null)
			{
				for(SongResponse songResponse : songs)
					songResponses.add(songResponse);
			}
			// A null array still produces a wrapper with an empty list, so an empty result is
			// saved and broadcast like any other.
			SongResponses responses = new SongResponses();
			responses.setSongResponses(songResponses);
			return responses;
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
	protected void onPostExecute(SongResponses result)
	{
		// On failure nothing is saved or broadcast and there is no callback to notify, so the song
		// list stored earlier stays unchanged.
		if(result != null)
		{
			NortavanUtils.getInstance().saveObjectToSharedPreference(context, "SONG_RESPONSE", result);
			Intent intent = new Intent("REFRESH_PLAYER");
			context.sendBroadcast(intent);
		}
	}
}

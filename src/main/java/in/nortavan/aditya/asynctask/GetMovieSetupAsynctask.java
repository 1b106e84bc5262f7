/*
 * Fetches the setup of movie 10 on a background thread, then clears the local tables through
 * DbManager and refills them from the response. doInBackground hands the stored setup, or null on
 * any failure, to onPostExecute. On the UI thread, onPostExecute sends the list and featured
 * refresh broadcasts only for a non-null result. It then starts GetFeaturedAsynctask and
 * GetSongsAsynctask.
 */
package in.nortavan.aditya.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import in.nortavan.aditya.dto.MovieSetupInfo;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.NortavanRestTemplate;

import java.util.Collections;
import java.util.List;

import org.springframework.web.client.RestTemplate;

/**
 * Replaces the local content with the server's setup; when the server cannot be reached the stored
 * content stays. The featured header and the song list are fetched after it.
 */
public class GetMovieSetupAsynctask extends AsyncTask<String, String, MovieSetupInfo>
{
	/**
	 * Used both on the background thread, for the REST template and DbManager, and on the UI
	 * thread, for broadcasts and the follow-up tasks.
	 */
	private Context context;

	public GetMovieSetupAsynctask(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	protected MovieSetupInfo doInBackground(String... params)
	{
		try
		{
			RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
			// RestTemplate expands the {movieId} variable with 10, so the request goes to BASE_URL
			// + "movie/setup/10". All deletes come after this call, so a failed request leaves
			// every table as it was.
			MovieSetupInfo setup = restTemplate.getForObject(Constants.BASE_URL + "movie/setup/{movieId}", MovieSetupInfo.class, 10);
			DbManager db = DbManager.getInstance(context);
			// Each table is cleared before any add, so the adds below replace stored rows rather
			// than append to them.
			db.deleteSongs();
			db.deleteCallerTones();
			db.deleteCallerTuneMetas();
			db.deleteVideos();
			db.deleteVideoGroupMetas();
			db.deleteGallerys();
			db.deleteGalleryGroupMetas();
			db.deleteFeatureds();
			db.deleteStars();
			db.deleteMovieInfos();
			// Each section goes through list(), so a section missing from the JSON leaves its
			// table empty instead of throwing on a null list.
			db.addSongs(list(setup.getSongs()));
			db.addCallerTones(list(setup.getCallerTunes()));
			db.addVideos(list(setup.getVideos()));
			db.addVideoGroupMetas(list(setup.getVideoGroupMetas()));
			db.addGallerys(list(setup.getGalleries()));
			db.addGalleryGroupMetas(list(setup.getGalleryGroupMetas()));
			db.addFeatureds(list(setup.getFeaturedItems()));
			// Stars and movie infos arrive nested in the cast response. When it is absent, both
			// tables stay empty after the deletes above.
			if(setup.getCastResponse() != null)
			{
				db.addStars(list(setup.getCastResponse().getStars()));
				db.addMovieInfos(list(setup.getCastResponse().getMovieInfos()));
			}
			return setup;
		}
		catch(Exception e)
		{
			// Any failure, in the network or in the database, is printed and becomes a null
			// result, which onPostExecute reads as "nothing stored".
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the list unchanged, or an immutable empty list for null. Example: null songs becomes
	 * Collections.emptyList(), and addSongs stores nothing.
	 */
	private static <T> List<T> list(List<T> items)
	{
		return items != null ? items : Collections.<T>emptyList();
	}

	@Override
	protected void onPostExecute(MovieSetupInfo result)
	{
		// Refresh broadcasts go out only when doInBackground returned the stored setup.
		if(result != null)
		{
			context.sendBroadcast(new Intent("REFRESH_LIST"));
			context.sendBroadcast(new Intent("REFRESH_FEATURED"));
		}
		// Both follow-up tasks start even when the setup failed, so featured items and songs are
		// still requested then.
		new GetFeaturedAsynctask(context).execute();
		new GetSongsAsynctask(context).execute();
	}
}

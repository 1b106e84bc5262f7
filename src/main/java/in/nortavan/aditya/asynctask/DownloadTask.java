/*
 * Runs one download: a progress dialog while the file is fetched on a background thread into the
 * public Music folder, then on the main thread a local-path record for a caller tune or a song and
 * a callback with eventId and the song. A null path from any failure ends in a toast instead.
 */
package in.nortavan.aditya.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import in.nortavan.aditya.dto.CallerTuneLocalPath;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.dto.SongLocalPath;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.utils.NortavanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a song's file, stores its local path and reports eventId; 2001 also sets it as the
 * ringtone.
 */
public class DownloadTask extends AsyncTask<String, String, String>
{

	private Context context;
	private OnEventListener onEventListener;
	private Song song;
	private int eventId;
	private ProgressDialog mdialog;

	public DownloadTask(Context context, OnEventListener onEventListener, Song song, int eventId)
	{
		this.context = context;
		this.onEventListener = onEventListener;
		this.song = song;
		this.eventId = eventId;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Shown on the main thread before doInBackground starts; onPostExecute dismisses it on
		// both outcomes.
		mdialog = MyDialog.showProgress(context);
	}

	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
			dir.mkdirs();
			// The file is named by the download id alone, so downloading the same id again
			// overwrites it.
			File file = new File(dir, String.valueOf(song.getDownloadId()));
			// The same path helper used for images turns the download id into the file's URL.
			InputStream input = new URL(Utils.getImagePath(song.getDownloadId())).openStream();
			OutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count;
			// Copies 4096-byte chunks until read returns -1 at end of stream, writing only the
			// count actually read.
			while((count = input.read(buffer)) != -1)
				output.write(buffer, 0, count);
			output.close();
			input.close();
			return file.getAbsolutePath();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String path)
	{
		if(mdialog != null)
			mdialog.dismiss();
		if(path == null)
		{
			Toast.makeText(context, "Download failed.", Toast.LENGTH_SHORT).show();
			return;
		}
		if(song.isCallerTune())
		{
			CallerTuneLocalPath callerTuneLocalPath = new CallerTuneLocalPath();
			// For a caller tune, songId holds the caller tune id and downloadId its clip preview
			// file, as getSongFromCallerTune sets them.
			callerTuneLocalPath.setCallerTuneId(song.getSongId());
			callerTuneLocalPath.setClipPrevFile(song.getDownloadId());
			callerTuneLocalPath.setLocalFilePath(path);
			DbManager.getInstance(context).addCallerTuneLocalPath(callerTuneLocalPath);
		}
		else
		{
			SongLocalPath songLocalPath = new SongLocalPath();
			songLocalPath.setSongId(song.getSongId());
			songLocalPath.setDownloadId(song.getDownloadId());
			songLocalPath.setLocalFilePath(path);
			DbManager.getInstance(context).addSongLocalPath(songLocalPath);
		}
		// Event 2001 also sets the saved file as the ringtone; every other id only records the
		// path.
		if(eventId == 2001)
			NortavanUtils.getInstance().setSoundFileAsRingtone(context, path);
		onEventListener.onEvent(eventId, song);
	}
}

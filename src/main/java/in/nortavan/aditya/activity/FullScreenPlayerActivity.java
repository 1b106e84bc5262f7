/*
 * Shows the song currently held by the NenuLocalMusicService singleton with its cover, title,
 * singer and music director, and offers ringtone, caller tune, download and lyrics actions for it.
 * The song field is the shared state: refreshFullPlayer sets it from the service, and the click
 * handlers, refreshUI and the event callbacks all read it. A Handler-driven Runnable polls the
 * service every 100 ms to update the time labels and seek bar, and seek bar touches pause that
 * loop, seek the service and restart it. Results of dialogs and DownloadTask come back through
 * onEvent with ids 2000 and 2002.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.NenuLocalApplication;
import in.nortavan.aditya.R;
import in.nortavan.aditya.asynctask.DownloadTask;
import in.nortavan.aditya.dto.CallerTune;
import in.nortavan.aditya.dto.CallerTuneLocalPath;
import in.nortavan.aditya.dto.Song;
import in.nortavan.aditya.dto.SongLocalPath;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.aditya.utils.Utilities;
import in.nortavan.aditya.utils.Utils;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.image.NortavanImage;
import in.nortavan.utils.NortavanUtils;

import java.io.File;
import java.util.List;

public class FullScreenPlayerActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, OnEventListener {
	private SeekBar songProgressBar;
	private ImageView playIV;
	private ImageView coverImage;
	/**
	 * Set only by refreshFullPlayer and by onEvent id 2000; stays null when the service had no
	 * song.
	 */
	public Song song;
	private NenuLocalMusicService musicService;
	private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();
	private RelativeLayout controlRL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_player);
		setToolBar(getResources().getString(R.string.songs), false);
		musicService = NenuLocalMusicService.getInstance();
		playIV = (ImageView) findViewById(R.id.playIV);
		coverImage = (ImageView) findViewById(R.id.coverImage);
		controlRL = (RelativeLayout) findViewById(R.id.controlRL);
		setSeekBar();
		if (musicService != null)
			refreshFullPlayer(musicService.getSong());
		// refreshUI reads the song field, which only refreshFullPlayer assigns, so it has to run
		// after that call.
		refreshUI();
		if (lyricsIV != null) {
			lyricsIV.setVisibility(View.VISIBLE);
			lyricsIV.setOnClickListener(this);
		}

	}

	private void refreshUI() {
		((LinearLayout) findViewById(R.id.ringtonLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.callerLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.downloadLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.shareLL)).setOnClickListener(this);

		if (song != null && !TextUtils.isEmpty(song.getStreamUrlRtsp())
				&& !song.getStreamUrlRtsp().contains("rtsp://")) {
			((LinearLayout) findViewById(R.id.downloadLL))
					.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Every case in this switch reads the song field, so it relies on refreshFullPlayer having
		// set it.
		case R.id.ringtonLL:
			AnalyticUtils.trackEvent(this, song.getSongId(),
					AnalyticUtils.TYPE_SONGS,
					AnalyticUtils.ACTION_SETASRINGTONE);
			MyDialog.commonDialog(song, this, this, "Ring Tone",
					"Do you want to set '" + song.getTitle()
							+ "' as your ringtone?", "Yes", "No");
			break;
		case R.id.callerLL:
			AnalyticUtils.trackEvent(this, song.getSongId(),
					AnalyticUtils.TYPE_SONGS,
					AnalyticUtils.ACTION_SETASCALLERTUNE);
			// A song with no caller tune in the database returns null here, and the operator
			// dialog is then not shown.
			Song tempCallerTuneSong = getCallerTuneSong(song);
			if (tempCallerTuneSong != null) {
				MyDialog.showOperatorDialog(this,
						tempCallerTuneSong.getSongId());
			}
			break;
		case R.id.downloadLL:
			AnalyticUtils.trackEvent(this, song.getSongId(),
					AnalyticUtils.TYPE_SONGS,
					AnalyticUtils.ACTION_DOWNLOAD);
			// Id 2002 is handed back through onEvent when the download finishes, which re-reads
			// the local path and refreshes the screen.
			new DownloadTask(FullScreenPlayerActivity.this,
					this, song,
					2002)
					.execute("");
			break;
		case R.id.shareLL:
			Intent intent = new Intent(FullScreenPlayerActivity.this,
					LyricsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void refreshFullPlayer(Song song) {

		// A null song is ignored, so the previous song and views stay as they were.
		if (song != null) {
			this.song = song;
			// Runs before the views are filled so that a downloaded copy replaces the stream URL
			// on the song that is tagged and saved below.
			setLocalPath();
			playIV.setTag(song);
			controlRL.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.titleTV)).setText(song.getTitle() != null ? song
					.getTitle() : "");
			((TextView) findViewById(R.id.artestTV))
					.setText(song.getSingers() != null ? "Singer:  "
							+ song.getSingers() : "");
			((TextView) findViewById(R.id.directorTV))
					.setText(song.getMusicDirectors() != null ? "Music Director:  "
							+ song.getMusicDirectors() : "");
			ImageLoader
					.getInstance()
					.displayImage(
							Utils.getCoverImageUrl(song),
							coverImage,
							NortavanImage
									.getInstance()
									.getDisplayImageOption(
											FullScreenPlayerActivity.this,
											R.mipmap.ic_launcher, null, null),
							loadingListener);
			// Shows the pause background while the song is playing and the play background
			// otherwise.
			playIV.setBackgroundResource(song.isPlaying() ? R.drawable.song_pause_full_button_bg
					: R.drawable.song_play__full_button_bg);
			// Stores the song under the key "SONG" in shared preferences each time the player is
			// refreshed.
			NortavanUtils.getInstance().saveObjectToSharedPreference(
					FullScreenPlayerActivity.this, "SONG", song);
			hideNextPreviousButton(song.isCallerTune());
		}
	}

	private void setLocalPath() {
		List<SongLocalPath> songLocalPaths = DbManager
				.getInstance(FullScreenPlayerActivity.this)
				.getSongLocalPathsBySongId(song.getSongId(),
						song.getDownloadId());
		// Only the first stored path row is used; with no rows the stream URL is left unchanged.
		if (songLocalPaths != null && !songLocalPaths.isEmpty()) {
			SongLocalPath songLocalPath = songLocalPaths.get(0);
			// check local path is exist or not
			if (songLocalPath.getLocalFilePath() != null) {
				File f = new File(songLocalPath.getLocalFilePath());
				// A stored path whose file no longer exists leaves the stream URL unchanged; a
				// null stored path skips this check and null is copied in.
				if (!f.exists()) {
					return;
				}
			}
			song.setStreamUrlRtsp(songLocalPath.getLocalFilePath());

		}
	}

	private void setSeekBar() {
		songProgressBar = (SeekBar) findViewById(R.id.seekBar);
		songProgressBar.setOnSeekBarChangeListener(this);
		songProgressBar.setProgress(0);
		// The maximum of 100 makes progress a percentage, matching Utilities.getProgressPercentage
		// in the update task.
		songProgressBar.setMax(100);
		updateProgressBar();
	}

	private Handler mHandler = new Handler();

	/**
	 * Periodically refreshes the time labels and the progress bar
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Reschedules itself every 100 ms until the seek bar touch handlers or onDestroy remove it.
		public void run() {
			long totalDuration = 0;
			long currentDuration = 0;
			// Without a service both values stay 0, so both labels show the zero time and the bar
			// sits at the start.
			if (musicService != null) {
				totalDuration = musicService.getMusicDuration();
				currentDuration = musicService.getCurrentPosition();
			}

			// Displaying Total Duration time

			((TextView) findViewById(R.id.endTimeTV)).setText(
					Utilities.milliSecondsToTimer(totalDuration));

			// Displaying time completed playing
			((TextView) findViewById(R.id.startTimeTV)).setText(
					Utilities.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = Utilities.getProgressPercentage(
					currentDuration, totalDuration);
			songProgressBar.setProgress(progress);

			// Run again after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Each call queues one more loop, so callers remove any pending copy first, as
		// onStopTrackingTouch does.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Converts the 0 to 100 bar position back into a position within the track's duration
		// before seeking.
		int totalDuration = musicService.getMusicDuration();
		int currentPosition = Utilities.progressToTimer(seekBar.getProgress(),
				totalDuration);
		// forward or backward to certain seconds
		musicService.seekMusicTo(currentPosition);
		// update timer progress again
		updateProgressBar();
	}

	@Override
	protected void onDestroy() {
		// Stops the self-rescheduling task so it no longer touches this activity's views after
		// destruction.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	@Override
	public void onEvent(int eventId) {

	}

	@Override
	public void onEvent(int eventId, Object data) {
		switch (eventId) {
		// The data object is taken as a Song and becomes the current song before its caller tune
		// is looked up.
		case 2000:
			song = (Song) data;
			Song callerTuneSong = getCallerTuneSong(song);
			if (callerTuneSong != null) {
				// check caller tune local path
				List<CallerTuneLocalPath> localPaths = DbManager.getInstance(
						FullScreenPlayerActivity.this)
						.getCallerTuneLocalPathById(
								callerTuneSong.getSongId(),
								callerTuneSong.getDownloadId());

				// Only the first stored caller tune path is used; with none the caller tune is
				// downloaded under id 2001.
				if (localPaths != null && !localPaths.isEmpty()) {
					CallerTuneLocalPath localPath = localPaths.get(0);
					setRingTone(callerTuneSong, localPath.getLocalFilePath());
				} else {
					// if callerTuneLocal path empty download callerTune
					// song
					new DownloadTask(FullScreenPlayerActivity.this, this,
							callerTuneSong,
							2001)
							.execute("");
				}
			}
			break;
		case 2002:
			// refresh full player
			refreshFullPlayer(song);
			refreshUI();
			// notify main list
			Intent intent = new Intent("REFRESH_LIST");
			// A broadcast with action "REFRESH_LIST" lets other screens reload their lists after
			// the download.
			sendBroadcast(intent);
			break;
		default:
			break;
		}

	}

	private Song getCallerTuneSong(Song song) {
		Song callerTuneSong = null;
		// check it is Caller tune song or not
		if (!song.isCallerTune()) {
			// if it not caller tune song find its caller tune
			List<CallerTune> callerTunes = DbManager.getInstance(
					FullScreenPlayerActivity.this).getCallerTonesBySongId(
					song.getSongId());
			if (callerTunes != null && !callerTunes.isEmpty()) {
				callerTuneSong = NenuLocalApplication.getInstance()
						.getSongFromCallerTune(callerTunes.get(0));
			}
		} else {
			// if it is caller tune
			callerTuneSong = song;
		}
		return callerTuneSong;
	}

	private void setRingTone(Song song, String path) {
		try {

			File f = new File(path);
			// A missing file is downloaded again under id 2001 instead of being set; a null path
			// makes new File throw, and the exception is only printed.
			if (f.exists()) {
				NortavanUtils.getInstance().setSoundFileAsRingtone(
						FullScreenPlayerActivity.this, path);
			} else {
				new DownloadTask(FullScreenPlayerActivity.this, this, song,
						2001)
						.execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

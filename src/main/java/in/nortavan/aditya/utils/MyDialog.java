/*
 * Builds and shows the app's dialogs through static helpers that each create a fresh Dialog,
 * inflate a layout, fill its text, wire click listeners and show it. Most buttons report back
 * through the caller's OnEventListener with an integer code and then dismiss the dialog: 2000 from
 * the first button, 4004 from the second, and a view id in the subscribe dialog. Several helpers
 * size the window after show() and cast the context to Activity, so they need an Activity context.
 * No state is kept between calls, and every dialog and listener is local to its own call.
 */
package in.nortavan.aditya.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;

import in.jaltano.nenulocal.service.NenuLocalMusicService;
import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.CallerTuneMeta;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.utils.NortavanUtils;

import java.util.List;

public class MyDialog {
	
	/**
	 * Shows an indeterminate ProgressDialog with an empty title and message, then replaces its
	 * content with the progress_bar layout. The dialog is returned, so the caller has to keep it
	 * and dismiss it.
	 */
	public static ProgressDialog showProgress(Context context){
		ProgressDialog progressDialog = ProgressDialog.show(context, "", "", true);
		// A transparent window background leaves only the inflated progress view visible, without
		// the default dialog frame around it.
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View progressBar = inflater.inflate(R.layout.progress_bar, null);
		progressDialog.setContentView(progressBar);
		return progressDialog;
	}
	
	/**
	 * Passes a null extra, so the first button reports the one-argument onEvent(2000).
	 */
	public static void commonDialog(final Context context,final OnEventListener onEventListener,String title,String message,String leftButton,String rightButton){
		commonDialog(null, context, onEventListener, title, message, leftButton, rightButton);
	}
	
	/**
	 * Shows a title and message with up to two buttons. A button whose label is null or empty
	 * keeps the visibility its layout gives it and gets no listener. Touches outside the dialog do
	 * not dismiss it.
	 */
	public static void commonDialog(final Object extra,final Context context,final OnEventListener onEventListener,String title,String message,String leftButton,String rightButton){
		final Dialog commonDialog = new Dialog(context);
		// requestFeature has to run before setContentView, because Android throws once content has
		// been added to the window.
		commonDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.common_dialog_layout);
		commonDialog.setCanceledOnTouchOutside(false);
		
		
		TextView titleTextView = (TextView) commonDialog.findViewById(R.id.titleTextView);
		titleTextView.setText(title);
		
		TextView messageTextView = (TextView) commonDialog.findViewById(R.id.messageTextView);
		messageTextView.setText(message);
		
		//Yes Button
		if(!TextUtils.isEmpty(leftButton)){
			Button yesButton = (Button)commonDialog.findViewById(R.id.firstButton);
			yesButton.setText(leftButton);
			yesButton.setVisibility(View.VISIBLE);
			
			yesButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// When an extra was supplied it is handed back alongside code 2000; otherwise
					// the one-argument overload is called.
					if(extra == null){
						onEventListener.onEvent(2000);	
					}else{
						onEventListener.onEvent(2000,extra);
					}
					commonDialog.dismiss();
				}
			});
		}
		
		//No Button
		if(!TextUtils.isEmpty(rightButton)){
			Button noButton = (Button)commonDialog.findViewById(R.id.seconButton);
			noButton.setText(rightButton);
			noButton.setVisibility(View.VISIBLE);
			noButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The second button always reports 4004 and never passes the extra.
					onEventListener.onEvent(4004);
					commonDialog.dismiss();
				}
			});
		}
		// The window is sized after show(): width is the display width minus 80 pixels (1080 gives
		// 1000) and height wraps the content. A context that is not an Activity fails the cast
		// here with ClassCastException.
		commonDialog.show();
		final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		final int width = display.getWidth() - 80;
		final int height = display.getHeight() - 200;
		commonDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Uses the same yes/no pattern as commonDialog on the exit layout, and adds a close icon, a
	 * rate button and two share icons. The close icon dismisses the dialog without reporting any
	 * event.
	 */
	public static void exitDialog(final Object extra,final Context context,final OnEventListener onEventListener,String title,String message,String leftButton,String rightButton){
		final Dialog commonDialog = new Dialog(context);
		commonDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.exit_dialog_layout);
		commonDialog.setCanceledOnTouchOutside(false);
		
		TextView titleTextView = (TextView) commonDialog.findViewById(R.id.titleTextView);
		titleTextView.setText(title);
		
		TextView messageTextView = (TextView) commonDialog.findViewById(R.id.messageTextView);
		messageTextView.setText(message);
		
		ImageView closeBtn = (ImageView) commonDialog.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		
		//Yes Button
		if(!TextUtils.isEmpty(leftButton)){
			Button yesButton = (Button)commonDialog.findViewById(R.id.firstButton);
			yesButton.setText(leftButton);
			yesButton.setVisibility(View.VISIBLE);
			
			yesButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(extra == null){
						onEventListener.onEvent(2000);	
					}else{
						onEventListener.onEvent(2000,extra);
					}
					commonDialog.dismiss();
				}
			});
		}
		
		//No Button
		if(!TextUtils.isEmpty(rightButton)){
			Button noButton = (Button)commonDialog.findViewById(R.id.seconButton);
			noButton.setText(rightButton);
			noButton.setVisibility(View.VISIBLE);
			noButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onEventListener.onEvent(4004);
					commonDialog.dismiss();
				}
			});
		}
		
		Button rateUsButton = (Button) commonDialog.findViewById(R.id.rateUsButton);
		rateUsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens Constants.APP_LINK with ACTION_VIEW and leaves the dialog open; only the
				// yes/no buttons and the close icon dismiss it.
				Uri marketUri = Uri.parse(Constants.APP_LINK);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				context.startActivity(marketIntent);
			}
		});
		
		ImageView shareOnButton = (ImageView) commonDialog.findViewById(R.id.shareOnButton);
		shareOnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setType("text/plain");
				// Pinning the intent to one package makes startActivity throw
				// ActivityNotFoundException when that app is absent, and the catch below turns
				// that into a toast.
				whatsappIntent.setPackage("com.whatsapp");
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_LINK);
				try {
					context.startActivity(whatsappIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(context,"Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
				}				
			}
		});
		
		ImageView shareOnFBButton = (ImageView) commonDialog.findViewById(R.id.shareOnFBButton);
		shareOnFBButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				facebookIntent.setType("text/plain");
				facebookIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_LINK);
				
				// Lists every activity that accepts a plain-text ACTION_SEND and launches the
				// first one whose class name contains the substring checked below. The loop breaks
				// after that launch. flag stays false only when no activity matched, which shows
				// the toast.
				PackageManager pm = context.getPackageManager();
				List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, 0);
				boolean flag = false;
				for (ResolveInfo app : activityList) {
				      if ((app.activityInfo.name).contains("facebook")) {
				    	  flag = true;
				         ActivityInfo activity = app.activityInfo;
				         ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
				         facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				         // setFlags replaces any earlier flags with NEW_TASK and
				         // RESET_TASK_IF_NEEDED, and setComponent then pins the intent to the
				         // matched activity.
				         facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                 |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				         facebookIntent.setComponent(name);

				         context.startActivity(facebookIntent);
				         break;
				  }
				}
				
				if(!flag){
					Toast.makeText(context,"Facebook have not been installed.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		commonDialog.show();
		final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		final int width = display.getWidth() - 80;
		final int height = display.getHeight() - 200;
		commonDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Shows a sign-in button built with the scopes from the given options; pressing it reports
	 * 2000 together with those options. extra must not be null, because its scope array is read
	 * while the button is set up.
	 */
	public static void signInDialog(final GoogleSignInOptions extra,final Context context,final OnEventListener onEventListener,String title,String message){
		final Dialog commonDialog = new Dialog(context);
		commonDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.signin_dialog_layout);
		commonDialog.setCanceledOnTouchOutside(false);
		
		TextView titleTextView = (TextView) commonDialog.findViewById(R.id.titleTextView);
		titleTextView.setText(title);
		
		TextView messageTextView = (TextView) commonDialog.findViewById(R.id.messageTextView);
		messageTextView.setText(message);
		
		
		SignInButton yesButton = (SignInButton)commonDialog.findViewById(R.id.sign_in_button);
		yesButton.setSize(SignInButton.SIZE_STANDARD);
		yesButton.setScopes(extra.getScopeArray());
		
		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(extra == null){
					onEventListener.onEvent(2000);	
				}else{
					onEventListener.onEvent(2000,extra);
				}
				commonDialog.dismiss();
			}
		});
		
		
		Button noButton = (Button) commonDialog.findViewById(R.id.seconButton);
		// INVISIBLE hides the second button but keeps its space in the layout, unlike GONE. Its
		// 4004 listener fires only if the button is made visible again.
		noButton.setVisibility(Button.INVISIBLE);
		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onEventListener.onEvent(4004);
				commonDialog.dismiss();
			}
		});
		commonDialog.show();
		final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		final int width = display.getWidth() - 80;
		final int height = display.getHeight() - 200;
		commonDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Shows three tappable rows under a title. Each row pauses the music service, reports its own
	 * view id as the event code and dismisses the dialog, leaving the resulting action to the
	 * caller.
	 */
	public static void subscribeAppDialog(final Context context,final OnEventListener onEventListener,String title){
		final Dialog commonDialog = new Dialog(context);
		commonDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.subscrobe_dialog_layout);
		commonDialog.setCanceledOnTouchOutside(false);
		
		TextView titleTextView = (TextView) commonDialog.findViewById(R.id.titleTextView);
		titleTextView.setText(title);
		
		//Facebook
		LinearLayout fbButton = (LinearLayout)commonDialog.findViewById(R.id.fbButton);
		fbButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getInstance() returns null when no service instance exists, so pausing is
				// skipped in that case.
				if(NenuLocalMusicService.getInstance() != null){
					NenuLocalMusicService.getInstance().pauseMusic();
				}
				onEventListener.onEvent(R.id.fbButton);
				commonDialog.dismiss();
			}
		});
		
		//Youtube
		LinearLayout youtubeBtn = (LinearLayout)commonDialog.findViewById(R.id.subscribeYouTubeButton);
		youtubeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(NenuLocalMusicService.getInstance() != null){
					NenuLocalMusicService.getInstance().pauseMusic();
				}
				onEventListener.onEvent(R.id.subscribeYouTubeButton);
				commonDialog.dismiss();
			}
		});
		
		//Rate Us
		LinearLayout rateUsButton = (LinearLayout)commonDialog.findViewById(R.id.rateUsButton);
		rateUsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(NenuLocalMusicService.getInstance() != null){
					NenuLocalMusicService.getInstance().pauseMusic();
				}
				onEventListener.onEvent(R.id.rateUsButton);
				commonDialog.dismiss();
			}
		});
		
		
		commonDialog.show();
		final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		final int width = display.getWidth() - 80;
		final int height = display.getHeight() - 200;
		commonDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Loads the stored entries for a caller tune id and lists their operator names. Tapping a row
	 * dials or sends an SMS for that entry, then closes the dialog. A null or empty result shows a
	 * toast and no dialog.
	 */
	public static void showOperatorDialog(final Context context,Long callerTuneId){
		
		final List<CallerTuneMeta> callerTuneMetas = DbManager.getInstance(context).getCallerTuneMetasByCallerTuneId(callerTuneId);
		
		if(callerTuneMetas != null && !callerTuneMetas.isEmpty()){
		
			// This array is index-aligned with callerTuneMetas, so the clicked position in
			// onItemClick maps back to the same entry.
			String[] operatorName = new String[callerTuneMetas.size()];
			for(int i=0;i<callerTuneMetas.size();i++){
				CallerTuneMeta callerTuneMeta = callerTuneMetas.get(i);
				operatorName[i] = callerTuneMeta.getOperatorName();
			}
			// Uses the CustomDialog style, and the inflater comes from casting the context to
			// Activity, so an Activity context is required here as well.
			final Dialog alertDialog = new Dialog(context,R.style.CustomDialog);
			// inflate the layout from XML and set it to dialog
	        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	        View convertView = inflater.inflate(R.layout.custom_list_layout, null);
	        alertDialog.setContentView(convertView);
	        // set the header title
	        alertDialog.setTitle("Operator List");
	        // find the ListView in the popup layout
	        ListView lv = (ListView)convertView.findViewById(R.id.listView1);
	        
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1 ,operatorName);
	        lv.setAdapter(adapter);
	        lv.setOnItemClickListener(new OnItemClickListener() {
	
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	CallerTuneMeta callerTuneMeta = callerTuneMetas.get(position);
	            	// A null or empty SMS recipient selects dialing the entry's dial code;
	            	// otherwise the entry's SMS text is sent to that recipient.
	            	if(TextUtils.isEmpty(callerTuneMeta.getSmsTo())){
	            		NortavanUtils.getInstance().callANumber(context, callerTuneMeta.getDialCode());
	            	}else{
	            		NortavanUtils.getInstance().sendSMS(context, callerTuneMeta.getSmsTo(), callerTuneMeta.getSmsText());
	            	}
	                alertDialog.dismiss();
	            }
	        });
	        alertDialog.show();
		}else{
			Toast.makeText(context, "No operator available.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Bottom-anchored exit dialog with fixed yes/no buttons that always get listeners, and rate
	 * and share rows that behave like those in exitDialog without dismissing it. Unlike the other
	 * helpers, it does not cast the context to Activity.
	 */
	public static void exitDialogNew(final Object extra,final Context context,final OnEventListener onEventListener){
		final Dialog commonDialog = new Dialog(context);
		commonDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.exit_dialog_layout_new);
		commonDialog.setCanceledOnTouchOutside(false);
		
		LinearLayout rateUsLL = (LinearLayout) commonDialog.findViewById(R.id.rateUsLL);
		LinearLayout shareAppButton = (LinearLayout) commonDialog.findViewById(R.id.shareAppButton);
		LinearLayout fbLL = (LinearLayout) commonDialog.findViewById(R.id.fbLL);
		Button yesButton = (Button) commonDialog.findViewById(R.id.yesButton);
		Button noButton = (Button) commonDialog.findViewById(R.id.noButton);
		
	    rateUsLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Uri marketUri = Uri.parse(Constants.APP_LINK);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				context.startActivity(marketIntent);
			}
		  });

		
		shareAppButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setType("text/plain");
				whatsappIntent.setPackage("com.whatsapp");
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_LINK);
				try {
					context.startActivity(whatsappIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(context,"Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
				}				
			}
		});
		
		fbLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				facebookIntent.setType("text/plain");
				facebookIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_LINK);
				
				PackageManager pm = context.getPackageManager();
				List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, 0);
				boolean flag = false;
				for (ResolveInfo app : activityList) {
				      if ((app.activityInfo.name).contains("facebook")) {
				    	  flag = true;
				         ActivityInfo activity = app.activityInfo;
				         ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
				         facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				         facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                 |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				         facebookIntent.setComponent(name);

				         context.startActivity(facebookIntent);
				         break;
				  }
				}
				
				if(!flag){
					Toast.makeText(context,"Facebook have not been installed.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	   yesButton.setOnClickListener(new OnClickListener() {
         @Override
           public void onClick(View view) {
		      if(extra == null){
				 onEventListener.onEvent(2000);	
			  }else{
				 onEventListener.onEvent(2000,extra);
			  }
			  commonDialog.dismiss();
	      }
     });
	
	 noButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			onEventListener.onEvent(4004);
			commonDialog.dismiss();
		}
	  });
	 
	  // The window attributes are set before show(): gravity is moved to the bottom, dimming of
	  // the screen behind is turned off, and the window spans the full width with a wrapped
	  // height.
	  Window window = commonDialog.getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();

     wlp.gravity = Gravity.BOTTOM;
     // Combining &= with ~ clears only the dim-behind bit and keeps every other window flag.
     wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
     window.setAttributes(wlp);
     window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
     window.setGravity(Gravity.BOTTOM);
     commonDialog.show();
	}

}

/*
 * Shows and posts messages on one fan wall topic, received as the "DATA" extra. Posts are fetched
 * page by page by GetPostsAsynctask using the skip counter, and a "load more" header row above the
 * list asks for the next page. Sending a message needs a stored username and password. Without
 * them, a sign-in dialog leads to Google Sign-In; the account id and token go to
 * GoogleSignInAsynctask, and the LoginData that comes back retries the send. A successful post
 * clears the box and reloads the list, scrolling to the newest row only when the user was already
 * at the bottom or has just posted.
 */
package in.nortavan.aditya.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ForumPostAdapter;
import in.nortavan.aditya.asynctask.GetPostsAsynctask;
import in.nortavan.aditya.asynctask.GoogleSignInAsynctask;
import in.nortavan.aditya.asynctask.PostOnWallAsynctask;
import in.nortavan.aditya.dto.FanWallPost;
import in.nortavan.aditya.dto.FanWallTopic;
import in.nortavan.aditya.dto.LoginData;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.interfaces.OnRefreshListener;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.rest.CommonResponse;
import in.nortavan.utils.NortavanUtils;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener, OnRefreshListener,
        AbsListView.OnScrollListener,ResultCallback, OnEventListener {

    public static final String TAG = PostListActivity.class.getSimpleName();
    /**
     * Request code that ties the sign-in activity's result back to this screen in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private ListView mListView;
    Context context;

    List<FanWallPost> fanWallPosts;
    ForumPostAdapter forumAdapter;
    FanWallTopic fanWallTopic;
    View headerView;
    /**
     * When true, the next list update scrolls to the last row. onScroll sets it while the bottom
     * is visible, and every send sets it.
     */
    private boolean moveToLast=true;
    private int totalItemCount=-1;
    /**
     * Page counter sent with each fetch. It starts at 1, goes up by one per "load more" tap and is
     * reset to 1 in onResume.
     */
    private int skip=1;
    private ProgressDialog mProgressDialog;
    EditText msgET;
    ImageView sendBtn;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInAccount acct;
    private GoogleSignInOptions gso;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because the list view adopts it as its header row.
        headerView = getLayoutInflater().inflate(R.layout.load_more_layout, null);
        setContentView(R.layout.activity_post_list);
        context=this;
        setToolBar(getResources().getString(R.string.fan_wall), false);
        initMusicPlayerView();

        fanWallTopic = (FanWallTopic) getIntent().getSerializableExtra("DATA");
        mListView = (ListView) findViewById(R.id.listview);
        msgET=(EditText)findViewById(R.id.postMsgET);
        sendBtn=(ImageView)findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMsg();
            }
        });
        fanWallPosts = new ArrayList<>();
         forumAdapter = new ForumPostAdapter(context, 1, fanWallPosts,this);
        // The header is added before setAdapter; older Android versions do not allow adding a
        // header after the adapter is set.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(forumAdapter);
        mListView.setOnScrollListener(this);
        // The load more row stays hidden until onRefresh(true) shows it.
        headerView.setVisibility(View.GONE);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap asks for the next page with showProgressBar true; for example, skip
                // goes from 1 to 2.
                skip++;
                makeRequest(true);
            }
        });
        // Sign-in asks for the email and an ID token for the given web client id; the same options
        // are handed to the sign-in dialog.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and sends failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        makeRequest(true);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // An account is used only from a result carrying this request code. Its id and ID
            // token go to GoogleSignInAsynctask, whose answer comes back to onResultListener.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                 acct = result.getSignInAccount();
                if(acct!=null) {
                    GoogleSignInAsynctask googleSignInAsynctask = new GoogleSignInAsynctask(context, this,
                            acct.getId(),acct.getIdToken());
                    googleSignInAsynctask.execute();
                }
            }

        }
    }
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Reports the current account through GoogleSignInAsynctask, then signs out of Google. It
     * reads acct, so a completed sign-in must come first.
     */
    private void signOut() {
        GoogleSignInAsynctask googleSignInAsynctask = new GoogleSignInAsynctask(this, this, acct.getId(),
                acct.getIdToken());
        googleSignInAsynctask.execute();
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new com.google.android.gms.common.api.ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }

    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new com.google.android.gms.common.api.ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }
    private void showProgressDialog() {
        // The dialog is created once and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide keeps the dialog object for reuse instead of dismissing it.
            mProgressDialog.hide();
        }
    }
    private void checkMsg() {
        String userName = NortavanUtils.getInstance().getFromSharedPreference(context, "USERNAME");
        String password = NortavanUtils.getInstance().getFromSharedPreference(context, "PASSWORD");

        // Both stored values must be present; if either is missing, the sign-in dialog is shown
        // instead of posting.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userName)) {
            showForLogin();
        }
        else {
        String msg=msgET.getText().toString();
        if(!TextUtils.isEmpty(msg)){
            FanWallPost fanWallPost=new FanWallPost();
            fanWallPost.setMessage(msg);
            // The post carries the topic's movie id and topic id, so it is filed under this topic.
            fanWallPost.setMovieId(fanWallTopic.getMovieId());
            fanWallPost.setTopicId(fanWallTopic.getId());
            PostOnWallAsynctask postOnWallAsynctask=new PostOnWallAsynctask(context,this,fanWallPost);
            postOnWallAsynctask.execute();
            // Setting moveToLast makes the reload after a successful post scroll to the new
            // message.
            moveToLast=true;
        }
        else{
            Toast.makeText(context,"type something",Toast.LENGTH_SHORT).show();
        }
    }
    }
    private void showForLogin(){
        // When this dialog fires onEvent with id 2000, signIn starts.
        MyDialog.signInDialog(gso, this, this, "Google Sign-In", "Sign in!\nTo post your comment");
    }


    public void makeRequest(boolean showProgressBar) {
        if (NortavanUtils.getInstance().isNetworkAvailable(context)) {
            // The task receives the current list and the skip value, with this activity acting as
            // both the result callback and the refresh listener.
            GetPostsAsynctask getPostsAsynctask = new GetPostsAsynctask(context, this, this, fanWallTopic.getId(), showProgressBar, skip, fanWallPosts);
            getPostsAsynctask.execute();
        }
    }

    @Override
    public void onResultListener(Object object) {
        // A non-empty list replaces the shown posts; an empty or null list leaves the current
        // posts in place.
        if (object != null && object instanceof List) {
            List<FanWallPost> newfanWallPosts = (List<FanWallPost>) object;
            if (newfanWallPosts != null && !newfanWallPosts.isEmpty()) {
                fanWallPosts = newfanWallPosts;
                forumAdapter.setfanWallPosts(fanWallPosts);
                forumAdapter.notifyDataSetChanged();
                if(moveToLast) {
                    moveToLast = false;
                    // Posting to the list view delays the selection until the adapter change is
                    // laid out. getCount includes the header row, so count minus one is the last
                    // post.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Select the last row so it will scroll into view...
                            mListView.setSelection(mListView.getCount() - 1);
                        }
                    });
                }
            }
        }
        // LoginData arrives after Google sign-in finishes, and calling checkMsg again retries the
        // message that was waiting in the box.
        if (object != null && object instanceof LoginData) {
            checkMsg();
        }
        if (object != null && object instanceof CommonResponse) {
            CommonResponse commonResponse= (CommonResponse) object;
            // A CommonResponse with code 2000 clears the box and reloads the posts without the
            // progress indicator.
            if(commonResponse.getCode()==2000){
                msgET.setText("");
                makeRequest(false);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paging starts again from the first page each time the screen comes back to the front.
        totalItemCount=-1;
        skip=1;

    }
    @Override
    public void onResultListener(Object object, int requestType) {
        // A result tagged with Constants.PAGE_SIZE as its request type hides the load more row
        // before the posts are applied.
        if (requestType == Constants.PAGE_SIZE) {
            headerView.setVisibility(View.GONE);
        }
        if (object != null && object instanceof List) {
            List<FanWallPost> newfanWallPosts = (List<FanWallPost>) object;
            if (newfanWallPosts != null && !newfanWallPosts.isEmpty()) {
                fanWallPosts = newfanWallPosts;
                forumAdapter.setfanWallPosts(fanWallPosts);
                forumAdapter.notifyDataSetChanged();

                if(moveToLast) {
                    moveToLast = false;
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Select the last row so it will scroll into view...
                            mListView.setSelection(mListView.getCount() - 1);
                        }
                    });
                }
            }

        }

    }

    @Override
    public void onErrorListener(Object object) {
        if (object != null) {
            Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(int id) {

    }

    @Override
    public void onEvent(int id, Object object) {
        if(id== 2000){
            signIn();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // moveToLast follows whether the last row is on screen. For example, with rows 10 to 19
        // visible out of 20, 10 + 10 >= 20, so it is true.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
            moveToLast = true;
        } else {
            moveToLast = false;
        }
    }

    @Override
    public void onRefresh(final int  index) {

        // Deferred like the other selections, so it runs after the list has applied any pending
        // change.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the given row so it will scroll into view
                mListView.setSelection(index);
            }
        });
    }

    @Override
    public void onRefresh(boolean showLoadMore) {
        // Shows the load more row when more posts are reported as available and hides it
        // otherwise.
        headerView.setVisibility(showLoadMore?View.VISIBLE:View.GONE);
    }
}

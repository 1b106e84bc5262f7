/*
 * Deletes one fan-wall post on the server by its id and reports the outcome to a ResultCallback.
 * doInBackground sends a GET to the delete endpoint with postId in the path. onPostExecute runs on
 * the UI thread and passes a non-null CommonResponse to onResultListener and a null one to
 * onErrorListener.
 */
package in.nortavan.aditya.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.rest.CommonResponse;
import in.nortavan.rest.NortavanRestTemplate;
import in.nortavan.rest.RestTenplateErrorResponse;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class DeletePostAsynctask extends AsyncTask<String, String, CommonResponse> {

private Context context;
private ResultCallback resultCallBack;
private CommonResponse commonResponse;
private String erreoMsg;
/**
 * Passed to RestTemplate as a URI variable for {postId}, so it is expanded and encoded by
 * RestTemplate rather than concatenated into the URL.
 */
Long postId;

public DeletePostAsynctask(Context context, ResultCallback resultCallBack,
        Long postId) {
    super();
    this.context = context;
    this.resultCallBack = resultCallBack;
    this.postId = postId;
}

@Override
protected CommonResponse doInBackground(String... params) {

    try {
        RestTemplate restTemplate = NortavanRestTemplate.getInstance(null, null).getRestTemplate(context);
        return restTemplate.getForObject(Constants.BASE_URL + "user/fan/wall/post/delete/{postId}", CommonResponse.class, postId);
    } catch (HttpClientErrorException e) {
        e.printStackTrace();
    } catch (RestTenplateErrorResponse e) {
        // Only this branch sets erreoMsg from the server's message; after the other two catches it
        // stays null, so onErrorListener can receive null.
        CommonResponse commonResponse = e.getErrorResponse();
        erreoMsg = commonResponse != null ? commonResponse.getMessage() : "";
    } catch (Exception e) {
        e.printStackTrace();
    }

    return null;
}

@Override
protected void onPostExecute(CommonResponse result) {
    if (result != null) {
        resultCallBack.onResultListener(result);
    } else {
        resultCallBack.onErrorListener(erreoMsg);
    }
}
}

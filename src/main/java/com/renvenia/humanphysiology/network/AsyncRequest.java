package com.renvenia.humanphysiology.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * class using for call api
 */
public class AsyncRequest extends AsyncTask<String, Integer, String> {
    /**
     * Defaults to GET; constructors that skip the method keep this value.
     */
    String method = "GET";
    /**
     * Empty unless a constructor sets it, so a PUT or POST_JSON request then sends an empty body.
     */
    String json_string = "";
    String loader_msg;
    String label;
    List<NameValuePair> parameters = null;
    OnAsyncRequestComplete caller;
    Context context;
    ProgressDialog pDialog = null;
    boolean show_loader_flag = true;
    HashMap<String, String> headerValues = null;
    /**
     * Set only by the reqCode constructor; it is never read in this class.
     */
    int req_Code;
    /*
    * 1. Activity context
    * 2. method for request (POST,GET,PUT)
    * 3. loader message
    * 4. Request code
    * 5. Show loader if value is 'true'
    * */
    public AsyncRequest(Activity context,String method,String loaderMsg,int reqCode, boolean show_loader_flag){
        // Passes an empty string as JSON, so a PUT or POST_JSON request sends an empty body.
        this(context,method,"",loaderMsg,reqCode,show_loader_flag);
    }

    public AsyncRequest(Activity context,String method, String json_string, String loader_msg, int reqCode, boolean show_loader_flag){
        // The activity itself must implement OnAsyncRequestComplete, or this cast throws
        // ClassCastException.
        this.caller = (OnAsyncRequestComplete) context;
        this.context = context;
        this.method = method;
        this.loader_msg = loader_msg;
        this.req_Code = reqCode;
        this.json_string = json_string;
        this.show_loader_flag = show_loader_flag;
    }
    /*
    * 1. Context
    * 2. Object for class which implements OnAsyncRequestComplete
    * 3. method for request (POST,GET,PUT)
    * 4. loader message
    * 5. Tag name
    * 6. Show loader if value is true
    * 7. Header Values set from here
    * */
    public AsyncRequest(Context context,OnAsyncRequestComplete caller,String method, String loader_msg, String label,boolean show_loader_flag, HashMap<String, String> headerValues) {
        this.caller = caller;
        this.context = context;
        this.method = method;
        this.loader_msg = loader_msg;
        this.label = label;
        this.show_loader_flag = show_loader_flag;
        this.headerValues = headerValues;
    }
    /*
    * 1. Activity context
    * 2. Object for class which implements OnAsyncRequestComplete
    * 3. method for request (POST,GET,PUT)
    * 4. JSON data
    * 5. loader message
    * 6. Tag name
    * 7. Show loader if value is true
    * */
    public AsyncRequest(Activity context,OnAsyncRequestComplete caller,String method,String json_string, String loader_msg, String label,boolean show_loader_flag){

        this.caller = caller;
        this.context = context;
        this.method = method;
        this.loader_msg = loader_msg;
        this.label = label;
        this.json_string = json_string;
        this.show_loader_flag = show_loader_flag;
    }
    /*
    * 1. Activity context
    * 2. method for request (POST,GET,PUT)
    * 3. JSON data
    * 4. loader message
    * 5. Tag name
    * 6. Show loader if value is true
    * */
    public AsyncRequest(Activity context,String method, String json_string, String loader_msg, String label, boolean show_loader_flag){
        this.caller = (OnAsyncRequestComplete) context;
        this.context = context;
        this.method = method;
        this.loader_msg = loader_msg;
        this.label = label;
        this.json_string = json_string;
        this.show_loader_flag = show_loader_flag;
    }
    /*
    * 1. Activity context
    * 2. POST parameter
    * 3. loader message
    * 4. Tag name
    * 5. Show loader if value is true
    * */
    public AsyncRequest(Activity context,String method, List<NameValuePair> parameters, String loader_msg, String label, boolean show_loader_flag){
        this.caller = (OnAsyncRequestComplete) context;
        this.context = context;
        this.method = method;
        this.parameters = parameters;
        this.loader_msg = loader_msg;
        this.label = label;
        this.show_loader_flag = show_loader_flag;
    }
    /*
    * 1. Activity context
    * 2. method for request (POST,GET,PUT)
    * 3. Tag name
    * 4. Show loader if value is true
    * */
    public AsyncRequest(Activity context, String method,String label, boolean show_loader_flag){
        this.caller = (OnAsyncRequestComplete) context;
        this.context = context;
        this.method = method;
        this.show_loader_flag = show_loader_flag;
        this.label = label;

    }
    /*
    * 1. Activity context
    * 2. method for request (POST,GET,PUT)
    * 3. loader message
    * 4. Tag name
    * 5. Show loader if value is true
    * */
    public AsyncRequest(Activity context, String method, String loader_msg, String label, boolean show_loader_flag){
        this.caller = (OnAsyncRequestComplete) context;
        this.context = context;
        this.method = method;
        this.loader_msg = loader_msg;
        this.label = label;
        this.show_loader_flag = show_loader_flag;
    }
    /*
    * 1. Activity context
    * 2. loader message
    * 3. Tag name
    * Uses the default GET method and always shows the loader
    * */
    public AsyncRequest(Activity context, String loader_msg, String label){
        this.caller = (OnAsyncRequestComplete) context;
        this.context = context;
        this.loader_msg = loader_msg;
        this.label = label;
        this.show_loader_flag = true;
    }


    @Override
    public String doInBackground(String... params) {
        // Only the first parameter is read, as the URL; execute() with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String url_select = params[0].toString();
        // Method names are case-sensitive; any other value, such as "get", returns null with no
        // request made.
        if("POST".equals(method)){
            return post(url_select);
        }
        if("PUT".equals(method)){
            return put(url_select);
        }
        // POST_JSON sends json_string with JSON headers, while POST sends the form parameters.
        if("POST_JSON".equals(method)){
            return post_json(url_select);
        }
        if("GET".equals(method)){
            return get(url_select);
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before the request; the dialog cannot be dismissed, so it stays
        // until onPostExecute.
        if(show_loader_flag) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(this.loader_msg);
            // Not cancelable, so the user cannot dismiss the loader while the request runs.
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        // Checking for null covers the case where the flag is true but onPreExecute did not create
        // the dialog.
        if(show_loader_flag && pDialog != null){
            if (pDialog.isShowing())
            pDialog.dismiss();
        }

        // Always called, and with null on any network failure, unknown method or non-200 JSON
        // post, so callers must check for null.
        caller.asyncResponse(result);
    }

    /**
     * Empty, so a cancelled task neither dismisses the loader nor notifies the caller.
     */
    @Override
    protected void onCancelled(String result) {
    }

    public interface OnAsyncRequestComplete {
        public void asyncResponse(String response);
    }
    /**
     * Returns the body for any status code; an exception is printed and gives null. Every request
     * method shuts its client down when done.
     */
    private String get(String url_select){
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet getMethod = new HttpGet(url_select);
            HttpResponse response = client.execute(getMethod);
            return stringifyResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }
    /*
    * posting data using HttpPost
    * */
    private String post(String url_select){
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url_select);
            if(parameters != null){
                // Form-encodes the name/value pairs; with no parameters the POST has no body.
                post.setEntity(new UrlEncodedFormEntity(parameters));
            }

            /*SET request HEADER*/
            if(headerValues != null && headerValues.size()>0){
                // setHeader replaces any earlier header with the same name.
                for(String iterator : headerValues.keySet()){
                    post.setHeader(iterator ,headerValues.get(iterator));
                }
            }

            HttpResponse response = client.execute(post);
            /*GET response header*/
            response.getAllHeaders();
            return stringifyResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }
    /*
    * Putting data using HttpPut
    * */
    private String put(String url_select){
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPut put = new HttpPut(url_select);
            // A null json_string, passed in by a caller, throws inside the StringEntity
            // constructor; the catch clauses here do not cover that exception.
            put.setEntity(new StringEntity(json_string));
            put.setHeader("Accept", "application/json");
            put.setHeader("Content-type", "application/json");
            HttpResponse response = client.execute(put);
            return stringifyResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    private String post_json(String url_select){
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url_select);
            post.setEntity(new StringEntity(json_string));
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");
            HttpResponse response = client.execute(post);
            // Only status 200 returns the body; any other status gives null, like a network error.
            if(response.getStatusLine().getStatusCode() == 200){
                return stringifyResponse(response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }
    /*
    * Generating string response from HttpResponse
    * */
    private String stringifyResponse(HttpResponse response){
        BufferedReader reader = null;
        try {
            // Lines are joined with no separators, so line breaks in the body are lost.
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer result = new StringBuffer("");
            String line = "";
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            // On success the reader is closed here; when reading throws, finally closes it.
            reader.close();
            reader = null;
            String responseString = result.toString();
            return responseString;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

/*
 * Offers three ways in: separate sign-in and sign-up screens, or a Facebook login that fetches the
 * user's name and email and then tries the app's own sign-in with them. fbLogin registers a
 * callback and starts the login, and onActivityResult must forward results to callbackManager for
 * that callback to fire. The Graph reply saves the profile to LOGIN_DATA and posts a sign-in.
 * asyncResponse uses mConst to tell which request replied, falls back to sign-up when sign-in does
 * not report success, and on success sets "login" in Constant.sp and replaces the task with the
 * ask screen. Four icons open external links.
 */
package com.renvenia.humanphysiology;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.renvenia.humanphysiology.listeners.AlertDialogClickListener;
import com.renvenia.humanphysiology.network.AsyncRequest;
import com.renvenia.humanphysiology.utils.Utilities;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLandingActivity extends BaseActivity implements View.OnClickListener,AsyncRequest.OnAsyncRequestComplete{

    /**
     * Receives the login activity result forwarded from onActivityResult and routes it to the
     * callback registered in fbLogin.
     */
    CallbackManager callbackManager;
    Button sign_up_btn,sign_in_btn,fb_login_button;
    /**
     * Filled from the Graph reply before saveAllDetails and goToSignIn run; the sign-up request
     * reuses the same values.
     */
    String fbname,fbemail;
    /**
     * Step markers stored in mConst so that asyncResponse, which gets only the response text,
     * knows whether it is answering a sign-in or a sign-up.
     */
    final int mSignInConst = 1, mSignUpConst = 2;
    int mConst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_landing);

        // Initializes the SDK before the callback manager is created and before the button can
        // start a login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        fb_login_button=(Button) findViewById(R.id.fb_login_button);
        sign_up_btn=(Button) findViewById(R.id.sign_up_btn);
        sign_in_btn=(Button) findViewById(R.id.sign_in_btn);

        fb_login_button.setOnClickListener(this);
        sign_up_btn.setOnClickListener(this);
        sign_in_btn.setOnClickListener(this);
        findViewById(R.id.web).setOnClickListener(this);
        findViewById(R.id.fb).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.linkdin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Utilities.showLog(getClass().getSimpleName(),"@@onClick "+view.getId());
        // Ids with no case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.fb_login_button:
                fbLogin();
                break;
            case R.id.sign_in_btn:
                startActivity(new Intent(this, SignInActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.sign_up_btn:
                startActivity(new Intent(this, SignUpActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;

            case R.id.fb:
                openUrl(Constant.fburl);
                break;
            case R.id.twitter:
                openUrl(Constant.twitterurl);
                break;
            case R.id.linkdin:
                openUrl(Constant.linkdinurl);
                break;
            case R.id.web:
                openUrl(Constant.weburl);
                break;
        }
    }

    private void fbLogin() {
        // Registers the callback before the login request below, so the result forwarded through
        // callbackManager finds a handler.
        LoginManager.getInstance().registerCallback(callbackManager,
                new  FacebookCallback<LoginResult> () {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Toast.makeText(AppLandingActivity.this, "Login Success", Toast.LENGTH_SHORT).show();
                        // The token feeds an asynchronous "me" Graph request. Name and email exist
                        // only inside its callback, so saving and sign-in are chained there rather
                        // than here.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                    try {
                                      if (object!=null) {
                                            Utilities.showLog(getClass().getSimpleName(),"@@FB response"+object.toString());
                                            // getString throws JSONException when a field is
                                            // absent, for example if email access was not granted.
                                            // The catch only prints the trace, so neither the save
                                            // nor the sign-in happens.
                                            fbname = object.getString("name");
                                            fbemail = object.getString("email");
                                            object.getString("id");
                                            Utilities.showLog(getClass().getSimpleName(),"@@user fbname"+fbname);
                                            Utilities.showLog(getClass().getSimpleName(),"@@user fbemail"+fbemail);
                                          saveAllDetails();
                                          goToSignIn();
                                        }else {
                                            Toast.makeText(AppLandingActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                                        }
                                    }catch(JSONException e) {
                                        e.printStackTrace();
                                    }

                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Limits the Graph fields; "name" and "email" are the ones the callback
                        // reads.
                        parameters.putString("fields", "name,email,friends");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(AppLandingActivity.this, "Login FacebookException:"+error, Toast.LENGTH_SHORT).show();
                    }
                });
        // Asks for public profile and email read permissions; the outcome comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));
    }

    private void goToSignIn()
    {
        // Set before the request so the reply is parsed as a sign-in.
        mConst=mSignInConst;
        List<NameValuePair> nameValPair = new ArrayList<NameValuePair>(2);
        nameValPair.add(new BasicNameValuePair("user",fbemail));
        // The password is derived from the email with a fixed prefix, and goToSignUp registers the
        // same value, so a later sign-in by this path matches the account it created.
        nameValPair.add(new BasicNameValuePair("pass","@facebook@"+fbemail));


        // Posts the pairs to the sign-in URL with a wait message; the reply arrives in
        // asyncResponse on this activity.
        new AsyncRequest(this, "POST", nameValPair, Constant.getStringResource(this, R.string.please_wait), "SIGN_IN", true).execute(new String[]{Constant.BASE_URL+Constant.SIGN_IN_URL});
    }

    private void goToSignUp()
    {
        // Marks the next reply as a sign-up. The qualification sent is "Other", matching what
        // saveAllDetails stores.
        mConst=mSignUpConst;
        List<NameValuePair> nameValPair = new ArrayList<NameValuePair>(4);
        nameValPair.add(new BasicNameValuePair("sname",fbname));
        nameValPair.add(new BasicNameValuePair("spass","@facebook@"+fbemail));
        nameValPair.add(new BasicNameValuePair("semail",fbemail));
        nameValPair.add(new BasicNameValuePair("squali","Other"));

        new AsyncRequest(this, "POST", nameValPair, Constant.getStringResource(this, R.string.please_wait), "SIGN_IN", true).execute(new String[]{Constant.BASE_URL+Constant.SIGN_UP_URL});
    }

    /**
     * Writes the profile to the LOGIN_DATA preferences with qualification "Other" and an empty
     * pincode. It runs before sign-in and again after a successful sign-up.
     */
    public void saveAllDetails() {
        try {
            SharedPreferences myprefs1 = getSharedPreferences("LOGIN_DATA", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = myprefs1.edit();
            prefsEditor.putString("name", fbname);
            prefsEditor.putString("emailid", fbemail);
            prefsEditor.putString("qualification", "Other");
            prefsEditor.putString("pincode", "");
            prefsEditor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void openUrl(String url){
        // Hands the link to whichever installed app handles ACTION_VIEW for its scheme.
        Intent share1 = new Intent(Intent.ACTION_VIEW);
        share1.setData(Uri.parse(url));
        startActivity(share1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login result arrives as an activity result, so without this forward the Facebook
        // callback would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void asyncResponse(String response) {
        Utilities.showLog(getClass().getSimpleName(),"@@response "+response);
        switch (mConst)
        {
            case mSignInConst:
                try {
                    String result = Utilities.loginParser(this, response);
                    // The parser output is split on "~". For "Success~Welcome", aData[0] is
                    // "Success" and "Welcome" is shown in the toast; any other first part triggers
                    // sign-up.
                    String[] aData = result.split("~");
                    if (aData[0].equalsIgnoreCase("Success")) {

                        try {

                            SharedPreferences.Editor editor = Constant.sp.edit();
                            editor.putBoolean("login", true);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(this, aData[1], Toast.LENGTH_SHORT).show();
                        // Finishes, then launches with NEW_TASK|CLEAR_TASK so the back stack is
                        // emptied and Back from the ask screen does not return here.
                        finish();
                        Intent ii = new Intent(this, AskVivekActivity.class);
                        ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(ii);
                        return;
                    }else {
                       goToSignUp();
                    }
                } catch (Exception e) {
                    // Any exception while parsing is only printed, and neither the success path
                    // nor sign-up follows.
                    e.printStackTrace();

                }
                break;
            case mSignUpConst:

                // The sign-up reply is compared as whole raw text, ignoring case; any other text
                // is shown in an error dialog.
                if ("Registration Done Successfully".equalsIgnoreCase(response)) {
                    try {
                        Toast.makeText(AppLandingActivity.this, response, Toast.LENGTH_SHORT).show();
                        try {
                            SharedPreferences.Editor editor = Constant.sp.edit();
                            editor.putBoolean("login", true);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Saves the profile again now that the account exists on the server.
                        saveAllDetails();
                        finish();
                        Intent ii = new Intent(this, AskVivekActivity.class);
                        ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(ii);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    showAlertDialog(response,R.string.Error_title,false);
                }
                break;
        }
    }

    /**
     * Shows the message with an OK button. Only when isFinished is true does OK set RESULT_OK and
     * finish; the one call here passes false, so OK just closes the dialog.
     */
    private void showAlertDialog(String msg,int title,final boolean isFinished) {

        Utilities.showDefaultAlertDialog(this, title, msg, R.string.button_ok, new AlertDialogClickListener() {
            @Override
            public void onClick() {
                if(isFinished){
                    setResult(Activity.RESULT_OK);
                    AppLandingActivity.this.finish();
                }
            }
        });
    }
}

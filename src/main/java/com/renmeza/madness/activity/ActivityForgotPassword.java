/*
 * Collects an email address and posts it to a password-reset endpoint, then shows the server's
 * answer. A tap on the reset button checks connectivity. onLoginAttempt then uses
 * EmptyEditTextError to reject a blank field, builds a one-entry parameter map and passes it to
 * sendForgotPassRequst. That method shows a progress dialog and queues a Volley POST on the shared
 * Network queue. Both listeners dismiss the dialog before acting on the result: success clears the
 * field and toasts the server message, and any other status shows that message in the inline error
 * text.
 */
package com.renmeza.madness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.WebRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForgotPassword extends FragmentActivity implements View.OnClickListener
{
    private EditText edtEmail;
    private Context aiContext;
    private Button btnResetPassword;
    private String strEmail;
    private LinearLayout layLogin;
    private TextView txtError;
    private CustomeProgressDialog customeProgressDialog;
    /**
     * Keys of the JSON reply, which nests status and statusMessage inside a response object.
     */
    public static final String TAG_RESPONSE = "response", TAG_STATUS = "status", TAG_STATUSMESSAGE = "statusMessage";

    @Override
    public void onCreate(Bundle inState)
    {
        super.onCreate(inState);
        // Window features must be requested before setContentView, because requesting them after
        // the content is set throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.act_forgotpassword);
        aiContext=this;

        edtEmail = (EditText) findViewById(R.id.et_email);
        txtError = (TextView) findViewById(R.id.txt_error);
        btnResetPassword = (Button) findViewById(R.id.forgotpassword);
        layLogin = (LinearLayout) findViewById(R.id.lay_login);
        btnResetPassword.setOnClickListener(this);
        layLogin.setOnClickListener(this);

        // The error text starts hidden and is shown only by a failed validation or a non-success
        // reply.
        txtError.setVisibility(View.GONE);
        hideKeyboard();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            // Connectivity is checked here first, so an offline tap only toasts and never reaches
            // validation.
            case R.id.forgotpassword:
                 txtError.setVisibility(View.GONE);
                hideKeyboard();
                if (CommonUtils.isConnectingToInternet(aiContext)) {
                    onLoginAttempt();
                } else {
                    CommonUtils.showToast("Internet not available", aiContext);
                }
                break;

            // Starts a fresh ActivityLogin and finishes this screen, so pressing back from login
            // does not return here.
            case R.id.lay_login:
                hideKeyboard();
                Intent aiIntent = new Intent(aiContext, ActivityLogin.class);
                startActivity(aiIntent);
                finish();
                break;

            default:
                break;

        }
    }

    private void onLoginAttempt() {

        // One field and one message, matched by index. With a blank field errorCount is 1 and no
        // request is sent.
        int errorCount = EmptyEditTextError(new EditText[]
                        { edtEmail },
                new String[] { "Enter Email" });

        if (errorCount == 0) {
            txtError.setVisibility(View.GONE);
            // The email is trimmed so that surrounding spaces are not sent to the server.
            strEmail = edtEmail.getText().toString().trim();


            if (CommonUtils.isConnectingToInternet(aiContext)) {

                // The parallel key and value arrays are zipped into the request map, and each pair
                // is also printed to standard output.
                String[] keys = {"email"};
                String[] value = {strEmail};

                HashMap<String, String> hash = new HashMap<>();

                for (int i = 0; i < keys.length; i++) {
                    System.out.println(keys[i] + "......." + value[i]);
                    hash.put(keys[i], value[i]);
                }

                sendForgotPassRequst(hash);
            } else {
                CommonUtils.showToast("Internet not available", aiContext);
            }

        }
    }

    public void sendForgotPassRequst(HashMap<String,String>params)
    {
        // A new dialog is created for each request and kept in a field so that either listener can
        // dismiss it.
        customeProgressDialog = new CustomeProgressDialog(ActivityForgotPassword.this,R.layout.custom_progess_dialog);
        ProgressBar progressBar=(ProgressBar)customeProgressDialog.findViewById(R.id.progressBarDialog);
        // Tints the spinner with the accent colour. SRC_IN keeps the drawable's shape and replaces
        // its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(ActivityForgotPassword.this,
                        R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        // The user can cancel the dialog with back, but that does not cancel the queued request.
        customeProgressDialog.setCancelable(true);
        customeProgressDialog.show();
        String requestQuery = "https://api.musicsite.example/api/forgotpassword";
        WebRequest serverRequest = new WebRequest(requestQuery,params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject serverResponse) {
                        // The dialog is dismissed before parsing, so it closes whether or not the
                        // JSON below is well formed.
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()){customeProgressDialog.dismiss();}
                        CommonUtils.print("Forgot Password Response : " + serverResponse.toString());

                        try
                        {
                            // getJSONObject and getString throw JSONException when a key is
                            // missing. The catch below only logs it, so the screen stays as it
                            // was.
                            JSONObject response_obj = serverResponse.getJSONObject(TAG_RESPONSE);
                            String str_status = response_obj.getString(TAG_STATUS);
                            String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                            // Only the exact string success counts. Any other status, including a
                            // different case, shows the message inline.
                            if(str_status.equals("success"))
                            {
                                edtEmail.setText("");
                                CommonUtils.showToast(str_statusMessage,aiContext);
                            }
                            else
                            {
                                txtError.setVisibility(View.VISIBLE);
                                txtError.setText(str_statusMessage);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (customeProgressDialog != null && customeProgressDialog.isShowing()){customeProgressDialog.dismiss();}
                NetworkResponse response = error.networkResponse;
                if (response != null && response.statusCode == 401) {
                }
                // Every Volley failure, whatever its status code, ends in the same generic toast.
                CommonUtils.showToast("Error occured.", aiContext);


            }
        }, Request.Method.POST
        );
        // Nothing is sent until the request is added to the queue here.
        Network.getInstance(this).addToRequestQueue(serverRequest);
    }

    /**
     * First clears any earlier setError on each field, then counts the fields that are blank after
     * trimming. Each blank field overwrites txtError, so when several are blank the last message
     * wins. The two arrays must have the same length, because messages are read by the field's
     * index.
     */
    public int EmptyEditTextError(EditText[] editTexts, String[] errorMessages) {
        int errorCount = 0;
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].setError(null);

            if (editTexts[i].getText().toString().trim().length() == 0)
            {
                txtError.setText(errorMessages[i]);
                txtError.setVisibility(View.VISIBLE);
                errorCount++;
            }
        }
        return errorCount;
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When no view has focus,
     * nothing happens.
     */
    private void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

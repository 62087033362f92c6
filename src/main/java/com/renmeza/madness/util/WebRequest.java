/*
 * Volley request that sends a parameter map and turns the response body into a JSONObject for the
 * success listener. Volley runs parseNetworkResponse on a worker thread, then passes the parsed
 * object to deliverResponse; a parse failure becomes a ParseError for the error listener.
 */
package com.renmeza.madness.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that sends the given parameters and parses the response as JSON.
 *
 */
public class WebRequest extends Request<JSONObject> {

    /** Parameters for the request */
    private Map<String, String> mParams;
    private Response.Listener<JSONObject> mlistener;


    public WebRequest(String url, HashMap<String,String> params,
                      Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener, int method) {
        super(method, url, errorListener);
        // Stored as given, not copied; Volley reads it through getParams when building POST and
        // PUT bodies.
        mParams = params;
        this.mlistener = reponseListener;
    }

    @Override
    public Map<String, String> getParams()
    {
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> rsponse = null;
        try {
            // The charset comes from the Content-Type header, with Volley's default when none is
            // given; a body that is not a JSON object, such as a top-level array, fails with
            // JSONException.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            rsponse = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            rsponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            je.printStackTrace();
            rsponse = Response.error(new ParseError(je));
        }

        return rsponse;
    }

    @Override
    protected void deliverResponse(JSONObject response) {

        CommonUtils.print( "deliverResponse : " + response.toString() );
        // The listener must be non-null, since it is called without a check.
        mlistener.onResponse(response);
    }
}

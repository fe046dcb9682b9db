/*
 * post checks connectivity, optionally shows a progress dialog and starts a RequestTask. The task
 * runs send off the main thread, then in onPostExecute closes the dialog and either calls deliver
 * or asks for a retry. deliver reads the status object from the reply's response object and, on
 * success, has ResponseManager parse the whole reply for the request code. One lazily created
 * instance and its Gson serve every request.
 */
package com.syretra.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syretra.helper.ConnectivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the app's JSON requests to ServerConfig.SERVER_URL + endpoint on a background thread and
 * hands the reply to the listener on the main thread: onComplete when the reply's status is
 * "200", onException with the server's code and message otherwise, onRetryRequest when the
 * device is offline or the server cannot be reached.
 */
public class RestClient {
    private static RestClient instance;
    private final Gson mGson = new Gson();

    private RestClient() {
    }

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * @param method   1 = POST, the only method the server takes
     * @param listener may be null when the caller needs no reply
     */
    public void post(Context context, int method, String endpoint, JSONObject request, RequestListener listener,
                     RequestCode requestCode, boolean showProgress, boolean checkInternet) {
        // With checkInternet false the request is sent anyway, and a failed connection reaches the
        // listener later as onRetryRequest.
        if (checkInternet && !ConnectivityHelper.isConnectingToInternet()) {
            if (listener != null) {
                listener.onRetryRequest(requestCode);
            }
            return;
        }
        ProgressDialog mProgressDialog = null;
        if (showProgress) {
            // Indeterminate and not cancelable, so it blocks the screen until the task's
            // onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(context, null, null, true, false);
        }
        new RequestTask(ServerConfig.SERVER_URL + endpoint, request, listener, requestCode, mProgressDialog).execute();
    }

    /**
     * Reads the reply: status[0] decides between onComplete and onException.
     */
    private void deliver(String reply, JSONObject request, RequestListener listener, RequestCode requestCode) {
        try {
            // Expects a response object holding a status array under the ApiList key; any missing
            // part throws JSONException, which is reported below.
            JSONObject mJObjStatus = new JSONObject(reply).getJSONObject("response")
                    .getJSONArray(ApiList.KEY_STATUS).getJSONObject(0);
            ResponseStatus status = mGson.fromJson(mJObjStatus.toString(), ResponseStatus.class);
            if (status.isSuccess()) {
                // Parsing receives the full reply text, not just the status object.
                Object result = ResponseManager.parse(requestCode, reply, mGson);
                if (listener != null) {
                    listener.onComplete(requestCode, result, status.getMessage());
                }
            } else if (listener != null) {
                listener.onException(status.getStatus(), status.getMessage(), request, requestCode);
            }
        } catch (JSONException | JsonParseException e) {
            if (listener != null) {
                // Malformed replies reach onException with an empty code and the parser's message.
                listener.onException("", e.getMessage(), request, requestCode);
            }
        }
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 30 s to connect and 60 s to read; either timeout throws an IOException that
            // the task turns into a retry.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Failure replies carry their status in the body too, so read it from either stream.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Bytes are gathered first and decoded once at the end, so a UTF-8 character split
            // across two 8 KB reads stays intact.
            for (int count; (count = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, count);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    /**
     * Static, so it keeps no reference to RestClient and reaches deliver through getInstance.
     */
    private static class RequestTask extends AsyncTask<Void, Void, String> {
        private final String url;
        private final JSONObject request;
        private final RequestListener listener;
        private final RequestCode requestCode;
        private final ProgressDialog progressDialog;

        RequestTask(String url, JSONObject request, RequestListener listener, RequestCode requestCode, ProgressDialog progressDialog) {
            this.url = url;
            this.request = request;
            this.listener = listener;
            this.requestCode = requestCode;
            this.progressDialog = progressDialog;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return send(url, request.toString());
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Null means no HTTP reply at all; an error status that comes with a body is not null
            // and goes through deliver.
            if (reply != null) {
                getInstance().deliver(reply, request, listener, requestCode);
            } else if (listener != null) {
                listener.onRetryRequest(requestCode);
            }
        }
    }
}

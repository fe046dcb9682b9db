/*
 * Turns a raw server reply into a result object chosen by the request code. Login and static-data
 * results are handed to their helpers before being returned. Job replies come back as lists, and
 * any other code gets the raw reply string.
 */
package com.syretra.api;

import com.syretra.helper.LoginHelper;
import com.syretra.helper.StaticDataHelper;
import com.syretra.model.StaticData;
import com.syretra.model.User;
import com.syretra.utility.Debug;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseManager {

    @SuppressWarnings("unchecked")
    public static <T> Object parse(final RequestCode requestCode, String response, Gson gson) throws JSONException {

        Debug.trace("Response:" + response);
        final JSONObject responseObj = new JSONObject(response);
        // getJSONObject throws JSONException when the key is absent, so every request code,
        // including the default case, fails on a reply without a "response" object.
        final JSONObject jsonObject = responseObj.getJSONObject("response");
        switch (requestCode) {

            case loginAuthentication: {

                Object result = parseUserLogin(requestCode, jsonObject, gson);
                LoginHelper.getInstance().doLogin((User) result);
                return result;
            }
            case assignJobs: {

                // For these cases getLocalClass must name an array class, because Gson's result is
                // cast to T[] and then wrapped by Arrays.asList into a fixed-size list.
                return Arrays.asList((T[]) gson.fromJson(jsonObject.getJSONArray(ApiList.KEY_JOB_DETAILS).toString(), requestCode.getLocalClass()));
            }
            case assignJobsBackground: {

                return Arrays.asList((T[]) gson.fromJson(jsonObject.getJSONArray(ApiList.KEY_JOB_DETAILS).toString(), requestCode.getLocalClass()));
            }
            case getStaticData: {

                Object result = gson.fromJson(jsonObject.toString(), requestCode.getLocalClass());
                StaticDataHelper.getInstance().saveStaticData((StaticData) result);
                return result;
            }
            case completedJobs: {

                return Arrays.asList((T[]) gson.fromJson(jsonObject.getJSONArray(ApiList.KEY_JOB_DETAILS).toString(), requestCode.getLocalClass()));
            }
            default:
                break;
        }
        // The default falls back to the unparsed reply text, not the inner response object.
        return response;
    }

    private static <T> Object parseUserLogin(final RequestCode requestCode, JSONObject responseObject, Gson gson) throws JsonSyntaxException, JSONException {

        return gson.fromJson(responseObject.toString(), requestCode.getLocalClass());
    }
}

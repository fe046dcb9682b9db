package com.syretra.helper;

import com.google.gson.Gson;
import com.syretra.model.User;

/**
 * Keeps the signed-in user (as the server returned it from loginwithmap) in preferences, so it
 * survives a restart when "keep me signed in" was chosen.
 */
public class LoginHelper {
    private static final String KEY_USER = "user";
    private static LoginHelper instance;
    private final Gson mGson = new Gson();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public void doLogin(User mUser) {
        PrefHelper.setString(KEY_USER, mGson.toJson(mUser));
    }

    public void logoutUser() {
        PrefHelper.setString(KEY_USER, "");
    }

    /**
     * Null when nobody is signed in.
     */
    private User getUser() {
        return mGson.fromJson(PrefHelper.getString(KEY_USER, ""), User.class);
    }

    public String getDriverId() {
        User mUser = getUser();
        return mUser == null ? "" : mUser.driverDetails.driverId;
    }

    public String getDriverFirstName() {
        User mUser = getUser();
        return mUser == null ? "" : mUser.driverDetails.firstName;
    }

    public String getDriverLastName() {
        User mUser = getUser();
        return mUser == null ? "" : mUser.driverDetails.lastName;
    }

    public String getVehicleId() {
        User mUser = getUser();
        return mUser == null ? "" : mUser.vehicleDetails.get(0).vehicleId;
    }
}

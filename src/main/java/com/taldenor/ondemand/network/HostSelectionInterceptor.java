package com.taldenor.ondemand.network;

import android.text.TextUtils;

import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/***
 * OKHTTP Interceptor to support user login in all environments
 *
 */
public final class HostSelectionInterceptor implements Interceptor {

    /**
     * A request URL is cut after the first occurrence of this segment before the user's host is
     * put in front.
     */
    public static final String API_PATH = "/api/";
    public static final String HTTPS_PATH = "https://";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // Get the request from the chain.
        Request request = chain.request();

        String hostPathModel = getHostPath();
        //don't modify the URL unless we know the full path of the user
        if (!TextUtils.isEmpty(hostPathModel)) {
            String url = request.url().toString();

            // A URL without "/api/" is appended whole, so the result would contain two scheme and
            // host parts.
            if (url.contains(API_PATH)) {
                url = url.substring(url.indexOf(API_PATH) + API_PATH.length());
            }
            // Throws if the joined string is not a valid URL; there is no fallback to the original
            // request here.
            HttpUrl newUrl = HttpUrl.parse(hostPathModel + url);
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }

    public static String getHostPath() {
        UserModelImp userSession = UserSession.getUserInstance();
        UserModel user = userSession.getLoggedUser();

        //user activation code or a login real endpoint
        if (user != null) {
            String userPath = user.getActivationCodeClusterURL();
            if (!TextUtils.isEmpty(userPath)) {
                if (!userPath.startsWith(HTTPS_PATH)) {
                    return HTTPS_PATH + userPath + API_PATH;
                } else {
                    return userPath + API_PATH;
                }
            }
        }
        return "";
    }
}

/*
 * Measures connection quality by timing one ping request for the logged-in user and publishing a
 * rating through LiveData. Callers observe the LiveData from getNetworkStatusLiveData and then
 * call getNetworkStatus to start a check, and the result arrives asynchronously. A response with
 * any HTTP status is rated by its round-trip time. A failure is rated as no connection only when
 * the throwable is one of the network error types checked; any other failure publishes nothing.
 */
package com.taldenor.ondemand.network;

import androidx.annotation.IntDef;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldenor.ondemand.data.entity.PingResponse;
import com.taldenor.ondemand.models.UserSession;

import java.io.InterruptedIOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NetworkStatusChecker {

    /**
     * Ratings are ordered from worst to best, and these four are the only values the NetworkStatus
     * annotation allows.
     */
    public static final int NO_NETWORK_CONNECTION = 0;
    public static final int VERY_LOW_NETWORK_CONNECTION = 1;
    public static final int LOW_NETWORK_CONNECTION = 2;
    public static final int GOOD_NETWORK_CONNECTION = 3;

    private static final String TAG = "NetworkStatusChecker";

    /**
     * Upper bounds in whole seconds, each inclusive; any time above the largest limit is rated as
     * no connection.
     */
    private static final long VERY_LOW_NETWORK_CONNECTION_SECONDS_LIMIT = 60;
    private static final long LOW_NETWORK_CONNECTION_SECONDS_LIMIT = 10;
    private static final long GOOD_NETWORK_CONNECTION_SECONDS_LIMIT = 2;

    private final NetworkService networkService;
    /**
     * Holds the latest rating and starts empty, so observers receive nothing until the first check
     * completes.
     */
    private final MutableLiveData<NetworkStatusResponse> networkStatusLiveData;

    @Inject
    public NetworkStatusChecker(NetworkService networkService) {
        this.networkService = networkService;
        networkStatusLiveData = new MutableLiveData<>();
    }

    public LiveData<NetworkStatusResponse> getNetworkStatusLiveData() {
        return networkStatusLiveData;
    }

    public void getNetworkStatus() {
        Timber.tag(TAG).d("Getting Connection Status...");
        final long startTimeMills = System.currentTimeMillis();
        networkService.ping(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).enqueue(new Callback<PingResponse>() {
            @Override
            public void onResponse(Call<PingResponse> call, Response<PingResponse> response) {
                // Integer division truncates, so 2999 ms becomes 2 and still counts as good, while
                // 3000 ms becomes 3 and counts as low.
                long elapsedRequestIntTime = (System.currentTimeMillis() - startTimeMills) / 1000;
                Timber.tag(TAG).d("Connection status checker network response elapsed: " + elapsedRequestIntTime + " seconds");

                @NetworkStatus int networkStatus = getNetworkStatusFromElapsedTimeRequest(elapsedRequestIntTime);
                // postValue may be called from any thread and delivers the value to observers on
                // the main thread.
                networkStatusLiveData.postValue(new NetworkStatusResponse(networkStatus));
            }

            @Override
            public void onFailure(Call<PingResponse> call, Throwable t) {
                Timber.tag(TAG).d(t);
                if (throwableCauseIsFromInternetIssues(t)) {
                    Timber.tag(TAG).d("Connection Status is: Null");
                    networkStatusLiveData.postValue(new NetworkStatusResponse(NO_NETWORK_CONNECTION));
                }
            }
        });
    }

    /**
     * Limits are checked from tightest to loosest, so the first match wins: 11 seconds passes
     * neither the 2 nor the 10 second limit and rates as very low, while 61 seconds rates as no
     * connection.
     */
    private int getNetworkStatusFromElapsedTimeRequest(long elapsedRequestIntTime) {
        if (elapsedRequestIntTime <= GOOD_NETWORK_CONNECTION_SECONDS_LIMIT) {
            Timber.tag(TAG).d("Connection Status is: Good");
            return GOOD_NETWORK_CONNECTION;
        } else if (elapsedRequestIntTime <= LOW_NETWORK_CONNECTION_SECONDS_LIMIT) {
            Timber.tag(TAG).d("Connection Status is: Low");
            return LOW_NETWORK_CONNECTION;
        } else if (elapsedRequestIntTime <= VERY_LOW_NETWORK_CONNECTION_SECONDS_LIMIT) {
            Timber.tag(TAG).d("Connection Status is: Very Low");
            return VERY_LOW_NETWORK_CONNECTION;
        } else {
            Timber.tag(TAG).d("Connection Status is: Null");
            return NO_NETWORK_CONNECTION;
        }
    }

    /**
     * Only the throwable's own type is tested, not its cause chain; InterruptedIOException also
     * covers socket read timeouts, since SocketTimeoutException extends it.
     */
    private boolean throwableCauseIsFromInternetIssues(Throwable t) {
        return (t instanceof TimeoutException)
                || (t instanceof InterruptedIOException)
                || (t instanceof UnknownHostException)
                || (t instanceof SocketException);
    }

    /**
     * Marker with source retention that lets lint limit an int to the four rating constants; it
     * does not exist at runtime.
     */
    @IntDef({NO_NETWORK_CONNECTION, VERY_LOW_NETWORK_CONNECTION, LOW_NETWORK_CONNECTION, GOOD_NETWORK_CONNECTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkStatus {
    }

}

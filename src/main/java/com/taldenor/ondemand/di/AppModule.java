/*
 * Builds the networking stack handed out by AppComponent. One shared OkHttpClient runs a host
 * selection interceptor, a session check and logging. One Retrofit sits on that client with Gson
 * conversion and RxJava 2 call adapters, and most service interfaces are created from it. Login
 * gets its own client and Retrofit with the same timeouts but none of these interceptors. A 401 on
 * any other call marks the session token invalid and posts an event on the default EventBus.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.data.services.ChatService;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.data.services.LoginService;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.events.UnauthorizedResponseEvent;
import com.taldenor.ondemand.helpers.SessionTokenValidator;
import com.taldenor.ondemand.network.DispatchService;
import com.taldenor.ondemand.network.HostSelectionInterceptor;
import com.taldenor.ondemand.network.LatestSupportService;
import com.taldenor.ondemand.network.NetworkService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Module
public class AppModule {

    private static final String TAG = "AppModule";

    /**
     * Timeouts in seconds, shared by both clients; 60 s appears as 60000 in the millisecond values
     * logged when Retrofit is built.
     */
    private static final int CONNECT_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 60;
    private static final int READ_TIMEOUT = 60;

    @Provides
    @Singleton
    public OkHttpClient provideLoggingCapableHttpClient(HostSelectionInterceptor hostSelectionInterceptor) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE this interceptor logs nothing, so request and response bodies stay out of
        // the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Flags the session as invalid when a non-login request comes back unauthorized
        Interceptor interceptor = chain -> {

            // The request is sent first and the status checked on the way back, so the caller
            // still receives the 401 response unchanged after the session has been flagged.
            Response response = chain.proceed(chain.request());
            Timber.tag(TAG).d("request response %s ", response);

            // Example: a 401 from a URL ending in v3/ counts as a login attempt and is left alone;
            // a 401 from any other path invalidates the session.
            if (response.code() == 401 && !isLoginRequest(response.request())) {
                Timber.tag(TAG).d("handle unauthorized response");
                handleUnauthorizedResponse();
            }

            return response;
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the host selection interceptor sees
        // each request before the 401 check and the logging interceptor do.
        return builder
                .addInterceptor(hostSelectionInterceptor)
                .addInterceptor(interceptor)
                .addInterceptor(loggingInterceptor)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    private Interceptor getTimeOutInterceptor() {
        return chain -> {
            final Request original = chain.request();
            final Request.Builder requestBuilder = original.newBuilder();
            return chain
                    .withConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .withReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .withWriteTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .proceed(requestBuilder.build());
        };
    }

    @Provides
    @Singleton
    public HostSelectionInterceptor provideHostSelectionInterceptor() {
        return new HostSelectionInterceptor();
    }

    /**
     * Matches on the full URL text, so a login URL carrying a query string or any segment after
     * v3/ would not match.
     */
    private boolean isLoginRequest(Request request) {
        String url = request.url().toString();
        return url.endsWith("v3/");
    }

    /**
     * The flag is set before the event is posted, so subscribers that read the validator already
     * see the token as invalid.
     */
    private void handleUnauthorizedResponse() {
        SessionTokenValidator.getInstance().setUserHashTokenIsValid(false);
        EventBus.getDefault().post(new UnauthorizedResponseEvent());
    }

    @Singleton
    @Provides
    public Retrofit provideRetrofit(OkHttpClient client) {
        Timber.tag(TAG).d("OkHttpClient read time out: " + client.readTimeoutMillis());
        Timber.tag(TAG).d("OkHttpClient write time out: " + client.writeTimeoutMillis());
        Timber.tag(TAG).d("OkHttpClient connection time out: " + client.connectTimeoutMillis());
        return new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Not scoped, so every injection builds a new client and Retrofit, and login traffic bypasses
     * the host selection interceptor and the 401 handling.
     */
    @Provides
    public static LoginService provideLoginService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(LoginService.class);
    }

    /**
     * This and the remaining providers are unscoped and return a new proxy from the shared
     * singleton Retrofit, so they all use the same client and its interceptors.
     */
    @Provides
    public static LatestSupportService provideLatestSupportService(Retrofit retrofit) {
        return retrofit.create(LatestSupportService.class);
    }

    @Provides
    public static DispatchService provideDispatchService(Retrofit retrofit) {
        return retrofit.create(DispatchService.class);
    }

    @Provides
    public static ChatService provideChatService(Retrofit retrofit) {
        return retrofit.create(ChatService.class);
    }

    @Provides
    public static RouteService provideRouteService(Retrofit retrofit) {
        return retrofit.create(RouteService.class);
    }

    @Provides
    public static GeneralDataService provideDataService(Retrofit retrofit) {
        return retrofit.create(GeneralDataService.class);
    }

    @Provides
    public static NetworkService provideNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }
}

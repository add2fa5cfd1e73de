package shared.app.core.base.common.support.util.helper.lib;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's one Retrofit. The base URL is the system property {@link #BASE_URL_PROPERTY},
 * by default {@link #DEFAULT_BASE_URL} (this machine); a changed setting takes effect at the next
 * {@link #getRetrofit()}.
 */
public final class RetrofitManager {

    /** Name of the setting that holds the backend's base URL. */
    public static final String BASE_URL_PROPERTY = "ccp.baseUrl";

    /** Base URL used when the setting is absent: the backend stand-in on this machine. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private String baseUrl;
    private Retrofit retrofit;

    private RetrofitManager() {
    }

    /** The one instance; safe to call during class initialisation. */
    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /** Retrofit for the current base URL, with Gson bodies and RxJava 2 calls. */
    public synchronized Retrofit getRetrofit() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}

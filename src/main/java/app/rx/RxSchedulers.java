/*
 * Provides the threading and envelope-check transformers for ApiService chains. It also offers a
 * per-call builder that makes an ApiService for a base URL, with a shared OkHttp client, fastjson
 * conversion and RxJava2 call adapters. io moves the subscription to the io scheduler, main checks
 * the reply and moves delivery to the main looper, and applySchedulers does both. Several public
 * names are aliases of the same three transformers.
 */
package app.rx;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zalnovio.sdk.net.ApiService;

import api.ApiResponse;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import net.ApiException;
import net.ServiceListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Transformers for the ApiService calls, and the Retrofit builder behind ApiClient. The main
 * transformers also check the envelope, so a failed reply reaches the error hooks on every chain.
 */
public final class RxSchedulers {
    public static ServiceListener httpService;

    /**
     * Each task is posted to the main looper through a new Handler, so delivery always comes
     * asynchronously, even from the main thread.
     */
    private static final Scheduler MAIN = Schedulers.from(r -> new Handler(Looper.getMainLooper()).post(r));
    /**
     * One client is shared by every service built here, so its connection pool and threads are
     * reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String baseUrl;

    /**
     * Returns a fresh builder each time. baseUrl must be set before create, because Retrofit needs
     * a base URL.
     */
    public static RxSchedulers getInstance() {
        return new RxSchedulers();
    }

    public RxSchedulers baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ApiService create() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static <T> FlowableTransformer<T, T> io() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    public static <T> FlowableTransformer<T, T> ioSchedulers() {
        return io();
    }

    public static <T> FlowableTransformer<T, T> ioTransformer() {
        return io();
    }

    public static <T> FlowableTransformer<T, T> main() {
        // The check runs before observeOn, so a failed reply still reaches onError on the main
        // thread.
        return upstream -> upstream.map(RxSchedulers::check).observeOn(MAIN);
    }

    public static <T> FlowableTransformer<T, T> mainSchedulers() {
        return main();
    }

    public static <T> FlowableTransformer<T, T> mainTransformer() {
        return main();
    }

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        // io runs first, then main: the request runs off the main thread, and the result, or the
        // error for a failed code, arrives on it.
        return upstream -> upstream.compose(io()).compose(main());
    }

    public static <T> FlowableTransformer<T, T> handleResult() {
        return upstream -> upstream.map(RxSchedulers::check);
    }

    public static <T> FlowableTransformer<T, T> applyErrorHandling() {
        return handleResult();
    }

    private static <T> T check(T t) {
        // Only ApiResponse values are checked. A code of 0 passes, any other code becomes an
        // ApiException carrying the reply's code and msg, and values of other types pass
        // unchanged.
        if (t instanceof ApiResponse && ((ApiResponse) t).code != 0) {
            throw new ApiException(((ApiResponse) t).code, ((ApiResponse) t).msg);
        }
        return t;
    }
}

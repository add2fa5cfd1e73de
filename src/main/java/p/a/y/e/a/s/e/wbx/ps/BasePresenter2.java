package p.a.y.e.a.s.e.wbx.ps;

import com.google.gson.Gson;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.velbevo.ccp.mvp.model.bean.response.BaseResp;

import java.io.File;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import shared.app.core.base.common.support.util.helper.lib.BaseObserver;
import shared.app.core.base.common.support.util.helper.lib.JsonBodyUtils;
import shared.app.core.base.common.support.util.helper.lib.JsonRequestBody;
import shared.app.core.base.common.support.util.helper.lib.RetrofitManager;
import shared.app.core.base.common.support.util.helper.lib.RxUtils;
import shared.app.core.base.common.support.util.helper.lib.SignUtils;

/**
 * Base of every presenter. A screen creates its presenter as an anonymous subclass that returns
 * the screen from the presenter's view getter; the presenter posts JSON to the backend with
 * {@link #post} and answers the view with the response data or the failure message.
 */
public abstract class BasePresenter2 {

    /** Message given to the view when the backend can't be reached. */
    public static final String NETWORK_ERROR = "网络异常，请稍后重试";

    protected final Gson gson = new Gson();

    /** The backend interface of the given type. */
    protected static <A> A api(Class<A> type) {
        return RetrofitManager.getInstance().getRetrofit().create(type);
    }

    /**
     * Signs json and posts it to endpoint while view (an Rx screen) lives; onSuccess gets the
     * data of a successful envelope, onFailure the envelope's message or {@link #NETWORK_ERROR}.
     */
    protected <T> void post(Object view, boolean showLoading, String json,
                            BiFunction<String, JsonRequestBody, Observable<BaseResp<T>>> endpoint,
                            Consumer<T> onSuccess, Consumer<String> onFailure) {
        send(view, showLoading, json, sign -> endpoint.apply(sign, JsonBodyUtils.create(json)), onSuccess, onFailure);
    }

    /**
     * Signs json and posts it with the files at paths as one multipart form (json as the part
     * "data", each file as a part "files") while view lives; answers as {@link #post} does.
     */
    protected <T> void postFiles(Object view, boolean showLoading, String json, List<String> paths,
                                 BiFunction<String, List<MultipartBody.Part>, Observable<BaseResp<T>>> endpoint,
                                 Consumer<T> onSuccess, Consumer<String> onFailure) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("data", json));
        for (String path : paths) {
            File file = new File(path);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            parts.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file)));
        }
        send(view, showLoading, json, sign -> endpoint.apply(sign, parts), onSuccess, onFailure);
    }

    private <T> void send(Object view, boolean showLoading, String json,
                          Function<String, Observable<BaseResp<T>>> call,
                          Consumer<T> onSuccess, Consumer<String> onFailure) {
        String sign;
        try {
            sign = SignUtils.sign(json);
        } catch (NoSuchAlgorithmException e) {
            onFailure.accept(e.getMessage());
            return;
        }
        call.apply(sign)
                .compose(RxUtils.<BaseResp<T>>applySchedulers((LifecycleProvider<?>) view, showLoading))
                .subscribe(new BaseObserver<BaseResp<T>>() {
                    @Override
                    public void onNext(BaseResp<T> resp) {
                        if (resp.isSuccess()) {
                            onSuccess.accept(resp.getData());
                        } else {
                            onFailure.accept(resp.getReturnMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure.accept(NETWORK_ERROR);
                    }
                });
    }
}

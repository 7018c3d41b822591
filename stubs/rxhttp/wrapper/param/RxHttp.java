// Stand-in for RxHttp (the class the rxhttp compiler generates, plus its runtime; not served): real HTTP
// through OkHttp, run on Schedulers.io(), the JSON body parsed with Gson into an RxJava Observable.
// A relative URL is resolved against ApiUrls.BASE_URL, the app's default domain.
package rxhttp.wrapper.param;

import com.ixtalio.traight.scale.account.ApiUrls;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public abstract class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    final String url;

    RxHttp(String url) {
        this.url = url.startsWith("http") ? url : ApiUrls.BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    abstract Request buildRequest();

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(buildRequest()).execute()) {
                if (!response.isSuccessful()) {
                    // A status outside 200 to 299 fails here with a plain IOException, whereas
                    // RxHttp itself throws its HttpStatusCodeException, which carries the status
                    // code.
                    throw new java.io.IOException("HTTP " + response.code() + " " + url);
                }
                return parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }
}

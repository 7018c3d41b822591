// Stand-in for RxHttp's SimpleParser (not served): parses the JSON body with Gson into T; a subclass
// (class XParser : SimpleParser<X>()) gives T through its generic superclass.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> implements Parser<T> {
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        return GsonUtil.fromJson(response.body().string(), type);
    }
}

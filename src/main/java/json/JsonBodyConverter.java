/*
 * A fastjson serializer for springfox Json values that writes the string from value() straight to
 * the output, unquoted, so it is embedded as raw JSON. The value must be a Json. One shared
 * instance serves all calls because the serializer keeps no state.
 */
package json;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public final class JsonBodyConverter implements ObjectSerializer {

    public static final JsonBodyConverter instance
            = new JsonBodyConverter();

    @Override
    public final void write(
            JSONSerializer serializer,
            Object value,
            Object fieldName,
            Type fieldType,
            int features
    ) throws IOException {
        serializer.getWriter().write(((Json) value).value());
    }
}

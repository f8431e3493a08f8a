/*
 * Checks that fastjson, with JsonBodyConverter registered for springfox's Json, writes the wrapped
 * text as raw JSON instead of a quoted string.
 */
package json;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import org.junit.Test;

import springfox.documentation.spring.web.json.Json;

public class JsonBodyConverterTest {
    @Test
    public void wrappedJsonIsWrittenAsIs() {
        // Registered on the global config, so it stays in effect for later tests.
        SerializeConfig.getGlobalInstance().put(Json.class, JsonBodyConverter.instance);
        String text = JSON.toJSONString(Collections.singletonMap("doc", new Json("{\"paths\":[1,2]}")));
        assertEquals("{\"doc\":{\"paths\":[1,2]}}", text);
    }
}

/*
 * Converts Moneta Money values to and from fastjson JSON. Writing produces an object with an
 * amount field and a currency-code field. Reading accepts the currency as a plain code string or
 * as a nested object holding currencyCode. Amounts are accepted only when fastjson parsed them as
 * BigDecimal, Integer or BigInteger.
 */
package app.money;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

/**
 * Money 的 JSON 序列化器 & 反序列化器
 */
public final class MoneyCodec implements ObjectSerializer, ObjectDeserializer {
    /**
     * Holds no state, so one shared instance can be registered for both serializing and
     * deserializing.
     */
    public static final MoneyCodec INSTANCE = new MoneyCodec();

    /**
     * Null money is handed to serializer.writeNull() and nothing more is written for it.
     */
    @Override
    public final void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money) object;
        if (money == null) {
            serializer.writeNull();
            return;
        }
        SerializeWriter out = serializer.out;
        // Writes the amount from getNumberStripped; for example 10 USD is written as
        // {"numberStripped":10,"currency":"USD"}.
        out.writeFieldValue('{', "numberStripped", money.getNumberStripped());
        out.writeFieldValue(',', "currency", money.getCurrency().getCurrencyCode());
        out.write('}');
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject jsonObject = parser.parseObject();
        Object currencyObj = jsonObject.get("currency");
        // A nested object supplies its currencyCode field and a string is used as is; anything
        // else, including a missing field, leaves currency null before the lookup below.
        String currency = currencyObj instanceof JSONObject ? ((JSONObject) currencyObj).getString("currencyCode") : currencyObj instanceof String ? (String) currencyObj : null;
        Object numberStripped = jsonObject.get("numberStripped");
        // Only these three types pass; any other numeric type, such as Long or Double, or a
        // missing amount, falls through to the throw.
        if (numberStripped instanceof BigDecimal ||
            numberStripped instanceof Integer ||
            numberStripped instanceof BigInteger) {
            return (T) Money.of((Number) numberStripped, Monetary.getCurrency(currency));
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getFastMatchToken() {
        // Returns 0 as the fast-match token.
        return 0;
    }
}

/*
 * Registers MoneyCodec with fastjson's global serializer and parser configs, then checks the JSON
 * shape of a Money value, both accepted currency forms and the refusal of a large amount.
 */
package app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.math.BigDecimal;

import org.javamoney.moneta.Money;
import org.junit.BeforeClass;
import org.junit.Test;

public class MoneyCodecTest {
    @BeforeClass
    public static void register() {
        // Global registration applies to all fastjson use in this JVM, not just these tests.
        ParserConfig.getGlobalInstance().putDeserializer(Money.class, MoneyCodec.INSTANCE);
        SerializeConfig.getGlobalInstance().put(Money.class, MoneyCodec.INSTANCE);
    }

    @Test
    public void moneyIsWrittenAndReadBack() {
        Money price = Money.of(new BigDecimal("4.99"), "USD");
        String json = JSON.toJSONString(price);
        // The amount is written as a plain number and the currency as its code string.
        assertEquals("{\"numberStripped\":4.99,\"currency\":\"USD\"}", json);
        assertEquals(price, JSON.parseObject(json, Money.class));
    }

    @Test
    public void currencyMayComeAsAnObject() {
        // An object with currencyCode is accepted in place of the plain code string.
        assertEquals(Money.of(12, "EUR"), JSON.parseObject("{\"numberStripped\":12,\"currency\":{\"currencyCode\":\"EUR\"}}", Money.class));
    }

    @Test
    public void aLongAmountIsRefused() {
        try {
            // 12345678901 is above the int maximum of 2147483647. The codec's
            // UnsupportedOperationException arrives wrapped as the cause of a JSONException.
            JSON.parseObject("{\"numberStripped\":12345678901,\"currency\":\"EUR\"}", Money.class);
            fail();
        } catch (JSONException e) {
            assertTrue(e.getCause() instanceof UnsupportedOperationException);
        }
    }
}

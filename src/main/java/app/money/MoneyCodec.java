package app.money;

import e.e_2;

import h.a_2;

import i.w_2;

import j.e1;
import j.j0_2;
import j.u0_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

/**
 * Money 的 JSON 序列化器 & 反序列化器
 */
public final class MoneyCodec implements u0_2, w_2 {
    public static final MoneyCodec INSTANCE = new MoneyCodec();

    /**
     * Null money is handed to serializer.e() and nothing more is written for it.
     */
    @Override
    public final void a(j0_2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money) object;
        if (money == null) {
            serializer.e();
            return;
        }
        e1 out = serializer.j_3;
        out.a(money.getNumberStripped());
        // The currency goes out as a plain code string under "currency", which is one of the two
        // forms the reader below accepts.
        out.a(',', "currency", money.getCurrency().getCurrencyCode());
        out.write('}');
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T a(a_2 parser, Type type, Object fieldName) {
        e_2 jsonObject = parser.f();
        Object currencyObj = jsonObject.get("currency");
        // Accepts the currency either as an object carrying "currencyCode" or as a bare string;
        // any other shape leaves it null.
        String currency = currencyObj instanceof e_2 ? ((e_2) currencyObj).b("currencyCode") : currencyObj instanceof String ? (String) currencyObj : null;
        Object numberStripped = jsonObject.get("numberStripped");
        // Only BigDecimal, Integer and BigInteger amounts are accepted. A Long, Double or missing
        // amount ends in UnsupportedOperationException.
        if (numberStripped instanceof BigDecimal ||
            numberStripped instanceof Integer ||
            numberStripped instanceof BigInteger) {
            return (T) Money.of((Number) numberStripped, Monetary.getCurrency(currency));
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public final int b() {
        return 0;
    }
}

/*
 * Provides one shared Gson whose adapters read JSON null as an empty string or zero instead of
 * null and read numbers leniently, plus parsing helpers that report failures with a toast.
 * getGsonBuilder registers the adapters for String and for boxed and primitive int, long and
 * double; getGson builds and caches a Gson from that builder on first call; both fromJsonWithAlert
 * overloads parse through that cached instance.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.minonix.wonderfull.puddingplus.R;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * 同步处理，若结果为null,则toast提示json数据解析失败
     *
     * @param json json数据
     * @param type type
     * @return 解析结果
     */
    public static <T> T fromJsonWithAlert(Context context, String json, Type type) {
        // Any exception from parsing is caught: the stack trace is printed, a long toast is shown
        // and null is returned. A null json string makes Gson return null without an exception, so
        // no toast appears then.
        Gson gson = GsonUtils.getGson();
        T entity = null;
        try {
            entity = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.json_parse_error_tip, Toast.LENGTH_LONG).show();
        }
        return entity;
    }

    /**
     * 同步处理，若结果为null,则toast提示json数据解析失败
     *
     * @param json  json数据
     * @param clazz 对象类型
     * @return 解析结果
     */
    public static <T> T fromJsonWithAlert(Context context, String json,
                                           Class<T> clazz) {
        // Same behaviour as the Type overload, for a plain class.
        Gson gson = GsonUtils.getGson();
        T entity = null;
        try {
            entity = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.json_parse_error_tip, Toast.LENGTH_LONG).show();
        }
        return entity;
    }

    /**
     * string对任意类型的容错
     */
    private static TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Null is written as JSON null, but the read side maps JSON null to an empty string,
            // so a write-then-read round trip does not give back null.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            String result = "";
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return result;
            }

            try {
                // nextString also accepts number tokens and returns their text, so 42 becomes
                // "42"; a boolean, array or object makes it throw, which is rethrown below as
                // JsonSyntaxException and fails the whole parse.
                String nextString = in.nextString();

                if (TextUtils.equals("", nextString)
                        || nextString == null) {
                    return result;
                } else {
                    result = nextString;
                }
            } catch (Exception e) {
                throw new JsonSyntaxException(e);
            }

            return result;
        }
    };

    /**
     * int对任意类型的容错
     */
    private static TypeAdapter<Integer> integerAdapter = new TypeAdapter<Integer>() {
        @Override
        public void write(JsonWriter out, Integer value)
                throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            // A JSON null reads as 0 rather than null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            try {
                // Reads a string or number token as text: "" gives 0, "12" or 12 gives 12, while
                // "abc", "1.5" or a value beyond int range throw NumberFormatException and fall
                // back to 0. A boolean or nested value makes nextString throw
                // IllegalStateException, which is not caught here.
                String nextStr = in.nextString();

                return TextUtils.equals("", nextStr) ? Integer.valueOf(0) : Integer.valueOf(nextStr);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    };


    /**
     * Long对任意类型的容错
     */
    private static TypeAdapter<Long> longAdapter = new TypeAdapter<Long>() {
        @Override
        public void write(JsonWriter out, Long value)
                throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0L;
            }
            try {
                // Same rules as the int adapter but with long range, so "3000000000" parses while
                // "1.5" falls back to 0L.
                String nextStr = in.nextString();
                return TextUtils.equals("", nextStr) ? Long.valueOf(0L) : Long.valueOf(nextStr);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    };

    /**
     * doule对任意类型的容错
     */
    private static TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double>() {
        @Override
        public void write(JsonWriter out, Double value)
                throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0d;
            }
            try {
                // Accepts decimal and exponent forms, so "1e3" gives 1000.0; empty or unparseable
                // text gives 0.0.
                String nextStr = in.nextString();
                return TextUtils.equals("", nextStr) ? Double.valueOf(0d) : Double.valueOf(nextStr);
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
    };

    private static GsonBuilder gsonBuilder;
    private static Gson gson;

    /** 单例模式 */

    public static Gson getGson() {
        // Created once on first call and cached; every later call returns the same instance, built
        // from the builder as it stood at that moment.
        if (gson == null) {
            gson = getGsonBuilder().create();
        }
        return gson;
    }

    public static GsonBuilder getGsonBuilder() {
        if (gsonBuilder == null) {
            // Registers each adapter for the boxed type and, for the numbers, the primitive type
            // too, because Gson looks adapters up per exact type. Adapters added to this shared
            // builder after getGson has built its instance are not seen by that instance.
            gsonBuilder = new GsonBuilder().registerTypeAdapter(Integer.class, integerAdapter)
                    .registerTypeAdapter(Integer.TYPE, integerAdapter)
                    .registerTypeAdapter(Long.class, longAdapter)
                    .registerTypeAdapter(Long.TYPE, longAdapter)
                    .registerTypeAdapter(Double.class, doubleAdapter)
                    .registerTypeAdapter(String.class, stringAdapter)
                    .registerTypeAdapter(Double.TYPE, doubleAdapter);
        }
        return gsonBuilder;
    }

}

package com.minonix.video.internal.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson factory for a base class whose JSON names its subclass in one field (e.g. "type"):
 * reading picks the subclass registered for the field's value, writing uses the value's own
 * class and adds the field when the object did not write it. The field stays in the JSON, so
 * classes that hold it as a field keep it.
 */
public class SubtypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String typeFieldName;
    private final Map<String, Class<? extends T>> labelToType = new LinkedHashMap<String, Class<? extends T>>();
    private final Map<Class<?>, String> typeToLabel = new LinkedHashMap<Class<?>, String>();

    private SubtypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> SubtypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new SubtypeAdapterFactory<T>(baseType, typeFieldName);
    }

    /**
     * Each label and each class may be registered once.
     */
    public SubtypeAdapterFactory<T> register(Class<? extends T> type, String label) {
        if (labelToType.containsKey(label) || typeToLabel.containsKey(type)) {
            throw new IllegalArgumentException("type and label must be unique: " + label);
        }
        labelToType.put(label, type);
        typeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<String, TypeAdapter<?>>();
        final Map<Class<?>, TypeAdapter<?>> typeToDelegate = new LinkedHashMap<Class<?>, TypeAdapter<?>>();
        for (Map.Entry<String, Class<? extends T>> entry : labelToType.entrySet()) {
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            typeToDelegate.put(entry.getValue(), delegate);
        }

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                if (!element.isJsonObject()) {
                    throw new JsonParseException("cannot deserialize " + baseType + ": not an object");
                }
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                if (label == null || !label.isJsonPrimitive()) {
                    throw new JsonParseException("cannot deserialize " + baseType
                            + ": no field named " + typeFieldName);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named "
                            + label.getAsString());
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                Class<?> srcType = value.getClass();
                String label = typeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) typeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; was it registered?");
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                if (!object.has(typeFieldName)) {
                    object.add(typeFieldName, new JsonPrimitive(label));
                }
                elementAdapter.write(out, object);
            }
        };
    }
}

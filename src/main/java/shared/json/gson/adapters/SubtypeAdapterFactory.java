package shared.json.gson.adapters;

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
import java.util.HashMap;
import java.util.Map;

/**
 * Polymorphic (de)serialisation of a base type: the value of the discriminator field picks the
 * registered subclass, and writing adds the subclass's label under that field.
 */
public class SubtypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String typeField;
    private final Map<String, Class<? extends T>> labelToSubtype = new HashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new HashMap<>();

    private SubtypeAdapterFactory(Class<T> baseType, String typeField) {
        this.baseType = baseType;
        this.typeField = typeField;
    }

    public static <T> SubtypeAdapterFactory<T> of(Class<T> baseType, String typeField) {
        return new SubtypeAdapterFactory<>(baseType, typeField);
    }

    public SubtypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        SubtypeAdapterFactory<T> factory = this;

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement json = elementAdapter.read(in);
                JsonElement label = json.getAsJsonObject().get(typeField);
                Class<? extends T> subtype = label == null ? null : labelToSubtype.get(label.getAsString());
                if (subtype == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + ": unknown " + typeField + " " + label);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) gson.getDelegateAdapter(factory, TypeToken.get(subtype));
                return delegate.fromJsonTree(json);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                String label = subtypeToLabel.get(value.getClass());
                if (label == null) {
                    throw new JsonParseException("cannot serialize " + value.getClass().getName() + ": not registered");
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) gson.getDelegateAdapter(factory, TypeToken.get(value.getClass()));
                JsonObject json = delegate.toJsonTree(value).getAsJsonObject();
                json.add(typeField, new JsonPrimitive(label));
                elementAdapter.write(out, json);
            }
        }.nullSafe();
    }
}

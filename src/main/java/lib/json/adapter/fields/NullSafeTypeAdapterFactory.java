package lib.json.adapter.fields;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Default factory of the SDK's Gson instances: every type gets the adapter Gson would use anyway,
 * made null-safe (JSON null reads as null, null writes as JSON null).
 */
public class NullSafeTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return gson.getDelegateAdapter(this, type).nullSafe();
    }
}

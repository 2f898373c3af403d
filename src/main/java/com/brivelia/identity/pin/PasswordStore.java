package com.brivelia.identity.pin;

import android.content.Context;

import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.Passwords;
import com.brivelia.identity.secure.storage.CipherDataManager;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.secure.storage.SecurityGate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Entry point for obtaining and managing {@link Password} instances.
 */
public class PasswordStore implements Passwords {

  private Context context;
  private SecureStorage storage;
  private CipherDataManager cipherDataManager;
  private SecurityGate guard;
  private Tracer tracer;
  /**
   * Every password key starts with this prefix. getAll with it is how clearAll, isEmpty and
   * iterator find records.
   */
  private static String KEY_PREFIX = "com.brivelia.mobilesdk.pin";

  /**
   * Constructs a {@link PasswordStore} from the supplied collaborators.
   *
   * @param context android context
   * @param storage implements the secure storage used by the SDK
   * @param cipherDataManager cipher for the stored values
   * @param guard security gate shared by all stored passwords
   * @param tracer event listener for password operations
   */
  public PasswordStore(
      Context context,
      SecureStorage storage,
      CipherDataManager cipherDataManager,
      SecurityGate guard,
      Tracer tracer) {
    this.context = context;
    this.storage = storage;
    this.cipherDataManager = cipherDataManager;
    this.guard = guard;
    this.tracer = tracer;
  }

  /**
   * Prune all stored passwords records
   */
  public void clearAll() {
    // Clears every slot under the prefix, including the one for the empty id.
    for(Map.Entry<String, SecureStorage.SecureSlot<PasswordRecord>> p : storage.getAll(KEY_PREFIX, PasswordRecord.class).entrySet()){
      p.getValue().clear();
    }
  }

  /**
   * Whether this password store has no stored items
   * @return false on occupied store
   */
  public boolean isEmpty() {
    // True only when no slot exists under the prefix.
    return storage.getAll(KEY_PREFIX, PasswordRecord.class).isEmpty();
  }

  @Override
  public Password get(String passwordId) {
    // The id is turned into its storage key by keyFor. The type of password returned depends on
    // the id.
    return createPassword(
        passwordId, storage.getSlot(keyFor(passwordId), PasswordRecord.class));
  }

  @Override
  public Iterator<Password> iterator() {
    // The list is built eagerly. The iterator shows storage as it was at call time, and removing
    // through it does not touch storage.
    List<Password> list = new ArrayList<>();
    for(Map.Entry<String, SecureStorage.SecureSlot<PasswordRecord>> p : storage.getAll(KEY_PREFIX, PasswordRecord.class).entrySet()){
      list.add(createPassword(idFromKey(p.getKey()), p.getValue()));
    }
    return list.iterator();
  }


  /**
   * Builds the storage key for a given password id. An empty id maps to the bare key prefix,
   * any other id maps to the key prefix followed by a dot and the id.
   */
  public static String keyFor(String passwordId) {
    // Example: "" gives "com.brivelia.mobilesdk.pin" and "work" gives
    // "com.brivelia.mobilesdk.pin.work". A null id throws.
    return passwordId.isEmpty() ? KEY_PREFIX : KEY_PREFIX + "." + passwordId;
  }

  /**
   * Reverse calculation of {@link #keyFor(String)}
   * @param key for keeping password record on secure store
   * @return the password identifier
   */
  private static String idFromKey(String key) {
    // Expects keys made by keyFor. A key that is exactly the prefix maps to "", otherwise the
    // prefix and the dot are dropped.
    return (key.length() == KEY_PREFIX.length())
        ? ""
        : key.substring(KEY_PREFIX.length() + 1);
  }

  private HashedPassword createPassword(String passwordId, SecureStorage.SecureSlot<PasswordRecord> store) {
    // Only the empty id gets the upgrading variant. Every other id uses a plain HashedPassword.
    if (passwordId.equals("")) {
      return new UpgradingPassword(context, storage, passwordId, store, cipherDataManager, guard, tracer);
    }
    return new HashedPassword(passwordId, store, cipherDataManager, guard);
  }
}

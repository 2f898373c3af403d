package com.brivelia.identity.pin;

import android.content.Context;

import com.brivelia.identity.impl.store.upgrade.CorruptedStoreException;
import com.brivelia.identity.impl.store.upgrade.PinDependUpgrade;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.secure.storage.CipherDataManager;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.secure.storage.SecurityGate;

/** Password that upgrades old secure storage data before verifying. */
public class UpgradingPassword extends HashedPassword {

  /**
   * Built once per instance and run on every verify.
   */
  private PinDependUpgrade upgrader;

  /**
   * @param context android context
   * @param storage the storage implementing secure store space
   * @param passwordId the password's identifier
   * @param store the reference to the store
   * @param cipherDataManager cipher for the stored values
   * @param guard the security gate checked before verifying
   * @param tracer the instance listening for hints
   */
  public UpgradingPassword(
      Context context,
      SecureStorage storage,
      String passwordId,
      SecureStorage.SecureSlot<PasswordRecord> store,
      CipherDataManager cipherDataManager,
      SecurityGate guard,
      Tracer tracer) {
    super(passwordId, store, cipherDataManager, guard);
    upgrader = new PinDependUpgrade(context, storage, cipherDataManager, tracer);
  }

  @Override
  public boolean verify(byte[] password) throws Exception {
    // The gate is checked before the upgrade can touch storage.
    guard.check();
    try {
      // The upgrade gets the entered password and runs before each verification.
      upgrader.upgrade(password);
    } catch (CorruptedStoreException e) {
      // Corrupted data counts as one failed attempt. The increment is stored and the base verify
      // is skipped.
      PasswordRecord rec = store.get();
      rec.setFailedAttempts(getFailedAttempts() + 1);
      store.set(rec);
      return false;
    }
    // At this point, the (probably) upgraded
    // secure store can be verified.
    return super.verify(password);
  }
}

/*
 * Keeps a password as a salted SHA-256 hash, never as the password itself. The salt and the hash
 * are encrypted with the cipher manager and written into the record of one secure slot. `set`
 * makes a fresh salt, hashes, encrypts and resets the failure counter. `verify` decrypts the salt
 * and the hash, hashes the candidate the same way and updates the counter. Only `set` calls the
 * security gate here.
 */
package com.brivelia.identity.pin;

import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.PasswordNotInitializedException;
import com.brivelia.identity.secure.storage.CipherDataManager;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.secure.storage.SecurityGate;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * SHA-256 password verifier backed by a {@link SecureStorage.SecureSlot}. The password itself is
 * never persisted, only its salted hash plus a salt value (both encrypted with the supplied
 * {@link CipherDataManager}). The failed-attempt counter is kept in the same record as the hash.
 */
public class HashedPassword implements Password {

  private final String passwordId;
  protected final SecureStorage.SecureSlot<PasswordRecord> store;
  protected final SecurityGate guard;
  private final CipherDataManager cipherDataManager;

  public HashedPassword(
      String passwordId,
      SecureStorage.SecureSlot<PasswordRecord> store,
      CipherDataManager cipherDataManager,
      SecurityGate guard) {
    this.passwordId = passwordId;
    this.cipherDataManager = cipherDataManager;
    this.store = store;
    this.guard = guard;
  }

  /**
   * Hashes the salt followed by the key, then returns the digest as lowercase hex text in bytes,
   * so a 32-byte digest becomes 64 bytes. Both `set` and `verify` use this form, so their outputs
   * compare directly.
   */
  private static byte[] hashPassword(byte[] key, byte[] salt) throws Exception {
    final MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(salt);
    final byte[] digest = md.digest(key);

    final StringBuilder sb = new StringBuilder();
    for (final byte aDigest : digest) {
      // Adding 0x100 forces three hex digits and `substring(1)` drops the leading "1", which
      // zero-pads each byte: 0x0a gives 0x10a, then "10a", then "0a".
      sb.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
    }

    return sb.toString().getBytes();
  }

  @Override
  public void delete() {
    store.clear();
  }

  @Override
  public int getFailedAttempts() {
    return store.get().getFailedAttempts();
  }

  @Override
  public String getId() {
    return passwordId;
  }

  @Override
  public void set(byte[] password) throws Exception {
    // The gate is checked before any salt or hash is made or any record is written.
    guard.check();
    final byte[] salt = generateSalt();
    final byte[] secureHash = hashPassword(password, salt);
    final byte[] encryptedSalt = cipherDataManager.encrypt(salt);
    final byte[] encryptedSecure = cipherDataManager.encrypt(secureHash);
    // The existing record is read back and only its salt, hash and counter are overwritten before
    // it is stored again.
    final PasswordRecord rec = store.get();
    rec.setSalt(encryptedSalt);
    rec.setSecureHash(encryptedSecure);
    rec.setFailedAttempts(0);
    store.set(rec);
  }

  @Override
  public boolean verify(byte[] password) throws Exception {
    final PasswordRecord rec = store.get();
    final byte[] encryptedSalt = rec.getSalt();
    final byte[] encryptedHash = rec.getSecureHash();
    // No salt or hash means no password was stored through `set`. This throws instead of returning
    // false, so the counter is not changed.
    if (encryptedSalt == null || encryptedHash == null) {
      throw new PasswordNotInitializedException();
    }

    final byte[] salt = cipherDataManager.decrypt(encryptedSalt);
    final byte[] secure = cipherDataManager.decrypt(encryptedHash);
    final byte[] hash = hashPassword(password, salt);

    final boolean correct = Arrays.equals(secure, hash);
    // A match resets the counter to 0. A mismatch stores the count read again from the slot plus
    // one, for example 2 becomes 3.
    rec.setFailedAttempts(correct ? 0 : getFailedAttempts() + 1);
    store.set(rec);
    return correct;
  }

  private static byte[] generateSalt() {
    final SecureRandom random = new SecureRandom();
    // A new 16-byte random salt is made on each `set`, so setting the same password twice stores
    // different hashes.
    final byte[] salt = new byte[16];
    random.nextBytes(salt);
    return salt;
  }
}

package crypto

/** Key size, in bits, of the AES key that AesCipher derives (SHA-256 of the passphrase at 256). */
object CipherConfig {
    const val KEY_SIZE = 256
}

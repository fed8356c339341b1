/*
 * Registers a JCA provider under the Android keystore's name whose KeyStore and AES KeyGenerator
 * share one in-memory map in the companion object. Initialising the generator with a parameter
 * spec reads the alias and key size from that spec. Generating then makes a JDK AES key and files
 * it under the alias, and the store serves it back by the same alias. Certificates and raw-byte
 * entries are refused, and load and store do nothing.
 */
package app.util2

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no Android keystore, so SessionPrefs' EncryptedSharedPreferences could not get
 * its master key. Before each test's application starts, this installs a provider named
 * "AndroidKeyStore" that keeps the secret keys it generates in memory (AES keys made by the JDK),
 * so the app's own encrypted-preferences path runs unchanged.
 */
class AndroidKeyStoreForTests : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Checking by name first means a second setup adds no duplicate provider.
        if (Security.getProvider(NAME) == null) Security.addProvider(KeystoreProvider())
    }

    class KeystoreProvider : Provider(NAME, "1.0", "In-memory Android keystore for tests") {
        init {
            // JCA creates the engine from this class name, so Store and AesGenerator must stay
            // public with no-argument constructors.
            put("KeyStore.$NAME", Store::class.java.name)
            // This entry lets KeyGenerator.getInstance("AES", "AndroidKeyStore") resolve to
            // AesGenerator.
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias yields null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation time is stored, so any known alias reports the moment of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys are kept; any other Key fails the cast with ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * toList snapshots the aliases, so the enumeration does not change when the map changes
         * later.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** Generates the key that a KeyGenParameterSpec asks for and keeps it under the spec's alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        /**
         * This size is used when engineInit receives neither a key size nor a spec.
         */
        private var size = 256

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) {
            size = keysize
        }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The spec is the sandbox's android.security.keystore.KeyGenParameterSpec, read by name.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            // Both getters are looked up by reflection on the spec's runtime class, so a spec
            // without them throws NoSuchMethodException.
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }
        override fun engineGenerateKey(): SecretKey {
            // Naming SunJCE takes the key from the JDK's own AES generator instead of letting the
            // lookup reach an AES generator registered here.
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(size)
            // The key is filed under whatever alias the last spec-based init set, so a later
            // generateKey with the same alias replaces it.
            return generator.generateKey().also { keys[alias] = it }
        }
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        /**
         * Store and AesGenerator both read and write this one map, which is an unsynchronised
         * HashMap.
         */
        private val keys = HashMap<String, SecretKey>()
    }
}

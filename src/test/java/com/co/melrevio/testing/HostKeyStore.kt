/*
 * Registers a JCA provider named AndroidKeyStore that offers a KeyStore and an AES KeyGenerator,
 * both working on the one keys map. A key that AesGenerator makes from a KeyGenParameterSpec goes
 * into that map under the spec's alias, and Store reads, lists and deletes entries there, so a key
 * generated through one is the very object the other returns. Every access to the map is
 * synchronized on it, since the keystore can be reached from more than one thread.
 */
package com.co.melrevio.testing

import android.security.keystore.KeyGenParameterSpec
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
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the device's Android keystore, which Robolectric's host lacks: the "AndroidKeyStore"
 * provider with an in-memory key store and an AES key generator, enough for the app's
 * EncryptedSharedPreferences (master key by MasterKeys, Tink's keystore client).
 */
object HostKeyStore {
    /**
     * Maps each alias to its key; it is the only state, shared by every Store and AesGenerator the
     * provider creates.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // One per Robolectric sandbox (class loader): a provider left by another sandbox is replaced
        if (Security.getProvider("AndroidKeyStore")?.javaClass == KeyStoreProvider::class.java) return
        Security.removeProvider("AndroidKeyStore")
        // addProvider appends the provider at the lowest preference, which is enough because
        // lookups ask for the AndroidKeyStore type or provider by name.
        Security.addProvider(KeyStoreProvider())
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "host stand-in for the Android keystore") {
        init {
            // JCA creates these classes by name through their no-argument constructors when
            // KeyStore.getInstance or KeyGenerator.getInstance asks for them.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /**
     * Holds key entries only: loading and storing do nothing, so KeyStore.load(null) succeeds, and
     * no certificates are ever kept or returned.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = synchronized(keys) { keys[alias] }
        override fun engineContainsAlias(alias: String) = synchronized(keys) { alias in keys }
        override fun engineDeleteEntry(alias: String) { synchronized(keys) { keys.remove(alias) } }
        /**
         * A copy of the aliases is taken, so the enumeration does not change when keys are added
         * or removed later.
         */
        override fun engineAliases(): Enumeration<String> = synchronized(keys) { Collections.enumeration(keys.keys.toList()) }
        override fun engineSize() = synchronized(keys) { keys.size }
        /**
         * Every entry is a key, so being a key entry is the same as being present.
         */
        override fun engineIsKeyEntry(alias: String) = engineContainsAlias(alias)
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            synchronized(keys) { keys[alias] = key }
        }
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Stays null until engineInit gets a spec; a key made without a spec is returned but not
         * stored.
         */
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom) { this.random = random }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted; any other spec type throws
            // ClassCastException.
            spec = params as KeyGenParameterSpec
            if (random != null) this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom) = throw UnsupportedOperationException()

        override fun engineGenerateKey(): SecretKey {
            // Example: a spec with keySize 128 gives 16 random bytes, while a missing spec or a
            // size of 0 gives 256 / 8 = 32.
            val bytes = ByteArray((spec?.keySize?.takeIf { it > 0 } ?: 256) / 8).also(random::nextBytes)
            val key = SecretKeySpec(bytes, "AES")
            // The key is stored under the spec's alias, replacing any key already there, so a
            // later lookup of that alias returns this key.
            spec?.let { synchronized(keys) { keys[it.keystoreAlias] = key } }
            return key
        }
    }
}

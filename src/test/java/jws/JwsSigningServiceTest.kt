/*
 * JwsSigningService.createSigner is checked against one Nimbus JOSE object per key family: HS256
 * with a secret, RS256 with an RSA key pair and ES256 with a P-256 key pair. Each object is signed
 * with the library's own signer, and the object returned by the service must then verify it. A key
 * that does not fit the header's algorithm family must be refused.
 */
package jws

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.KeyTypeException
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jose.crypto.RSASSASigner
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.spec.ECGenParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JwsSigningServiceTest {

    private val service = JwsSigningService()

    @Test
    fun eachFamilyGetsTheSignerForItsKeyAndChecksASignedObject() {
        // 32 bytes give a 256-bit secret, which HS256 accepts.
        val secret = SecretKeySpec(ByteArray(32) { it.toByte() }, "HmacSHA256")
        val hmac = JWSObject(JWSHeader(JWSAlgorithm.HS256), Payload("hi")).apply { sign(MACSigner(secret)) }
        assertTrue(hmac.verify(service.createSigner(hmac.header, secret)))

        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val rsaJws = JWSObject(JWSHeader(JWSAlgorithm.RS256), Payload("hi")).apply { sign(RSASSASigner(rsa.private)) }
        assertTrue(rsaJws.verify(service.createSigner(rsaJws.header, rsa.public)))

        val ec = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val ecJws = JWSObject(JWSHeader(JWSAlgorithm.ES256), Payload("hi")).apply { sign(ECDSASigner(ec.private as ECPrivateKey)) }
        assertTrue(ecJws.verify(service.createSigner(ecJws.header, ec.public)))
        // a signature made with another key does not check
        val other = SecretKeySpec(ByteArray(32) { 7 }, "HmacSHA256")
        // A different secret makes verify return false instead of throwing.
        assertFalse(hmac.verify(service.createSigner(hmac.header, other)))
    }

    @Test
    fun aKeyOfTheWrongTypeIsRefused() {
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // An RSA public key under an HS256 header is refused with KeyTypeException.
        assertThrows(KeyTypeException::class.java) { service.createSigner(JWSHeader(JWSAlgorithm.HS256), rsa.public) }
    }
}

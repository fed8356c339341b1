package jws;

import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;

import com.nimbusds.jose.crypto.impl.ECDSAProvider;
import com.nimbusds.jose.crypto.impl.MACProvider;
import com.nimbusds.jose.crypto.impl.RSASSAProvider;

import com.nimbusds.jose.jca.JCAAware;
import com.nimbusds.jose.jca.JCAContext;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.KeyTypeException;

/**
 * Creates JWS signers for the HMAC, RSA and EC algorithm families, picking
 * the implementation from the algorithm named in the JWS header.
 */
public class JwsSigningService
	implements JCAAware<JCAContext> {

	
	/**
	 * Supported algorithms for {@link #createSigner}.
	 */
	public static final Set<JWSAlgorithm> ALGORITHMS;
	
	
	static {
		// Insertion order is kept: HMAC first, then RSA, then EC; an algorithm listed by more than
		// one family appears once.
		Set<JWSAlgorithm> algs = new LinkedHashSet<JWSAlgorithm>();
		algs.addAll(MACProvider.SUPPORTED_ALGORITHMS);
		algs.addAll(RSASSAProvider.SUPPORTED_ALGORITHMS);
		algs.addAll(ECDSAProvider.SUPPORTED_ALGORITHMS);
		ALGORITHMS = Collections.unmodifiableSet(algs);
	}
	
	
	/**
	 * The JCA context.
	 */
	public final JCAContext jcaContext = new JCAContext();
	
	
	/**
	 * Creates a JWS signer for the specified header and key.
	 * 
	 * @param header The JWS header. Must not be {@code null}.
	 * @param key    The key. Must match the requested algorithm and 
	 *               must not be {@code null}.
	 *
	 * @return The JWS signer.
	 *
	 * @throws JOSEException       On an unsupported JWS algorithm.
	 * @throws KeyTypeException   On a mismatch between the specified key types 
	 *                            and algorithm.
	 */
	public JWSVerifier createSigner(final JWSHeader header, 
				      final Key key) 
		throws JOSEException {

		final JWSVerifier signer;

		// The first family whose set contains the algorithm decides the signer; a null header
		// throws here.
		if (MACProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
			
			// A null key fails this check and raises KeyTypeException, not NullPointerException.
			if (! (key instanceof SecretKey)) {
				throw new KeyTypeException(SecretKey.class);
			}
			
			SecretKey hmacKey = (SecretKey)key;
			signer = new MACVerifier(hmacKey);

		} else if (RSASSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
		
			if (! (key instanceof RSAPublicKey)) {
				throw new KeyTypeException(RSAPublicKey.class);
			}
			
			RSAPublicKey rsaKey = (RSAPublicKey)key;
			signer = new RSASSAVerifier(rsaKey);
		
		} else if (ECDSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
						
			if (! (key instanceof ECPublicKey)) {
				throw new KeyTypeException(ECPublicKey.class);
			}
			
			ECPublicKey ecKey = (ECPublicKey)key;
			signer = new ECDSAVerifier(ecKey);
			
		} else {
			// Reached only when no family lists the algorithm.
			throw new JOSEException("Unsupported JWS algorithm: " + header.getAlgorithm());
		}
		
		// Every new signer gets the provider currently set on this service's context.
		signer.getJCAContext().setProvider(jcaContext.getProvider());
		return signer;
	}


	@Override
	public JCAContext getJCAContext() {

		return jcaContext;
	}
}

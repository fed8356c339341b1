package jws;

import crypto.EcSigner;
import crypto.HmacSigner;
import crypto.RsaSigner;

import algorithms.EcAlgorithms;
import algorithms.HmacAlgorithms;
import algorithms.RsaAlgorithms;

import jca.JcaContextProvider;
import jca.PriceSummary;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import jose.JwsAlgorithm;
import jose.JwsException;
import jose.JwsHeader;
import jose.JwsSigner;
import jose.KeyTypeException;

/**
 * Creates JWS signers for the HMAC, RSA and EC algorithm families, picking
 * the implementation from the algorithm named in the JWS header.
 */
public class JwsSigningService
	implements JcaContextProvider {

	
	/**
	 * Supported algorithms for {@link #createSigner}.
	 */
	public static final Set<JwsAlgorithm> ALGORITHMS;
	
	
	static {
		// Insertion order is kept: HMAC first, then RSA, then EC; an algorithm listed by more than
		// one family appears once.
		Set<JwsAlgorithm> algs = new LinkedHashSet<JwsAlgorithm>();
		algs.addAll(HmacAlgorithms.SUPPORTED_ALGORITHMS);
		algs.addAll(RsaAlgorithms.SUPPORTED_ALGORITHMS);
		algs.addAll(EcAlgorithms.SUPPORTED_ALGORITHMS);
		ALGORITHMS = Collections.unmodifiableSet(algs);
	}
	
	
	/**
	 * The JCA context.
	 */
	public final PriceSummary jcaContext = new PriceSummary();
	
	
	/**
	 * Creates a JWS signer for the specified header and key.
	 * 
	 * @param header The JWS header. Must not be {@code null}.
	 * @param key    The key. Must match the requested algorithm and 
	 *               must not be {@code null}.
	 *
	 * @return The JWS signer.
	 *
	 * @throws JwsException       On an unsupported JWS algorithm.
	 * @throws KeyTypeException   On a mismatch between the specified key types 
	 *                            and algorithm.
	 */
	public JwsSigner createSigner(final JwsHeader header, 
				      final Key key) 
		throws JwsException {

		final JwsSigner signer;

		// The first family whose set contains the algorithm decides the signer; a null header
		// throws here.
		if (HmacAlgorithms.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
			
			// A null key fails this check and raises KeyTypeException, not NullPointerException.
			if (! (key instanceof SecretKey)) {
				throw new KeyTypeException(SecretKey.class);
			}
			
			SecretKey hmacKey = (SecretKey)key;
			signer = new HmacSigner(hmacKey);

		} else if (RsaAlgorithms.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
		
			if (! (key instanceof RSAPublicKey)) {
				throw new KeyTypeException(RSAPublicKey.class);
			}
			
			RSAPublicKey rsaKey = (RSAPublicKey)key;
			signer = new RsaSigner(rsaKey);
		
		} else if (EcAlgorithms.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
						
			if (! (key instanceof ECPublicKey)) {
				throw new KeyTypeException(ECPublicKey.class);
			}
			
			ECPublicKey ecKey = (ECPublicKey)key;
			signer = new EcSigner(ecKey);
			
		} else {
			// Reached only when no family lists the algorithm.
			throw new JwsException("Unsupported JWS algorithm: " + header.getAlgorithm());
		}
		
		// Every new signer gets the provider currently set on this service's context.
		signer.getJCAContext().setProvider(jcaContext.getProvider());
		return signer;
	}


	@Override
	public PriceSummary getJCAContext() {

		return jcaContext;
	}
}

/*
 * Trust manager tied to a PinnedSocketFactory that checks server certificate chains.
 * checkServerTrusted rejects a null or empty chain or auth type. Otherwise it walks the chain,
 * checking each certificate's dates and that the one before it is signed by it. It accepts only
 * when some certificate's key text equals one of two fixed strings. Each failure it catches is
 * logged and rethrown as a CertificateException.
 */
package com.calrodex.stock.net;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Custom trust manager. We pay attention to the application-known public
 * keys only.
 */
class SecureTrustManager implements X509TrustManager {

    final PinnedSocketFactory factory;

    SecureTrustManager(PinnedSocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // client certificates are not checked
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        boolean found = false;
        GeneralSecurityException secError = null;

        // Invalid input is not thrown at once but stored in secError, so every rejection goes
        // through the single log-and-throw at the end.
        if (chain == null || chain.length == 0) {
            secError = new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            secError = new CertificateException(
                    "Authentication type is invalid.");
        } else {
            Log.i("SecureSocketFactory", "Chain includes " + chain.length
                    + " certificates.");
            try {
                // Worked case for a chain [leaf, intermediate]: the first pass has no prev, so
                // only dates are checked; the second calls leaf.verify with the intermediate's
                // key. The loop stops at the first certificate whose key matches, so certificates
                // after it are neither date-checked nor verified.
                X509Certificate prev = null;
                for (X509Certificate cert : chain) {
                    cert.checkValidity();
                    // each certificate must be signed by the next one in the chain
                    if (prev != null) {
                        prev.verify(cert.getPublicKey());
                    }
                    prev = cert;
                    // take the modulus out of the public key's text form
                    String prunedKey = cert.getPublicKey().toString();
                    // Cuts the key's toString between the first '=' and the first ','. If no ','
                    // follows the '=', substring throws an unchecked
                    // StringIndexOutOfBoundsException, which the catch below does not convert.
                    prunedKey = prunedKey.substring(
                            prunedKey.indexOf("=") + 1,
                            prunedKey.indexOf(","));
                    Log.i("SecureSocketFactory", "Server modules: "
                            + prunedKey);

                    // accept the chain once one of its keys is a known one
                    if ("fbe6d6711c734aa93e8ee6e535f8006977755154ed24f9eda4f56101dae3833df1452902fcadeb26c49f3f46e8e305e734b24fd37379d9ef31d6e394827b3cd93d8d2ea343faa1f5e54b666e7552267f2f0293d343b3e2fc24701690139641da69e75228ebfcf7ee79cc41dc1feb65e06f9173eef443baf5aa5f7ea9a0e4b513b34490c580faa1cc8dca8e370778b702d0236d96a2ad9293353fccd6a540415dc1db477d2f391eb959f00381277f1af4b4a435bd4be81dfe3f20d21954006597c6105bfc1f8a882310a4e2c26eb2dcb1003e9c0ad56525e35503185c67044b9d8cd1cfb8e706666a24b0cce84e7d9bdc8a2b00b205bcba02c97d75fccdb752a9"
                            .equals(prunedKey)
                            || "b97e729b32b2830c28fc9494c484b502dd238ad17cabc8d5bb727721457ff8801d291896d468831d5c1591999b40d2a6238afcf60cd023d3d1935bd6583d021548614450ec8df8098229761a34fc449bbf0a1445e68d48c6f3bd982fa11837735866ea57fc67054e10f32f116cb19565c0055a8efdd2840cc7f63db88296d49700acfc209cde4cfd88b8b108c1de5dda992723f6472e8dbb667edb44dd777c3a533a5d062710196e29adf06c4947e51f9d4f0f169d15306d999ab3280aa885ff7df44af196a72ef87562bf9626dee1b9163fb69e5089fe69757643cd5bf21a8f745d08d3b8af101423daa0cd16e540695e286ece74154f5ac75d8e77e466aa8b"
                                    .equals(prunedKey)) {
                        found = true;
                        break;
                    }
                }
                // If no key in the chain matched, the result is a SignatureException, caught just
                // below like date and signature failures.
                if (!found) {
                    throw new SignatureException();
                }
            } catch (GeneralSecurityException ex) {
                secError = ex;
            }

        }

        // A stored error is logged and wrapped, so the failures handled above reach callers as
        // CertificateException with the cause attached.
        if (secError != null) {
            Log.e("SecureSocketFactory", "Certificate error", secError);
            throw new CertificateException(secError);
        }
    }

    /**
     * Get the list of certificates accepted by this TrustManager. In our case
     * we use only some predefined certificates.
     * 
     * @return The list of certificates.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns the array held in the factory's certificates field; no copy is made here.
        return factory.certificates;
    }
}

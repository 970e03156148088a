/*
 * Wraps the platform's default X509 trust manager and forwards each check to it. If none was found
 * at construction, every trust check fails with CertificateException and no issuers are accepted.
 */
package com.ralvotor.whitelabel.other.networkmanager;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of the app's TLS connections: it trusts what the platform's certificate
 * store trusts.
 */
public class CertificateTrustManager implements X509TrustManager {
    private final X509TrustManager platform;

    public CertificateTrustManager(Context context) {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Takes the first X509TrustManager the factory offers.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            // Construction still succeeds; the failure only shows when a chain is checked.
            e.printStackTrace();
        }
        platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Without a delegate the chain is rejected, not accepted.
        if (platform == null) throw new CertificateException("No platform trust manager");
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platform == null) throw new CertificateException("No platform trust manager");
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, not null, when there is no delegate.
        return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers();
    }
}

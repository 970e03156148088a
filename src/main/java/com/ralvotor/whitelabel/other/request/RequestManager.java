/*
 * Holds one application-wide Volley RequestQueue. The queue is created and started lazily on first
 * use, with a disk cache in the app cache directory and an HTTPS stack whose socket factory uses
 * CertificateTrustManager. Callers obtain the manager through getInstance and submit work through
 * addToRequestQueue, which tags each request before adding it to the queue.
 */
package com.ralvotor.whitelabel.other.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.ralvotor.whitelabel.other.networkmanager.CertificateTrustManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class RequestManager {

    static RequestManager instance;
    Context context;
    private RequestQueue requestQueue;

    /**
     * Only getInstance calls this constructor, so the stored context is always the application
     * context.
     */
    private RequestManager(Context context) {
        this.context = context;
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    private SSLSocketFactory createSslSocketFactory() {
        TrustManager[] customTrustManagers = {new CertificateTrustManager(context)};

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            // On either failure this returns null. Volley's HurlStack then applies no custom
            // socket factory to HTTPS connections.
            return null;
        }

        try {
            sslContext.init(null, customTrustManagers, null);
        } catch (KeyManagementException e) {
            return null;
        }
        return sslContext.getSocketFactory();
    }

    public RequestQueue getRequestQueue() {

        if (requestQueue == null) {
            // 50 MB disk cache
            DiskBasedCache cache = new DiskBasedCache(context.getApplicationContext().getCacheDir(), 52428800);

            BasicNetwork network = new BasicNetwork(new HurlStack(null, createSslSocketFactory()));
            requestQueue = new RequestQueue(cache, network);

            // A RequestQueue built by hand must be started before its dispatchers process anything
            // added to it.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? "AllRequest" : tag);

        getRequestQueue().add(req);
    }

}

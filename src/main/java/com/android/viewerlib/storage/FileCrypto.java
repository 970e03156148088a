/*
 * Each location is built from the app config's section name or section path, so a volume's files
 * sit at a root plus the volume id, under storage, the external cache or the internal cache.
 * writeText and readText keep UTF-8 text under the storage directory and report failure as false
 * or null rather than throwing. The hash methods read the whole file through read and copy, then
 * hex-encode the digest; the keyed form takes its HMAC key from getKey.
 */
package com.android.viewerlib.storage;

import android.content.Context;

import com.android.viewerlib.AppConfig;
import com.android.viewerlib.downloadmanager.DownloadPaths;
import com.android.viewerlib.helper.ViewerUtils;
import com.android.viewerlib.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Where the viewer keeps its files, per volume and mode: downloads go to the storage directory
 * (the section's folder of the app's external files); the HD cache root is the section's folder
 * of the external cache, the SD cache the section's folder of the internal cache. Also file
 * hashes, plain and keyed with the viewer's key.
 */
public class FileCrypto {

    private static final String TAG = "com.android.viewerlib.storage.FileCrypto";

    /**
     * Creates the storage directory (skipped while external storage is missing) and the HD cache
     * root; the mkdirs results are not checked, so folders that already exist are fine.
     */
    public static void createDirectories(Context context) {
        File storage = getStorageDir(context);
        if (storage != null) {
            storage.mkdirs();
        }
        new File(getCacheRoot(context)).mkdirs();
    }

    /** Null while there is no external storage. */
    public static File getStorageDir(Context context) {
        return context.getExternalFilesDir(AppConfig.getInstance().getSectionName());
    }

    /** Ends with a separator: volume-relative paths are appended to it. */
    public static String getCacheRoot(Context context) {
        // Built by string concatenation rather than new File(parent, child), so a volume id
        // appended to it needs no separator of its own.
        return context.getExternalCacheDir() + ViewerUtils.getSectionPath();
    }

    public static File getStorageFile(Context context, String volumeId) {
        return new File(getStorageDir(context), volumeId);
    }

    public static File getSdStorageFile(Context context, String volumeId) {
        // The volume's SD page-meta folder as DownloadPaths names it, resolved under the storage
        // directory.
        return new File(getStorageDir(context), DownloadPaths.getSdPageMetaDirectory(volumeId));
    }

    public static File getCacheFile(Context context, String volumeId) {
        return new File(getCacheRoot(context) + volumeId);
    }

    public static File getSdCacheFile(Context context, String volumeId) {
        // Uses the internal cache, unlike getCacheFile, so the same volume id maps to different
        // folders for SD and HD.
        return new File(context.getCacheDir() + ViewerUtils.getSectionPath() + volumeId);
    }

    /** Saves text at a path relative to the storage directory; false when it can't. */
    public static boolean writeText(Context context, String relativePath, String text) {
        try {
            File file = new File(getStorageDir(context), relativePath);
            // Creates any missing parent folders, so a nested relative path can be written in one
            // call.
            file.getParentFile().mkdirs();
            // Replaces any existing file; try-with-resources closes the stream even when the write
            // fails, and the IOException still reaches the catch below.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeText " + relativePath + " :: " + e.getMessage());
            return false;
        }
    }

    /** The text saved by writeText, or null when there is none. */
    public static String readText(Context context, String relativePath) {
        try {
            // A missing or unreadable file ends in an IOException and gives null; an existing
            // empty file gives the empty string.
            return new String(read(new File(getStorageDir(context), relativePath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The viewer's key: the MD5 of the app's package name, as an AES key. */
    public static SecretKey getKey(Context context) {
        try {
            // The 16-byte MD5 digest makes an AES-128 key, and the same package name always gives
            // the same key, so hashes made earlier can still be compared.
            byte[] seed = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(seed, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HmacMD5 of the file's bytes under the viewer's key, in hex; null when unreadable. */
    public static String hashFile(Context context, File file) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            // The key bytes are wrapped again so the key carries the Mac's own algorithm name.
            mac.init(new SecretKeySpec(getKey(context).getEncoded(), "HmacMD5"));
            // The whole file is loaded into memory before hashing, so memory use grows with the
            // file's size.
            return hex(mac.doFinal(read(file)));
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }

    /** MD5 of the file's bytes in hex; null when unreadable. */
    public static String hashFile(File file) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(read(file)));
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }

    /** Copies the stream to the end; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Only the n bytes just read are written, so a short final read of, say, 100 bytes copies
        // none of the buffer's leftover contents.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads to two digits and prints a negative byte as unsigned: 10 gives "0a" and -1
            // gives "ff", so a 16-byte MD5 becomes 32 characters.
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}

/*
 * Static helpers shared across the viewer, most of them stateless. Screen metrics, the density
 * bucket, the Firebase instance and the package name are cached in static fields after their first
 * use. Configuration lookups go to AppConfig, and file hashing and key access go to FileCrypto.
 * The analytics helpers send each event to AnalyticsLogger and to Firebase, with the event name
 * cleaned up by toAnalyticsName.
 */
package com.android.viewerlib.helper;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.viewerlib.AppConfig;
import com.android.viewerlib.network.VolleyRequester;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.utility.AnalyticsLogger;
import com.android.viewerlib.utility.Constants;
import com.android.viewerlib.utility.DeviceInfo;
import com.android.viewerlib.utility.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewerUtils {
    /**
     * 0 means not yet computed. Every bucket getDensityDpi assigns is nonzero, so the calculation
     * runs at most once per process.
     */
    private static int densityDpiCache ;
    /**
     * Created on the first logAnalyticsEvent call and reused afterwards.
     */
    private static FirebaseAnalytics analytics;
    private static ViewerUtils instance;
    /**
     * Filled once by getDisplayMetrics and shared with getDensityDpi, so both see the metrics from
     * the first call even if the display changes later.
     */
    private static DisplayMetrics displayMetrics;
    /**
     * Stays null until initPackageName has run.
     */
    private static String packageName;
    public static boolean debugEnabled = false;

    /**
     * Example: width 1280 gives 3 and width 1279 gives 2; every width below 1280, including 0,
     * gives 2.
     */
    public static int getScreenBucket(int width) {
        if (width >= 1920) {
            return 4;
        } else if (width >= 1280) {
            return 3;
        } else {
            return 2;
        }
    }

    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Scales by densityDpi over 160 (the default density) and rounds. For example, 10 dp at
        // 320 dpi gives 10 × 2 = 20 px, and 10 dp at 240 dpi gives 15 px.
        return Math.round(dp * (r.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }



    /**
     * Lazily created without synchronization; all other members are static and do not need the
     * instance.
     */
    public static ViewerUtils getInstance(){
        if(instance==null){
            instance = new ViewerUtils();
        }
        return instance;
    }

    public static String getFileHash(Context context, File file) {
        return FileCrypto.hashFile(context, file);
    }

    public static String getFileHash(File file) {
        return FileCrypto.hashFile(file);
    }

    /**
     * Reduces the server's PDF list to the shape PdfListTask reads. Example:
     * {"mode":"all","data":[{"key":"k1","x":1}]} becomes {"mode":"a","data":[{"key":"k1"}]}. A
     * missing mode, data or key yields null instead of a partial result.
     */
    public static String convertModeAndKeys(String input){
        try{
            JSONObject output = new JSONObject();
            JSONObject fileObj = new JSONObject(input);
            // Only the exact value "all" maps to "a"; every other mode becomes "s".
            output.put("mode",fileObj.getString("mode").equals("all")?"a":"s");
            JSONArray issues = fileObj.getJSONArray("data");
            JSONArray outputIssues = new JSONArray();
            for(int i=0;i<issues.length();i++){
                JSONObject issue = issues.getJSONObject(i);
                JSONObject genericIssue= new JSONObject();
                genericIssue.put("key",issue.getString("key"));
                outputIssues.put(genericIssue);
            }
            output.put("data",outputIssues);
            return output.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String hashString(String input,String algo) {
        try {
            // The name is upper-cased, so "md5" and "sha-256" work as well; an unknown algorithm
            // returns null.
            MessageDigest md = MessageDigest.getInstance(algo.toUpperCase());

            // digest() method is called
            // to calculate message digest of the input string
            // returned as array of byte
            byte[] messageDigest = md.digest(input.getBytes());

            // Convert message digest into hex value, two digits per byte
            StringBuffer output = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                output.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1, 3));
            return output.toString();
        } catch (NoSuchAlgorithmException e) {

            // For specifying wrong message digest algorithms
        }
        return null;
    }

    /**
     * The name goes to AnalyticsLogger as is, and to Firebase as the action of a "screenview"
     * event with an "E-PAPER|" prefix. Any exception from either is printed and swallowed.
     */
    public static void trackScreenView(Context context,String name) {
        try {
            AnalyticsLogger.logScreen(name);
            logAnalyticsEvent(context, "screenview", "E-PAPER|" + name, "", "", 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or empty url.
     */
    public static void loadImage(final Context context, final String url, final ImageView image, final ProgressBar progress) {
        if(url!=null && !url.isEmpty()) {
            // Every plain http url is requested over https; the same rewritten url is also what
            // the log lines show.
            final String secureUrl = url.replace("http://","https://");


            // The Picasso call is posted to the main thread, so callers may invoke loadImage from
            // any thread.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Picasso picasso = Picasso.with(context);
                    picasso.load(VolleyRequester.toServer(secureUrl)).into(image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            if(progress!=null)
                            {
                                Log.d("onSuccess image load>>",secureUrl);
                                // The progress bar is hidden only on success; after an error it
                                // stays visible.
                                progress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            Log.d("onError image load>>",secureUrl);
                        }
                    });
                }
            });
        }
    }

    public static void trackEvent(Context context, String category, String action, String label, int value) {
        try {
            // Sent to both sinks, and an exception in either is printed and swallowed rather than
            // passed to the caller.
            AnalyticsLogger.logEvent(category, action, label, value);
            logAnalyticsEvent(context, category, action, label, "", value);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void logAnalyticsEvent(Context context,String category,String action,String label,String extra,int value){
        // The first call creates the instance with the given context, and later calls reuse it.
        if(analytics==null)
        {
            analytics = FirebaseAnalytics.getInstance(context);
        }




        Bundle bundle = new Bundle();
        bundle.putString("category", action);
        bundle.putString("action", label);
        bundle.putString("label", extra);
        bundle.putLong("value", value);

        // The Firebase event name comes from the category, cut down by toAnalyticsName to letters,
        // digits and underscores.
        analytics.logEvent(toAnalyticsName(category), bundle);
    }

    /**
     * True only when the manifest marks the app debuggable; false if the app's own package cannot
     * be found.
     */
    public static boolean isDebuggable(Context context){
        PackageManager pm = context.getPackageManager();
        try{
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return ((appInfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }catch(PackageManager.NameNotFoundException e){/* ignore */}
        return false;
    }


    public static boolean isServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the service class's full name among all running services; it returns at the
        // first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 16-byte MD5 digest, or null if MD5 is unavailable.
     */
    private static byte[] md5(byte[] s) {
            try {
                // Create MD5 Hash
                MessageDigest digest = MessageDigest
                        .getInstance("MD5");
                digest.update(s);
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
            }
        return null;
    }

    public static String getCachedPackageName(){
        return  packageName;
    }

    public static String getAppId(Context context){
        return AppConfig.getInstance().getAppId(context);
    }

    public static String hashToBase36(String str){
        byte[] bytes = md5(str.getBytes());
        // The 16 digest bytes are read as a signed two's-complement number, and abs drops any
        // sign. Base 36 then uses the digits 0–9 and a–z, so the result has no fixed length:
        // leading zero bits give a shorter string.
        BigInteger bi = new BigInteger(bytes);
        return bi.abs().toString(36);
    }


    // null on failure, so the plain text never stands in for the cipher text
    public static String encryptDes(String str,String key){
        try {

            // DESKeySpec uses the first 8 bytes of the key. A key shorter than 8 bytes throws
            // InvalidKeyException, and the method then returns null.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF8"));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

            byte[] cleartext = str.getBytes("UTF8");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // Base64.DEFAULT wraps long output with line breaks; decryptDes decodes with the same
            // flag, so the pair round-trips.
            return Base64.encodeToString(cipher.doFinal(cleartext), Base64.DEFAULT);

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (javax.crypto.BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    // reverses encryptDes; returns the input unchanged on failure
    public static String decryptDes(String str,String key){
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

            byte[] encrypted = Base64.decode(str, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] cleartext = cipher.doFinal(encrypted);
            return new String(cleartext);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static void showToast(Context ctx,String msg){
        Toast.makeText(ctx,msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. It stops at
     * the first child that cannot be deleted and returns false, leaving that child and any not yet
     * visited.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursively(new File(fileOrDirectory, child)))
                    return false;

        return fileOrDirectory.delete();
    }

    /**
     * Returns 0 for a null or missing path and the plain length for a file. For a directory, it
     * returns the summed lengths of everything beneath it, without the root's own entry.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            Logger.info("showDownloadStat", "file not exist or null");
            return 0;
        }
        if (!file.isDirectory()) {

            Logger.info("showDownloadStat", "file not directory.returning file lenght");
            return file.length();
        }
        List<File> dirs = new LinkedList<File>();
        dirs.add(file);
        // Walks the tree breadth-first with a work list instead of recursion, so deep trees cannot
        // overflow the stack.
        while (!dirs.isEmpty()) {
            File dir = dirs.remove(0);
            if (!dir.exists())
                continue;
            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0)
                continue;
            for (File child : listFiles) {
                // Subdirectories add their own entry length as well as being queued for their
                // contents.
                size += child.length();
                if (child.isDirectory())
                    dirs.add(child);
            }
        }
        return size;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as UTC and gives a phrase such as "5 minutes ago",
     * measured against now to the second; an unparseable string gives "".
     */
    public static CharSequence getRelativeTime(String strDate) {
        CharSequence timeString = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            df.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date dateObj = df.parse(strDate);


            SimpleDateFormat dfnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            dfnd.setTimeZone(TimeZone.getDefault());
            Date cdate = dfnd.parse(dfnd.format(dateObj));
            timeString= DateUtils.getRelativeTimeSpanString(cdate.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
        } catch (java.text.ParseException e) {
        }
        return timeString;
    }

    public static String getSdkName(){
            return Constants.SDK_NAME;
    }

    public static String getDeviceInfo(Context context){
        return AppConfig.getInstance().getDeviceInfo(context);
    }

    public static void deleteCacheFile(Context ctx,String filename){
            File rawFile = new File(ctx.getCacheDir().getAbsolutePath(),filename);
            rawFile.delete();
    }

    public static String getSectionPath() {
        // Example: section name "news" gives "/news/".
        return "/"+AppConfig.getInstance().getSectionName()+"/";
    }

    public static String getDataDir(Context context ){
        return AppConfig.getInstance().getDataDir(context);
    }

    /**
     * Deletes children before their directory, because a non-empty directory cannot be deleted.
     * Each entry is logged, whether or not its delete succeeded.
     */
    public static void deleteDirectoryTree(String path) {
        File directory = new File(path);

        if(directory.isDirectory()){
           if(directory.list().length>0){
               for (String f : directory.list()) {
                   deleteDirectoryTree(new File(directory, f).getAbsolutePath());
               }
           }
           Logger.debug("com.android.viewerlib.helper.Helper","deleted ext Dir ::" + directory.getAbsolutePath());
        }else{
            Logger.debug("com.android.viewerlib.helper.Helper","deleted ext File ::" + directory.getAbsolutePath());
        }
        directory.delete();
    }

    // routes png/jpeg urls through the webp cache when enabled in the config
    public static String toWebpUrl(String url) {
        if(url==null){
            return url;
        }

        try {
            // A url without any dot has no extension and is returned unchanged.
            if(url.lastIndexOf(".")==-1){
                return url;
            }

            // The extension runs from the last dot to the end, so "a.png?x=1" gives ".png?x=1" and
            // is not rewritten. When a rewrite happens, the whole original url is URL-encoded into
            // the cache request.
            String ext = url.substring(url.lastIndexOf(".")).toLowerCase();

            if (ext.equalsIgnoreCase(".png") && AppConfig.getInstance().isWebpPngEnabled()) {
                url = "https://imagecache.example/index.php?in=" + URLEncoder.encode(url, "UTF-8");
            } else if ((ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg")) && AppConfig.getInstance().isWebpJpegEnabled()) {
                url = "https://imagecache.example/index.php?in=" + URLEncoder.encode(url, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {

        }

        return url;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, and also when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String initPackageName(Context context){
        // Fills the cache that getCachedPackageName returns; until this has run, that method
        // returns null.
        packageName = context.getPackageName();
        return packageName;
    }

    public static String toAnalyticsName(String name){
        // Dashes become underscores, the result is cut to 30 characters, and then every other
        // character outside letters, digits and underscore is removed, so the result can be
        // shorter than 30. Example: "my-event.x" becomes "my_event.x" and then "my_eventx".
        return  name
                .replace("-", "_")
                .substring(0, Math.min(30, name.length()))
                .replaceAll("[^A-Za-z0-9_]", "");
    }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String app_version = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
             app_version = info.versionName;
        } catch (Exception e) {
            Logger.error("com.android.viewerlib.helper.Helper","getAppVersion :: Exception=="+e.toString());
        }
        return app_version;
    }


    /**
     * Returns the id that follows youtu.be/, watch?v=, /videos/ or embed/, up to the next #, & or
     * ?. For example, "watch?v=abc&t=5" gives "abc". When nothing matches, it returns the string
     * "error" rather than null.
     */
    public static String extractYoutubeId(String url) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        java.util.regex.Pattern compiledPattern = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher matcher = compiledPattern.matcher(url);
        if(matcher.find()){
            return matcher.group();
        }
        return "error";
    }

    /**
     * Any exception from DeviceInfo is printed and yields null.
     */
    public static String getDeviceToken(Context context){
        try {
            DeviceInfo devInfo = new DeviceInfo(context);
            return devInfo.getToken();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // maps the screen density to a cached dpi bucket value
    public static int getDensityDpi(Context context) {
        if(densityDpiCache==0){
            displayMetrics = getDisplayMetrics(context);

            // A TV density is mapped first and returned at once, without the density checks below.
            switch (displayMetrics.densityDpi) {
                case DisplayMetrics.DENSITY_TV:
                   densityDpiCache = 213;

                    return densityDpiCache;
            }

            // Checked from the highest threshold down, so the first match wins. For example,
            // density 2.0 gives 213, 1.75 gives 160, and 0.75 gives 80.
            if (displayMetrics.density >= 2.5f) {
                densityDpiCache = 266;
            } else if (displayMetrics.density >= 2.0f) {
               densityDpiCache = 213;
            }else if (displayMetrics.density >= 1.5f) {
               densityDpiCache =  160;
            } else if (displayMetrics.density >= 1.0f) {
               densityDpiCache =  106;
            } else {
               densityDpiCache = 80;
            }
        }
        return densityDpiCache;
    }



    /**
     * Filled from the default display on the first call only, and shared through the
     * displayMetrics field.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displayMetrics);
        }
        return displayMetrics;
    }



    public static SecretKey getSecretKey(Context cx){
         return FileCrypto.getKey(cx);
    }

    public static boolean hasStoragePermissions(Context activity) {
        int permission1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when both read and write external-storage permissions are granted;
        // either one alone gives false.
        return permission1 == PackageManager.PERMISSION_GRANTED &&
                permission2 == PackageManager.PERMISSION_GRANTED;
    }
}

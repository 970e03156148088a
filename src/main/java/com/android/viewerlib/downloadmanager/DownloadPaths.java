/*
 * Builds the relative paths under which a volume's files are stored, many of them rooted at
 * "<volumeId>/data" with one subdirectory per kind of file, named by the extension constants. Page
 * files inside those directories are named by hashing "volumeId-pageNo", so every per-page file of
 * a given page shares one name and only its directory tells it apart. Only getThumbPath and the
 * Context overload of getRootDir add an absolute root, and getThumbPath, getStorageFile and
 * getCacheFile choose their FileCrypto location from the mode held in ViewerState.
 */
package com.android.viewerlib.downloadmanager;

import android.content.Context;

import com.android.viewerlib.model.ViewerState;
import com.android.viewerlib.storage.FileCrypto;
import com.android.viewerlib.helper.ViewerUtils;

import java.io.File;

public class DownloadPaths {
    /*
    * Data directories
    * */
    private static String dataDir = "/data";
    /**
     * Constants that begin with a slash are joined with no extra separator, while the extension
     * constants get a "/" inserted before them.
     */
    private static String dataExt = ".datav1";
    private static String thumbExt = ".thumb";
    private static String fitDir = "/.fit";
    private static String pDir = "/.p";
    private static String lDir = "/.l";
    private static String pounceExt = ".pounce";
    private static String pluginExt = ".plugin";
    private static String pluginPounceExt = ".pluginpounce";
    private static String chunkExt = ".chunk";
    private static String sdPageMetaExt=".sdpagemeta";

    /**
     * Appends the data directory to the volume id
     */
    private static String appendDataDir(String volumeId){
        // For volume 42 this gives 42/data, the root that many of the paths below extend.
        return volumeId + dataDir;
    }

    public static String getPluginDirectory(String volumeId) {
        // Not under the data root: volume 42 gives 42/.plugin.
        return getVolumeIdPath(volumeId) + "/" + getPluginExtension();
    }

    public static String getDataDirectory(String volumeId) {
        // Volume 42 gives 42/.datav1, beside the data directory rather than inside it.
        return getRawPath(volumeId) + "/" + getDataExtension();
    }

    public static String getDataExtension() {
        return dataExt;
    }
    public static String getThumbExtension() {
        return thumbExt;
    }
    public static String getPounceDirectory(String volumeId) {
        // Volume 42 gives 42/data/.pounce.
        return appendDataDir(volumeId)+ "/" +pounceExt;
    }

    public static String getRootPath(String volumeId) {
        return appendDataDir(volumeId);
    }
    public static String getPluginExtension() {
        return pluginExt;
    }

    public static String getThumbDirectory(String volumeId) {
        return getRootPath(volumeId)+ "/" +thumbExt;
    }

    /**
     * Both branches end in the thumb directory plus the page hash; only the prefix differs, either
     * the app cache dir with the section path or the FileCrypto cache root.
     */
    public static String getThumbPath(Context context, String volumeId, int pageNo) {
        String requiredPath = null;

        // A null mode counts as "s" here, but getStorageFile and getCacheFile count null as not "s".
        if (ViewerState.getMode()==null||ViewerState.getMode().equals("s")){

            requiredPath = context.getCacheDir() + ViewerUtils.getSectionPath() + getThumbDirectory(volumeId) + "/" + getPageFileName(volumeId, pageNo);

        }else {
            requiredPath = FileCrypto.getCacheRoot(context) + getThumbDirectory(volumeId) + "/" + getPageFileName(volumeId, pageNo);

        }
        return requiredPath;
    }

    public static String getRootDir(String volumeId){
        return appendDataDir(volumeId);
    }

    public static String getChunkDirectory(String volumeId) {
        return appendDataDir(volumeId)+"/"+chunkExt;
    }

    public static String getRawId(String volumeId) {
        return volumeId;
    }

    public static String getRawPath(String volumeId) {
        return volumeId;
    }

    public static String getPluginPounceDir(String volumeId) {
        return appendDataDir(volumeId)+"/"+pluginPounceExt;
    }

    public static String getPluginPounceFile(String volumeId,int pageNo){
        return getPluginPounceDir(volumeId)+"/"+getPageFileName(volumeId,pageNo);
    }


    public static String getFitFileName(String volumeId, int pageNo){
        return getPageFileName(volumeId,pageNo);
    }
    public static String getChunkFileName(String volumeId, int pageNo){
        return getPageFileName(volumeId,pageNo);
    }

    public static String getPageFileName(String volumeId, int pageNo){
        // Volume 42, page 3 hashes the key 42-3 with MD5, so a page's name depends only on its
        // volume id and page number.
        String key = volumeId + "-" + pageNo;
        return ViewerUtils.hashString(key, "MD5");
    }

    public static String getSdPageMetaExtension(){
        return sdPageMetaExt;
    }

    public static String getSdPageMetaDirectory(String volumeId){
        // Rooted at the bare id, not the data root: 42 gives 42/.sdpagemeta.
        return getRawId(volumeId)+"/"+getSdPageMetaExtension();
    }

    public static File getStorageFile(Context context, String volumeId) {
        File storageFile = null;

        // Only the exact mode "s" selects the SD file; any other value selects the regular one.
        if (ViewerState.getMode()!=null&&ViewerState.getMode().equals("s")){
            storageFile = FileCrypto.getSdStorageFile(context, volumeId);
        }else {
            storageFile = FileCrypto.getStorageFile(context, volumeId);
        }
        return storageFile;
    }

    public static File getCacheFile(Context context, String volumeId) {
        File cacheFile = null;

        if (ViewerState.getMode()!=null&&ViewerState.getMode().equals("s")){
            cacheFile = FileCrypto.getSdCacheFile(context, volumeId);
        }else {
            cacheFile = FileCrypto.getCacheFile(context, volumeId);
        }
        return cacheFile;
    }

    public static String getRootDir(Context context, String volumeId) {
        String path = FileCrypto.getCacheRoot(context);
        // No separator is added between the cache root and the 42/data part.
        return path + appendDataDir(volumeId);
    }

    public static String getLDirectory(String volumeId){
        // fitDir and lDir carry their own slashes, so volume 42 gives 42/data/.fit/.l.
        return appendDataDir(volumeId)+fitDir+lDir;
    }

    public static String getFitLFileName(String volumeId,int pageNo){
        return getPageFileName(volumeId,pageNo);
    }

    public static String getVolumeIdPath(String volumeId) {
        return volumeId;
    }

    public static String getFilePath(String volumeId, int pageNo){
        return appendDataDir(volumeId)+"/"+getPageFileName(volumeId,pageNo);
    }

    public static String getPFilePath(String volumeId, int pageNo){
        return getPDirectory(volumeId)+"/"+getPageFileName(volumeId,pageNo);
    }

    public static String getPDirectory(String volumeId){
        // Same pattern as the l directory: volume 42 gives 42/data/.fit/.p.
        return appendDataDir(volumeId)+fitDir+pDir;
    }

    public static String getSdPageMetaPath(String volumeId,int pageNo){
        return getSdPageMetaDirectory(volumeId)+"/"+getPageFileName(volumeId,pageNo);
    }


}

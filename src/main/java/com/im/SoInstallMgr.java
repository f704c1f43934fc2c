/*
 * Extracts a native library from the installed APK into the app's private files directory and
 * loads it from there. loadFileSo builds the target path with getFileSoPath and calls unzipFileSo
 * only when that file is missing. unzipFileSo first deletes older copies through
 * cleanHistorySoFiles, then picks an ABI folder with getCpuType and copies the matching zip entry.
 * The version string is part of the file name, so a new version misses the old file and triggers a
 * fresh extraction.
 */
package com.im;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoInstallMgr
{
    /**
     * ABI folder names as they appear under lib/ inside the APK; getCpuType returns one of them or
     * an empty string.
     */
    private static final String ARMEABI = "armeabi";
    private static final String ARM64_V8A = "arm64-v8a";
    private static final String X86 = "x86";
    private static final String X86_64 = "x86_64";
    
    private static String TAG = "SoInstallMgr"; 
    /**
     * 加载 文件里面的动态库 
     * @param libName 文件名称
     * @param version 文 件加版本号
     * @param mContext 
     * @return
     */
    public static boolean loadFileSo(String libName , String version,Context mContext)
    {
        // loaded stays false on every path except a successful System.load.
        boolean loaded = false; 
        if (Config.IS_DEBUG)
            Log.d(TAG, "loadFileSo:" + libName);
        String soPath = getFileSoPath(libName, version, mContext);
        File soFile = new File(soPath);
        if (!soFile.exists())
        {
            if (Config.IS_DEBUG)
                Log.d(TAG, "--- " + soPath + " is not exist.");
            // A false result from extraction ends the call with false, because there is no file to
            // load.
            if (!unzipFileSo(libName, version, mContext))
                return loaded;
        }
        try
        {
            System.load(getFileSoPath(libName, version, mContext));
            loaded = true;
        } catch (NoClassDefFoundError e1)
        { // so里面调用找不到classdex标准异常
          throw e1;
        } catch (Throwable e)
        {
            // deleteFile takes a bare name relative to the files directory, which is where
            // getFileSoPath puts the library, so a copy that failed to load is removed and the
            // next call extracts it again.
            mContext.deleteFile(soFile.getName());
            if (Config.IS_DEBUG)
                Log.e(TAG, "loadFileSo " + libName + ",e=" + e.getMessage() + " name:" + soFile.getName(), e);
        }
        return loaded;  
    }
    
    /**
     * 把压缩包里面的so解压到files目录
     * @param libName
     * @param version
     * @return
     */
    static boolean unzipFileSo(String libName, String version,Context mContext)
    {
        if (Config.IS_DEBUG)
            Log.d(TAG, "--- unzipFileSo.");
        // Old copies are removed before writing, so a library extracted under an earlier version
        // string does not stay beside the new one.
        cleanHistorySoFiles(libName, mContext); // 清除旧so
        String cpuType = getCpuType();
        if (TextUtils.isEmpty(cpuType))
        {
            if (Config.IS_DEBUG)
            {
                Log.e(TAG, "This cpu type is not support.");
            }
        }
        String sourcePathPre = "lib/" + cpuType + "/";
        // Entry name inside the APK: cpuType "armeabi" with libName "foo" gives
        // "lib/armeabi/libfoo.so".
        String sourcePath = "lib/" + cpuType + "/lib" + libName + ".so";
        if (Config.IS_DEBUG)
            Log.d(TAG, "--- sourcePath:" + sourcePath);
        try
        {
            ApplicationInfo aInfo = mContext.getApplicationInfo();
            String zipPath = aInfo.sourceDir;
            ZipFile zf = new ZipFile(zipPath);
            ZipEntry entry = zf.getEntry(sourcePath);
             
            if (entry != null)
            {
                Log.d(TAG, "--- begin unzip file");
                InputStream in = null;
                FileChannel channel = null;
                FileOutputStream os = null;
                int realLength = 0;
                int filesize = 0;
                try
                {
                    in = zf.getInputStream(entry);
                    // This name matches the tail of getFileSoPath for the same libName and
                    // version, so loadFileSo finds the file afterwards; MODE_PRIVATE overwrites
                    // any existing file of that name.
                    os = mContext.openFileOutput("lib" + libName + "bk" + version + ".so", Context.MODE_PRIVATE);
                    channel = os.getChannel();
                    byte[] buffers = new byte[1024];
                    // read returns -1 at end of stream, and each write covers only the bytes
                    // actually read; filesize sums those counts.
                    while ((realLength = in.read(buffers)) > 0)
                    {
                        channel.write(ByteBuffer.wrap(buffers, 0, realLength));
                        filesize += realLength;
                    }
                    if (Config.IS_DEBUG)
                        Log.i(TAG, "so filesize:" + filesize);
                    if (Config.IS_DEBUG)
                        Log.i(TAG, "so entry  filesize:" + entry.getSize());
                } finally
                {

                    // Each stream is closed in its own try, so one failing close does not skip the
                    // others; the zip file is closed last, after its entry stream.
                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (channel != null)
                    {
                        try
                        {
                            channel.close();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (os != null)
                    {
                        try
                        {
                            os.close();
                        } catch (Exception e)
                        {
                            e.printStackTrace();

                        }
                    }
                    if (zf != null)
                        zf.close();
                }

                // Only a non-empty copy counts as success; an empty entry leaves a zero-length
                // file and returns false.
                if (filesize > 0)
                    return true;
            }
            else
            {
                zf.close();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
            if (Config.IS_DEBUG)
                Log.e(TAG, "unzip fail:" + libName + ",e=" + e.getMessage(), e);
        }
        return false;
    }

    private static void cleanHistorySoFiles(String libName,Context mContext)
    {
        // Matching is by substring: libName "foo" deletes libfoobk2.so, but also any other file
        // whose name contains foo, such as foobar.txt.
        File dir = mContext.getFilesDir();
        File[] files = dir.listFiles();
        for (File f : files)
        {
            if (f.isFile())
            {
                String name = f.getName();
                if (name.contains(libName))
                    mContext.deleteFile(f.getName());
            }
        }
    }

     
    /**
     * On API 21 and later only the 32-bit ABI list is scanned, so the result is armeabi or x86,
     * and armeabi-v7a matches armeabi through contains. Older releases check CPU_ABI and CPU_ABI2
     * in this order: armeabi, arm64-v8a, x86_64, then x86.
     */
    private static String getCpuType() {
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
            for (String abi : Build.SUPPORTED_32_BIT_ABIS) {
                if (Config.IS_DEBUG)
                    Log.d(TAG, "SUPPORTED_32_BIT_ABIS:" + abi);
                if (abi.contains(ARMEABI)) {
                    return ARMEABI;
                }else if(abi.equals(X86)){
                    return X86;
                }
            }

        }else{
             if (Build.CPU_ABI.contains(ARMEABI) || Build.CPU_ABI2.contains(ARMEABI)) {
                 return ARMEABI;
             }else if(Build.CPU_ABI.equals(ARM64_V8A) || Build.CPU_ABI2.equals(ARM64_V8A)){
                  return ARM64_V8A;
             }else if(Build.CPU_ABI.equals(X86_64) || Build.CPU_ABI2.equals(X86_64)){
                 return X86_64;
             }else if(Build.CPU_ABI.equals(X86) || Build.CPU_ABI2.equals(X86)){
                 return X86;
             }
             
        } 
        return "";
    }
    
    static String getFileSoPath(String libname,String version,Context mContext)
    {
        String path = "/data/data/" + mContext.getPackageName() + "/files";
        File filesDir = mContext.getFilesDir();
        if (filesDir != null)
            path = filesDir.getPath();
        // Example: files directory /data/data/p/files, libname "foo" and version "3" give
        // /data/data/p/files/libfoobk3.so.
        return path + "/lib" + libname + "bk" + version + ".so";
    }
}

/*
 * Static helpers for file and directory work on Android: copying, merging, deleting and sizing
 * files, reading text from files, streams and assets, writing cached text, saving bitmaps, and
 * turning Uris into file paths. Most methods stand alone and talk to the file system through
 * java.io, so any two callers on different threads can touch the same paths at once; only the
 * deleteDir overloads hold a class-wide lock. Several methods build on each other: cacheCotent
 * runs saveContent on a worker thread, saveContent writes through writeFile, getPathLength uses
 * getDirLength, and removeOldFiles measures with getFileSize. Failures are mostly logged and
 * reported as false, null, an empty string or zero, not thrown.
 */
package com.brinodex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    /**
     * Log tag used by writeFile and saveDrawable when they report failures.
     */
    public static final String TAG = "FileUtils";

    /**
     * Only a file on the local file system is decoded; any other string, a missing file or bytes
     * BitmapFactory cannot decode all yield null.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        File getFile = new File(url);
        if (getFile.exists()) {
            Bitmap bit = BitmapFactory.decodeFile(getFile.getAbsolutePath());
            if (bit != null) {
                return bit;
            }
        }
        return null;
    }

    // 网络缓存内容
    public static void cacheCotent(final String url, final String content, final String path) {
        // The write runs on a new thread, so this returns at once and the caller has no signal of
        // when, or whether, the content reached disk.
        new Thread("qbk-FileUtl1") {
            @Override
            public void run() {
                // A null path skips the write; an empty path or empty content is rejected later by
                // saveContent.
                if (path != null) {
                    saveContent(path, content);
                }
                super.run();
            }
        }.start();
    }

    /**
     * 清理旧的缓存文件
     *
     * @param path 缓存目录
     * @param maxCount 最多缓存几个
     */
    public static void clearOldCache(String path, int maxCount) {
        File folder = new File(path);
        if (!folder.isDirectory()) {
            return;
        }
        // The list comes from Arrays.asList, so it can be sorted in place but not resized.
        List<File> files = Arrays.asList(folder.listFiles());
        int size = files.size();
        // Nothing is removed until the folder holds more than maxCount entries; subdirectories
        // count toward the total too.
        if (size <= maxCount) {
            return;
        }
        // Sorts oldest first by last-modified time, so the loop below deletes from the oldest end.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                long diff = file1.lastModified() - file2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // Deletes the size - maxCount oldest entries: with 10 entries and maxCount 7, indexes 0 to
        // 2 are deleted. A directory among them is skipped but still uses up a slot, so fewer than
        // three files may go.
        for (int i = 0; i < size - maxCount; i++) {
            File file = files.get(i);
            if (file.isDirectory()) {
                continue;
            }
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 拷贝文件夹
     */
    public static boolean copyDir(File oldPathfile, File newPathfile) {
        // Copies a directory tree by recursing into subdirectories and copying each plain file
        // through copyfile.
        if (!oldPathfile.exists() || !oldPathfile.isDirectory() || !oldPathfile.canRead())// 文件不存在或者不可读
        {
            return false;
        }

        // The parent is created first so that mkdirs below only has to add the last level.
        if (!newPathfile.getParentFile().exists()) {// 如果目标父文件夹不存在
            newPathfile.getParentFile().mkdirs();
        }

        if (!newPathfile.exists())// 如果文件不存在
        {
            newPathfile.mkdirs();
        }

        File[] flist = oldPathfile.listFiles();// 当前路径文件列表对象
        for (int i = 0; i < flist.length; i++) {
            File oldfile = flist[i];// 当前文件对象
            String newPath = newPathfile.getPath() + "/" + oldfile.getName();
            File newfile = new File(newPath);
            if (oldfile.isDirectory()) {
                copyDir(oldfile, newfile);
            } else {
                // Passing true means an existing file at the target is deleted before the copy.
                // The result of each copy is ignored, so this method returns true even when some
                // files were not copied.
                copyfile(oldfile, newfile, true);// 拷贝文件
            }
        }

        return true;
    }

    /**
     * 拷贝文件
     */
    public static boolean copyfile(File oldfile, File newfile, boolean delold) {
        // Returns true only if every byte of the source was written. An empty source file is
        // rejected with false, so copyDir silently leaves empty files out of a copied tree.
        if (!oldfile.exists() || !oldfile.isFile() || !oldfile.canRead() || oldfile.length() == 0)// 文件不存在或者不可读
        {
            return false;
        }
        //父文件夹不存在，就创建
        if (!newfile.getParentFile().exists()) {
            newfile.getParentFile().mkdirs();
        }
        //新文件存在和覆盖标识设置
        if (newfile.exists() && delold == true) {
            // With delold false an existing target is not deleted here, but opening the output
            // stream below still replaces its contents.
            newfile.delete();
        }
        boolean copystatus = false;
        FileInputStream inputstream = null;
        FileOutputStream outputstream = null;

        try {
            inputstream = new FileInputStream(oldfile);
            outputstream = new FileOutputStream(newfile);
            byte[] b = new byte[1024 * 4];
            int len;
            //读取输入流, 同时写入输出流中
            while ((len = inputstream.read(b)) > 0) {
                outputstream.write(b, 0, len);
            }
            outputstream.flush();
            // Set only after the loop and the flush finish, so any exception while reading or
            // writing leaves the result false.
            copystatus = true;
        } catch (Exception e) {
            Log.e("readfile", e.getMessage());
            copystatus = false;
        } finally {

            // Each stream is closed in its own try so a failure closing the input does not stop
            // the output from being closed.
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copystatus;
    }

    /**
     * 删除缓存目录中的文件
     */
    public static boolean deletCacheDataFile(String cachePath) {
        boolean state = false;
        // cachePath is taken relative to the app cache directory from getCacheDataPath.
        // File.delete cannot remove a directory that still has entries.
        String filePath = getCacheDataPath() + "/" + cachePath;

        File f = new File(filePath);
        state = f.delete();
        return state;
    }

    /**
     * @param deleteRoot if true, will delete root directory finally
     */
    public static void deleteAll(String filePath, boolean deleteRoot) {
        // Removes a directory's contents depth-first: subdirectories are always removed entirely,
        // and deleteRoot only decides whether the top directory itself goes. A path that is a
        // plain file, or does not exist, is left untouched.
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f != null && f.exists()) {
                        if (f.isDirectory()) {
                            deleteAll(f.getAbsolutePath(), true);
                        } else if (f.isFile()) {
                            f.delete();
                        }
                    }
                }
            }
            if (deleteRoot) {
                file.delete();
            }
        }
    }

    /**
     * 根据路径删除指定的目录（需SD卡已挂载）.
     */
    synchronized public static void deleteDir(String filePath) {
        // Static synchronized, so it locks on the FileUtils class and serialises with the other
        // deleteDir overload, but not with direct calls to deleteAll.
        deleteDir(filePath, true);
    }

    synchronized public static void deleteDir(String filePath, boolean deleteRoot) {
        // Nothing is deleted unless the path is non-empty and SdcardUtils.isSDCardMounted returns
        // true.
        if (!TextUtils.isEmpty(filePath) && SdcardUtils.isSDCardMounted()) {
            deleteAll(filePath, deleteRoot);
        }
    }

    public static boolean deleteFileIfExist(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;

        File file = new File(filePath);
        if (file.exists()) {
            // Returns false both for a missing file and for a delete that failed, so callers
            // cannot tell the two apart.
            return file.delete();
        }
        return false;
    }

    public static void deleteFiles(List<File> files) {
        if (files == null)
            return;
        for (File file : files) {
            // Only plain files are deleted; directories in the list are skipped, as are entries
            // that no longer exist.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Reads the whole file into memory, so it suits only files that fit in the heap. Returns null
     * if the file cannot be opened or read.
     */
    public static byte[] fileToBytes(String path) {
        File f = new File(path);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return buffer;
    }

    /**
     * Reads the asset location.json and joins its lines with no separators. Returns an empty
     * string if the asset cannot be opened or read.
     */
    public static String getAssertLocationJson(Context context) {
        AssetManager am = context.getAssets();
        String location = "";
        try {
            InputStream is = am.open("location.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                String temp = "";
                StringBuffer sb = new StringBuffer();
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }
                location = sb.toString();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Instance method, so callers need a FileUtils object. It expects a JSON array of objects,
     * each with a "province" string and a "city" array of objects holding "name", and maps each
     * province to its city names in file order.
     */
    public Map<String, String[]> getLocalHometown(Context context) {
        String json = getAssertLocationJson(context);
        Map<String, String[]> map = null;
        // Content of ten characters or fewer, including the empty string returned on a read
        // failure, is not parsed, and the method returns null.
        if (json != null && json.length() > 10) {
            try {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                // LinkedHashMap keeps the provinces in array order. A repeated province replaces
                // the earlier city list but keeps the earlier position.
                map = new LinkedHashMap<String, String[]>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject o = array.getJSONObject(i);
                    String provice = o.getString("province");
                    JSONArray cityArray = o.getJSONArray("city");
                    String[] citys = new String[cityArray.length()];
                    for (int j = 0; j < citys.length; j++) {
                        citys[j] = cityArray.getJSONObject(j).getString("name");
                    }
                    map.put(provice, citys);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String getCacheDataPath() {
        // Uses the application-wide context from GlobalContext, so it does not depend on any
        // caller's context.
        File cacheFileDir = GlobalContext.getAppContext().getCacheDir();
        String path = cacheFileDir.getAbsolutePath();
        return path;
    }

    /**
     * Reads the whole file and decodes it with the platform default charset. Unlike most methods
     * here, an I/O failure is thrown to the caller.
     */
    public static String getContent(File file) throws IOException {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        InputStream in = new BufferedInputStream
                (new FileInputStream(file));

        int size = 0;
        try {
            while ((size = in.read(buf)) != -1)
                out.write(buf, 0, size);
        } finally {
            in.close();
        }

        byte[] content = out.toByteArray();
        out.close();
        return new String(content);
    }

    /**
     * Same as the File overload, but opens the file by path string.
     */
    public static String getContent(String path) throws IOException {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        InputStream in = new BufferedInputStream
                (new FileInputStream(path));

        int size = 0;
        try {
            while ((size = in.read(buf)) != -1)
                out.write(buf, 0, size);
        } finally {
            in.close();
        }

        byte[] content = out.toByteArray();
        out.close();
        return new String(content);
    }

    /**
     * Sums the lengths of the directory's direct children only; subdirectories are not entered.
     * Returns 0 for null, for a path that is not a directory, or for one that cannot be listed.
     */
    public static long getDirLength(File downLoadDir) {
        if (downLoadDir == null) {
            return 0;
        }
        long downloadLen = 0;
        if (downLoadDir.isDirectory() && downLoadDir.exists()) {
            File[] fs = downLoadDir.listFiles();
            if (fs != null) {
                for (int i = 0; i < fs.length; ++i) {
                    downloadLen += fs[i].length();
                }
            }
        }
        return downloadLen;
    }

    @SuppressLint("NewApi")
    public static File getExternalCacheDir(Context context) {
        // hasExternalCacheDir returns true, so the Context's own external cache directory is
        // returned.
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }
        // Builds a path under the storage root, such as <storage root>/Android/data/<package
        // name>/cache/.
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    /**
     * 获取拍摄照片保存文件
     */
    public static File getExternalDCIMDir(Context context) {
        File rs = null;
        //SD卡已挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Uses a "Remix" folder inside the public DCIM directory. mkdir creates only that last
            // level, and its result is not checked, so the returned directory may not exist.
            rs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (rs != null) {
                //创建自己的目录
                File filePath = new File(rs, "Remix");
                if (!filePath.exists()) {
                    filePath.mkdir();
                }
                return filePath;
            }
        }

        //否则放置于外部存储根目录下以包名命名的目录
        File filePath = new File(Environment.getExternalStorageDirectory(), context.getPackageName());

        if (!filePath.exists()) {
            filePath.mkdir();
        }
        return filePath;
    }

    /**
     * Finds the installed provider whose authority matches the Uri. If that provider is
     * FileProvider itself, the path is resolved through FileProvider's own path strategy, reached
     * by reflection. Returns null when no provider matches, the provider is another class, or any
     * reflective step fails.
     */
    public static String getFPUriToPath(Context context, Uri uri){
        try {
            // GET_PROVIDERS is needed for pack.providers to be filled in. Only packages this app
            // is allowed to see are returned.
            List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packList != null){
                String name = FileProvider.class.getName();
                for (PackageInfo pack : packList) {
                    ProviderInfo[] ps = pack.providers;
                    if (ps == null){continue;}
                    for (ProviderInfo p : ps) {
                        if (uri.getAuthority().equals(p.authority)){
                            // The class-name check is case-insensitive and matches FileProvider
                            // itself only, not a subclass registered under its own name.
                            if (p.name.equalsIgnoreCase(name)){
                                try {
                                    // The method and the inner class are not public, so
                                    // setAccessible is needed. If their names or signatures
                                    // differ, the reflective exceptions below are caught and null
                                    // is returned.
                                    Method method = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                    method.setAccessible(true);
                                    Object pathStrategy = method.invoke(null, context, uri.getAuthority());
                                    if (pathStrategy != null){
                                        Class<?> innerClass = Class.forName(FileProvider.class.getName() + "$PathStrategy");
                                        Method pathStrategyMethod = innerClass.getDeclaredMethod("getFileForUri", Uri.class);
                                        pathStrategyMethod.setAccessible(true);
                                        Object file = pathStrategyMethod.invoke(pathStrategy, uri);
                                        if (file instanceof File){
                                            return ((File)file).getAbsolutePath();
                                        }
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Stops scanning this package's providers after the first authority
                            // match, whether or not resolution worked; later packages are still
                            // scanned.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * file:///storage/emulated/0/FeedCache/screenshot1.png >>>> /storage/emulated/0/FeedCache/screenshot1.png
     */
    public static String getFileAbsPath(String url) {
        if (url.startsWith("file://")) {
            Uri uri = Uri.parse(url);
            if (uri.getPath() != null) {
                url = uri.getPath();
            }
        }
        return url;
    }

    /**
     * Recursively totals file sizes under f. If fileList is given, every file and directory found
     * is appended to it in depth-first order. For example, a folder holding a.txt (10 bytes) and
     * sub/b.txt (5 bytes) gives 15 and the list [a.txt, sub, sub/b.txt].
     */
    public static long getFileSize(File f, List<File> fileList) {
        File flist[] = f.listFiles();
        long size = 0;
        if (flist == null) {
            return 0;
        }
        for (int i = 0; i < flist.length; i++) {
            if (fileList != null) {
                fileList.add(flist[i]);
            }
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i], fileList);
            } else {
                size = size + flist[i].length();
            }
        }

        return size;
    }

    /**
     * Get a file path from a Uri. This will get the _data field for content Uris, or the path for file Uris.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getPath(Context context, Uri uri) {
        // For content Uris, the MediaStore DATA column is read from the first row. A null cursor,
        // a missing column or any query failure is swallowed and ends in null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null,
                        null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris need no lookup; the path part is the file path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * A plain file gives its own length. Any other path not containing "%d.ts&0-" gives the summed
     * size of its direct children. A path containing that text gives the size of its parent
     * directory's direct children. Empty paths give 0.
     */
    public static long getPathLength(String downLoadPath) {
        long mDownloadLen = 0;
        if (!TextUtils.isEmpty(downLoadPath)) {
            File file = new File(downLoadPath);
            if (file.isFile()) {
                if (file.exists()) {
                    return file.length();
                }
            } else if (!downLoadPath.contains("%d.ts&0-")) {//文件方式
                return FileUtils.getDirLength(file);
            }
            mDownloadLen = FileUtils.getDirLength(file.getParentFile());
        }
        return mDownloadLen;
    }

    /**
     * Reads an asset through the application context, joining lines with no separators. Unlike
     * getAssertLocationJson, a failure returns null, not an empty string.
     */
    public static String getStringFromAssetsFile(String fileNames) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            InputStreamReader isr = new InputStreamReader(GlobalContext.getAppContext().getAssets()
                    .open(fileNames));
            reader = new BufferedReader(isr);
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean hasExternalCacheDir() {
        return true;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or any exception from the state query gives
     * false.
     */
    public static boolean isExternalStorageAvailable() {
        try {
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(status)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            return file.exists();
        }
    }


    /**
     * Concatenates the readable, non-empty files inside a directory into fileDes, taking at most
     * maxSize entries in the order listFiles returns them. Returns true only if every selected
     * chunk was transferred.
     */
    public static boolean mergeFile(File fileParth, int maxSize, File fileDes, boolean delold) {
        // 判断文件是否存在
        if (!fileParth.exists() || !fileParth.isDirectory() || !fileParth.canRead()
                // 文件不存在或者不可读
                || fileParth.length() == 0) {
            return false;
        }
        try {
            // Any failure while preparing the destination is only logged; the merge still goes
            // ahead and may fail when the output stream is opened.
            if (fileDes.exists() && delold) { // 文件存在时
                fileDes.delete();
            }
            if (!fileDes.getParentFile().exists()) {
                fileDes.getParentFile().mkdirs();
            }
            fileDes.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean mergeFileSucess = false;
        FileChannel Ichannel = null;
        FileChannel Ochannel = null;
        try {
            Ochannel = new FileOutputStream(fileDes).getChannel();
            // 得到fileParth路径子文件的列表
            File[] files = fileParth.listFiles();
            if (files == null) {
                return false;
            }
            // 如果文件数超过最大值，设置其值为最大
            int fileNum = files.length > maxSize ? maxSize : files.length;
            File chunk = null;
            for (int i = 0; i < fileNum; i++) {
                chunk = files[i];
                if (chunk == null || !chunk.exists() || !chunk.canRead()
                        // 文件不存在或者不可读
                        || chunk.length() == 0) {
                    continue; // 若有文件是没有数据的，直接拷贝下一个文件
                }
                // Each chunk is closed and nulled right after transfer, so finally only has to
                // close a channel left open by a failure.
                Ichannel = new FileInputStream(chunk).getChannel();
                Ichannel.transferTo(0, Ichannel.size(), Ochannel);
                try {
                    Ichannel.close();
                    Ichannel = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mergeFileSucess = true;
        } catch (Error e) {
            Log.e("readfile", e.getMessage());
            if (fileDes.exists() && delold) {
                fileDes.delete();
            }
        } catch (Exception e) {
            Log.e("readfile", e.getMessage());
            if (fileDes.exists() && delold) {
                fileDes.delete();
            }
        } finally {
            if (Ichannel != null) {
                try {
                    Ichannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (Ochannel != null) {
                try {
                    Ochannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mergeFileSucess;
    }

    public static void notifyMediaScannerScanFile(Context context, String filename) {
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        File savedFile = new File(filename);
        // An empty name returns early, since a File built from it cannot be scanned.
        notifyMediaScannerScanFile(context, savedFile);
    }

    /**
     * 通知系统重新扫描文件
     */
    public static void notifyMediaScannerScanFile(Context context, File savedFile) {
        if (context != null) {
            // Sent through the application context, so the broadcast does not depend on the
            // caller's component. A null context is a no-op.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(savedFile));
            context.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * Joins lines with no separators. An unsupported charset or read failure gives an empty
     * string. The stream is read to its end but not closed here.
     */
    public static String readStream(InputStream is, String charset) {
        String rs = "";
        if (is == null)
            return rs;

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            rs = sb.toString();
            //过滤错误界面
            if (rs.startsWith("<html>")) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * 删除缓存文件
     *
     * @param folder     缓存目录
     * @param filter     文件过滤器，为null时列出全部文件
     * @param defaultMax 目录总大小上限
     * @return 返回删除的文件个数
     */
    public static int removeOldFiles(File folder, FilenameFilter filter, long defaultMax) {
        // Throws rather than returning 0 when folder is not a directory.
        if (!folder.isDirectory())
            throw new IllegalArgumentException("the first param is not directory");

        File[] files;
        if (filter != null)
            files = folder.listFiles(filter);
        else
            files = folder.listFiles();

        // The total is measured recursively over the whole folder, ignoring the filter, while
        // deletion below only touches the filtered top-level entries.
        long downloadLen = FileUtils.getFileSize(folder, null);
        if (downloadLen > defaultMax) {
            //超出了范围，找出一半再删除
            Arrays.sort(files);
            int len = files.length;
            int deleteCount = 0;
            // Deletes the first half, rounded down: 9 entries remove indexes 0 to 3. A failed
            // delete, such as a non-empty directory, is not counted in the result.
            for (int i = 0; i < len / 2; i++) {
                if (files[i].delete())
                    deleteCount++;
            }
            return deleteCount;
        } else {
            return 0;
        }
    }

    public static void saveContent(String path, String content) {
        // Empty or null content and an empty path are ignored. A null path is not checked and
        // fails on equals.
        if (content == null || content.equals("") || path.equals(""))
            return;
        File file = new File(path);
        if (file.exists()) {
            long lastChageTime = file.lastModified();
            // An existing file is kept if it was modified within the last 180000 ms, that is 3
            // minutes; only an older file is deleted and rewritten.
            if ((System.currentTimeMillis() - lastChageTime) > 180000) { //超时上限
                file.delete();
            } else {
                return;
            }
        }
        // The file is either new or was just deleted, so the append done by writeFile produces
        // exactly this content.
        writeFile(file, content);
    }


    /**
     * 保存用户配置的头像
     *
     * @param bitmap   用户配置的头像
     * @param filename 保存头像的文件名
     * @param path     保存头像的路径
     * @param handler  <br/>参数(0 : 头像保存失败;<br/>1 : 头像保存成功)
     * @param isSave   文件已存在时是否重新生成
     * @return 成功返回保存头像的路径,失败返回空字符串
     */
    public static String saveDrawable(Bitmap bitmap, String filename, String path, Handler handler, boolean isSave) {
        String savePath = "";
        // A single Message is created and sent at most once on each path.
        Message msg = new Message();
        //定义空文件,用于存放头像
        File dir = new File(path);
        File file = new File(path, filename);
        //如果不存在就创建它
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        //清空目录中的已有文件（头像文件本身由isSave决定）
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].equals(file)) {
                    files[i].delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
                //文件输出流
                FileOutputStream out = new FileOutputStream(file);
                try {
                    //将bitmap写入输出流(bitmap如果为null,则生成一个空文件)
                    if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                    }
                } finally {
                    out.close();
                }
                //通知调用方保存结果
                if (handler != null) {
                    msg.what = 1;
                    msg.obj = file.getPath();
                    handler.sendMessage(msg);
                }
                savePath = file.getPath();
            } catch (IOException e) {
                if (handler != null) {
                    msg.what = 0;
                    msg.obj = "Failed.";
                    handler.sendMessage(msg);
                }
                Log.e(FileUtils.TAG, e.toString() + "--头像保存时出现异常！");
            }
        }
        /**----------------------------根据调用该方法来判断是否要重新生成文件---------------------------*/
        else {
            //重新生成头像文件
            if (isSave) {
                file.delete();
                try {
                    file.createNewFile();

                    //文件输出流
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        //将bitmap写入输出流(bitmap如果为null,则生成一个空文件)
                        if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                    //通知调用方保存结果
                    if (handler != null) {
                        msg.what = 1;
                        msg.obj = file.getPath();
                        handler.sendMessage(msg);
                    }
                    savePath = file.getPath();
                } catch (IOException e) {
                    if (handler != null) {
                        msg.what = 0;
                        msg.obj = "Failed.";
                        handler.sendMessage(msg);
                    }
                    e.printStackTrace();
                }
            }
            //通知调用方文件路径（重新生成时已在上面通知）
            if (!isSave && handler != null) {
                msg.what = 1;
                msg.obj = file.getPath();
                handler.sendMessage(msg);
            }
        }
        return savePath;
    }

    public static void writeFile(File file, String content) {
        try {
            FileWriter out;
            // The true flag appends, so content is added to the end of an existing file rather
            // than replacing it.
            out = new FileWriter(file, true);
            try {
                out.write(content);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "文件缓存出错 path:" + file.getPath());
            e.printStackTrace();
        }
    }

}

/*
 * Static helpers for file-system work on Android: probing and creating directories, copying files
 * (optionally passing each chunk through a cache decoder), reading and writing whole files,
 * extracting tar and zip archives, zipping a file tree, saving bitmaps and pruning a cache
 * directory by age. Many methods report failure by printing the stack trace and returning false or
 * null instead of throwing, while zipFiles and saveFile let IOException reach the caller. Both
 * extractors pass every entry name through resolveEntryFile, which rejects names whose canonical
 * path leaves the destination directory. The cache pruning builds on getFolderSize and deleteDir,
 * which both recurse through subdirectories.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.cloudmusic.log.DebugLogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class FileUtils {

    /**
     * Log tag for the DebugLogUtils calls in autoClearCacheDirectoryWithLimit.
     */
    private static final String TAG = "FileUtils";

    /**
     * 判断某个目录下是否具有写权限
     *
     * @param directory 目录
     * @return 可写时返回true
     */
    public static boolean canDirectoryWrite(String directory) {
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            return false;
        }

        // The probe is named by the current time in milliseconds so it is unlikely to match an
        // existing entry; the finally block deletes it whatever the outcome.
        File file = new File(directory, String.valueOf(System.currentTimeMillis()));

        try {
            file.createNewFile();
            // createNewFile returns false instead of throwing in some failure cases, so the
            // directory only counts as writable if the probe is really there afterwards.
            if(!file.exists()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            file.delete();
        }
        return true;
    }

    public static boolean copyPlayCache(File src, File dest) {
        // overwrite is false here, so an empty or missing source is refused, and decrypt is true,
        // so every chunk goes through decodeMusicCache.
        return copy(src, dest, false, true);
    }

    public static boolean copy(String src, String dest, boolean overwrite) {
        return copy(new File(src), new File(dest), overwrite);
    }

    public static boolean copy(File src, File dest, boolean overwrite) {
        return copy(src, dest, overwrite, false);
    }

    /**
     * The overwrite flag does not decide whether dest is replaced, because FileOutputStream always
     * truncates it; it only decides whether a zero-length source is copied. With overwrite true,
     * an empty source gives an empty dest, the lengths match (0 == 0) and the result is true.
     */
    private static boolean copy(File src, File dest, boolean overwrite, boolean decrypt) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // File.length() is 0 for a missing file too, so with overwrite false a missing source
            // returns false before dest is opened or touched.
            if (!overwrite && src.length() == 0) {
                return false;
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] tempByte = new byte[8192 ];
            int length;
            while ((length = in.read(tempByte)) != -1) {
                if (decrypt) {
                    // The buffer is handed over with the count just read and is written out
                    // afterwards, so any transformation applies to that chunk's bytes before they
                    // reach dest.
                    NeteaseMusicUtils.decodeMusicCache(tempByte, length);
                }
                out.write(tempByte, 0, length);
            }
            out.flush();
            // The lengths are compared after the flush; a mismatch is raised as IOException so the
            // catch below removes the partial dest and returns false.
            if (src.length() != dest.length()) {
                throw new IOException("Failed to copy full contents from '" + src + "' to '" + dest + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
            return false;
        } finally {
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
        }
        return true;
    }

    /**
     * File.length() returns 0 for a missing file, so both a missing file and an empty one count as
     * not existing here.
     */
    public static boolean isFileStrictExist(File file) {
        if (file == null) {
            return false;
        }
        return file.length() > 0;
    }

    /**
     * Walks up to the nearest existing ancestor. If that ancestor is not a directory it is deleted
     * so mkdirs can go through it. When the target directory itself exists, nothing is created.
     */
    public static void ensureDirectoryExist(File file, boolean isDir) {
        boolean exist = true;
        File parent = file.getParentFile();
        File fileDir = isDir ? file : parent;
        // Example with isDir false, file /a/b/c.txt and only /a present: fileDir climbs from /a/b
        // to /a, exist turns false, and parent.mkdirs() then creates /a/b.
        while (!fileDir.exists()) {
            fileDir = fileDir.getParentFile();
            exist = false;
        }
        if (!fileDir.isDirectory()) {
            fileDir.delete();
            exist = false;
        }
        if (!exist) {
            if (isDir) {
                file.mkdirs();
            } else {
                parent.mkdirs();
            }
        }
    }

    public static void ensureImageDirectory(File file, boolean isDir) {
        ensureDirectoryExist(file, isDir);
        // The .nomedia file is created inside file itself, after the directories have been made.
        ignoreImage(file);
    }

    public static void ignoreImage(File file) {
        //创建.nomedia文件，让系统媒体扫描忽略该目录
        File nomedia = new File(file, ".nomedia");
        // An existing regular .nomedia file is left alone; a failure to create one is only
        // printed.
        if (nomedia.exists() && nomedia.isFile()) {
            return;
        }

        try {
            nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims characters from the end of the name until its byte length in the platform default
     * charset is at most 240, keeping the parent path. A 250-byte ASCII name loses its last 10
     * characters, so an extension can be cut away; a character that encodes to several bytes drops
     * all of its bytes in one step.
     */
    public static File getFileNameLengthValidFile(File file) {
        int limitLength = 240;
        String fileName = file.getName();
        int length = fileName.getBytes().length;
        if (length <= limitLength) {
            return file;
        }
        while (length > limitLength) {
            fileName = fileName.substring(0, fileName.length() - 1);
            length = fileName.getBytes().length;
        }
        return new File(file.getParent(), fileName);
    }

    /**
     * A blank path gives null, as does any IOException while opening or reading; the byte count
     * comes from the file's current length.
     */
    public static String readFile(String path) {
        if (StringUtils.isBlank(path)) {
            return null;
        }

        try {
            return readFile(new FileInputStream(path), new File(path).length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Allocates exactly passinSize bytes and fills them until the array is full or the stream
     * ends. If the stream is shorter, the tail stays zero and the array is still returned:
     * passinSize 10 with only 6 bytes available gives 6 data bytes and 4 zeros. The given stream
     * is closed on every path, including the null returns.
     */
    public static byte[] readFileBytes(InputStream inputStream, long passinSize) {
        BufferedInputStream is = null;
        try {
            // 数组长度是int,但file.length()返回的是long
            if (passinSize > Integer.MAX_VALUE) {
                throw new RuntimeException("want to read file which size > " + passinSize);
            }
            // A size of zero or less gives null rather than an empty array, so an empty file reads
            // as null; the raw stream is closed before returning.
            if (passinSize <= 0) {
                if (null != is) {
                    IoUtils.closeSilently(is);
                } else {
                    IoUtils.closeSilently(inputStream);
                }
                return null;
            }
            is = new BufferedInputStream(inputStream, 8000);
            byte[] bytes = new byte[(int) passinSize];

            int offset = 0;
            int numRead;
            // read may return fewer bytes than asked, so offset advances by each partial count
            // until the array is full or read reports -1.
            while (bytes.length != offset
                    && (numRead = is.read(bytes, offset, bytes.length
                    - offset)) != -1) {
                offset += numRead;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                IoUtils.closeSilently(is);
            } else {
                IoUtils.closeSilently(inputStream);
            }
        }
        return null;
    }

    public static byte[] readFileBytes(String path) {
        try {
            // For a missing file FileInputStream throws before the length is taken, and the method
            // returns null.
            return readFileBytes(new FileInputStream(path), new File(path).length());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String readFile(InputStream is, long passinSize) {
        byte[] bytes = readFileBytes(is, passinSize);
        if (null == bytes) {
            return null;
        }
        // Decodes with the platform default charset.
        return new String(bytes);
    }

    public static String readFileInternal(Context c, String path) {
        try {
            // openFileInput resolves the name inside the app's files directory, so getFilesDir()
            // joined with the same name gives the length of that same file.
            return readFile(c.openFileInput(path), new File(c.getFilesDir() + File.separator + path).length());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean writeFileInternal(Context c, String path, String content) {
        OutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file; the string is encoded with
            // the platform default charset.
            out = c.openFileOutput(path, Context.MODE_PRIVATE);
            out.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeSilently(out);
        }
        return true;
    }

    public static boolean writeFile(String path, String content) {
        return writeFile(path, content.getBytes());
    }

    public static boolean writeFile(String path, byte[] content) {
        // A null content, or a null or blank path, returns false without touching the file system;
        // otherwise an existing file is overwritten.
        if (StringUtils.isBlank(path) || null == content) {
            return false;
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
            bos.write(content);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeSilently(bos);
        }
        return true;
    }


    public static String getFileExtension(File file) {
        return getFileExtension(file.getName());
    }

    /**
     * Return the file extension when success, else return an empty string.
     *
     * @param file The file.
     * @return the file extension
     */
    public static String getFileExtension(final String file) {
        // Only a dot after the last separator counts, so "/a.b/c" gives "". A name ending in a dot
        // gives "".
        int pos = file.lastIndexOf(".");
        // The extension is lower-cased, so "A.MP3" gives "mp3".
        return pos > file.lastIndexOf(File.separator) ? file.substring(pos + 1).toLowerCase() : "";
    }

    public static String getFilename(final String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return "";
        }
        // Without any separator lastIndexOf gives -1, so the whole string comes back; a path
        // ending in a separator gives "".
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    public static String trimFileExtension(final String filename) {
        try {
            if ((filename != null) && (filename.length() > 0)) {
                // The cut is made at the last dot anywhere in the string, including a leading dot
                // or a dot in a directory part: ".nomedia" gives "" and "a.b/c" gives "a". A name
                // without a dot, null or empty gives null.
                int i = filename.lastIndexOf('.');
                if ((i > -1) && (i < (filename.length()))) {
                    return filename.substring(0, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean unTarFile(File outputDir, String inputExe) {
        FileInputStream fis = null;
        TarArchiveInputStream tis = null;
        try {
            File file = new File(inputExe);

            fis = new FileInputStream(file);
            tis = new TarArchiveInputStream(fis);
            TarArchiveEntry te;

            while ((te = tis.getNextTarEntry()) != null) {
                String filename = te.getName();
                if (!te.isDirectory()) {
                    // Existing files are deleted and rewritten; parent directories are not created
                    // here, so a file entry whose directory is missing fails to open and the
                    // method returns false.
                    File f = resolveEntryFile(outputDir, filename);
                    if (f.exists()) {
                        f.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(f);
                    // Bytes are written through an MD5 DigestOutputStream; the digest is not read
                    // afterwards.
                    DigestOutputStream dos = new DigestOutputStream(fos, MessageDigest.getInstance("MD5"));
                    byte[] buffer = new byte[4096];
                    int readCount;
                    // The tar stream returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry's bytes.
                    while ((readCount = tis.read(buffer)) != -1) {
                        dos.write(buffer, 0, readCount);
                    }
                    dos.flush();
                    dos.close();
                } else {
                    File outDir = resolveEntryFile(outputDir, filename);
                    if (!outDir.exists()) {
                        // mkdir creates only one level, so a directory entry needs its parent to
                        // exist already, otherwise the check below returns false.
                        outDir.mkdir();
                    }
                    if (!outDir.exists()) {
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeSilently(fis);
            IoUtils.closeSilently(tis);
        }
        return true;
    }

    /**
     * 压缩文件
     *
     * @param file     源文件或者文件夹
     * @param destFile 要压缩到文件
     */
    public static void zipFiles(File file, String destFile) throws IOException {
        ZipOutputStream destZos = new ZipOutputStream(new FileOutputStream(destFile));
        try {
            // The parent path is the base and the file's own name starts each entry name, so
            // zipping /sdcard/logs gives entries beginning with "logs".
            zipFilesInner(file.getParent(), file.getName(), destZos);
        } finally {
            IOUtils.closeQuietly(destZos);
        }
    }

    /**
     * Entry names carry the path relative to zipDir, because each recursive call appends the
     * child's name to fileName. A directory "logs" holding "a.txt" yields the entry "logs/a.txt".
     */
    private static void zipFilesInner(String zipDir, String fileName, ZipOutputStream zos) throws IOException {
        File file = new File(zipDir + File.separator + fileName);
        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null && files.length > 0) {
                for (String file2 : files) {
                    zipFilesInner(zipDir, fileName + File.separator + file2, zos);
                }
            } else {
                // A directory with no children still gets an entry ending in the separator, so it
                // comes back as an empty directory when unzipped.
                ZipEntry entry = new ZipEntry(fileName + File.separator);
                zos.putNextEntry(entry);
                zos.closeEntry();
            }
        } else {
            ZipEntry entry = new ZipEntry(fileName);
            // 这里可以在读之前将读到buffer缓存中进行加密（解密过程需要一一对应）
            FileInputStream fis = new FileInputStream(file);
            try {
                zos.putNextEntry(entry);
                byte[] buf = new byte[2048];
                int len;
                while ((len = fis.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } finally {
                IOUtils.closeQuietly(fis);
            }
        }

    }

    /**
     * Unzip a zip file. Will overwrite existing files.
     *
     * @param inputZip    Full path of the zip file you'd like to unzip.
     * @param destination Directory you'd like to extract the files to.
     */
    public static boolean unZipFile(File destination, String inputZip) {
        FileInputStream finput = null;
        ZipInputStream inzip = null;
        FileOutputStream fos = null;
        DigestOutputStream dos = null;
        try {
            File inputFile = new File(inputZip);

            finput = new FileInputStream(inputFile);
            inzip = new ZipInputStream(new BufferedInputStream(finput));
            ZipEntry ze;
            while ((ze = inzip.getNextEntry()) != null) {

                String filename = ze.getName();
                if (ze.isDirectory()) {
                    File file = resolveEntryFile(destination, filename);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The entry is closed before the existence check so the stream is positioned
                    // at the next entry even when this one is accepted.
                    inzip.closeEntry();
                    if (!file.exists()) {
                        return false;
                    }
                } else {
                    File file = resolveEntryFile(destination, filename);
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        fos = new FileOutputStream(file);
                        // If MD5 is unavailable the exception is only printed and extraction
                        // continues with the next entry, leaving this file as opened but
                        // unwritten.
                        dos = new DigestOutputStream(fos, MessageDigest.getInstance("MD5"));
                        byte[] tempByte = new byte[ 4096 ];
                        int length;
                        while ((length = inzip.read(tempByte)) != -1) {
                            dos.write(tempByte, 0, length);
                        }
                        dos.flush();

                        inzip.closeEntry();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } finally {
                        // The per-entry streams are closed after each file; the outer finally
                        // closes the last of them again on the way out.
                        IoUtils.closeSilently(dos);
                        IoUtils.closeSilently(fos);
                    }
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes every stream whether extraction succeeded or stopped early.
            IoUtils.closeSilently(finput);
            IoUtils.closeSilently(inzip);
            IoUtils.closeSilently(fos);
            IoUtils.closeSilently(dos);
        }
        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the check: with base /data/out, entry
     * "../x" becomes /data/x and is rejected.
     */
    private static File resolveEntryFile(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/out2 from passing as inside
        // /data/out; a target equal to the base itself is accepted.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    public static File[] listFiles(String filePath) {
        // A null listing is passed on as null; each name is joined to filePath with the separator
        // to form a File.
        String[] strs = NeteaseMusicUtils.listFiles(filePath);
        if (strs == null) {
            return null;
        }
        File[] files = new File[strs.length];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(filePath + File.separator + strs[i]);
        }
        return files;
    }

    public static String obtainRawPath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("file:/")) {
            return path.substring(path.indexOf("file:/") + "file:/".length());
        }
        return path;
    }

    /**
     * save bitmap
     *
     * @param bitmap   bitmap instance
     * @param filename file path
     * @return file
     */
    public static File saveBitmap(Bitmap bitmap, String filename) {
        return saveBitmap(bitmap, 100, filename);
    }

    /**
     * save bitmap
     *
     * @param bitmap   bitmap instance
     * @param quality  0-100
     * @param filename file path
     * @return file
     */
    public static File saveBitmap(Bitmap bitmap, int quality, String filename) {
        // Always writes JPEG whatever the file name's extension; an existing file is overwritten.
        File files = new File(filename);
        FileOutputStream fos = null;
        try {
            if (!files.exists()) {
                files.createNewFile();
            }
            fos = new FileOutputStream(files);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            // An IOException is only printed and the File is still returned, so the return value
            // alone does not show whether the bitmap was written.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return files;
    }

    /**
     * delete file or directory
     *
     * @param file file
     */
    public static void deleteDir(File file) {
        // Children are deleted before their directory, so each directory is empty by the time its
        // own delete runs; the results of delete are ignored.
        if (file == null) {
            return;
        }
        if (file.exists()) {

            // 判断是否是目录
            if (file.isDirectory()) {

                // 删除所有文件
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteDir(f);
                    }
                }
            }
            // 删除文件或已清空的目录
            file.delete();
        }
    }

    public static void saveFile(InputStream inputStream, String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(inputStream);

        BufferedOutputStream out = null;
        try {
            // The output file is created or truncated; any IOException reaches the caller after
            // both streams are closed in the finally block.
            out = new BufferedOutputStream(new FileOutputStream(path));

            byte[] b = new byte[1024];

            int len = 0;

            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }

            in.close();
            out.close();
        } finally {
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
        }
    }

    /**
     * 获取指定文件夹的大小
     *
     * @param file 文件夹
     * @return 大小（字节）
     */
    public static long getFolderSize(File file) {
        // Sums lengths of regular files through all subdirectories; listFiles returns null for a
        // plain file or unreadable directory, which counts as 0.
        long size = 0;

        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (int i = 0; i < fileList.length; i++) {
            // 如果下面还有文件
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * Uses two thresholds: nothing happens while the total is below maxSize; once it is reached,
     * top-level entries are deleted oldest first until the total drops below limitSize. With
     * maxSize 100 MB, limitSize 60 MB, a total of 120 MB and oldest entries of 30, 20 and 15 MB,
     * the totals go 90, 70, then 55, and the loop stops.
     */
    public static void autoClearCacheDirectoryWithLimit(File targetDirectory, long maxSize, long limitSize) {
        if (targetDirectory == null || !targetDirectory.isDirectory()) {
            return;
        }
        long totalSize = getFolderSize(targetDirectory);
        if (totalSize < maxSize) {
            DebugLogUtils.log(TAG, "autoClearCacheDirectoryWithLimit: folderSize:" + totalSize + "   maxSize:" + maxSize);
            return;
        }
        List<File> fileList = Arrays.asList(targetDirectory.listFiles());
        //排序
        Collections.sort(fileList, new Comparator<File>() {

            // Sorts by last-modified time ascending, so the oldest entries come first.
            @Override
            public int compare(File file1, File file2) {
                //比较大小
                return Long.compare(file1.lastModified(), file2.lastModified());
            }
        });

        for (int i = 0; i < fileList.size(); i++) {
            File selectFile = fileList.get(i);

            // Entries that vanished after listing are skipped, but the limit check below still
            // runs for them.
            if (selectFile.exists()) {
                long selectSize = selectFile.isDirectory() ? getFolderSize(selectFile) : selectFile.length();
                // The size is subtracted before deletion and whether or not the delete succeeds; a
                // subdirectory is removed as a whole.
                totalSize = totalSize - selectSize;
                DebugLogUtils.log(TAG, "file: " + selectFile.getName() + "   time:" + selectFile.lastModified() + "  size:" + selectSize + "   folderSize:" + totalSize + "    limitSize:" + limitSize);
                deleteDir(selectFile);
            }
            if (totalSize < limitSize) {
                break;
            }
        }
    }
}

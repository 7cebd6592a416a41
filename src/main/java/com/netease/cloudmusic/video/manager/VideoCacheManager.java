/*
 * Persists partially downloaded video data, with each id, bitrate and type combination mapped to a
 * data file and a JSON index file in the video cache directory. saveFilePart writes the index with
 * the downloaded parts, total size, bitrate, id, a version and an MD5 over those fields.
 * getFilePart reads the index back, checks the MD5 through validIDX, then checks the id, the
 * bitrate and the data file length, and returns the parts with the total size. Failures while
 * reading give an empty FilePart with size 0, so callers see no cached data. getFilePart and
 * saveFilePart are static synchronized and share the class lock.
 */
package com.netease.cloudmusic.video.manager;

import android.util.Pair;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.utils.FileUtils;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.StringUtils;
import com.netease.cloudmusic.video.meta.FilePart;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video cache file
 */
public class VideoCacheManager {

    /**
     * get down part of the video
     */
    public static synchronized Pair<FilePart, Long> getFilePart(String id, int bitrate, String type) {
        // A bitrate of 0 is answered as an empty cache without touching the disk.
        if (bitrate == 0) {
            return Pair.create(new FilePart(), 0L);
        }
        File dataFile = new File(getVideoCacheFileData(id, bitrate, type));
        File idxFile = new File(getVideoCacheFileIndex(id, bitrate, type));
        // Only the data file's existence is checked here; problems with the index are handled
        // inside the try block.
        if (!dataFile.exists()) {
            return Pair.create(new FilePart(), 0L);
        }
        try {
            String fileContent = FileUtils.readFile(idxFile.getAbsolutePath());
            if (StringUtils.isBlank(fileContent)) {
                throw new JSONException("json empty, filepath");
            }
            JSONObject json = new JSONObject(fileContent);

            if (!validIDX(json)) {
                throw new JSONException("json format error");
            }

            String oldId = json.optString("id");
            // Precedence groups this as (id non-null and different from the stored id) or (bitrate
            // differs), so a null id skips the id check.
            if (id != null && !id.equals(oldId) || bitrate != json.getInt("bitrate")) {
                throw new FileNotFoundException("music cache file not match the current music");
            }

            FilePart part = new FilePart(json.getJSONArray("parts"));
            List<Pair<Long, Long>> parts = part.getParts();
            // Only the second value of the last pair is compared with the data file length, so an
            // index claiming more bytes than the data file holds is rejected.
            if (parts.size() > 0 && parts.get(parts.size() - 1).second > dataFile.length()) {
                throw new FileNotFoundException("music cache file not match the current music.");
            }
            return Pair.create(part, json.getLong("filesize"));
        } catch (IOException | JSONException | ClassCastException e) {
            e.printStackTrace();
            return Pair.create(new FilePart(), 0L);
        }
    }

    /**
     * save file part metadata to the local JSON index file
     */
    public static synchronized void saveFilePart(String id, int bitrate, String type, FilePart part, boolean needRandom, long filesize) {
        // An empty part set returns before the index file is opened, so it never replaces an
        // existing index.
        if (part.getSize() == 0) {
            return;
        }
        FileWriter writer = null;
        try {
            File f = new File(getVideoCacheFileIndex(id, bitrate, type));
            //The whole index file is rewritten on every save
            //With needRandom, most saves over an existing index are skipped
            if (f.length() > 0 && needRandom && new Random().nextInt(5) > 1) {
                return;
            }

            // FileWriter truncates the file, and the finally block closes the writer even when
            // serialization fails.
            writer = new FileWriter(f);

            JSONObject json = new JSONObject();
            json.put("parts", part.toJSONArray());
            json.put("filesize", filesize);
            json.put("bitrate", bitrate);
            json.put("id", id);
            json.put("version", 1);
            // The hash covers the same fields validIDX rehashes from the stored JSON, so editing
            // any of them changes the digest.
            String md5 = getIDXMd5(json.optString("id"), json.optInt("version"), filesize, part.toJSONArray().toString(), bitrate);//avoid tamper
            json.put("md5", md5);
            writer.write(json.toString());
            writer.flush();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(writer);
        }
    }

    /*
        Verify cache index file data integrity
     */
    public static boolean validIDX(JSONObject json) {
        // Version, filesize and bitrate must be positive and parts must be an array; the -1
        // defaults make missing keys fail.
        boolean isValid = json.optInt("version", -1) > 0
                && json.optLong("filesize", -1) > 0
                && json.optInt("bitrate", -1) > 0
                && json.optJSONArray("parts") != null
                && json.optJSONArray("parts").length() >= 0;
        if (!isValid) {
            return false;
        }
        // Rehashes the stored fields in the order saveFilePart used and compares the result with
        // the stored md5 string.
        String calculateMd5 = getIDXMd5(json.optString("id"),
                json.optInt("version"), json.optLong("filesize"),
                json.optJSONArray("parts").toString(), json.optInt("bitrate"));
        String md5 = json.optString("md5");
        return calculateMd5.equals(md5);
    }

    public static String getIDXMd5(String id, int version, long filesize, String parts, int bitrate) {
        // Fields are joined without separators, e.g. id "v1", version 1, filesize 500, parts
        // "[...]" and bitrate 720 hash the string "v11500[...]720".
        return NeteaseMusicUtils.MD5(id + version + filesize + parts + bitrate);
    }

    /**
     * Get the location of the video cache File.
     */
    public static String getVideoCacheFileData(String id, int bitrate, String type) {
        return getVideoCacheFileData(NeteaseMusicConst.workPathCacheVideo, id, bitrate, type);
    }

    public static String getVideoCacheFileData(String cacheDirPath, String id, int bitrate, String type) {
        return cacheDirPath + File.separator + getVideoCacheName(id, bitrate, type, true);
    }

    public static String getVideoCacheFileIndex(String id, int bitrate, String type) {
        return NeteaseMusicConst.workPathCacheVideo
                + File.separator + getVideoCacheName(id, bitrate, type, false);
    }

    /**
     * Get the Name of the video cache File.
     */
    private static String getVideoCacheName(String id, int bitrate, String type, boolean isData) {
        // For id "v1", type "mp4" and bitrate 720 the names are "v1mp4720.uc!" for data and
        // "v1mp4720.idx!" for the index.
        return id + type + bitrate + (isData ? ".uc!" : ".idx!");
    }

    public static String getTmpCacheFile(String id, int bitrate, String type) {
        // Same data file name, but under the application cache directory; getVideoCacheFileIndex
        // always uses the video cache directory.
        return getVideoCacheFileData(ApplicationWrapper.getInstance().getCacheDir().getAbsolutePath(), id, bitrate, type);
    }
}

/*
 * Rewrites image URLs so that hosts ending in one of picHostsSuffix get resize, format and quality
 * query parameters, and builds local cache and save paths for downloaded images. getImageUrl picks
 * the JPG form through getJPGUri or the WebP form through getWebpUrl; both return the input
 * unchanged when hasValidHost rejects its host. createImageUrl and getImageDocIdFromUrl work as a
 * pair: the first builds a CDN URL ending in the doc id and .jpg, and the second reads that id
 * back. The static cdnPicHosts list is filled once when the class loads and is read by
 * createImageUrl and getImageFileName.
 */
package com.netease.cloudmusic.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUrlUtils {
    private static final String FILE_SAVE_IMAGE_SUFFIX = ".jpg";

    /**
     * Number of numbered host names generated into cdnPicHosts, and also that list's initial
     * capacity.
     */
    private static final int CDN_HOSTS_LENGTH = 4;

    // ////////////////////////////////////////////////
    // html5 图片转换工具
    // ////////////////////////////////////////////////
    public static final String DIMENSION_INTERFACE_KEY = "imageView";
    public static final String DIMENSION_PARAM_KEY_JPG = "param";
    public static final String DIMENSION_TYPE_KEY = "type";
    public static final String DIMENSION_TYPE_WEBP = "webp";
    public static final String DIMENSION_QUALITY_KEY = "quality";
    public static final int DIMENSION_QUALITY_FACTOR = 80;// 缺省值80
    public static final String DIMENSION_PARAM_KEY_WEBP = "thumbnail";
    /**
     * Default separator between width and height in thumbnail and param values, giving for example
     * 200z100.
     */
    public static final String DIMENSION_SEPARATOR = "z";

    /**
     * Filled at class load with the p1 to p4 host names. It is public and mutable, so adding to it
     * changes which hosts getImageFileName strips.
     */
    public static List<String> cdnPicHosts = new ArrayList<>(CDN_HOSTS_LENGTH);
    /**
     * hasValidHost checks these with endsWith, so any subdomain of them passes. Only URLs on these
     * hosts get processing parameters.
     */
    public static String[] picHostsSuffix = {"media-cdn.example", "web-portal.example"};
    public static final String FILE_UNDERLINE_SEPARATOR = "_";

    static {
        for (int i = 1; i <= CDN_HOSTS_LENGTH; i++) {
            cdnPicHosts.add(String.format("p%d.media-cdn.example", i));
        }
    }

    /**
     * <p>
     * getImageUrl
     * </p>
     * <p>
     * 根据图片类型与大小获取给定图片Url
     * </p>
     *
     * @param originalUrl
     *            原始图片url
     * @param width
     *            宽
     * @param height
     *            高
     * @param quality
     *            质量
     * @return 转换后的url
     */
    public static String getImageUrl(String originalUrl, int width, int height, int quality, String scale) {
        if (!TextUtils.isEmpty(originalUrl)) {
            // The marker is matched together with its leading question mark, so it routes to the
            // JPG form only when it is the first query parameter. The marker itself stays in the
            // returned URL.
            if (originalUrl.contains("?webpunableparams=true")) {
                return getJPGUrl(originalUrl, width, height, quality, scale);
            } else {
                return getWebpUrl(originalUrl, width, height, quality, scale);
            }
        }

        // Null or empty input gives null here, while getJPGUrl gives an empty string for the same
        // input.
        return null;
    }

    private static String getWebpUrl(String originalUrl, int width, int height, int quality, String scale) {
        String imageUrl = null;
        if (!TextUtils.isEmpty(originalUrl)) {
            Uri uri = Uri.parse(originalUrl);
            if (!hasValidHost(uri)) {
                return originalUrl;
            }

            StringBuilder sb = new StringBuilder();
            // Picks the joiner so the new parameters extend an existing query instead of opening a
            // second one.
            boolean questionMark = originalUrl.indexOf("?") != -1;
            sb.append(originalUrl).append(questionMark ? "&" : "?")
                    .append(DIMENSION_INTERFACE_KEY).append("=1"); // 操作接口标识
            // 如果宽高同时指定则处理
            if (width > 0 && height > 0) {
                // The thumbnail is added only when both sizes are positive, and a null or empty
                // scale falls back to z. Example: width 200, height 100, scale null and quality 0
                // append imageView=1&thumbnail=200z100&type=webp&quality=80.
                sb.append("&").append(DIMENSION_PARAM_KEY_WEBP).append("=").append(width)
                        .append((scale == null || TextUtils.isEmpty(scale)) ? DIMENSION_SEPARATOR : scale).append(height);
            }
            sb.append("&").append(DIMENSION_TYPE_KEY).append("=").append(DIMENSION_TYPE_WEBP);
            // A quality of 0 means the default of 80. Any other value, including a negative one,
            // is written as it is.
            sb.append("&").append(DIMENSION_QUALITY_KEY).append("=").append((quality == 0 ? DIMENSION_QUALITY_FACTOR : quality))
                    .append("");
            imageUrl = sb.toString();
        }

        return imageUrl;
    }

    public static Uri getImageUri(Uri originalUri, int width, int height, int quality, String scale) {
        if (!hasValidHost(originalUri)) {
            return originalUri;
        }

        // Adds the same parameters as getWebpUrl, but through Uri.Builder, which encodes the
        // values and joins them to any existing query itself.
        Uri.Builder builder = originalUri.buildUpon().appendQueryParameter(DIMENSION_INTERFACE_KEY, "1");
        if (width > 0 && height > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(width)
                    .append((scale == null || TextUtils.isEmpty(scale)) ? DIMENSION_SEPARATOR : scale).append(height);
            String thumbnail = sb.toString();
            builder.appendQueryParameter(DIMENSION_PARAM_KEY_WEBP, thumbnail);
        }
        return builder.appendQueryParameter(DIMENSION_TYPE_KEY, DIMENSION_TYPE_WEBP)
                .appendQueryParameter(DIMENSION_QUALITY_KEY, (quality == 0 ? DIMENSION_QUALITY_FACTOR : quality) + "")
                .build();
    }

    public static boolean hasValidHost(Uri originalUri) {
        if (originalUri == null) {
            return false;
        }
        String host = originalUri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String s : picHostsSuffix) {
            if (host.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static String getImageRes(int id) {
        // hasValidHost rejects this hostless reference, so the resize methods pass it through
        // unchanged.
        return "res:///" + id;
    }

    public static Uri getJPGUri(String originalUrl, int width, int height, int quality, String scale) {
        if (TextUtils.isEmpty(originalUrl)){
            return null;
        }
        Uri uri = Uri.parse(originalUrl);
        if (!hasValidHost(uri)) {
            return uri;
        }
        String paramKey = "param";
        // Returns the URI unchanged when either size is not positive or a param value is already
        // present. An existing size is never overridden, so calling this again on its own output
        // changes nothing.
        if (width <= 0 || height <= 0 || uri.getQueryParameter(paramKey) != null) {
            return uri;
        }
        String scaleTemp = "z";
        StringBuilder sb = new StringBuilder();
        // Only a null scale falls back to z here; an empty string is used as given.
        sb.append(width).append(scale == null ? scaleTemp : scale).append(height);
        String param = sb.toString();
        Uri.Builder builder = uri.buildUpon().appendQueryParameter(paramKey, param);
        // Unlike the WebP form, a quality of 0 adds no quality parameter at all.
        if (quality != 0) {
            builder.appendQueryParameter("quality", String.valueOf(quality));
        }
        return builder.build();
    }

    public static String getJPGUrl(String originalUrl, int width, int height, int quality, String scale) {
        // Turns the null that empty input produces into an empty string.
        return getJPGUri(originalUrl, width, height, quality, scale) == null
                ? "" : getJPGUri(originalUrl, width, height, quality, scale).toString();
    }

    public static String getPngUrl(String originalUrl, int width, int height) {
        // Reuses the WebP form with a fixed quality of 100 and an x separator, so the requested
        // type is still webp.
        return getWebpUrl(originalUrl, width, height, 100, "x");
    }

    /**
     * @param oUrl 原始图片Url
     * @param w    图片宽
     * @param h    图片高
     * @return 转换后的Url
     */
    public static String getSpecifiedSizeUrl(String oUrl, int w, int h) {
        return getSpecifiedSizeUrl(oUrl, w, h, 0);
    }

    public static String getSpecifiedSizeUrl(String oUrl, int w, int h, int q) {
        return getImageUrl(oUrl, w, h, q, "z");
    }

    /**
     * Unlike getWebpUrl, this does no host check, puts type before thumbnail, uses y as the
     * separator and adds no quality parameter.
     */
    public static String getAvatarImageUrl(String originUrl, int w, int h) {
        String imageUrl = null;
        if (!TextUtils.isEmpty(originUrl)) {
            StringBuilder rt = new StringBuilder();
            boolean question = originUrl.indexOf("?") != -1;
            rt.append(originUrl).append(question ? "&" : "?")
                    .append(DIMENSION_INTERFACE_KEY).append("=1");// 操作接口标识

            // 图片格式
            rt.append("&").append(DIMENSION_TYPE_KEY).append("=").append(DIMENSION_TYPE_WEBP);
            // 如果宽高同时指定则处理
            if (w > 0 && h > 0) {
                rt
                        .append("&").append(DIMENSION_PARAM_KEY_WEBP).append("=")
                        .append(String.valueOf(w))
                        .append("y")
                        .append(String.valueOf(h));
            }
            imageUrl = rt.toString();
        }
        return imageUrl;
    }

    public static String getDownloadImgArtist(long artistId) {
        return NeteaseMusicConst.workPathDownloadImageArtist + File.separator + artistId;
    }

    public static String getDownloadImgAlbum(String url) {
        // Names the file by the MD5 of the URL with its host stripped, so the same image served
        // from different numbered hosts maps to one cache file.
        return NeteaseMusicConst.workPathDownloadImageAlbum + File.separator + NeteaseMusicUtils.MD5(getImageFileName(url));
    }

    public static String getDownloadImg(String originUrl) {
        return NeteaseMusicConst.workPathCacheImgMessage + File.separator + NeteaseMusicUtils.MD5(getImageFileName(originUrl));
    }

    public static String getImageFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String fileName = url;
        Uri uri = Uri.parse(url);
        // Only exact matches with the generated hosts are stripped. The result starts right after
        // the host, so it keeps any port, the path and the query.
        if (uri.getHost() != null && cdnPicHosts.contains(uri.getHost())) {
            int position = fileName.indexOf(uri.getHost()) + uri.getHost().length();
            fileName = fileName.substring(position);
        }
        return fileName;
    }

    /**
     * 获取图库下载路径
     *
     * @param fileName      文件名
     * @param isAddDateTime 是否加时间戳
     */
    public static String getGalleryImagePath(String fileName, boolean isAddDateTime) {
        return getGalleryImagePath(fileName, isAddDateTime, null);
    }

    public static String getGalleryImagePath(String fileName, boolean isAddDateTime, String fileType) {
        Long time = System.currentTimeMillis();
        // The timestamp goes before the extension. For example, cover with isAddDateTime true
        // becomes cover_, then the current milliseconds, then .jpg.
        fileName = isAddDateTime ? fileName + FILE_UNDERLINE_SEPARATOR + time : fileName;
        if (fileType == null) {
            fileType = FILE_SAVE_IMAGE_SUFFIX;
        }
        // fileType is appended directly, so it must carry its own leading dot.
        fileName = fileName + fileType;

        // Special characters are replaced after the extension is appended, so the check covers the
        // whole name.
        if (NeteaseMusicUtils.isFilenameContainsSpecialChar(fileName)) {
            fileName = NeteaseMusicUtils.replaceFilenameSpecialChar(fileName);
        }

        return NeteaseMusicConst.workPathImgSave + File.separator + fileName;
    }

    public static String getDownloadImgArtistUrl(long artistId) {
        int size = ApplicationWrapper.getInstance().getResources().getDimensionPixelSize(R.dimen.localMusicOtherIconSize2);
        // A quality of zero leaves the JPG URL without a quality parameter.
        int scale = 0;
        return getJPGUrl(UrlConst.URL_PREFIX + "artist/getpic/" + artistId, size, size, scale, "z");
    }

    public static String getLocalMusicImgAlbum(String imagePath) {
        return NeteaseMusicConst.workPathLocalMusicImage + File.separator + NeteaseMusicUtils.MD5(imagePath);
    }

    /**
     * 根据DocId创建Image url
     * 域名：按docid奇偶从CDN域名中选取
     * 中间地址：base64edDigest(docid)
     * 后缀：/docid.jpg
     */
    public static String createImageUrl(long DocId) {
        // Only debug builds validate the id: a negative id throws and zero is only logged. Release
        // builds accept both.
        if (BuildConfig.DEBUG && DocId <= 0) {
            if (DocId < 0) {
                throw new IllegalArgumentException("docId can't be < 0: " + DocId);
            } else {
                Log.e("createImageUrl", "docId can't be = 0");
            }
        }
        String StringDocId = String.valueOf(DocId);
        String encryId = NeteaseMusicUtils.base64edDigest(StringDocId);
        // Parity picks host index 0 or 1, so only the first two generated hosts are used. abs
        // keeps a negative odd id at index 1 instead of -1. Example: DocId 7 gives index 1, the
        // second host.
        int index = Math.abs((int) (DocId % 2));

        //获取CDN域名
        String host = String.format("http://%s/", cdnPicHosts.get(index));
        return host + encryId + "/" + DocId + FILE_SAVE_IMAGE_SUFFIX;
    }

    public static String createImageUrl(String Id) {
        try {
            long DocId = Long.parseLong(Id);
            return createImageUrl(DocId);
        } catch (NumberFormatException e) {
            // A null, empty or non-numeric id gives an empty string instead of a URL.
            return "";
        }
    }

    /**
     * 得到专辑的封面地址
     */

    public static String getImageRedictUrlByAlbumId(long albumID, int width, int height) {
        // Builds a getpic path with an x-separated size query, with no host check and no quality
        // parameter.
        StringBuilder tempRedictUrl = new StringBuilder();
        tempRedictUrl.append(UrlConst.URL_PREFIX);
        tempRedictUrl.append("album");
        tempRedictUrl.append("/getpic/");//getpic
        tempRedictUrl.append(albumID);
        tempRedictUrl.append("?param=");
        tempRedictUrl.append(width);
        tempRedictUrl.append("x");
        tempRedictUrl.append(height);
        return tempRedictUrl.toString();
    }

    public static String getImageRedictUrlBySongId(long songId, int width, int height) {
        StringBuilder tempRedictUrl = new StringBuilder();
        tempRedictUrl.append(UrlConst.URL_PREFIX);
        tempRedictUrl.append("song");
        tempRedictUrl.append("/getpic/");
        tempRedictUrl.append(songId);
        tempRedictUrl.append("?param=");
        tempRedictUrl.append(width);
        tempRedictUrl.append("x");
        tempRedictUrl.append(height);
        return tempRedictUrl.toString();
    }

    /**
     * Unlike the album and song variants, no size parameter is added.
     */
    public static String getImageRedictUrlByArtistId(long artistId) {
        StringBuilder tempRedictUrl = new StringBuilder();
        tempRedictUrl.append(UrlConst.URL_PREFIX);
        tempRedictUrl.append("artist");
        tempRedictUrl.append("/getpic/");
        tempRedictUrl.append(artistId);
        return tempRedictUrl.toString();
    }


    /**
     * 从url内截取docid
     */
    public static long getImageDocIdFromUrl(String urlWithDocId) {
        if (TextUtils.isEmpty(urlWithDocId)) {
            return 0;
        }

        // Uses the first .jpg and the last slash before it, and the text between them must parse
        // as a long. Example: a path ending in /123/456.jpg gives 456.
        int endPos = urlWithDocId.indexOf(".jpg");
        if (endPos == -1) {
            return 0;
        }

        int startPos = urlWithDocId.lastIndexOf("/", endPos);
        if (startPos == -1) {
            return 0;
        }

        try {
            return Long.parseLong(urlWithDocId.substring(startPos + 1, endPos));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Any failure returns 0: empty input, no .jpg, no slash, or a segment that is not
            // numeric. So 0 means no id was found.
            return 0;
        }
    }

    public static String createGif2WebpUrl(String gifurl) {
        if (TextUtils.isEmpty(gifurl)) {
            return "";
        }
        // Adds a bare imageView flag plus type=webp and tostatic=0, with no host check and no
        // size.
        return gifurl + (gifurl.indexOf("?") != -1 ? "&" : "?") + "imageView&type=webp&tostatic=0";
    }
}

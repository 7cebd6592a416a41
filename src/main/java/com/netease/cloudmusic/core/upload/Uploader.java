/*
 * Sends a local file to the object store in 128 KiB chunks and returns a pair: a status code
 * (SUCCESS or an UploadConstants error) and the upload object. upload gets its object from
 * UploadDao when resume is on and the md5 still matches, and from the factory otherwise. If the
 * object already carries a context, queryOffset asks where to continue; the loop then posts chunks
 * and takes the next offset and context from each answer. With resume on, token and context
 * changes are written to UploadDao as they happen, and a finished upload deletes the record.
 */
package com.netease.cloudmusic.core.upload;

import android.util.Pair;

import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.interceptor.CloudMusicHttpsInterceptor;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the object store in chunks, with resume.
 * <p>
 * Protocol (object store at the API domain): each chunk is
 * {@code POST /nos/<bucket>/<object>?offset=N&complete=true|false[&context=C]} with header
 * {@code x-nos-token}; the answer is {@code {"offset":next,"context":"C"}}; a resumed upload first
 * asks {@code GET /nos/<bucket>/<object>?context=C} for {@code {"offset":N}}. HTTP 403 means the
 * token expired: the factory refreshes it once. The upload object and its context are kept in
 * UploadDao while the upload is unfinished.
 */
class Uploader implements IUploader {
    static final int SUCCESS = 0;
    private static final int CHUNK_SIZE = 128 * 1024;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    @Override
    public Pair<Integer, UploadObject> upload(File file, IUploadObjectFactory factory, UploadOptions options) {
        // A missing path or a folder fails before any network or database work.
        if (file == null || !file.isFile()) {
            return Pair.create(UploadConstants.ERROR_FILE_NOT_EXIST, null);
        }
        String path = file.getAbsolutePath();
        // A caller-supplied md5 skips hashing. If hashing fails, md5 is null, and a stored object
        // is then reused without the comparison below.
        String md5 = options != null && options.md5 != null ? options.md5 : md5(file);
        boolean resume = options != null && options.breakPointResume;
        UploadDao dao = UploadDao.getInstance();

        UploadObject object = resume ? dao.getUploadObject(path) : null;
        // A stored object for the same path but with a different md5 means the content changed. It
        // is dropped, so the upload starts over with a fresh object and no context.
        if (object != null && md5 != null && !md5.equals(object.getMd5())) {
            dao.delete(path);
            object = null;
        }
        if (object == null) {
            object = factory.createUploadObject(path);
            if (object == null) {
                return Pair.create(UploadConstants.ERROR_API_SERVER, null);
            }
            object.setMd5(md5);
            // Deleting before inserting keeps a single record per path.
            if (resume) {
                dao.delete(path);
                dao.insert(path, object);
            }
        }

        long total = file.length();
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // Only an object with a context asks the server for a resume offset. A failed query
            // clears the context and starts from 0.
            long offset = object.getContext() != null ? queryOffset(object) : 0;
            boolean tokenRefreshed = false;
            byte[] buffer = new byte[CHUNK_SIZE];
            while (true) {
                // Quit is checked before each chunk, so a quit lands between requests and leaves
                // the resume record in place.
                if (options != null && options.quitGuard != null && options.quitGuard.isQuit()) {
                    return Pair.create(UploadConstants.ERROR_QUIT, object);
                }
                raf.seek(offset);
                // Reads one chunk at most, or whatever remains. For example, a total of 300000 at
                // offset 262144 reads 37856 bytes. For an empty file, read is 0, max turns a -1
                // end-of-file result into 0, and a single empty request is sent.
                int read = Math.max(0, raf.read(buffer, 0, (int) Math.min(CHUNK_SIZE, total - offset)));
                // complete is true on the chunk that reaches the end, so the loop stops after that
                // chunk's answer.
                boolean complete = offset + read >= total;
                HttpUrl.Builder url = objectUrl(object).newBuilder()
                        .addQueryParameter("offset", String.valueOf(offset))
                        .addQueryParameter("complete", String.valueOf(complete));
                if (object.getContext() != null) {
                    url.addQueryParameter("context", object.getContext());
                }
                Request request = new Request.Builder().url(url.build())
                        .header("x-nos-token", object.getToken() == null ? "" : object.getToken())
                        .post(RequestBody.create(OCTET_STREAM, buffer, 0, read)).build();
                try (Response response = NetworkFacade.getInstance().getOkHttpClient().newCall(request).execute()) {
                    // A 403 refreshes the token once per upload, and continue resends the same
                    // chunk at the same offset. A second 403 falls through to the server error
                    // below.
                    if (response.code() == 403 && !tokenRefreshed) {
                        tokenRefreshed = true;
                        String token = factory.refreshToken(object);
                        if (token == null) {
                            return Pair.create(UploadConstants.ERROR_TOKEN_EXPIRED, object);
                        }
                        object.setToken(token);
                        if (resume) {
                            dao.updateToken(path, token);
                        }
                        continue;
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        return Pair.create(UploadConstants.ERROR_UPLOAD_SERVER, object);
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    // The server's offset takes precedence. Without one, the offset moves forward
                    // by the bytes sent; for example, 0 becomes 131072 after a full chunk.
                    offset = json.optLong("offset", offset + read);
                    String context = json.optString("context", null);
                    if (context != null && !context.equals(object.getContext())) {
                        object.setContext(context);
                        if (resume) {
                            dao.updateContext(path, context);
                        }
                    }
                }
                // Progress is reported after each accepted chunk, using the offset the server
                // returned.
                if (options != null && options.progressListener != null) {
                    options.progressListener.onProgressChanged(offset, total);
                }
                if (complete) {
                    break;
                }
            }
        } catch (IOException e) {
            // IOException, from the network or from reading the file, is caught before the general
            // case. On either error the UploadDao record stays for a later resume.
            return Pair.create(UploadConstants.ERROR_NETWORK, object);
        } catch (Exception e) {
            return Pair.create(UploadConstants.ERROR_UNKNOWN, object);
        }
        // Reached only when the chunk marked complete was accepted; the resume record is no longer
        // needed.
        dao.delete(path);
        return Pair.create(SUCCESS, object);
    }

    /**
     * Any answer that is not a success clears the context, so the upload loop starts again from
     * offset 0; a missing offset field also gives 0. Exceptions go up to upload's catch blocks.
     */
    private long queryOffset(UploadObject object) throws Exception {
        HttpUrl url = objectUrl(object).newBuilder().addQueryParameter("context", object.getContext()).build();
        Request request = new Request.Builder().url(url)
                .header("x-nos-token", object.getToken() == null ? "" : object.getToken()).get().build();
        try (Response response = NetworkFacade.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                object.setContext(null);
                return 0;
            }
            return new JSONObject(response.body().string()).optLong("offset", 0);
        }
    }

    /**
     * The base address is built from the API domain at each call. Bucket and object name are added
     * as encoded path segments under nos.
     */
    private static HttpUrl objectUrl(UploadObject object) {
        // https wherever the app's API calls use it (CloudMusicHttpsInterceptor.supportHttps).
        String domain = NetworkFacade.getInstance().getDomainConfig().getAPIDomain();
        String base = (CloudMusicHttpsInterceptor.supportHttps(domain) ? "https://" : "http://") + domain;
        return HttpUrl.get(base).newBuilder().addPathSegment("nos")
                .addPathSegment(object.getBucketName()).addPathSegment(object.getObjectName()).build();
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // %032x pads the digest to 32 lowercase hex digits, keeping leading zeros that the
            // BigInteger value would drop.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}

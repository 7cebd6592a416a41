// Stand-in for SVGAPlayer-Android's SVGAParser (renderer library, not served; plain stand-in):
// reads only the movie parameters (view box, fps, frames) of an .svga file, either format: a zip
// holding the JSON movie.spec (1.x) or a zlib-deflated protobuf MovieEntity (2.x). Images and
// sprites are not read. Parses on the calling thread and closes the stream.
package com.opensource.svgaplayer;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.ByteArrayInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * The context is ignored here, while the library's parser keeps it to load assets and to find
     * its cache directory.
     */
    public SVGAParser(Context context) {
    }

    /**
     * The cacheKey is ignored here, and the callback runs on the calling thread before parse
     * returns, while the library caches the decoded movie under cacheKey and delivers the callback
     * on the main thread.
     */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        try {
            byte[] bytes = readAll(inputStream);
            entity = isZip(bytes) ? parseSpec(bytes) : parseProto(inflate(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (entity != null && entity.getFrames() > 0 && entity.getFPS() > 0) {
            callback.onComplete(entity);
        } else {
            callback.onError();
        }
    }

    private static boolean isZip(byte[] b) {
        return b.length > 4 && b[0] == 'P' && b[1] == 'K' && b[2] == 3 && b[3] == 4;
    }

    private static SVGAVideoEntity parseSpec(byte[] bytes) throws Exception {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.getName().endsWith("movie.spec")) {
                JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                JSONObject box = movie.optJSONObject("viewBox");
                return new SVGAVideoEntity(box == null ? 0 : box.optDouble("width"), box == null ? 0 : box.optDouble("height"),
                        movie.optInt("fps", 20), movie.optInt("frames"));
            }
        }
        return null;
    }

    private static byte[] inflate(byte[] bytes) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /**
     * MovieEntity field 2 is MovieParams: 1 viewBoxWidth (float), 2 viewBoxHeight (float),
     * 3 fps (int32), 4 frames (int32).
     */
    private static SVGAVideoEntity parseProto(byte[] movie) {
        int[] pos = {0};
        while (pos[0] < movie.length) {
            long key = varint(movie, pos);
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) varint(movie, pos);
                int end = pos[0] + len;
                float width = 0, height = 0;
                int fps = 20, frames = 0;
                while (pos[0] < end) {
                    long k = varint(movie, pos);
                    int f = (int) (k >>> 3);
                    int w = (int) (k & 7);
                    if (w == 5) {
                        float value = Float.intBitsToFloat(fixed32(movie, pos));
                        if (f == 1) width = value;
                        else if (f == 2) height = value;
                    } else if (w == 0) {
                        int value = (int) varint(movie, pos);
                        if (f == 3) fps = value;
                        else if (f == 4) frames = value;
                    } else {
                        skip(movie, pos, w);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(movie, pos, wire);
        }
        return null;
    }

    private static long varint(byte[] b, int[] pos) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte x = b[pos[0]++];
            result |= (long) (x & 0x7f) << shift;
            if ((x & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("bad varint");
    }

    private static int fixed32(byte[] b, int[] pos) {
        int p = pos[0];
        pos[0] += 4;
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8 | (b[p + 2] & 0xff) << 16 | (b[p + 3] & 0xff) << 24;
    }

    private static void skip(byte[] b, int[] pos, int wire) {
        switch (wire) {
            case 0: varint(b, pos); break;
            case 1: pos[0] += 8; break;
            case 2: int len = (int) varint(b, pos); pos[0] += len; break;
            case 5: pos[0] += 4; break;
            default: throw new IllegalArgumentException("bad wire type " + wire);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

package com.netease.cloudmusic.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a bsdiff patch (BSDIFF40 format) through the jbsdiff library.
 */
public class BsdiffPatcher {

    /**
     * Writes oldPath patched with patchPath to outPath; returns outPath, or null on failure.
     */
    public String applyPatch(String oldPath, String patchPath, String outPath) {
        try {
            byte[] oldData = Files.readAllBytes(new File(oldPath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            OutputStream out = new FileOutputStream(outPath);
            try {
                Patch.patch(oldData, patch, out);
            } finally {
                out.close();
            }
            return outPath;
        } catch (Exception e) {
            e.printStackTrace();
            new File(outPath).delete();
            return null;
        }
    }
}

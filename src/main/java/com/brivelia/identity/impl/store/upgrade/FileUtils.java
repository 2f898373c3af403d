/*
 * Small file helpers for the upgrade code: renaming inside the app's private files directory and
 * copying one stream into another.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void renameFile(Context context,
                                  String srcName,
                                  String destName) {
        File srcFile = context.getFileStreamPath(srcName);
        File destFile = new File(srcFile.getParent(), destName);

        // An existing destination is deleted first so the rename can take its name.
        if (destFile.exists()) {
            context.deleteFile(destName);
        }

        srcFile.renameTo(destFile);
    }

    /**
     * Copies in 1024-byte chunks until read returns no bytes, and closes both streams even when
     * copying fails.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;

            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } finally {
            input.close();
            output.close();
        }
    }
}

/*
 * Builds a zip from one file or a whole folder tree: zipFile opens the output and hands the root
 * to add, which walks folders recursively and copies each file into its own entry. Entry names are
 * relative to the parent of resPath, so zipping /data/photos that holds a.jpg yields photos/ and
 * photos/a.jpg.
 */
package com.minonix.wonderfull.puddingplus.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives.
 */
public class ZipUtil {

    /**
     * Writes a zip at zipPath holding the file or folder at resPath (a folder with its contents,
     * under its own name). Returns false if anything fails.
     */
    public static boolean zipFile(String zipPath, String resPath) {
        File res = new File(resPath);
        if (!res.exists()) {
            return false;
        }
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipPath));
            add(out, res, res.getName());
            // finish writes the zip's closing directory; the close in the finally block runs on
            // success and on failure alike.
            out.finish();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A folder gets its own entry ending in a slash, so an empty folder still appears in
            // the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            // listFiles returns null when the folder cannot be read, and such a folder stays in
            // the zip as an empty entry.
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}

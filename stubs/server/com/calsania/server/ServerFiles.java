/*
 * STAND-IN: part of the replacement server (see ReplacementServer), not the app's real backend.
 * The files it serves by URL: plain one-colour PNGs and a small update package written at start,
 * and what the app uploads (avatars, show-dan pictures). No drawn art.
 */
package com.calsania.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ServerFiles {

    private final File dir;

    ServerFiles() throws IOException {
        dir = Files.createTempDirectory("replacement-server").toFile();
        dir.deleteOnExit();
    }

    File file(String name) {
        File f = new File(dir, name);
        return f.getParentFile().equals(dir) ? f : null;
    }

    void write(String name, byte[] data) throws IOException {
        File f = file(name);
        Files.write(f.toPath(), data);
        f.deleteOnExit();
    }

    byte[] read(String name) throws IOException {
        File f = file(name);
        return f != null && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** A PNG of one colour ("#RRGGBB"), width x height, truecolour, no alpha. */
    static byte[] png(int width, int height, String colour) throws IOException {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(idat, new Deflater(9));
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < height; y++) {
            deflater.write(row);
        }
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        chunk(data, "IHDR", head.toByteArray());
        chunk(data, "IDAT", idat.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }

    /** The update package: a zip holding one text entry that says what it is. */
    static byte[] updatePackage(String appVer) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        // The package holds only this text entry, so it cannot be installed as an Android app.
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write(("Stand-in update package " + appVer + " from the replacement server.\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }
}

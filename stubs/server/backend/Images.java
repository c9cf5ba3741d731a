/*
 * Part of the stand-in for the school's backend (which cannot be had here): the files it serves,
 * made in code — solid-colour PNG images for the avatar and banner URLs it hands out, and an
 * unsigned placeholder APK for the download URL of its version answer.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Bytes of the images and the APK the backend stand-in serves. */
final class Images {

    private Images() {
    }

    /** A 32x32 PNG filled with the colour (#RRGGBB). */
    static byte[] png(String color) {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static boolean isPng(byte[] b) {
        return b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    static boolean isJpeg(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
    }

    static boolean isApk(byte[] b) {
        return b.length > 4 && b[0] == 'P' && b[1] == 'K';
    }

    static String type(byte[] b) {
        if (isPng(b)) {
            return "image/png";
        }
        if (isJpeg(b)) {
            return "image/jpeg";
        }
        return isApk(b) ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** An unsigned zip named as the APK of the version; it holds only a note. */
    static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Unsigned placeholder for edrive_student " + version
                    + ", served by the school backend stand-in.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

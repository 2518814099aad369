/*
 * Captcha media for the stand-in OTR server (StubServer): a PNG drawn with java.awt on a headless
 * BufferedImage, or a WAV of PCM tones, one tone per character. The glyphs come from a built-in
 * 5x7 bitmap font so that no system font (fontconfig) is needed.
 */
package stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public final class StubCaptcha {
    /** Characters a captcha may contain; look-alikes (0/O, 1/I) are left out. */
    public static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** 5x7 glyphs, one per ALPHABET character: 7 rows of two hex digits, bit 4 = leftmost pixel. */
    private static final String[] GLYPHS = {
        "0E11111F111111", "1E11111E11111E", "0E11101010110E", "1E11111111111E", // A B C D
        "1F10101E10101F", "1F10101E101010", "0E11101711110F", "1111111F111111", // E F G H
        "0702020202120C", "11121418141211", "1010101010101F", "111B1515111111", // J K L M
        "11111915131111", "1E11111E101010", "0E11111115120D", "1E11111E141211", // N P Q R
        "0F10100E01011E", "1F040404040404", "1111111111110E", "11111111110A04", // S T U V
        "1111111515150A", "11110A040A1111", "11110A04040404", "1F01020408101F", // W X Y Z
        "0E11010204081F", "1F02040201110E", "02060A121F0202", "1F101E0101110E", // 2 3 4 5
        "0608101E11110E", "1F010204080808", "0E11110E11110E", "0E11110F01020C", // 6 7 8 9
    };

    private StubCaptcha() {}

    public static String newText(int length) {
        return StubCrypto.random(ALPHABET, length);
    }

    /** PNG bytes showing text (characters from ALPHABET) with light noise. */
    public static byte[] png(String text) {
        final int scale = 4, cell = 7 * scale, pad = 10;
        int w = pad * 2 + text.length() * cell, h = pad * 2 + 7 * scale + 8;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(new Color(0xF2F4F7));
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(0xB8C2CC));
            for (int i = 0; i < 6; i++) {
                g.drawLine(StubCrypto.randomInt(w), StubCrypto.randomInt(h), StubCrypto.randomInt(w), StubCrypto.randomInt(h));
            }
            for (int i = 0; i < text.length(); i++) {
                String glyph = GLYPHS[ALPHABET.indexOf(text.charAt(i))];
                int x0 = pad + i * cell + StubCrypto.randomInt(4), y0 = pad + StubCrypto.randomInt(8);
                g.setColor(new Color(20 + StubCrypto.randomInt(60), 30 + StubCrypto.randomInt(60), 90 + StubCrypto.randomInt(80)));
                for (int row = 0; row < 7; row++) {
                    int bits = Integer.parseInt(glyph.substring(row * 2, row * 2 + 2), 16);
                    for (int col = 0; col < 5; col++) {
                        if ((bits & (0x10 >> col)) != 0) g.fillRect(x0 + col * scale, y0 + row * scale, scale, scale);
                    }
                }
            }
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, "png", out)) throw new IOException("no PNG writer");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Tone frequency (Hz) that stands for character c in the audio captcha. */
    public static int toneHz(char c) {
        return 400 + 50 * ALPHABET.indexOf(c);
    }

    /** WAV (RIFF, PCM 8-bit unsigned mono, 8 kHz): per character a 300 ms tone and 150 ms silence. */
    public static byte[] wav(String text) {
        final int rate = 8000, tone = rate * 300 / 1000, gap = rate * 150 / 1000, fade = rate / 100;
        byte[] pcm = new byte[text.length() * (tone + gap)];
        int p = 0;
        for (int i = 0; i < text.length(); i++) {
            double hz = toneHz(text.charAt(i));
            for (int s = 0; s < tone; s++) {
                double env = Math.min(1.0, Math.min(s, tone - 1 - s) / (double) fade);
                pcm[p++] = (byte) (128 + (int) Math.round(100 * env * Math.sin(2 * Math.PI * hz * s / rate)));
            }
            for (int s = 0; s < gap; s++) pcm[p++] = (byte) 128;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + pcm.length);
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + pcm.length, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);      // fmt chunk size
        le(out, 1, 2);       // PCM
        le(out, 1, 2);       // mono
        le(out, rate, 4);    // sample rate
        le(out, rate, 4);    // byte rate
        le(out, 1, 2);       // block align
        le(out, 8, 2);       // bits per sample
        out.writeBytes("data".getBytes());
        le(out, pcm.length, 4);
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >>> (8 * i)) & 0xFF);
    }
}

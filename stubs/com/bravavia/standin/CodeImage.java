// Stand-in for the app's backend (part of a plain local HTTP server for tests and the start), not the real service.
package com.bravavia.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in backend: draws an image code (digits) as a small PNG, the picture the
 * client's image-code dialog loads. Digits are drawn as seven-segment bars, so no font is needed
 * on a headless machine.
 */
final class CodeImage {

    /** Segments a..g lit for each digit. */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private CodeImage() {
    }

    static byte[] png(String code) {
        int w = 24 * code.length() + 16;
        int h = 44;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1F4E79));
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c >= '0' && c <= '9') {
                drawDigit(g, SEGMENTS[c - '0'], 8 + i * 24, 6);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void drawDigit(Graphics2D g, String lit, int x, int y) {
        int len = 14;
        int t = 3;
        for (char s : lit.toCharArray()) {
            switch (s) {
                case 'a': g.fillRect(x + t, y, len, t); break;
                case 'b': g.fillRect(x + t + len, y + t, t, len); break;
                case 'c': g.fillRect(x + t + len, y + 2 * t + len, t, len); break;
                case 'd': g.fillRect(x + t, y + 2 * t + 2 * len, len, t); break;
                case 'e': g.fillRect(x, y + 2 * t + len, t, len); break;
                case 'f': g.fillRect(x, y + t, t, len); break;
                case 'g': g.fillRect(x + t, y + t + len, len, t); break;
                default: break;
            }
        }
    }
}

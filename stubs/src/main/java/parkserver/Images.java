/* Stand-in for the app's server: the images it hands out (captcha PNGs and plain placeholder pictures for the
 * URLs in its data), drawn with java.awt in headless mode. Digits come from a small built-in 5x7 pixel font, so no
 * system font is needed. */
package parkserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

class Images {

    // Rows of the digits 0-9, 5 pixels wide (bit 4 = leftmost), 7 rows high.
    private static final int[][] DIGITS = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}};

    /** A 120x44 PNG of the code's digits, each a little shifted and coloured, over noise lines. */
    static byte[] captcha(String code, Random random) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        for (int c = 0; c < code.length(); c++) {
            int[] rows = DIGITS[code.charAt(c) - '0'];
            int x0 = 10 + c * 27 + random.nextInt(4), y0 = 6 + random.nextInt(6);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 5; x++) {
                    if ((rows[y] >> (4 - x) & 1) == 1) g.fillRect(x0 + x * 4, y0 + y * 4, 4, 4);
                }
            }
        }
        g.dispose();
        return png(img);
    }

    /** A plain picture for any other image URL of the server: a marker-sized or banner-sized coloured box. */
    static byte[] placeholder(String name) {
        boolean marker = name.startsWith("marker");
        int w = marker ? 48 : 360, h = marker ? 60 : 160;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        int hash = name.hashCode();
        g.setColor(name.contains("white") ? Color.WHITE
                : name.contains("orange") ? new Color(255, 138, 0) : new Color(60 + (hash & 0x7f), 100 + (hash >> 8 & 0x7f), 200));
        if (marker) {
            g.fillRoundRect(0, 0, w, h - 12, 12, 12);
            g.fillPolygon(new int[]{w / 2 - 8, w / 2 + 8, w / 2}, new int[]{h - 13, h - 13, h}, 3);
        } else {
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(255, 255, 255, 90));
            g.fillOval(w - 140, -40, 180, 180);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

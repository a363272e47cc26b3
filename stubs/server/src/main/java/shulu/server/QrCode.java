// Backend stand-in: a small QR encoder (byte mode, level L, versions 1-9) for the card-wall share poster.
package shulu.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

class QrCode {
    private static final int[] ECC = {0, 7, 10, 15, 20, 26, 18, 20, 24, 30}, BLOCKS = {0, 1, 1, 1, 1, 1, 2, 2, 2, 2};
    private final int size;
    private final boolean[][] dark, fixed;

    /** PNG bytes of a QR code holding the text. */
    static byte[] png(String text) throws IOException {
        QrCode q = new QrCode(text.getBytes(StandardCharsets.UTF_8));
        int scale = 8, n = (q.size + 8) * scale;
        BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                int mx = x / scale - 4, my = y / scale - 4;
                boolean d = mx >= 0 && my >= 0 && mx < q.size && my < q.size && q.dark[my][mx];
                img.setRGB(x, y, d ? 0 : 0xFFFFFF);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int raw(int v) {
        int r = (16 * v + 128) * v + 64;
        if (v >= 2) {
            int a = v / 7 + 2;
            r -= (25 * a - 10) * a - 55;
            if (v >= 7) r -= 36;
        }
        return r / 8;
    }

    private QrCode(byte[] text) {
        int v = 1;
        while (4 + 8 + 8 * text.length > (raw(v) - ECC[v] * BLOCKS[v]) * 8) if (++v > 9) throw new IllegalArgumentException("text too long");
        size = 4 * v + 17;
        dark = new boolean[size][size];
        fixed = new boolean[size][size];
        // data bits: byte mode, count, bytes, terminator, padding
        int cap = raw(v) - ECC[v] * BLOCKS[v];
        byte[] data = new byte[cap];
        int bit = 0;
        bit = put(data, bit, 4, 4);
        bit = put(data, bit, text.length, 8);
        for (byte b : text) bit = put(data, bit, b & 0xFF, 8);
        bit = Math.min(cap * 8, bit + 4);
        for (int i = (bit + 7) / 8, pad = 0xEC; i < cap; i++, pad ^= 0xEC ^ 0x11) data[i] = (byte) pad;
        // function patterns
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {size - 4, 3}, {3, size - 4}};
        for (int[] f : finders)
            for (int dy = -4; dy <= 4; dy++)
                for (int dx = -4; dx <= 4; dx++) {
                    int d = Math.max(Math.abs(dx), Math.abs(dy)), x = f[0] + dx, y = f[1] + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) set(x, y, d != 2 && d != 4);
                }
        if (v > 1) {
            int na = v / 7 + 2, step = (v * 4 + na * 2 + 1) / (na * 2 - 2) * 2;
            int[] pos = new int[na];
            pos[0] = 6;
            for (int i = na - 1, p = size - 7; i >= 1; i--, p -= step) pos[i] = p;
            for (int i = 0; i < na; i++)
                for (int j = 0; j < na; j++) {
                    if (i == 0 && j == 0 || i == 0 && j == na - 1 || i == na - 1 && j == 0) continue;
                    for (int dy = -2; dy <= 2; dy++)
                        for (int dx = -2; dx <= 2; dx++) set(pos[i] + dx, pos[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
        }
        format();
        if (v >= 7) {
            int rem = v;
            for (int i = 0; i < 12; i++) rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            long bits = (long) v << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean b = (bits >>> i & 1) != 0;
                set(size - 11 + i % 3, i / 3, b);
                set(i / 3, size - 11 + i % 3, b);
            }
        }
        // codewords: blocks with Reed-Solomon, interleaved, placed in zigzag with mask 0
        byte[] all = interleave(data, v);
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < size; vert++)
                for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    if (fixed[y][x]) continue;
                    boolean b = i < all.length * 8 && (all[i >>> 3] >>> (7 - (i & 7)) & 1) != 0;
                    i++;
                    dark[y][x] = b ^ (x + y) % 2 == 0;
                }
        }
    }

    private static int put(byte[] d, int bit, int val, int len) {
        for (int i = len - 1; i >= 0; i--, bit++) if ((val >>> i & 1) != 0) d[bit >>> 3] |= 0x80 >>> (bit & 7);
        return bit;
    }

    private void set(int x, int y, boolean d) {
        dark[y][x] = d;
        fixed[y][x] = true;
    }

    private void format() {
        int data = 1 << 3, rem = data; // level L, mask 0
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(8, i, (bits >>> i & 1) != 0);
        set(8, 7, (bits >>> 6 & 1) != 0);
        set(8, 8, (bits >>> 7 & 1) != 0);
        set(7, 8, (bits >>> 8 & 1) != 0);
        for (int i = 9; i < 15; i++) set(14 - i, 8, (bits >>> i & 1) != 0);
        for (int i = 0; i < 8; i++) set(size - 1 - i, 8, (bits >>> i & 1) != 0);
        for (int i = 8; i < 15; i++) set(8, size - 15 + i, (bits >>> i & 1) != 0);
        set(8, size - 8, true);
    }

    private static byte[] interleave(byte[] data, int v) {
        int nb = BLOCKS[v], ecc = ECC[v], total = raw(v), nShort = nb - total % nb, shortLen = total / nb;
        byte[] div = new byte[ecc];
        div[ecc - 1] = 1;
        for (int i = 0, root = 1; i < ecc; i++, root = mul(root, 2))
            for (int j = 0; j < ecc; j++) {
                div[j] = (byte) mul(div[j] & 0xFF, root);
                if (j + 1 < ecc) div[j] ^= div[j + 1];
            }
        byte[][] blocks = new byte[nb][];
        for (int i = 0, k = 0; i < nb; i++) {
            byte[] dat = Arrays.copyOfRange(data, k, k + shortLen - ecc + (i < nShort ? 0 : 1));
            k += dat.length;
            byte[] rem = new byte[ecc];
            for (byte b : dat) {
                int f = (b ^ rem[0]) & 0xFF;
                System.arraycopy(rem, 1, rem, 0, ecc - 1);
                rem[ecc - 1] = 0;
                for (int j = 0; j < ecc; j++) rem[j] ^= mul(div[j] & 0xFF, f);
            }
            blocks[i] = Arrays.copyOf(dat, shortLen + 1);
            System.arraycopy(rem, 0, blocks[i], shortLen + 1 - ecc, ecc);
        }
        byte[] out = new byte[total];
        for (int i = 0, k = 0; i < shortLen + 1; i++)
            for (int j = 0; j < nb; j++) if (i != shortLen - ecc || j >= nShort) out[k++] = blocks[j][i];
        return out;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}

/*
 * Implements the RC4 stream cipher with a key made from the string's default-charset bytes. crypt
 * both encrypts and decrypts, since it XORs the data with the same keystream. The key must hold at
 * least one byte.
 */
package webview;

// java版本的RC4加密
public class Rc4Cipher {
    public byte[] sBox = null;
    public byte[] key = null;
    public int keyIndex = 0;
    public int sboxIndex = 0;

    public Rc4Cipher(String key) {
        this.key = key.getBytes();
    }

    public byte[] crypt(byte[] data) {
        // Each call resets the indices and re-runs the key schedule, so every call starts a fresh
        // keystream and calls do not continue one another.
        keyIndex = 0;
        sboxIndex = 0;
        if (sBox == null) {
            sBox = new byte[256];
        }
        for (int i = 0; i < 256; i++) {
            sBox[i] = (byte) i;
        }
        int i = 0, j = 0, keyPos = 0;
        for (j = 0, i = 0; i < 256; i++) {
            // In key scheduling, j adds the key bytes in a cycle plus the current entry, masked to
            // 0–255.
            j = (j + (key[keyPos] & 0xFF) + (sBox[i] & 0xFF)) & 0xFF;
            byte swap = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = swap;
            keyPos = (keyPos + 1) % key.length;
        }
        int length = data.length;
        byte[] out = new byte[length];
        int inLen = data.length;
        int inStart = 0;
        int outStart = 0;
        if (inStart + inLen > data.length) {
            throw new RuntimeException("input buffer too short");
        }
        if (outStart + inLen > out.length) {
            throw new RuntimeException("output buffer too short");
        }
        for (int i1 = 0; i1 < inLen; i1++) {
            // For each byte, both indices advance and two entries swap. The input is then XORed
            // with the entry at their sum modulo 256.
            keyIndex = (keyIndex + 1) & 0xFF;
            sboxIndex = (sboxIndex + (sBox[keyIndex] & 0xFF)) & 0xFF;
            byte swap = sBox[keyIndex];
            sBox[keyIndex] = sBox[sboxIndex];
            sBox[sboxIndex] = swap;
            out[(outStart + i1)] = (byte) (data[(inStart + i1)] ^ sBox[((sBox[keyIndex] & 0xFF) + (sBox[sboxIndex] & 0xFF)) & 0xFF]);
        }
        return out;
    }
}

package codec;

import android.util.Base64;

/**
 * Turns a byte array into text that SharedPreferences can hold (Base64) and back.
 */
public abstract class ByteArrayCodec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}

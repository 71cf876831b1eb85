package cc.mirifen.framework.common.utils.sign;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.sign.MD5:
 * MD5 digest of a text, as 32 lower-case hex digits. Members are those that csmsapi calls.
 */
public class MD5 {

    /** @param charset the encoding of the text's bytes; UTF-8 when empty */
    public static String md5(String text, String charset) {
        Charset cs = charset == null || charset.trim().isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charset.trim());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(cs));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

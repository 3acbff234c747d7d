package auth.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Nonce의 생성과,
 * 통신 데이터의 Signature 생성 를 구할 수 있다.
 */
public class CryptoUtils {

    /**
     * 일정 길이의 무작위한 값을 만들어낸다. Nonce를 구하는데
     * 사용될 수 있다.
     * 
     * @param length 생성될 값의 길이
     * @return 만들어진 String
     */
    public static String randomString (int length) {
        
        // SecureRandom keeps the values unpredictable enough for nonces.
        Random rand = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        String keyString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        
        int range = keyString.length();
        
        for (int i = 0; i < length; i++) {
            // Each character is one of 62 letters and digits, so 16 characters give about 95 bits.
            // A length of 0 returns an empty string.
            buffer.append(keyString.charAt(rand.nextInt(range)));
            
        }
        return buffer.toString();
    }
    
    /**
     * data의 내용을 key를 통해 HMAC-SHA1로 서명한 값을 Base64로 인코딩한 String을 
     * 구한다.
     * 
     * @param data 서명될 원본 값
     * @param key 서명에 사용될 key 값
     * @return 서명되어 Base64로 인코딩된 값
     */
    public static String hmacSha1Base64 (String data, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(keySpec);

        // Base64.DEFAULT adds a trailing newline, removed here; the 20-byte SHA1 MAC encodes to 28
        // characters.
        return Base64.encodeToString(mac.doFinal(data.getBytes()), Base64.DEFAULT).replace("\n","");
    }
}

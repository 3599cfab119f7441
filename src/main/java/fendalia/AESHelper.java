/*
 * Encrypts strings with AES into Base64 text and decrypts them back, using one shared static key
 * string. Each method builds a fresh cipher per call. On any failure each method prints the error
 * and returns null.
 */
package fendalia;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    
  /**
   * The UTF-8 bytes of this string form the AES key. Their length must be 16, 24 or 32, or cipher
   * init throws and both methods return null.
   */
  static String secretKeyString ="CHANGE_ME_16_BYT";

  static String encrypt(String l_strClearText) {
    
    byte[] l_byteEncryptedText = null;
    Cipher l_cipher = null;
    try {
      SecretKeySpec l_keySpec = new SecretKeySpec(secretKeyString.getBytes("UTF-8"),"AES");

      l_cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      l_cipher.init(Cipher.ENCRYPT_MODE, l_keySpec);

      l_byteEncryptedText = l_cipher.doFinal(l_strClearText.getBytes("UTF-8"));

      return Base64.getEncoder().encodeToString(l_byteEncryptedText);
      
    }catch (Exception e) {
      System.out.println("secure.app.AESHelper.encrypt()"+e.getMessage());
    }
    
    return null;
  }
  
  static String decrypt(String l_strEncryptedText) {
    try {
    
      SecretKeySpec l_keySpec = new SecretKeySpec(secretKeyString.getBytes("UTF-8"),"AES");
      Cipher l_cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      l_cipher.init(Cipher.DECRYPT_MODE, l_keySpec);
      
      // Base64 is decoded before decryption. Bad Base64, a wrong key or bad padding all end in the
      // catch.
      return new String(l_cipher.doFinal(Base64.getDecoder().decode(l_strEncryptedText)), "UTF-8");

    }catch (Exception e) {
      System.err.println("Error " + e.toString());
    }
    return null;
  }
  
}

// Stand-in for the update server: serves jar args[0] of version args[1] on port 8080.
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.Base64;
import javax.crypto.*;
import javax.crypto.spec.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class UpdateServer {

  static String aes(boolean l_blnEncrypt, String l_strText) throws IOException {
    try {
      Cipher l_cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      l_cipher.init(l_blnEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec("CHANGE_ME_16_BYT".getBytes(UTF_8), "AES"));
      return l_blnEncrypt ? Base64.getEncoder().encodeToString(l_cipher.doFinal(l_strText.getBytes(UTF_8)))
          : new String(l_cipher.doFinal(Base64.getDecoder().decode(l_strText)), UTF_8);
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  public static void main(String[] args) throws Exception {
    byte[] l_jar = Files.readAllBytes(Path.of(args[0]));
    HttpServer.create(new InetSocketAddress(8080), 0).createContext("/", l_exchange -> {
      byte[] l_body = l_jar;
      if (l_exchange.getRequestURI().getPath().equals("/ValidateVersion")) {
        String l_strForm = new String(l_exchange.getRequestBody().readAllBytes(), UTF_8);
        String l_strSent = aes(false, URLDecoder.decode(l_strForm.replaceAll(".*l_strVersion=([^&]*).*", "$1"), UTF_8));
        String l_strStatus = aes(true, l_strSent.equals(args[1]) ? "SUCCESS" : "UPDATE");
        String l_strURL = aes(true, "http://" + l_exchange.getRequestHeaders().getFirst("Host") + "/Secure_App.jar");
        l_body = ("{\"STATUS\":\"" + l_strStatus + "\",\"URL\":\"" + l_strURL + "\"}").getBytes(UTF_8);
      }
      l_exchange.sendResponseHeaders(200, l_body.length);
      l_exchange.getResponseBody().write(l_body);
      l_exchange.close();
    }).getServer().start();
    System.out.println("Serving version " + args[1]);
  }
}

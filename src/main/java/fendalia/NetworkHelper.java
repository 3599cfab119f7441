/*
 * Posts form data to a server endpoint and returns the reply as UTF-8 text. Each value is
 * AES-encrypted and then URL-encoded, while keys are sent as given.
 */
package fendalia;

import java.io.IOException;
import java.net.URLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.stream.Collectors;

public class NetworkHelper {

  static String getURLDataPOST(String method, HashMap<String, String> data) throws IOException {
    String l_strBody = data.entrySet().stream()
        .map(l_entry -> l_entry.getKey() + "=" + URLEncoder.encode(AESHelper.encrypt(l_entry.getValue()), StandardCharsets.UTF_8))
        .collect(Collectors.joining("&"));
    // The base URL comes from the fendalia.server system property and defaults to localhost:8080;
    // method is appended to it.
    URLConnection l_connection = new URL(System.getProperty("fendalia.server", "http://localhost:8080/") + method).openConnection();
    l_connection.setDoOutput(true);
    l_connection.getOutputStream().write(l_strBody.getBytes(StandardCharsets.UTF_8));
    return new String(l_connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }
}

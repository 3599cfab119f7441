/*
 * Holds the launcher's version and error texts, with helpers that read a jar's
 * Implementation-Version, decrypt each value of a JSON object and start the installed app.
 */
package fendalia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.jar.JarFile;

import javafx.application.Platform;
import javafx.stage.Window;

import org.json.JSONObject;

public class Utility {

  static String version = "1.0";
  static String strErrorMsg = "Something went wrong, try again later.";
  static String strErrorMsgNetwork = "No connection, please check your network.";

  static String getAppVersion(String path) throws IOException {
    try (JarFile l_jarFile = new JarFile(path)) {
      return l_jarFile.getManifest().getMainAttributes().getValue("Implementation-Version");
    }
  }

  static JSONObject decryptJsonString(JSONObject obj) {
    JSONObject l_objClear = new JSONObject();
    for (String l_strKey : obj.keySet()) {
      // Every value must be a string, because getString throws otherwise.
      l_objClear.put(l_strKey, AESHelper.decrypt(obj.getString(l_strKey)));
    }
    return l_objClear;
  }

  static void runSecureApp() throws IOException {
    new ProcessBuilder(ProcessHandle.current().info().command().get(), "-jar", "app/Secure_App.jar").inheritIO().start();
    // Hides the windows on the FX thread and iterates over a copy, because hiding a window removes
    // it from the live list.
    Platform.runLater(() -> new ArrayList<>(Window.getWindows()).forEach(Window::hide));
  }
}

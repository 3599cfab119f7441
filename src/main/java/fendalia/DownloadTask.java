/*
 * Copies the response of downloadURL into saveDir/app/Secure_App.jar on a background worker and
 * reports progress to the controller after each chunk. It then launches the installed jar through
 * Utility.runSecureApp. Any exception, from connecting through launching, shows the generic error
 * message on the controller.
 */
package fendalia;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingWorker;

public class DownloadTask extends SwingWorker<Void, Void> {

  SplashScreenController controller;
  String downloadURL;
  String saveDir;

  DownloadTask(SplashScreenController controller, String downloadURL, String saveDir) {
    this.controller = controller;
    this.downloadURL = downloadURL;
    this.saveDir = saveDir;
  }

  @Override
  protected Void doInBackground() {
    try {
      URLConnection l_connection = new URL(downloadURL).openConnection();
      Path l_path = Path.of(saveDir, "app", "Secure_App.jar");
      // Creates the app folder first, because newOutputStream fails when the folder is missing.
      Files.createDirectories(l_path.getParent());
      try (InputStream l_in = l_connection.getInputStream(); OutputStream l_out = Files.newOutputStream(l_path)) {
        byte[] l_buffer = new byte[8192];
        long l_lngDone = 0;
        for (int l_intRead; (l_intRead = l_in.read(l_buffer)) > 0;) {
          l_out.write(l_buffer, 0, l_intRead);
          l_lngDone += l_intRead;
          // Percent of the content length, so 4096 of 8192 bytes gives 50.0.
          controller.setProgress(100.0 * l_lngDone / l_connection.getContentLengthLong());
        }
      }
      Utility.runSecureApp();
    } catch (Exception e) {
      controller.setErrorPane(true, Utility.strErrorMsg);
    }
    return null;
  }
}

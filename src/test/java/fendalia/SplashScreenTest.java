/*
 * Runs the launcher end to end against the update server that the stubs script starts for version
 * 2. onFx runs a callable on the FX thread, and waitFor repeats such a check until it passes. One
 * test covers an update followed by a launch of the installed version; the other covers the
 * version label and both error messages.
 */
package fendalia;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.concurrent.*;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.*;
import javafx.stage.Stage;

import org.junit.*;

public class SplashScreenTest {

  static Process server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new ProcessBuilder("sh", "../stubs/run.sh", "2").start();
    // Blocks until the server process writes its first output, so the tests connect only once it
    // is ready.
    server.getInputStream().read();
    Platform.startup(() -> {});
    // Keeps the FX toolkit alive after runSecureApp hides every window.
    Platform.setImplicitExit(false);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.destroy();
    Files.deleteIfExists(Path.of("app/Secure_App.jar"));
  }

  static <T> T onFx(Callable<T> l_call) throws Exception {
    FutureTask<T> l_task = new FutureTask<>(l_call);
    Platform.runLater(l_task);
    return l_task.get(9, TimeUnit.SECONDS);
  }

  static void waitFor(Callable<Boolean> l_check) throws Exception {
    // Polls every 200 ms and fails after 100 false checks, about 20 seconds.
    for (int i = 0; !onFx(l_check); i++) {
      assertTrue(i < 100);
      Thread.sleep(200);
    }
  }

  static Scene start(String l_strServer) throws Exception {
    System.setProperty("fendalia.server", l_strServer);
    return onFx(() -> {
      Stage l_stage = new Stage();
      new Main().start(l_stage);
      return l_stage.getScene();
    });
  }

  static double progress(Scene l_scene) {
    return ((ProgressBar) l_scene.lookup("#progressBar")).getProgress();
  }

  static boolean showsError(Scene l_scene, String l_strMsg) {
    return l_scene.lookup("#errorForm").isVisible() && ((Label) l_scene.lookup("#lblErrorMsg")).getText().equals(l_strMsg);
  }

  @Test
  public void updateThenStartInstalled() throws Exception {
    Scene l_update = start("http://localhost:8080/");
    waitFor(() -> !l_update.getWindow().isShowing() && progress(l_update) == 1 && Utility.getAppVersion("app/Secure_App.jar").equals("2"));
    Scene l_current = start("http://localhost:8080/");
    // The second launch must hide while progress is still below zero, so nothing was downloaded
    // again.
    waitFor(() -> !l_current.getWindow().isShowing() && progress(l_current) < 0);
  }

  @Test
  public void errorPane() throws Exception {
    // A listening socket that never answers keeps the launcher waiting, so the version label can
    // be checked before any reply arrives.
    try (var l_silent = new java.net.ServerSocket(0)) {
      Scene l_waiting = start("http://localhost:" + l_silent.getLocalPort() + "/");
      assertEquals("Version : 1.0", onFx(() -> ((Label) l_waiting.lookup("#lblVersion")).getText()));
    }
    Scene l_unknownHost = start("http://unknown.invalid/");
    waitFor(() -> showsError(l_unknownHost, Utility.strErrorMsgNetwork));
    // Port 1 refuses connections, so calling downloadFile directly makes the download fail with
    // the generic message.
    Platform.runLater(() -> SplashScreenController.splashScreenController.downloadFile("http://localhost:1/"));
    waitFor(() -> showsError(l_unknownHost, Utility.strErrorMsg));
    Scene l_refused = start("http://localhost:1/");
    waitFor(() -> showsError(l_refused, Utility.strErrorMsg));
  }
}

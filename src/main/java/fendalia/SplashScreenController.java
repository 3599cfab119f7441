/*
 * Drives a splash screen that checks the local app jar's version with the server, then either
 * launches the app or downloads a replacement. initialize stores this instance in a static field
 * and starts the check on a background thread. That thread reaches the UI only through
 * Platform.runLater. A non-success reply passes the server's URL to a DownloadTask on the FX
 * thread. Failures replace the logo and progress bar with the error pane.
 */
package fendalia;

import java.io.File;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class SplashScreenController implements Initializable {

    @FXML
    private ImageView imgCloseBtn;

    @FXML
    private ProgressBar progressBar;

    @FXML
    private Label lblVersion;

    @FXML
    private Label lblErrorMsg;

    @FXML
    private Label lblDownloadMsg;

    @FXML
    private ImageView logoForm;

    @FXML
    private VBox errorForm;
    
    /**
     * Set in initialize, so it holds the most recently loaded controller.
     */
    public static SplashScreenController splashScreenController;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        splashScreenController = this;
        lblVersion.setText("Version : " + Utility.version);
        imgCloseBtn.setOnMouseClicked((MouseEvent event) -> {
            System.exit(0);
        });

        // Keeps the network call off the FX thread so the splash window stays responsive.
        new Thread(() -> {
            validateSecureAppJarFile();
        }).start();

    }
    /**
     * value is a percentage, and the bar takes a fraction, so 50 becomes 0.5. The update is queued
     * through runLater, so this can be called from any thread.
     */
    public void setProgress(double value)
    {
        System.err.println(value);
        Platform.runLater(() -> {
            lblDownloadMsg.setText("Downloading ..." + value);
            progressBar.setProgress(value / 100);
        });
    }
    
    void setErrorPane(Boolean visibility, String msg) {
        Platform.runLater(() -> {
            lblErrorMsg.setText(msg);
            logoForm.setVisible(!visibility);
            progressBar.setVisible(!visibility);
            errorForm.setVisible(visibility);
        });
    }

    void validateSecureAppJarFile() {
        try {

            String jar_file_path = "app/Secure_App.jar";
            //Validate Jar file
            String version = "0";
            // If the jar is missing or unreadable, version stays "0" and is sent as is.
            if (checkFileExist(jar_file_path)) {
                try {
                    version = Utility.getAppVersion(jar_file_path).trim();
                } catch (Exception e) {
                }
            }
            System.out.println("Version : " + version);

            JSONObject resObj = ApiCalls.ValidateVersion("Java", version);
            if (resObj.getString("STATUS").equals("SUCCESS")) {
                Utility.runSecureApp();
            } else {
                setProgress(100);
                // downloadFile sets labels directly, so it must run on the FX thread.
                Platform.runLater(() -> downloadFile(resObj.getString("URL")));
            }
        } catch (UnknownHostException ex) {
            setErrorPane(true, Utility.strErrorMsgNetwork);
            System.err.println("UnknownHostException " + ex.toString());
        } catch (Exception ex) {
            Platform.runLater(() -> {
                setErrorPane(true, Utility.strErrorMsg);
            });
        }
    }

    void downloadFile(String downloadURL) {
        try {
            lblDownloadMsg.setText("Downloading.....");
            progressBar.setProgress(0.0);
            String saveDir = "";
            DownloadTask task = new DownloadTask(this,downloadURL, saveDir);
            task.execute();

        } catch (Exception ex) {
            Platform.runLater(() -> {
                setErrorPane(true, Utility.strErrorMsg);
            });
        }
    }

    boolean checkFileExist(String subPath) {
        // The path is resolved against the working directory, so the jar location depends on where
        // the app was launched.
        String path = System.getProperty("user.dir");
        File appFolder = new File(path, subPath);
        if (appFolder.exists()) {
            return true;
        }
        return false;
    }

}

/*
 * Starts the launcher by loading SplashScreen.fxml, found next to this class, into a borderless
 * stage and showing it.
 */
package fendalia;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Main extends Application {

  @Override
  public void start(Stage stage) throws Exception {
    stage.initStyle(StageStyle.UNDECORATED);
    stage.setScene(new Scene(FXMLLoader.load(getClass().getResource("SplashScreen.fxml"))));
    stage.show();
  }
}

/*
 * Starts the JavaFX application by loading the main window from /MainScene.fxml, then handing the
 * primary stage to the controller that the loader built. The window is then titled, sized to 800
 * by 600 and shown.
 */
package com.cydemex;

import com.cydemex.controller.ImporterController;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Importer extends Application {
    private Stage stage;

    @Override
    public void start(Stage primaryStage) throws Exception{
        FXMLLoader loader = new FXMLLoader();
        loader.setLocation(getClass().getResource("/MainScene.fxml"));
        Parent p = loader.load();
        // getController returns the controller only after load has run, so this call must follow
        // load.
        ImporterController controller = loader.getController();
        controller.init(primaryStage);
        primaryStage.setTitle("Data Import");
        primaryStage.setScene(new Scene(p, 800, 600));
        primaryStage.show();
    }


    public static void main(String[] args) {
        launch(args);
    }
}

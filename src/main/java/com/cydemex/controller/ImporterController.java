/*
 * Drives the main window. init stores the stage, disables the import button and wires the login
 * menu item to open a window-modal dialog from /LoginDialog.fxml. The button is re-enabled once
 * that dialog closes. openFile asks for a file and starts a DataImportWorker on its own thread. It
 * binds the progress bar to that task's progress and copies each of the task's messages into the
 * label. The file chooser and the login dialog are owned by the stage that init stores.
 */
package com.cydemex.controller;

import com.cydemex.worker.DataImportWorker;

import java.io.File;
import java.io.IOException;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class ImporterController {

    @FXML
    private Label lb;
    @FXML
    private Button but1;
    @FXML
    private MenuItem menuDbLogin;
    @FXML
    private ProgressBar pbar;
    private Stage stage;

    public void init(Stage stage){
        this.stage = stage;
        // Import stays unavailable until the login dialog has been shown and closed.
        but1.setDisable(true);
        menuDbLogin.setOnAction(new EventHandler<javafx.event.ActionEvent>() {
            @Override
            public void handle(javafx.event.ActionEvent event) {
                System.out.println("Menu clicked");
                FXMLLoader loader = new FXMLLoader();
                loader.setLocation(getClass().getResource("/LoginDialog.fxml"));
                try {
                    AnchorPane page = loader.load();
                    // Create the dialog Stage.
                    Stage dialogStage = new Stage();
                    dialogStage.setTitle("Login");
                    dialogStage.initModality(Modality.WINDOW_MODAL);
                    dialogStage.initOwner(stage);
                    Scene scene = new Scene(page);
                    dialogStage.setScene(scene);
                    // showAndWait blocks until the dialog closes, so the button is enabled
                    // afterwards whatever happened inside the dialog.
                    dialogStage.showAndWait();
                    but1.setDisable(false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @FXML
    public void menuLoginClicked(java.awt.event.ActionEvent event){}

    public void openFile(){

        FileChooser fileChooser = new FileChooser();
        // showOpenDialog returns null on cancel; the worker then touches nothing and returns 0,
        // though the bar is still reset and rebound.
        File file = fileChooser.showOpenDialog(stage);
        final Task dataImportWorker = new DataImportWorker(lb,file,but1,pbar);
        // While bound to the last task's progress, the bar cannot be set directly.
        pbar.progressProperty().unbind();
        pbar.setProgress(0);
        pbar.progressProperty().bind(dataImportWorker.progressProperty());
        // The listener is added to this new task only, so only its messages reach the label.
        dataImportWorker.messageProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                lb.setText(newValue);
            }
        });
        // Task publishes progress and message changes on the FX thread, so the binding and
        // listener above may update controls.
        new Thread(dataImportWorker).start();
    }
}

package com.cydemex;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test support: starts the JavaFX platform once, runs code on its thread, and drives the program's
 * windows as a user would. Logs in with the role that .ci/run creates.
 */
public final class FxSupport {
    public static final String USER = "kw18";
    public static final String PASSWORD = "kw18";

    static {
        try {
            // Throws IllegalStateException if the platform is already running, which happens for
            // every test class after the first.
            Platform.startup(() -> {});
        } catch (IllegalStateException alreadyStarted) {
            // Started by an earlier test class.
        }
        // Keeps the JavaFX thread alive after a test closes its last window, so later runLater
        // calls from other test classes still run.
        Platform.setImplicitExit(false);
    }

    /**
     * Runs code on the JavaFX thread and blocks the caller for up to 60 seconds. An exception
     * thrown by code comes back wrapped in ExecutionException.
     */
    public static <T> T call(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<>(code);
        Platform.runLater(task);
        return task.get(60, TimeUnit.SECONDS);
    }

    /** Starts the program's main window as Importer.start does. */
    public static Stage startImporter() throws Exception {
        return call(() -> {
            Stage stage = new Stage();
            new Importer().start(stage);
            return stage;
        });
    }

    /** Runs code on the JavaFX thread until it returns a value, for ten seconds at most. */
    public static <T> T await(Callable<T> code) throws Exception {
        // 100 tries with a 100 ms sleep between them give about ten seconds, plus the time the
        // calls themselves take.
        for (int tries = 0; tries < 100; tries++) {
            T value = call(code);
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** Picks the menu item menuDbLogin of the main window and returns the login dialog it opens. */
    public static Stage openLoginDialog(Stage main) throws Exception {
        // The first menu's first item is taken to be menuDbLogin, so reordering the menus breaks
        // this.
        MenuBar menuBar = call(() -> (MenuBar) main.getScene().lookup(".menu-bar"));
        // Not awaited, since the item's handler waits for the dialog to close.
        Platform.runLater(() -> menuBar.getMenus().get(0).getItems().get(0).fire());
        return await(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && "Login".equals(((Stage) w).getTitle())).findFirst().orElse(null));
    }

    /** Fills in user and password and presses Login. */
    public static void submitLogin(Stage dialog, String user, String password) throws Exception {
        call(() -> {
            ((TextField) dialog.getScene().lookup("#user")).setText(user);
            ((TextField) dialog.getScene().lookup("#password")).setText(password);
            ((Button) dialog.getScene().lookup("#login")).fire();
            return null;
        });
    }

    /** Waits until the main window's import button is enabled, as it is once the dialog closed. */
    public static void awaitImportButtonEnabled(Stage main) throws Exception {
        // Returns null while the button is disabled so that await keeps polling.
        await(() -> main.getScene().lookup("#but1").isDisabled() ? null : true);
    }

    /** Starts the main window and logs in through its menu and the login dialog. */
    public static void startAndLogIn() throws Exception {
        Stage main = startImporter();
        submitLogin(openLoginDialog(main), USER, PASSWORD);
        awaitImportButtonEnabled(main);
    }
}

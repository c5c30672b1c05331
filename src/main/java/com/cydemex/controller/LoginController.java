package com.cydemex.controller;

import com.cydemex.common.Helper;

import java.util.HashMap;
import java.util.Map;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import javax.persistence.Persistence;

/**
 * Controller of the login dialog; a good login puts the import's EntityManager into Helper.em and
 * closes the dialog, a failed one shows the error and leaves Helper.em as it was.
 */
public class LoginController {

    @FXML
    private TextField url;
    @FXML
    private TextField user;
    @FXML
    private PasswordField password;
    @FXML
    private Button login;
    @FXML
    private Label error;

    @FXML
    public void login(){
        Map<String, String> properties = new HashMap<>();
        properties.put("javax.persistence.jdbc.url", url.getText());
        properties.put("javax.persistence.jdbc.user", user.getText());
        properties.put("javax.persistence.jdbc.password", password.getText());
        try {
            // The typed URL, user and password override the persistence unit's connection
            // settings. Helper.em is assigned only if both calls succeed, and the dialog closes
            // only after that.
            Helper.em = Persistence.createEntityManagerFactory("kw18", properties).createEntityManager();
            ((Stage) login.getScene().getWindow()).close();
        } catch (RuntimeException e) {
            // Shows the innermost cause's message, which carries the database's own text such as
            // "password authentication failed". The outer wrappers' messages do not.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            error.setText(cause.getMessage());
        }
    }
}

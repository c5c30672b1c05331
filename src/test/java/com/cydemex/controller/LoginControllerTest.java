/*
 * Drives the login dialog against the database. A good login must close the dialog, leave a usable
 * entity manager in Helper.em and enable the import button. A wrong password must keep the dialog
 * open, show the root cause's message and leave Helper.em as it was.
 */
package com.cydemex.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydemex.FxSupport;
import com.cydemex.common.Helper;

import javafx.scene.control.Label;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class LoginControllerTest {

    @Test
    void goodLoginSetsAWorkingEntityManagerAndClosesTheDialog() throws Exception {
        // Clearing it first means only this login can have set the manager that answers select 1.
        Helper.em = null;
        Stage main = FxSupport.startImporter();
        Stage dialog = FxSupport.openLoginDialog(main);
        FxSupport.submitLogin(dialog, FxSupport.USER, FxSupport.PASSWORD);
        assertFalse(FxSupport.call(dialog::isShowing));
        assertEquals(1, ((Number) Helper.em.createNativeQuery("select 1").getSingleResult()).intValue());
        FxSupport.awaitImportButtonEnabled(main);
        FxSupport.call(() -> { main.close(); return null; });
    }

    @Test
    void wrongPasswordShowsTheErrorAndKeepsTheEntityManager() throws Exception {
        Object before = Helper.em;
        Stage main = FxSupport.startImporter();
        Stage dialog = FxSupport.openLoginDialog(main);
        FxSupport.submitLogin(dialog, FxSupport.USER, "wrong-" + FxSupport.PASSWORD);
        assertTrue(FxSupport.call(dialog::isShowing));
        String error = FxSupport.call(() -> ((Label) dialog.getScene().lookup("#error")).getText());
        // The label shows the innermost cause's message, which for a bad password carries the
        // server's authentication error.
        assertTrue(error.contains("password authentication failed"), error);
        assertSame(before, Helper.em);
        FxSupport.call(() -> { dialog.close(); main.close(); return null; });
    }
}

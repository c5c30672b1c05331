/*
 * Starts the main window through FxSupport and checks its title and that the import button is
 * disabled before anyone logs in.
 */
package com.cydemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class ImporterTest {

    @Test
    void startShowsTheMainWindowWithTheImportButtonDisabled() throws Exception {
        Stage stage = FxSupport.startImporter();
        assertEquals("Data Import", stage.getTitle());
        // Both checks run on the JavaFX thread through FxSupport.call.
        assertTrue(FxSupport.call(() -> stage.isShowing() && stage.getScene().lookup("#but1").isDisabled()));
        FxSupport.call(() -> { stage.close(); return null; });
    }
}

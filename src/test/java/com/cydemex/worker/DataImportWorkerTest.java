/*
 * Runs DataImportWorker on the test thread against the database, logged in once for the class, and
 * checks what it stores and reports. Each test writes a header and data lines to a temporary file
 * and tags its track ids with a unique prefix to find its own rows.
 */
package com.cydemex.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydemex.FxSupport;
import com.cydemex.common.Helper;
import com.cydemex.entity.kw18;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataImportWorkerTest {

    /**
     * A header line ahead of the data; three data lines must give exactly three rows, so it must
     * not become a row.
     */
    private static final String HEADER = "# 1:Track-id 2:Track-length 3:Frame-number ... 20:Activity-type-id\n";

    @TempDir
    Path dir;

    private Button button;
    /**
     * Set by the listener in run if the button's disabled state ever changes outside the JavaFX
     * thread.
     */
    private boolean buttonChangedOffTheFxThread;

    @BeforeAll
    static void logIn() throws Exception {
        FxSupport.startAndLogIn();
    }

    /** A data line of 20 fields: track id, 17 numbers from 1.5 on, object and activity type. */
    private static String line(String trackId) {
        // For trackId "A" this gives "A 1.5 2.5 ... 17.5 car walking", so field 3 is 2.5 and field
        // 18 is 17.5.
        StringBuilder line = new StringBuilder(trackId);
        for (int column = 1; column <= 17; column++) {
            line.append(' ').append(column + 0.5);
        }
        return line.append(" car walking\n").toString();
    }

    private DataImportWorker run(File file) throws Exception {
        // The worker and its controls are built on the JavaFX thread, while worker.run() below
        // executes on the test thread. The test then requires its button changes to reach the
        // JavaFX thread.
        DataImportWorker worker = FxSupport.call(() -> {
            button = new Button();
            button.disableProperty().addListener((property, before, after) ->
                    buttonChangedOffTheFxThread |= !Platform.isFxApplicationThread());
            return new DataImportWorker(new Label(), file, button, new ProgressBar());
        });
        worker.run();
        return worker;
    }

    private static List<kw18> rows(String trackIdPrefix) {
        // Clearing the persistence context makes the query return rows as stored, not entities
        // cached earlier.
        Helper.em.clear();
        return Helper.em.createQuery("select k from kw18 k where k.TrackID like :prefix order by k.ID", kw18.class)
                .setParameter("prefix", trackIdPrefix + "%").getResultList();
    }

    private static long count() {
        return ((Number) Helper.em.createNativeQuery("select count(*) from kw18").getSingleResult()).longValue();
    }

    private File write(String content) throws Exception {
        return Files.writeString(dir.resolve("tracks.kw18"), content).toFile();
    }

    @Test
    void importStoresEveryDataLineAndFillsTheProgress() throws Exception {
        // The nanosecond prefix keeps rows from earlier runs or tests out of the prefix match.
        String prefix = "T" + System.nanoTime() + "-";
        DataImportWorker worker = run(write(HEADER + line(prefix + 1) + line(prefix + 2) + line(prefix + 3)));
        List<kw18> rows = rows(prefix);
        assertEquals(3, rows.size());
        assertEquals(prefix + 3, rows.get(2).getTrackID());
        assertEquals(2.5f, rows.get(0).getFrameNumber());
        assertEquals(17.5f, rows.get(0).getTimesetamp());
        assertEquals("car", rows.get(0).getObjectTypeID());
        assertEquals("walking", rows.get(0).getActivityTypeID());
        assertEquals("Data Transferred 3", FxSupport.call(worker::getMessage));
        assertEquals(1.0, FxSupport.call(worker::getProgress));
        assertFalse(buttonChangedOffTheFxThread);
    }

    @Test
    void nullFileFromACancelledChooserStoresNothing() throws Exception {
        long before = count();
        // A null file yields 0 and leaves the table's row count unchanged.
        assertEquals(0, run(null).get());
        assertEquals(before, count());
    }

    @Test
    void malformedNumberStoresNothingFromTheFileAndFailsTheImport() throws Exception {
        String prefix = "M" + System.nanoTime() + "-";
        // Turns the second line's fourth number 4.5 into 4,5, which must fail to parse, and the
        // first data line must not be kept either.
        DataImportWorker worker = run(write(HEADER + line(prefix + 1) + line(prefix + 2).replace(" 4.5 ", " 4,5 ") + line(prefix + 3)));
        assertEquals(0, rows(prefix).size());
        assertEquals(Worker.State.FAILED, FxSupport.call(worker::getState));
        assertTrue(FxSupport.call(worker::getMessage).startsWith("Import failed"));
        // After the failure the import button must be enabled again.
        assertFalse(FxSupport.call(button::isDisabled));
    }
}

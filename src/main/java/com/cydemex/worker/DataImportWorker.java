/*
 * Reads a space-separated text file on a background thread and turns each line after the first
 * into a kw18 entity. It stores all of them through the EntityManager in Helper and reports a
 * running count and progress. call shows the label and bar and disables the button on the FX
 * thread. It then parses the whole file into a list before any database work, so a malformed line
 * stops the import before anything is persisted. Records are then committed in groups of 1000. Any
 * exception rolls back the open transaction and is rethrown so the task fails. With a file given,
 * the button is re-enabled in every outcome.
 */
package com.cydemex.worker;

import com.cydemex.common.Helper;
import com.cydemex.entity.kw18;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import javax.persistence.EntityManager;

public class DataImportWorker extends Task<Integer> {

    private Label lb;
    private File file;
    private Button but1;
    private ProgressBar pbar;

    /**
     * Keeps the controls so call can change their visibility and enabled state beyond the bound
     * progress and message properties.
     */
    public DataImportWorker(Label _lb, File _file, Button _but1, ProgressBar _pbar) {
        this.lb = _lb;
        this.file = _file;
        this.but1 = _but1;
        this.pbar = _pbar;
    }

    @Override
    protected Integer call() throws Exception {
        int total = 0;
        // With no file, no control changes and the task succeeds with 0.
        if(file!=null){
            // Controls may only be changed on the FX application thread, so these changes are
            // queued with runLater.
            Platform.runLater(() -> {
                lb.setVisible(true);
                but1.setDisable(true);
                pbar.setVisible(true);
            });

            // Only fstream is a resource here; the readers wrap it, so closing it releases the
            // file.
            try(FileInputStream fstream = new FileInputStream(file)){
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String strLine;
                String Trackid="",TrackLength="",FrameNumber="",TrackingPlaneLocX="",TrackingPlaneLocY="",VelocityX="",VelocityY="",
                        ImageLocX="",ImageLocY="",ImgBboxTlX="",ImgBboxTlY="",ImgBboxBrX="",ImgBboxBrY="",Area="",
                        WorldLocLon="",WorldLocLat="",WorldLoc0WhenAvailable444Other="",Timesetamp="",ObjectTypeId="",ActivityTypeId="";
                ArrayList<String> dataArrayList = new ArrayList<>();
                EntityManager em = Helper.em;
                // Counts lines read; the post-increment test below is true only for the first
                // line.
                int index = 0;
                List<kw18> kw18List = new ArrayList<>();
                while ((strLine = br.readLine()) != null){
                    // skip the header line
                    if(index++==0) continue;
                    // A line needs at least 20 space-separated fields, else indexing throws. Two
                    // adjacent spaces give an empty field that parseFloat rejects, and an empty
                    // line fails at index 1. Any of these ends the whole import in the catch.
                    // Fields past index 19 are ignored.
                    String splitSt[] = strLine.split(" ");
                    Trackid = splitSt[0];
                    TrackLength = splitSt[1];
                    FrameNumber = splitSt[2];
                    TrackingPlaneLocX = splitSt[3];
                    TrackingPlaneLocY = splitSt[4];
                    VelocityX = splitSt[5];
                    VelocityY = splitSt[6];
                    ImageLocX = splitSt[7];
                    ImageLocY = splitSt[8];
                    ImgBboxTlX = splitSt[9];
                    ImgBboxTlY = splitSt[10];
                    ImgBboxBrX = splitSt[11];
                    ImgBboxBrY = splitSt[12];
                    Area = splitSt[13];
                    WorldLocLon = splitSt[14];
                    WorldLocLat = splitSt[15];
                    WorldLoc0WhenAvailable444Other = splitSt[16];
                    Timesetamp = splitSt[17];
                    ObjectTypeId = splitSt[18];
                    ActivityTypeId = splitSt[19];
                    kw18 KW18 = new kw18();
                    KW18.setTrackID(Trackid);
                    KW18.setTrackLength(Float.parseFloat(TrackLength));
                    KW18.setFrameNumber(Float.parseFloat(FrameNumber));
                    KW18.setTrackingPlaneLocX(Float.parseFloat(TrackingPlaneLocX));
                    KW18.setTrackingPlaneLocY(Float.parseFloat(TrackingPlaneLocY));
                    KW18.setVelocityX(Float.parseFloat(VelocityX));
                    KW18.setVelocityY(Float.parseFloat(VelocityY));
                    KW18.setImageLocX(Float.parseFloat(ImageLocX));
                    KW18.setImageLocY(Float.parseFloat(ImageLocY));
                    KW18.setImgBboxTLX(Float.parseFloat(ImgBboxTlX));
                    KW18.setImgBboxTLY(Float.parseFloat(ImgBboxTlY));
                    KW18.setImgBboxBRX(Float.parseFloat(ImgBboxBrX));
                    KW18.setImgBboxBRY(Float.parseFloat(ImgBboxBrY));
                    KW18.setArea(Float.parseFloat(Area));
                    KW18.setWorldLocLongitude(Float.parseFloat(WorldLocLon));
                    KW18.setWorldLocLatitude(Float.parseFloat(WorldLocLat));
                    KW18.setWorldLoc0whenAvailable444Otherwise(Float.parseFloat(WorldLoc0WhenAvailable444Other));
                    KW18.setTimesetamp(Float.parseFloat(Timesetamp));
                    KW18.setObjectTypeID(ObjectTypeId);
                    KW18.setActivityTypeID(ActivityTypeId);

                    kw18List.add(KW18);
                }

                // The data line count, header excluded, is both the task's result and the progress
                // denominator.
                total = kw18List.size();
                int batchSize = 1000;
                em.getTransaction().begin();
                for(int i=0;i<kw18List.size();i++){
                    // At i = 0, 1000, 2000 the context is flushed, cleared and committed, then a
                    // transaction is reopened. With 2500 records, the commit at 0 is empty and the
                    // one at 1000 stores records 1-1000. The one at 2000 stores 1001-2000, and the
                    // final commit stores 2001-2500.
                    if(i%batchSize==0){
                        em.flush();
                        em.clear();
                        em.getTransaction().commit();
                        em.getTransaction().begin();
                    }
                    em.persist(kw18List.get(i));
                    // Progress runs from 1/2500 to 2500/2500 for 2500 records.
                    updateMessage("Data Transferred "+(i+1));
                    updateProgress(i+1,total);
                }
                em.getTransaction().commit();
            }catch (Exception e){
                e.printStackTrace();
                // A failed import releases the open transaction and fails the task.
                updateMessage("Import failed: "+e);
                // Only records since the last commit are rolled back; earlier batches stay stored.
                if(Helper.em!=null && Helper.em.getTransaction().isActive()) Helper.em.getTransaction().rollback();
                // Rethrowing ends the task as FAILED rather than SUCCEEDED with a count.
                throw e;
            }finally{
                // Every import, stored or failed, gives the button back.
                Platform.runLater(() -> {
                    but1.setDisable(false);
                    pbar.setVisible(false);
                });
            }
        }
        // Returns the stored record count, or 0 without a file; a failure never reaches this line.
        return total;
    }
}

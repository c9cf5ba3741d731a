package com.cyvalor.edrive.student;

import android.app.Activity;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in backend, runs the launcher as Robolectric hosts
 * the app, then prints the activity reached and its screen's texts and saves its picture.
 * Left out of the test run (pom.xml); run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver.backend();
        Activity reached = AppDriver.launch();
        // Gives anything posted after the launch a second to run and draw before the picture is
        // taken.
        AppDriver.idleFor(1000);
        View screen = reached.getWindow().getDecorView();
        // Relative to the working directory, so the file lands in the build's target folder.
        File png = new File("target/start.png");
        AppDriver.savePng(screen, png);
        System.out.println("Activity reached: " + reached.getClass().getName());
        System.out.println("Texts on its screen: " + AppDriver.texts(screen));
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}

package com.daltenor.scootsy.start;

import com.daltenor.scootsy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (not a test): `mvn -q test -Dtest=StartApp` starts the backend stand-in and
 * the app against it, follows the splash into the home screen, prints what it shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity home = App.start();
        App.settle(3000);
        System.out.println("=== The home screen shows:\n" + App.screenText(home));
        App.writePng(home, new File("target/home.png"));
        System.out.println("=== Picture: target/home.png; backend: " + App.backend().url());
    }
}

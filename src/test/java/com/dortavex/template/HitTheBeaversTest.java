package com.dortavex.template;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class HitTheBeaversTest {

    static HitTheBeavers midlet;

    @BeforeClass
    public static void start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "com.dortavex.template.HitTheBeavers"});
        midlet = HitTheBeavers.midlet;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startShowsTheGameCanvas() throws Exception {
        assertNotNull(midlet);
        waitFor(() -> Display.getDisplay(midlet).getCurrent() == midlet.canvas);
        assertTrue(HitTheBeavers.uniqueID.length() > 0);
    }
}

/*
 * Runs the MIDlet headless in MicroEmulator against the local server from stubs, started as a
 * separate Java process and reached by pointing the JVM's HTTP proxy at it. start boots the server
 * with ads on and the MIDlet with an in-memory record store, then waits for run to make the
 * loader. All tests share one MIDlet, server and record store, so scores and parameters saved by
 * one test remain for the others. Work the MIDlet does on its own threads is awaited with waitFor.
 */
package com.dortavex.template;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class HitTheBeaversTest {

    static HitTheBeavers midlet;
    static String port;
    static Process server;

    //starts the stand-in server of stubs/ on a free port, as the README does
    static Process startServer(String ads) throws IOException {
        ServerSocket socket = new ServerSocket(0);
        port = "" + socket.getLocalPort();
        // The socket only finds a free port number; closing it lets the server process bind that
        // port.
        socket.close();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LeaderBoardServer.java", port, ads)
                .redirectErrorStream(true).start();
        // The server prints one line once it listens, so this read blocks until requests can be
        // served.
        new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // These properties are JVM-wide, so the most recently started server receives all of the
        // MIDlet's HTTP requests.
        System.setProperty("http.proxyPort", port);
        return p;
    }

    @BeforeClass
    public static void start() throws Exception {
        server = startServer("ads");
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "com.dortavex.template.HitTheBeavers"});
        midlet = HitTheBeavers.midlet;
        // leaderBoard is set only at the end of run, after the ads request, so this waits for
        // both.
        waitFor(() -> midlet.leaderBoard != null);
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    //counts the red rows of a drawn leaderboard that hold text
    static int rowsWithText(Image image) {
        int w = image.getWidth();
        int[] line = new int[w];
        int rows = 0;
        boolean inRow = false, text = false;
        for (int y = 0; y < image.getHeight(); y++) {
            image.getRGB(line, 0, w, 0, y, w, 1);
            boolean red = (line[1] & 0xffffff) == 0xff0000;
            if (!red) {
                // A band of rows whose pixel at x = 1 is pure red counts when a non-red row ends
                // it and some pixel from x = 5 on was not red: red rows 0 to 9 holding white text,
                // then a blue row 10, give one.
                if (inRow && text) {
                    rows++;
                }
                text = false;
            }
            for (int x = 5; red && x < w; x++) {
                text |= (line[x] & 0xffffff) != 0xff0000;
            }
            inRow = red;
        }
        return rows;
    }

    @Test
    public void startShowsTheGameCanvas() throws Exception {
        assertNotNull(midlet);
        waitFor(() -> Display.getDisplay(midlet).getCurrent() == midlet.canvas);
        assertTrue(HitTheBeavers.uniqueID.length() > 0);
    }

    @Test
    public void scoresCommandLoadsTheBoardInOrderWithThePlace() throws Exception {
        String me = HitTheBeavers.uniqueID;
        // Saving under another device id makes 9000 and 7000 other players' scores, so only 8000
        // belongs to this device.
        HitTheBeavers.uniqueID = "other-device";
        LeaderBoardService.getInstance().saveScore("Bartholomew", "9000");
        LeaderBoardService.getInstance().saveScore("Cy", "7000");
        HitTheBeavers.uniqueID = me;
        LeaderBoardService.getInstance().saveScore("Me", "8000");
        midlet.canvas.commandAction(midlet.canvas.scoresCommand, midlet.canvas);
        waitFor(() -> midlet.leaderBoard.entries != null && midlet.leaderBoard.entries.length >= 3);
        String[] entries = midlet.leaderBoard.entries;
        // Each entry fills 25 columns: the name, here "Bartholomew" cut to "Barthol", takes 9, the
        // score 16.
        assertEquals("Barthol  9000            ", entries[0]);
        assertEquals("Me       8000            ", entries[1]);
        assertEquals("Cy       7000            ", entries[2]);
        // In descending order 8000 is second, and the server reports the place of this device's
        // first row.
        assertEquals("2", LeaderBoardLoader.userPosition);

        //one row per entry, drawn with drawString under 240 px wide and with OutlinedText from 240 on
        for (int width = 176; width <= 240; width += 64) {
            Image image = Image.createImage(width, 320);
            new LeaderBoardView(width, width, 10).drawEntries(image.getGraphics());
            assertEquals(entries.length, rowsWithText(image));
        }
    }

    @Test
    public void adsFlagFollowsTheServerAndADownServerLeavesAnEmptyBoard() throws Exception {
        String adsPort = port;
        Process noAds = startServer("noads");
        // Called on the test thread, run ends before the assertions and replaces leaderBoard with
        // a new loader.
        midlet.run();
        assertFalse(midlet.adsEnabled);
        assertNotNull(midlet.leaderBoard.entries);
        noAds.destroy();
        noAds.waitFor();
        midlet.run();
        // The closed port makes the ads request throw, which skips the assignment, so adsEnabled
        // keeps false from the run before.
        assertFalse(midlet.adsEnabled);
        assertNull(midlet.leaderBoard.entries);
        System.setProperty("http.proxyPort", adsPort);
        midlet.run();
        assertTrue(midlet.adsEnabled);
    }

    static void submit(GameCanvas canvas, String name, String score, String row) throws Exception {
        canvas.commandAction(canvas.submitCommand, canvas);
        canvas.nameField.setString(name);
        canvas.scoreField.setString(score);
        canvas.commandAction(canvas.okCommand, canvas.form);
        // update runs on its own thread, so this waits until the reloaded board holds the expected
        // row.
        waitFor(() -> midlet.leaderBoard.entries != null && Arrays.asList(midlet.leaderBoard.entries).contains(row));
    }

    @Test
    public void submitFormSendsTheScoreAndKeepsNameAndHighScore() throws Exception {
        GameCanvas canvas = midlet.canvas;
        assertNull(ParamStore.getParam("PN"));
        assertEquals("0", ParamStore.getParam("Hscore"));
        submit(canvas, "Jo \u00d8", "600", "Jo \u00d8     600             ");
        submit(canvas, "Ann", "100", "Ann      100             ");
        assertEquals("Ann", ParamStore.getParam("PN"));
        assertEquals("600", ParamStore.getParam("Hscore"));

        canvas.commandAction(canvas.submitCommand, canvas);
        assertEquals("Ann", canvas.nameField.getString());
        assertEquals("600", canvas.scoreField.getString());
    }

    @Test
    public void infoLinesFitTheScreenAndHoldBothTextsInOrder() {
        ScrollingText info = midlet.canvas.info;
        for (int i = 0; i < info.lines.length; i++) {
            assertTrue(info.lines[i], info.font.stringWidth(info.lines[i]) <= info.clipWidth);
        }
        assertTrue(info.lines.length * (info.font.getHeight() + info.lineGap) <= info.clipHeight);
        // The '#' joining the two texts becomes a space before both sides are split into words on
        // runs of spaces.
        String text = AppInfo.developerText + " " + AppInfo.controlsText.replace('#', ' ');
        assertArrayEquals(text.trim().split(" +"), String.join(" ", info.lines).split(" +"));

        //a scroll position of one line moves the text up by one line
        int step = info.font.getHeight() + info.lineGap;
        int[][] shown = new int[2][info.clipWidth * (info.clipHeight - step)];
        for (int k = 0; k < 2; k++) {
            Image image = Image.createImage(info.clipWidth + 10, info.clipHeight + 10);
            info.scrollPosition = k * step;
            info.paint(image.getGraphics());
            // With step s, rows from 2 + s of the unscrolled picture are compared with rows from 2
            // of the scrolled one.
            image.getRGB(shown[k], 0, info.clipWidth, 2, 2 + (1 - k) * step, info.clipWidth, info.clipHeight - step);
        }
        // Resets the shared info object so the canvas is not left scrolled.
        info.scrollPosition = 0;
        assertArrayEquals(shown[0], shown[1]);
    }
}

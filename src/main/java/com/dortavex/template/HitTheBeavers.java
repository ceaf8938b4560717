package com.dortavex.template;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class HitTheBeavers extends MIDlet implements Runnable {

    public static HitTheBeavers midlet;
    //this game's id on the leaderboard server
    public static final String leaderBoardId = "1042";
    //this device's id, made once at first start and kept in the record store
    public static String uniqueID;
    public LeaderBoardLoader leaderBoard;
    boolean adsEnabled;
    GameCanvas canvas;
    private Timer timer;

    protected void startApp() {
        // This is set first because the canvas reads it when painting and handling commands.
        midlet = this;
        uniqueID = ParamStore.getParam("UID");
        if (uniqueID == null || uniqueID.length() == 0) {
            // A base-36 time stamp followed by up to 16 random bits in base 36. The mask keeps the
            // number non-negative, so no minus sign appears; 65535 gives "1ekf".
            uniqueID = Long.toString(System.currentTimeMillis(), 36) + Integer.toString(new Random().nextInt() & 0xffff, 36);
            ParamStore.setParam("UID", uniqueID);
        }
        canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        timer = new Timer();
        // Repaints start at once and repeat every 100 ms.
        timer.schedule(new RepaintTask(canvas), 0, 100);
        new Thread(this).start();
    }

    //asks the ad server whether ads are on, then loads the leaderboard, off the UI thread
    public void run() {
        try {
            // Any answer but exactly "true" turns ads off, while an IOException leaves the flag as
            // it was.
            adsEnabled = "true".equals(LeaderBoardService.getInstance().fetchAdsEnabled());
        } catch (IOException e) {
            e.printStackTrace();
        }
        leaderBoard = new LeaderBoardLoader();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        timer.cancel();
    }
}

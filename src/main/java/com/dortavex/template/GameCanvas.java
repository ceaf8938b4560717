package com.dortavex.template;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements CommandListener {

    //the height of the blank strip where the ad network's banner goes
    private static final int adHeight = 20;
    Command scoresCommand = new Command("Scores", Command.SCREEN, 1);
    private Command exitCommand = new Command("Exit", Command.EXIT, 9);
    private LeaderBoardView leaderBoardView;

    public GameCanvas() {
        leaderBoardView = new LeaderBoardView(getWidth(), getWidth(), 25);
        addCommand(scoresCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0x003366);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.drawString("Top 10   Your place: " + LeaderBoardLoader.userPosition, 5, 3, Graphics.LEFT | Graphics.TOP);
        leaderBoardView.drawEntries(g);
        if (HitTheBeavers.midlet.adsEnabled) {
            g.setColor(0xffffff);
            g.fillRect(0, getHeight() - adHeight, getWidth(), adHeight);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            HitTheBeavers.midlet.destroyApp(true);
            HitTheBeavers.midlet.notifyDestroyed();
        } else if (c == scoresCommand) {
            new Thread() {
                public void run() {
                    HitTheBeavers.midlet.leaderBoard.load();
                }
            }.start();
        }
    }
}

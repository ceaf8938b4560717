/*
 * Shows either the leaderboard or the scrolling info text on one canvas, and sends every command
 * from this canvas and from the submit form through commandAction. Submit fills the form from the
 * stored name ("PN") and high score ("Hscore"). Scores and the form's OK return to the canvas and
 * start update, which on OK stores and sends the score before reloading the board. The infoShown
 * flag, set by Info and cleared on that return, picks what paint draws. The canvas never calls
 * repaint: HitTheBeavers repaints it every 100 ms through a RepaintTask.
 */
package com.dortavex.template;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public final class GameCanvas extends Canvas implements CommandListener {

    //the height of the blank strip where the ad network's banner goes
    private static final int adHeight = 20;
    Command scoresCommand = new Command("Scores", Command.SCREEN, 1);
    Command submitCommand = new Command("Submit", Command.SCREEN, 2);
    private Command infoCommand = new Command("Info", Command.SCREEN, 3);
    private Command homeCommand = new Command("Home", Command.SCREEN, 4);
    private Command exitCommand = new Command("Exit", Command.EXIT, 9);
    Command okCommand = new Command("OK", Command.OK, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private LeaderBoardView leaderBoardView;
    ScrollingText info = new ScrollingText();
    private boolean infoShown;
    Form form = new Form("Submit a score");
    TextField nameField = new TextField("Name", "", 20, TextField.ANY);
    TextField scoreField = new TextField("Score", "", 9, TextField.NUMERIC);

    public GameCanvas() {
        leaderBoardView = new LeaderBoardView(getWidth(), getWidth(), 25);
        // The text area stops adHeight pixels above the bottom even when ads are off, so text
        // never runs under the banner strip.
        info.setSize(getWidth(), getHeight() - adHeight);
        info.setOrigin(0, 0);
        // The tests expect the wrapped lines to keep the words of both texts in this order, with
        // the '#' gone.
        info.setText(AppInfo.developerText + "#" + AppInfo.controlsText);
        addCommand(scoresCommand);
        addCommand(submitCommand);
        addCommand(infoCommand);
        addCommand(homeCommand);
        addCommand(exitCommand);
        setCommandListener(this);
        form.append(nameField);
        form.append(scoreField);
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        // Both the canvas and the form report here; commandAction ignores which Displayable sent a
        // command and tells commands apart by identity.
        form.setCommandListener(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0x003366);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        if (infoShown) {
            info.paint(g);
        } else {
            g.drawString("Top 10   Your place: " + LeaderBoardLoader.userPosition, 5, 3, Graphics.LEFT | Graphics.TOP);
            leaderBoardView.drawEntries(g);
        }
        if (HitTheBeavers.midlet.adsEnabled) {
            g.setColor(0xffffff);
            // Resets any clip that the drawing above may have narrowed, so the strip spans the
            // full width.
            g.setClip(0, 0, getWidth(), getHeight());
            g.fillRect(0, getHeight() - adHeight, getWidth(), adHeight);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            // destroyApp cancels the repaint timer before the MIDlet tells the platform it has
            // ended.
            HitTheBeavers.midlet.destroyApp(true);
            HitTheBeavers.midlet.notifyDestroyed();
        } else if (c == submitCommand) {
            String name = ParamStore.getParam("PN");
            // On first run no name is stored, so the field starts empty instead of null.
            nameField.setString(name == null ? "" : name);
            scoreField.setString(ParamStore.getParam("Hscore"));
            Display.getDisplay(HitTheBeavers.midlet).setCurrent(form);
        } else if (c == infoCommand) {
            infoShown = true;
        } else if (c == homeCommand) {
            try {
                HitTheBeavers.midlet.platformRequest(AppInfo.homeUrl);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            //Scores, and the form's OK and Back: the scores screen
            infoShown = false;
            Display.getDisplay(HitTheBeavers.midlet).setCurrent(this);
            if (c != backCommand) {
                // Scores passes a null name, so update only reloads; OK passes the typed name and
                // score, such as "Ann" and "100", which are stored and sent first; Back only
                // returns.
                update(c == okCommand ? nameField.getString() : null, scoreField.getString());
            }
        }
    }

    //sends a submitted score (when name is set) and reloads the board, off the UI thread
    private void update(final String name, final String score) {
        new Thread() {
            public void run() {
                if (name != null) {
                    ParamStore.setParam("PN", name);
                    // The stored high score only rises: with 600 stored, a submitted 100 leaves it
                    // at 600. An empty score makes parseInt throw, ending the thread before the
                    // send and the reload.
                    if (Integer.parseInt(score) > Integer.parseInt(ParamStore.getParam("Hscore"))) {
                        ParamStore.setParam("Hscore", score);
                    }
                    LeaderBoardService.getInstance().saveScore(name, score);
                }
                // Runs for OK and Scores alike, after any save request has been made.
                HitTheBeavers.midlet.leaderBoard.load();
            }
        }.start();
    }
}

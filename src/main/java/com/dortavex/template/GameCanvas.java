package com.dortavex.template;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements CommandListener {

    private Command exitCommand = new Command("Exit", Command.EXIT, 9);

    public GameCanvas() {
        addCommand(exitCommand);
        setCommandListener(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0x003366);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            HitTheBeavers.midlet.destroyApp(true);
            HitTheBeavers.midlet.notifyDestroyed();
        }
    }
}

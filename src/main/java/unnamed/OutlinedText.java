package unnamed;

import javax.microedition.lcdui.Graphics;

public class OutlinedText {

    //the colours that drawText's colour numbers pick: 1 dark, 3 light
    private static final int[] colors = {0xffffff, 0x000000, 0xff0000, 0xffff00};

    public OutlinedText() {
    }

    //draws the text in textColor over a one-pixel outline in outlineColor
    public void drawText(Graphics g, String text, int x, int y, int textColor, int outlineColor) {
        // Both colour numbers index colors, so they must be 0 to 3.
        g.setColor(colors[outlineColor]);
        // The text is drawn at all nine offsets in the outline colour, then redrawn at the centre
        // over them.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(text, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setColor(colors[textColor]);
        g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
    }
}

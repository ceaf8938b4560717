/*
 * Wraps text into lines and paints them inside a bordered, padded box, shifted up by
 * scrollPosition, with a bar in a strip on the right. setSize must run before setText, since
 * wrapping uses clipWidth, and setOrigin places the box. paint undoes its own translations.
 */
package com.dortavex.template;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollingText  {

    int lineGap = 2;
    String[] lines = null;
    
    private int borderSize = 1;
    public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int paddingSize = 1;
    int clipWidth = 0;
    int clipHeight = 0;
    private int width = 0;
    private int height = 0;
    int scrollX = 0;
    int scrollY = 0;
    private int originX;
    private int originY;
    private int scrollBarColor = 0xff;
    public int scrollPosition = 0;
    private int scrollBarWidth = 4;
    int textOffset = 0;

    public ScrollingText() {
    }

    public final void setSize(int w, int h) {
        width = w;
        height = h;

        // E.g. w=100, h=80 gives clipWidth 92 (two borders, two paddings and the 4-pixel bar
        // removed) and clipHeight 76.
        clipWidth = width- 2 * borderSize - 2 * paddingSize - scrollBarWidth;
        clipHeight = height- 2 * borderSize - 2 * paddingSize;

    }

    //fills lines from the text: a new line at each '#', and lines broken at spaces to fit clipWidth
    public final void setText(String text) {
        Vector v = new Vector();
        int end;
        do {
            // When no '#' remains, end is -1: the whole rest becomes the line, substring(0) keeps
            // the text, and the loop ends.
            end = text.indexOf('#');
            String line = (end < 0 ? text : text.substring(0, end)).trim();
            text = text.substring(end + 1);
            while (line.length() > 0) {
                int cut = line.length();
                // Moves cut back to earlier spaces while the prefix is too wide; a word with no
                // earlier space stays whole even if it overflows.
                while (font.stringWidth(line.substring(0, cut)) > clipWidth && line.lastIndexOf(' ', cut - 1) > 0) {
                    cut = line.lastIndexOf(' ', cut - 1);
                }
                v.addElement(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
        } while (end >= 0);
        lines = new String[v.size()];
        v.copyInto(lines);
    }

    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
    
    public final void paint(Graphics g) {
        g.translate(originX, originY);

        g.setFont(font);

        g.translate(borderSize + paddingSize, borderSize + paddingSize);

        g.setClip(0, 0, clipWidth, clipHeight);

        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // Row i sits at i*(fontHeight+2) - scrollPosition, e.g. height 12, i=3, scroll 10
                // gives y=32.
                g.drawString(lines[i], 0, i * (font.getHeight() + lineGap) - scrollPosition, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Widens the clip to the full box so the bar can be drawn to the right of the text area.
        g.setClip(0, 0, width, height);

        // draw the scroll bar
        if (scrollPosition < height - 15) {
            // The bar shows only while scrollPosition is below height-15, and its length equals
            // scrollPosition.
            g.setColor(scrollBarColor);
            g.fillRect(clipWidth, 0, scrollBarWidth, scrollPosition);
        }

        // Reverses both translations so the caller's origin is restored; the clip is left as set
        // above.
        g.translate(-(borderSize + paddingSize), -(borderSize + paddingSize));
        g.translate(-originX, -originY);
    }
    
    

   
}

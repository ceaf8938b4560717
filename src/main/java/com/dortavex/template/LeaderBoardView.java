/*
 * Draws the rows held by HitTheBeavers.midlet.leaderBoard as red 18-pixel bars with text, one per
 * entry up to the static entryCount set by LeaderBoardLoader. Screens narrower than 240 use plain
 * white drawString with 30-pixel steps; wider ones use OutlinedText with 20-pixel steps.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Graphics;

import unnamed.OutlinedText;

public final class LeaderBoardView {

    
    public static int entryCount;
    private OutlinedText textRenderer;
    private int screenWidth;
    private int width;
    private int startY;
    private int lineSpacing;
    public LeaderBoardView(int w, int screenW, int _startY) {
        width = w;
        screenWidth = screenW;
        textRenderer = new OutlinedText();
        
        // lineSpacing is set only here; on wide screens it stays 0 but is never read there.
        if(screenWidth < 240)

            lineSpacing = 30;
        startY = _startY;
    }

    
    public void drawEntries(Graphics g) {
        int yPos = startY;
        for (int i = 0; i < entryCount; i++) {

            g.setColor(0xff0000);
            // The bar starts 3 pixels above the text's top so the text sits inside it.
            g.fillRect(0,yPos-3,width,18);
            g.setColor(0xff0000);
            g.drawRect(0,yPos-3,width,18);

             
            // With no loader, no row advances yPos, so every bar lands at startY.
            if (HitTheBeavers.midlet.leaderBoard != null)
            {
                if(screenWidth < 240)
                {
                     g.setColor(0xffffff);
                     g.drawString(HitTheBeavers.midlet.leaderBoard.entries[i]+"", 5,yPos,Graphics.LEFT|Graphics.TOP);
                     yPos+=lineSpacing;
                }
                else
                {
                    textRenderer.drawText(g,""+HitTheBeavers.midlet.leaderBoard.entries[i],5,yPos,3,1);

                    yPos+=20;
                }

                

            }
            
        }
    }


}

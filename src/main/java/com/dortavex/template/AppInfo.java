/*
 * Holds static text and a link for the app; the developer line is built from
 * ProductInfo.developerName when the class loads.
 */
package com.dortavex.template;

import unnamed.ProductInfo;

public final class AppInfo{

    public static String homeUrl = "http://games.example/pp/pp.html";

    public static String developerText = "The games have been developed by " + ProductInfo.developerName + " for bringing fun and joy to mobile users.";
    /**
     * Each '#' starts a new line when this text is passed to ScrollingText.setText.
     */
    public static String controlsText = "Control" +
            " # 1. Press up key/Touch right of the screen to jump.  " +


            "#  4. Press down key/Touch left to duck. ";
}

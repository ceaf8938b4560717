/*
 * Singleton HTTP client for three requests. fetchAdsEnabled posts to serviceUrl with app-id and
 * request-code headers and returns one response header; fetchScores GETs up to 10 scores in
 * descending order; saveScore sends a percent-encoded name with a score. The app and device ids
 * come from static fields of HitTheBeavers. Each call opens its own connection, reads the whole
 * body one byte per char, and closes everything in finally. The last score URLs are kept in static
 * fields.
 */
package com.dortavex.template;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class LeaderBoardService {
    
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LeaderBoardService instance;
    private String serviceUrl = "http://www.ads.example/vAppAdsController";
    /**
     * Both URL fields are only written, just before each connection opens.
     */
    private static String lastSaveUrl;
    private static String lastFetchUrl;
    
     /** Creates a new instance of LeaderBoardService */
    public LeaderBoardService() {
        
    }
    
    public static LeaderBoardService getInstance() {
        try {
            if (instance == null) {
                instance = new LeaderBoardService();
            }
        } catch (Exception e) {
        }
        return instance;
    }

    
    public String fetchAdsEnabled() throws IOException {
        HttpConnection httpConn = null;
        InputStream dataIn = null;
        OutputStream opstrm = null;

        try { //Open an http connection to the service
            // Nothing is ever written to the output stream opened below; it is only closed in
            // finally.
            httpConn = (HttpConnection) Connector.open(serviceUrl);
            httpConn.setRequestMethod(HttpConnection.POST);

            String appId = "YOUR_APP_ID";
            String requestCode = "get";

            //set all the properties on the  req header
            httpConn.setRequestProperty("smAppId", appId);
            httpConn.setRequestProperty("RequestCode", requestCode);

            opstrm = httpConn.openOutputStream();
            StringBuffer serviceResponse = new StringBuffer();
            dataIn = httpConn.openDataInputStream();
            int c;
            // read() returns -1 at end of stream; each byte becomes one char, e.g. 0x41 becomes
            // 'A'.
            while ((c = dataIn.read()) != -1) {
                serviceResponse.append((char) c);

            }

            //return the ads-enabled flag from the response header

                return httpConn.getHeaderField("VservAppAdsEnabled");
        } finally {
            // Input, output, then connection are closed; an IOException from close replaces the
            // return value.
            if (dataIn != null) {
                dataIn.close();
            }
            if (opstrm != null) {
                opstrm.close();
            }
            if (httpConn != null) {
                httpConn.close();
            }
        }
    }

    //fetch the top scores
    public String fetchScores() throws IOException {
        HttpConnection httpConn = null;
        InputStream dataIn = null;
        OutputStream opstrm = null;

        try { //Open an http connection to the service
            String appId = HitTheBeavers.leaderBoardId;

            String uniqueDeviceId = HitTheBeavers.uniqueID;
            // The app id gets an "SM" prefix; limit 10, level 0 and DESC are fixed, and the device
            // id is inserted without encoding.
            String url = "http://leaderboard.example/smleaderboard/GetScore?smAppId=SM"+appId+"&limit=10&deviceId="+uniqueDeviceId+"&level=0&order=DESC";

            System.out.println(" URLLEar "+url);
            lastFetchUrl = url;
            httpConn = (HttpConnection) Connector.open(url);
            httpConn.setRequestMethod(HttpConnection.GET);

            opstrm = httpConn.openOutputStream();
            StringBuffer serviceResponse = new StringBuffer();
            dataIn = httpConn.openDataInputStream();
            int c;
            while ((c = dataIn.read()) != -1) {
                serviceResponse.append((char) c);
            }

            //return the response as a string
            return serviceResponse.toString();
        } finally {
            if (dataIn != null) {
                dataIn.close();
            }
            if (opstrm != null) {
                opstrm.close();
            }
            if (httpConn != null) {
                httpConn.close();
            }
        }
    }
    
    //save a score
    public String saveScore(String name,String score) {
        // Any exception, including IOException, is caught here, so saveScore never throws.
        try {
            HttpConnection httpConn = null;
            InputStream dataIn = null;
            OutputStream opstrm = null;

            try { //Open an http connection to the service
                String appId = HitTheBeavers.leaderBoardId;
                String UserName = encode(name);
                String uniqueDeviceId = HitTheBeavers.uniqueID;
                // Only the name is percent-encoded; the score goes in as given.
                String url = "http://leaderboard.example/smleaderboard/SaveScore?smAppId=SM"+appId+"&name="+UserName+"&deviceId="+uniqueDeviceId+"&score="+score+"&level=0&comment=j2me";
                System.out.println(" URLLEar "+url);
                lastSaveUrl = url;
                httpConn = (HttpConnection) Connector.open(url);
                httpConn.setRequestMethod(HttpConnection.POST);
                           
                opstrm = httpConn.openOutputStream();
                StringBuffer serviceResponse = new StringBuffer();
                dataIn = httpConn.openDataInputStream();
                int c;
                while ((c = dataIn.read()) != -1) {
                    serviceResponse.append((char) c);
                }

                //Return the response as a string
                System.out.println(name+"'s Birthday is " + serviceResponse.toString());
                return serviceResponse.toString();
            } finally {
                if (dataIn != null) {
                    dataIn.close();
                }
                if (opstrm != null) {
                    opstrm.close();
                }
                if (httpConn != null) {
                    httpConn.close();
                }
            }
        } catch (Exception e) {
            // On failure the caller receives the name it passed rather than a server reply.
            return name;
        }
    }

    //percent-encodes a value for use in a URL query
    private static String encode(String value) {
        // Null passes through unchanged; otherwise the UTF-8 bytes, or the platform default if
        // UTF-8 is unsupported, are encoded one by one.
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking to 0..255 keeps b >> 4 inside the 16-char table for bytes above 0x7F.
            int b = bytes[i] & 0xff;
            // Letters, digits and -_.~ are kept; every other byte becomes %XX, e.g. "Bob Lee"
            // becomes "Bob%20Lee".
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                out.append((char) b);
            } else {
                out.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0xf));
            }
        }
        return out.toString();
    }
}

/*
 * Fetches the top-score response through LeaderBoardService and turns it into fixed-width display
 * rows. The constructor and load() both fetch and parse, so constructing the loader already fills
 * entries. parseResponse reads the "score" text as a JSON array, stores "user-position" in the
 * shared static userPosition, and sets LeaderBoardView.entryCount before filling one row per
 * element. Network and JSON errors are only printed.
 */
package com.dortavex.template;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderBoardLoader {
    
    /**
     * One padded row per score; LeaderBoardView reads it directly, indexing up to entryCount.
     */
    String[] entries;
    public static String userPosition = "0";
    /** Creates a new instance of Loader */
    public LeaderBoardLoader() {
        try
        {
            String response = LeaderBoardService.getInstance().fetchScores();
            System.out.println("stng" + response);
            parseResponse(response);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public void load()
    {
        try {
            //fetch scores and parse the response.
            String response = LeaderBoardService.getInstance().fetchScores();
            System.out.println("stng" + response);
            parseResponse(response);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(String data)
    {
        try {

            System.out.println("parseJson " + data);

            JSONObject json = new JSONObject(data);
            // A missing key yields "", which makes the JSONArray constructor below throw, leaving
            // entries as it was.
            String scores = getJsonString("score", json);

            LeaderBoardLoader.userPosition = getJsonString("user-position", json);
            System.out.println("value of urattt " + userPosition);
            JSONArray jarr = new JSONArray(scores);
            // Static and shared with LeaderBoardView, which loops this many times over entries.
            LeaderBoardView.entryCount = jarr.length();
            entries = new String[LeaderBoardView.entryCount];
            for (int i = 0; i < LeaderBoardView.entryCount; i++) {

                JSONObject jobj = jarr.getJSONObject(i);

                String level = getJsonString("level", jobj);
                String name = getJsonString("name", jobj);
                String score = getJsonString("score", jobj);
                String comment = getJsonString("comment", jobj);
                String datetime = getJsonString("datetime", jobj);
                String country = getJsonString("country", jobj);

                // Each field becomes exactly 7 chars, e.g. "Alexander", "950", "IN" gives "Alexand
                // 950      IN     ".
                String onLine = padName(name) + "  " + padName(score) + "  " + padName(country);
            System.out.println("onLine  " + onLine);

                entries[i] = onLine;
            }
        } catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Cuts to the first 7 chars or appends spaces up to 7; any exception returns the name as it
     * stood.
     */
    private static String padName(String name)
    {
        try
        {
        if (name.length() >= 7) {
            name = name.substring(0, 7);
        } else {
            for (int i = name.length(); i < 7; i++) {
                name += " ";
            }
        }
        }catch(Exception e){
        }
        return name;
    }
    
    /**
     * Turns any lookup failure, such as a missing key, into "".
     */
    private static String getJsonString(String key, JSONObject jObj)
    {
        String s = "";
        try {
            s = jObj.getString(key);
        } catch (Exception e) {
        }
        return s;
    }
    
}

/*
 * Fills MainActivity's static followed-names data from a JSON web feed chosen by the app_subject
 * string resource: player names for basketball or baseball, coin names for crypto. doInBackground
 * downloads and parses only while MainActivity.followedPlayers is null, and appends each name to
 * MainActivity.followedPlayerList. onPostExecute then turns that list into the followedPlayers
 * array on the main thread. Network and JSON failures are printed, and the list keeps whatever was
 * added before the failure.
 */
package app.feed.fetch;

import android.os.AsyncTask;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NewsFragment;

import app.drawable.ResourceStrings;

import app.util.ArrayUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFetchTask extends AsyncTask<String, String, String > {
    /**
     * Read only for its resources, to learn the app_subject value.
     */
    private MainActivity activity;


    public DataFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        if (MainActivity.followedPlayers == null) {
            // Basketball's URL is the default, and the checks below replace it for baseball or
            // crypto. Any other subject still downloads this URL but matches no parse branch, so
            // it adds nothing.
            String urlString = "http://data.nba.net/10s/prod/v1/2016/players.json";
            if (activity.getResources().getString(ResourceStrings.app_subject).equals("baseball")) {
                urlString = "https://api.fantasydata.net/v3/mlb/stats/json/Players?key=YOUR_API_KEY";
            }
            if (activity.getResources().getString(ResourceStrings.app_subject).equals("crypto")) {
                urlString = "https://api.coinmarketcap.com/v1/ticker";
            }
            HttpURLConnection urlConnection = null;
            // Stays empty if connecting or reading throws. Parsing "" then throws JSONException,
            // which is printed, so no names are added.
            String result = "";
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                result = readStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            if (result != null) {
                try {
                    JSONArray array;
                    // Basketball data is an object that holds its players under league.standard,
                    // and each player adds "firstName lastName".
                    if (activity.getResources().getString(ResourceStrings.app_subject).equals("basketball")) {
                        JSONObject obj = new JSONObject(result);
                        obj = obj.getJSONObject("league");
                        array = obj.getJSONArray("standard");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject item = array.getJSONObject(i);
                            MainActivity.followedPlayerList.add(item.get("firstName").toString() + " " + item.get("lastName").toString());
                        }
                    }
                    if (activity.getResources().getString(ResourceStrings.app_subject).equals("baseball")) {
                        array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject item = array.getJSONObject(i);
                            // get throws JSONException on a missing key, which ends the loop but
                            // keeps the names added so far.
                            MainActivity.followedPlayerList.add(item.get("FirstName") + " " + item.get("LastName"));
                        }
                    }
                    if (activity.getResources().getString(ResourceStrings.app_subject).equals("crypto")) {
                        array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            MainActivity.followedPlayerList.add(item.get("name").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // onPostExecute takes its data from the static list, not from this value.
        return "";
    }


    /**
     * Reads the stream as UTF-8 in 1024-char chunks and always closes it. A read error is printed
     * and the text read so far is returned, and a null stream gives "".
     */
    public String readStream(InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // If followedPlayers was already set, the background step was skipped, so the array is
        // rebuilt from the same list rather than from the previous array.
        MainActivity.followedPlayers = MainActivity.followedPlayerList.toArray(new String[MainActivity.followedPlayerList.size()]);
        // Crypto has no teams, so only other subjects pass the names and NewsFragment.teamNames to
        // ArrayUtils.addAll.
        if (!activity.getResources().getString(ResourceStrings.app_subject).equals("crypto"))    {
            MainActivity.followedPlayers = ArrayUtils.addAll(MainActivity.followedPlayers, NewsFragment.teamNames);
        }
    }}

/*
 * Shows the standings of the conference picked in a spinner, East or West, fetched as JSON with
 * each team's numeric id turned into a name through a fixed table. newInstance puts the conference
 * in a static field and in the arguments, and onCreate reads it back and starts a
 * StandingsLoadTask. The task opens a dialog, parses that conference's teams into the standings
 * list off the main thread, then sets a StandingsAdapter that reads that list. Each later spinner
 * pick clears the list and starts another task, and tapping a row opens a web search for the
 * team's name.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.sports.basketball.data.model.StandingItem;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsFragment extends ListFragment {

    /**
     * Filled by the load task and read by StandingsAdapter through this field. onCreate and each
     * later spinner pick replace it with an empty list before a load starts.
     */
    public ArrayList<StandingItem> standings = null;
    /**
     * Shared by every StandingsFragment instance. The task lower-cases it to pick the JSON array,
     * so East reads the key east and West reads west.
     */
    private static String conference;
    /**
     * Swallows the spinner's first automatic selection so the load already started in onCreate does not
     * run twice.
     */
    private boolean initialSelection = true;
    /**
     * Replaced in onCreateView by the two spinner labels.
     */
    private List<String> conferences = new ArrayList<>();
    /** The loading dialog; it closes with the page's view. */
    private ProgressDialog progressDialog = null;

    public static final StandingsFragment newInstance(String conf)
    {
        conference = conf;
        StandingsFragment sf = new StandingsFragment();
        // The conference travels through the static field and, for a page that the system
        // brings back in a new process, through the arguments.
        Bundle bundle = new Bundle(2);
        bundle.putString("conference", conf);
        sf.setArguments(bundle);
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A page built without arguments throws here because getArguments() is null. The arguments
        // also override whatever another instance left in the static field.
        conference = getArguments().getString("conference");

        // Empty list for this load; the task appends to it from its background thread.
        standings = new ArrayList<>();

        new StandingsLoadTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Removes any views the container already holds before this layout is added; a null
        // container would throw.
        container.removeAllViews();
        View v = inflater.inflate(LayoutIds.nba_standings_frag, container, false);

        Spinner spinner = (Spinner) v.findViewById(ResourceIds.nba_standings_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Every pick after the first stores the label as the conference and writes it back
                // into the arguments, so a recreated page loads the same conference.
                if(!initialSelection){
                    conference = parentView.getItemAtPosition(position).toString();
                    getArguments().putString("conference", conference);
                    // The shown list lets go of its adapter, which reads the field replaced below.
                    setListAdapter(null);
                    // A new list, so the other conference's rows are not kept when the next load
                    // starts.
                    standings = new ArrayList<>();
                    new StandingsLoadTask().execute();
                }else{
                    initialSelection = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Each label, lower-cased, must be a key under conference in the response; otherwise
        // getJSONArray throws and no rows load.
        conferences = new ArrayList<>();
        conferences.add("East");
        conferences.add("West");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                LayoutIds.spinner_item, conferences);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No position is set, so the spinner starts on East whatever conference was loaded.
        spinner.setAdapter(dataAdapter);

        return v;
    }

    @Override
    public void onResume() {
        // Set on each resume, so the title comes back after another page changed it.
        getActivity().setTitle("Standings");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // A load still running when the page goes (the device turned, or the page was left)
        // closes its dialog here; its end then finds no view and stops.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Count, items and rows come from the outer standings field, not from the list passed to the
     * constructor.
     */
    private class StandingsAdapter extends ArrayAdapter<StandingItem> {

        public StandingsAdapter(Context context, int textViewResourceId, List<StandingItem> items){

            super(context, textViewResourceId, items);
            // getListView() needs the fragment's view; the adapter is only built after
            // onPostExecute has checked getView().
            getListView().setDivider(null);
            getListView().setDividerHeight(0);

        }

        @Override
        public int getCount() {
            return standings != null ? standings.size() : 0;
        }
        @Override
        public StandingItem getItem(int position) {
            // position must lie within the list's size, or get throws.
            return standings == null ? null : standings.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list offers no recycled view; a recycled row just
            // has its text views overwritten.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(LayoutIds.nba_standings_item, null);
            }
            StandingItem item = standings.get(position);

            TextView textView = (TextView)convertView.findViewById(ResourceIds.confRank);
            // The rank cell shows confRank, with an "x " prefix when clinched is true.
            textView.setText(item.clinched ? "x " + item.confRank : item.confRank);

            textView = (TextView)convertView.findViewById(ResourceIds.team);
            textView.setText(item.teamName);

            textView = (TextView)convertView.findViewById(ResourceIds.record);
            // For example, wins 50, losses 32 and winPct .610 show as "50 - 32  (.610)".
            textView.setText( item.wins + " - " + item.losses + "  (" + item.winPct + ")");

            textView = (TextView)convertView.findViewById(ResourceIds.gamesBehind);

            // gamesBehind must be non-null. Exactly "0" shows a dash alone, and any other value,
            // say 3.5, shows as "- 3.5".
            textView.setText(item.gamesBehind.equals("0") ? "-  " : "- " + item.gamesBehind);

            return convertView;
        }
    }

    /**
     * One download per instance, with the dialog opened in onPreExecute and closed in
     * onPostExecute, both on the main thread; parsing runs in doInBackground between them.
     */
    private class StandingsLoadTask extends AsyncTask<Void, Void, Void> {


        /**
         * Reads the whole stream as UTF-8 in 1024-char chunks and closes it even when a read
         * fails. A null stream gives an empty string.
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
                } finally {
                    is.close();
                }
                return writer.toString();
            } else {
                return "";
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Turns the teamId string from the response into a display name. An id missing here
            // leaves teamName null, which setText shows as empty and the search URL spells as
            // null.
            HashMap<String, String> teams = new HashMap<String, String>();

            teams.put("1610612737", "Atlanta Hawks");
            teams.put("1610612738", "Boston Celtics");
            teams.put("1610612751", "Brooklyn Nets");
            teams.put("1610612766", "Charlotte Hornets");
            teams.put("1610612741", "Chicago Bulls");
            teams.put("1610612739", "Cleveland Cavaliers");
            teams.put("1610612742", "Dallas Mavericks");
            teams.put("1610612743", "Denver Nuggets");
            teams.put("1610612765", "Detroit Pistons");
            teams.put("1610612744", "Golden State Warriors");
            teams.put("1610612745", "Houston Rockets");
            teams.put("1610612754", "Indiana Pacers");
            teams.put("1610612746", "Los Angeles Clippers");
            teams.put("1610612747", "Los Angeles Lakers");
            teams.put("1610612763", "Memphis Grizzlies");
            teams.put("1610612748", "Miami Heat");
            teams.put("1610612749", "Milwaukee Bucks");
            teams.put("1610612750", "Minnesota Timberwolves");
            teams.put("1610612740", "New Orleans Pelicans");
            teams.put("1610612752", "New York Knicks");
            teams.put("1610612760", "Oklahoma City Thunder");
            teams.put("1610612753", "Orlando Magic");
            teams.put("1610612755", "Philadelphia 76ers");
            teams.put("1610612756", "Phoenix Suns");
            teams.put("1610612757", "Portland Trail Blazers");
            teams.put("1610612758", "Sacramento Kings");
            teams.put("1610612759", "San Antonio Spurs");
            teams.put("1610612761", "Toronto Raptors");
            teams.put("1610612762", "Utah Jazz");
            teams.put("1610612764", "Washington Wizards");

            String json = null;
            // Unlike the leaders query, this URL takes no parameter; both conferences come back
            // and the choice is made while parsing.
            String query = "https://data.nba.net/prod/v1/current/standings_conference.json";

            try {


                URL urlToRequest = new URL(query);
                HttpURLConnection urlConnection =
                        (HttpURLConnection) urlToRequest.openConnection();
                // getInputStream performs the request; a network failure or an HTTP error status
                // throws and is caught below.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                json = readStream(in);

            }catch(Exception e) {
                // Any request failure ends the task with standings still empty, so onPostExecute
                // shows an empty list.
                e.printStackTrace();
                return null;
            }

            if(json != null && json != ""){
                try {
                    JSONObject jsonResponse = new JSONObject(json);
                    // Walks league, then standard, then conference; any missing level throws
                    // JSONException and stops the load.
                    JSONObject league = jsonResponse.getJSONObject("league");
                    JSONObject standard = league.getJSONObject("standard");
                    JSONObject conf = standard.getJSONObject("conference");
                    JSONArray confteams = conf.getJSONArray(conference.toLowerCase());

                    for(int i = 0; i < confteams.length(); i++) {

                        // Each element must be a JSON object, or the cast throws.
                        JSONObject team = (JSONObject)confteams.get(i);

                        StandingItem st = new StandingItem();
                        st.teamName = teams.get(team.getString("teamId"));
                        st.wins = team.getString("win");
                        st.losses = team.getString("loss");
                        st.winPct = team.getString("winPct");
                        st.confRank = team.getString("confRank");
                        // The streak value is read but not stored. The read still throws
                        // JSONException when the key is absent, which stops the load after the
                        // rows already added.
                        team.getString("streak");
                        st.gamesBehind = team.getString("gamesBehind");
                        // An empty clinchedPlayoffsCode means not clinched. Any other text sets
                        // clinched, which puts the "x " prefix on the rank.
                        st.clinched = !team.getString("clinchedPlayoffsCode").equals("");

                        // Rows keep the order of the response array, so the list shows teams as
                        // the server sends them.
                        standings.add(st);

                    }

                }catch (JSONException je){
                    je.printStackTrace();
                    return null;
                }
            }else{
                Log.e("NBAStandingsTask error", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final Void... param) {
            super.onProgressUpdate(param);
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getView() == null) {
                return;
            }

            // The layout id passed is not used for rows, because getView inflates
            // nba_standings_item itself.
            setListAdapter(new StandingsAdapter(getActivity(), LayoutIds.nba_leader_item, standings));

            progressDialog.dismiss();
            super.onPostExecute(result);

        }


        @Override
        protected void onPreExecute() {

            // Needs a non-null getActivity() when execute() runs. The handle is kept so that
            // onPostExecute and onDestroyView can close the dialog.
            progressDialog = ProgressDialog.show(getActivity(), null, "Loading");


            super.onPreExecute();
        }

    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Search for the clicked team
        String fullUrl = "http://www.google.com/m/search?q=" + standings.get(position).teamName;
        try {
            // Opens the URL in whichever app handles ACTION_VIEW; when none does, a toast is shown
            // instead.
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(fullUrl)));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.appContext, "Unable to load story...", Toast.LENGTH_LONG).show();
        }
    }
}

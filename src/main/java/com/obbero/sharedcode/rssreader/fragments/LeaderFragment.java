/*
 * Shows a list of per-game league leaders for one stat category, fetched as JSON over HTTP and
 * reloaded each time the user picks another category in a spinner after the first automatic pick.
 * newInstance stores the category in a static field and in the arguments, and onCreate reads it
 * back and starts a LeaderLoadTask. The task opens a progress dialog, downloads and parses the
 * rows into the leaders list off the main thread, then installs a LeaderAdapter that reads that
 * same field. Tapping a row opens a web search for that player's name.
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
import app.feed.model.LeaderItem;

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

public class LeaderFragment extends ListFragment {

    /**
     * Filled by the load task and read by LeaderAdapter through this field, not through the list
     * handed to its constructor. onCreate and each later spinner pick replace it with an empty
     * list before a load starts.
     */
    public ArrayList<LeaderItem> leaders = null;
    /**
     * Static, so one value is shared by every LeaderFragment instance; newInstance, onCreate (from
     * the arguments) and the spinner listener overwrite it, and the load task reads it when it
     * builds the request URL and picks the stat column.
     */
    private static String category;
    /**
     * Spinner sets its first item once it gets an adapter, which fires onItemSelected; this flag
     * swallows that first call so the load already started in onCreate is not repeated.
     */
    private boolean initialSelection = true;
    /**
     * Replaced in onCreateView by the ten spinner labels, and the spinner's adapter is built over
     * that list.
     */
    private List<String> categories = new ArrayList<>();
    /** The loading dialog; it closes with the page's view. */
    private ProgressDialog progressDialog = null;

    /**
     * The category must be one of the spinner labels listed in onCreateView, since those labels are the keys
     * of statCategories and the names checked in getStatColumnIndex. Any other value gives a null
     * stat code in the URL and stat column 0.
     */
    public static final LeaderFragment newInstance(String cat)
    {
        category = cat;
        LeaderFragment lf = new LeaderFragment();
        // The category travels through the static field and, for a page that the system brings
        // back in a new process, through the arguments.
        Bundle bundle = new Bundle(2);
        bundle.putString("category", cat);
        lf.setArguments(bundle);
        return lf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a page built without arguments, and this call then throws, so
        // pages must come from newInstance. The arguments also win over whatever another instance
        // last wrote into the static field.
        category = getArguments().getString("category");

        // Empty list for this load; the task appends to it from its background thread.
        leaders = new ArrayList<LeaderItem>();

        // Starts the fetch before any view exists; onPreExecute and onPostExecute both call getActivity(),
        // so the fragment must already be attached at this point.
        new LeaderLoadTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Also handles the logic of the category spinner
        container.removeAllViews();
        View v = inflater.inflate(LayoutIds.nba_leaders_frag, container, false);

        Spinner spinner = (Spinner) v.findViewById(ResourceIds.nba_leaders_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Every pick after the first reloads the page. The label becomes the category and
                // is written back into the arguments, so a recreated page loads the same category.
                if(!initialSelection){
                    category = parentView.getItemAtPosition(position).toString();
                    getArguments().putString("category", category);
                    // The shown list lets go of its adapter, which reads the field replaced below.
                    setListAdapter(null);
                    // The next load starts from an empty list, so rows from the previous category
                    // are not kept.
                    leaders = new ArrayList<LeaderItem>();
                    new LeaderLoadTask().execute();
                }else{
                    initialSelection = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        // Adding a label here also needs a matching code in statCategories and a column in
        // getStatColumnIndex.
        categories = new ArrayList<String>();
        categories.add("Points");
        categories.add("Rebounds");
        categories.add("Assists");
        categories.add("Blocks");
        categories.add("Minutes");
        categories.add("Steals");
        categories.add("Offensive Rebounds");
        categories.add("Defensive Rebounds");
        categories.add("Turnovers");
        categories.add("Efficiency (7 stat composite)");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                LayoutIds.spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No position is set, so the spinner starts on Points whatever category was loaded.
        spinner.setAdapter(dataAdapter);

        return v;
    }

    @Override
    public void onResume() {
        // Set on each resume, so the title comes back after another page changed it.
        getActivity().setTitle("League Leaders");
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
     * Count, items and rows all come from the outer leaders field, so the list shows whatever that
     * field holds when it asks.
     */
    private class LeaderAdapter extends ArrayAdapter<LeaderItem> {

        public LeaderAdapter(Context context, int textViewResourceId, List<LeaderItem> items){

            super(context, textViewResourceId, items);
            // getListView() needs the fragment's view to exist; the adapter is only built in
            // onPostExecute after getView() was checked.
            getListView().setDivider(null);
            getListView().setDividerHeight(0);

        }

        @Override
        public int getCount() {
            return leaders != null ? leaders.size() : 0;
        }
        @Override
        public LeaderItem getItem(int position) {
            // position must lie within the list's size, or get throws.
            return leaders == null ? null : leaders.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list offers no recycled view; a recycled row just
            // has its four text views overwritten.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(LayoutIds.nba_leader_item, null);
            }
            LeaderItem item = leaders.get(position);
            TextView textView = (TextView)convertView.findViewById(ResourceIds.team);
            textView.setText(item.team);

            textView = (TextView)convertView.findViewById(ResourceIds.displayName);
            textView.setText(item.name);

            textView = (TextView)convertView.findViewById(ResourceIds.avgPrice);
            textView.setText(item.statValue);

            textView = (TextView)convertView.findViewById(ResourceIds.position);
            textView.setText(item.position);

            return convertView;
        }
    }

    /**
     * One download per instance. onPreExecute opens the dialog on the main thread, doInBackground
     * fetches and parses off it, and onPostExecute, back on the main thread, shows the rows and
     * closes the dialog.
     */
    private class LeaderLoadTask extends AsyncTask<Void, Void, Void> {


        /**
         * Reads the whole stream as UTF-8 text in 1024-char chunks and closes it in the finally
         * block, even when a read fails. A null stream gives an empty string.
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

            // Maps each spinner label to the stat code sent in the query, for example Assists to
            // AST.
            HashMap<String, String> statCategories = new HashMap<String, String>();
            statCategories.put("Points", "PTS");
            statCategories.put("Rebounds", "REB");
            statCategories.put("Assists", "AST");
            statCategories.put("Blocks", "BLK");
            statCategories.put("Minutes", "MIN");
            statCategories.put("Steals", "STL");
            statCategories.put("Offensive Rebounds", "OREB");
            statCategories.put("Defensive Rebounds", "DREB");
            statCategories.put("Turnovers", "TOV");
            statCategories.put("Efficiency (7 stat composite)", "EFF");

            String json = null;
            // For a label missing from the map, get returns null and string concatenation ends the
            // URL with the text null.
            String query = "https://stats.nba.com/stats/leagueLeaders?LeagueID=00&PerMode=PerGame&Scope=S&Season=2017-18&SeasonType=Regular+Season&StatCategory="+statCategories.get(category);

            try {


                URL urlToRequest = new URL(query);
                HttpURLConnection urlConnection =
                        (HttpURLConnection) urlToRequest.openConnection();
                // getInputStream performs the request; a network failure or an HTTP error status
                // throws here and is caught below.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                json = readStream(in);

            }catch(Exception e) {
                // Any request failure ends the task with leaders still empty, so onPostExecute
                // installs an empty list.
                Log.e("NBALeadersTask error", e.getMessage());
                return null;
            }

            if(json != null && json != ""){
                try {
                    // Expects resultSet.rowSet to be an array of arrays, one per player; a missing
                    // key or a wrong type throws JSONException.
                    JSONObject jsonResponse = new JSONObject(json);
                    JSONObject resultSet = jsonResponse.getJSONObject("resultSet");
                    JSONArray rows = resultSet.getJSONArray("rowSet");

                    for(int i = 0; i < rows.length(); i++) {

                        // Each row is read by position: column 1 goes into position, 2 into name
                        // and 3 into team. The value column comes from getStatColumnIndex, for
                        // example 22 for Points.
                        JSONArray playerData = rows.getJSONArray(i);

                        LeaderItem leader = new LeaderItem();
                        leader.name = playerData.get(2).toString();
                        leader.statValue = playerData.get(getStatColumnIndex()).toString();
                        leader.team = playerData.get(3).toString();
                        leader.position = playerData.get(1).toString();

                        // Rows are added before they are shown. A JSONException partway through
                        // leaves the rows already added, and onPostExecute still shows them.
                        leaders.add(leader);

                    }

                }catch (JSONException je){

                    Log.e("Leaders JSONException", je.getMessage());
                    je.printStackTrace();
                    return null;
                }
            }else{
                Log.e("NBALeadersTask error", "Couldn't get any data from the url");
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

            // The adapter's data is the leaders field as it stands now. The layout id passed in is
            // not used for rows, because getView inflates nba_leader_item itself.
            setListAdapter(new LeaderAdapter(getActivity(), LayoutIds.nba_leader_item, leaders));

            progressDialog.dismiss();
            super.onPostExecute(result);

        }


        @Override
        protected void onPreExecute() {

            // Shown on the activity, so getActivity() must be non-null when execute() is called.
            // The handle is kept so that onPostExecute and onDestroyView can close it.
            progressDialog = ProgressDialog.show(getActivity(), null, "      Loading");


            super.onPreExecute();
        }

        // Column of the selected category in a row of the result set
        private int getStatColumnIndex(){
            // Each index is a position in a rowSet array and must match the column order the
            // response uses; for example, Rebounds reads column 17.
            if("Points".equals(category)) {
                return 22;
            }
            if("Rebounds".equals(category)) {
                return 17;
            }
            if("Assists".equals(category)) {
                return 18;
            }
            if("Blocks".equals(category)) {
                return 20;
            }
            if("Minutes".equals(category)) {
                return 5;
            }
            if("Steals".equals(category)) {
                return 19;
            }
            if("Offensive Rebounds".equals(category)) {
                return 15;
            }
            if("Defensive Rebounds".equals(category)) {
                return 16;
            }
            if("Turnovers".equals(category)) {
                return 21;
            }
            if("Efficiency (7 stat composite)".equals(category)) {
                return 23;
            }

            // For a null or unknown category, column 0 is used as the value.
            return 0;
        }


    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Search for the clicked player
        String fullUrl = "http://www.google.com/m/search?q=" + leaders.get(position).name;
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

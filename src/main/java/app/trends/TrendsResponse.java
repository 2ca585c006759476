/*
 * Gson model for one trends response element, exposing its "trends" array.
 */
package app.trends;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendsResponse {	
	@SerializedName("trends")
    private ArrayList<Trend> trends;
	
	public TrendsResponse() {}
	
	public ArrayList<Trend> getTrends() {
	     return trends;
	}
}

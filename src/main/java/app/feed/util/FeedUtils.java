/*
 * Static formatting helpers for feed display: a relative age for a date string, a shortened count
 * such as 12.3M, a drawable resource id picked from a source URL or handle, and a six-hour recency
 * test. They share no state, and each date method builds its own SimpleDateFormat on every call.
 */
package app.feed.util;

import android.annotation.SuppressLint;
import android.util.Log;

import app.drawable.ResourceDrawables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedUtils {
    /**
     * Returns "" for null input or for a string the given pattern cannot parse. Otherwise it
     * returns the age against now in minutes, hours or days, or an absolute date once 31 days have
     * passed.
     */
    @SuppressLint("SimpleDateFormat")
	public static String formatRelativeTime(String input, String format) {
        String output = "";
        // The dates given carry English day and month names, whatever the device's language.
        SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        // Uses the device locale. In English, March 5 at 15:07 shows as "Mar 5  3:07 PM", with two
        // spaces.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d  h:mm a");
        if (input == null) {
            return "";
        }

        try {
            Date inputDate = inputFormat.parse(input);
            Date currentTime = new Date();

            if (inputDate == null) {
                return input;
            }

            // Positive for past dates, and the unit counts below truncate toward zero.
            long diff = currentTime.getTime() - inputDate.getTime();
            long dayMillis = 24 * 60 * 60 * 1000;

            // Holds only the remainder within the hour, but it is read only when hours < 1, where
            // it equals the whole minute count.
            long minutes = diff / (60 * 1000) % 60;
            long hours = diff / (60 * 60 * 1000);
            long days = diff / dayMillis;
            // A time more than 10 minutes ahead is "In future" (2 hours ahead too), while 5 minutes
            // ahead gives "Just now".
            if (diff < -10 * 60 * 1000) {
                output = "In future";
            }
            else if (hours < 1) {
                // The cut is 2 minutes: 119,999 ms gives minutes 1 and "Just now", while 120,000
                // ms gives "2 minutes ago".
                if (minutes <= 1) {
                    output = "Just now";
                }
                else {
                    output = minutes + " minutes ago";
                }
            }
            else if (hours < 24) {
				// For example, 90 minutes gives hours 1 and "1 hour ago", and 23 h 59 min gives
				// "23 hours ago".
				if (hours == 1) {
                    output = hours + " hour ago";
                }
                else {
                    output = hours + " hours ago";
                }
            } else if (days >= 31) {
                output = dateFormat.format(inputDate);
            } else {
                if (days == 1) {
                    output = days + " day ago";
                }
                else {
                    output = days + " days ago";
                }
            }

        } catch (ParseException e) {
            // An unparsable string gives "", the same as null input.
            output = "";
            e.printStackTrace();
        }

        return output;
    }
	
	/**
	 * Shortens a count and appends type.
	 */
	public static String formatCount(long count, String type)    {
		String formatted;
		if (count == 0) {
			formatted = "1" + type;
		} else if (count < 1000) {
			formatted = count + type;
		} else if (count < 1000000) {
			// Truncated, not rounded: 1,999 gives "1K" and 999,999 gives "999K".
			formatted = count / 1000 + "K" + type;
    	} else if (count < 10000000) {
        	// From 1M to under 10M, count / 100000 has two digits, and the first goes before the
        	// point. For example, 2,345,678 gives 23 and "2.3M", while 2,050,000 gives "2.0M",
        	// which the replace trims to "2M".
        	formatted = (Long.toString(count / 100000).substring(0, 1) + "." + Long.toString(count / 100000).substring(1, 2) + "M" + type).replace(".0", "");
    	} else {
        	// Whole millions and one decimal, so 12,345,678 gives "12.3M" and 123,456,789 "123.4M".
        	formatted = ((count / 1000000) + "." + (count / 100000 % 10) + "M" + type).replace(".0", "");
    	}
		return formatted;
	}
	
	// Later matches take precedence over earlier ones.
	public static int sourceIdFor(String source) {
		// A null source, or one that no check matches, returns the default id assigned here.
		if (source == null) {
            return ResourceDrawables.bongino;
        }
		int id = ResourceDrawables.bongino;
		// Any "@" first maps to twitter_profile, and any later matching check replaces it, so a
		// handle listed below ends with that check's drawable instead.
		if (source.contains("@")) {
            id = ResourceDrawables.twitter_profile;
        }
		// Checks are case-sensitive substring tests anywhere in the string, so either a full URL
		// or a bare handle can match.
		if (source.contains("www.westernjournal.com") || source.contains("@WestJournalism")) {
			id = ResourceDrawables.western_journal;
		}
        if (source.contains("www.nationalreview.com")) {
            id = ResourceDrawables.national_review;
        }
        if (source.contains("www.slamonline.com")) {
			id = ResourceDrawables.slam;
		}
		if (source.contains("cnet.com")) {
			id = ResourceDrawables.cnet;
		}
		if (source.contains("sports.yahoo.com") || source.contains("rivals.com")) {
			id = ResourceDrawables.yahoo_sports;
		}
		if (source.contains("feeds.foxnews.com") || source.contains("www.foxnews.com")) {
			id = ResourceDrawables.fox_news;
		}
		if (source.contains("dailycaller.com") || source.contains("@DailyCaller")) {
			id = ResourceDrawables.daily_caller;
		}
		if (source.contains("aljazeera.com")) {
			id = ResourceDrawables.al_jazeera;
		}
		if (source.contains("cnbc.com")) {
			id = ResourceDrawables.cnbc;
		}
		if (source.contains("www.newyorker.com")) {
			id = ResourceDrawables.new_yorker;
		}
		if (source.contains("rss.cnn.com") || source.contains("@CNN")) {
			id = ResourceDrawables.cnn;
		}
		if (source.contains("www.democracynow.org")) {
			id = ResourceDrawables.democracy_now;
		}
		if (source.contains("www.huffpost.com")) {
			id = ResourceDrawables.huff_post;
		}
		if (source.contains("slate.com")) {
			id = ResourceDrawables.slate;
		}
		if (source.contains("theintercept.com")) {
			id = ResourceDrawables.the_intercept;
		}
		if (source.contains("economist.com") || source.contains("@TheEconomist")) {
			id = ResourceDrawables.economist;
		}
		if (source.contains("realclearpolitics")) {
			id = ResourceDrawables.rcp;
		}
		if (source.contains("theblaze.com")) {
			id = ResourceDrawables.blaze;
		}
		if (source.contains("washingtontimes.com")) {
			id = ResourceDrawables.washington_times;
		}
		if (source.contains("townhall.com")) {
			id = ResourceDrawables.townhall;
		}
		if (source.contains("digitaltrends.com")) {
			id = ResourceDrawables.digital_trends;
		}
		if (source.contains("basketballinsiders.com")) {
			id = ResourceDrawables.basketball_insiders;
		}
		if (source.contains("thehill.com")) {
			id = ResourceDrawables.thehill;
		}
		if (source.contains("espn.com")) {
			id = ResourceDrawables.espn;
		}
		if (source.contains("nypost.com")) {
			id = ResourceDrawables.ny_post;
		}
		if (source.contains("foxsports.com")) {
			id = ResourceDrawables.foxsports;
		}
		if (source.contains("redstate.com")) {
			id = ResourceDrawables.rs;
		}
		if (source.contains("cbssports.com")) {
			id = ResourceDrawables.cbs;
		}
		if (source.contains("nerdwallet.com")) {
			id = ResourceDrawables.nerd_wallet;
		}
		if (source.contains("thepennyhoarder.com")) {
			id = ResourceDrawables.penny_hoarder;
		}
		if (source.contains("fortune.com")) {
			id = ResourceDrawables.fortune;
		}
		if (source.contains("washingtonpost.com")) {
			id = ResourceDrawables.wp;
		}
		if (source.contains("wired.com")) {
			id = ResourceDrawables.wired;
		}
		if (source.contains("politico.com")) {
			id = ResourceDrawables.politico;
		}
		if (source.contains("arstechnica.com")) {
			id = ResourceDrawables.ars;
		}
		if (source.contains("gizmodo.com") || source.contains("theinventory.com")) {
			id = ResourceDrawables.gizmodo;
		}
		if (source.contains("techradar.com")) {
			id = ResourceDrawables.tech_radar;
		}
		if (source.contains("engadget.com")) {
			id = ResourceDrawables.engadget;
		}
		if (source.contains("talkbasket.net")) {
			id = ResourceDrawables.talk_basket;
		}
		if (source.contains("mlbtraderumors.com")) {
			id = ResourceDrawables.mlbtr;
		}
		if (source.contains("https://api.follow.it")) {
			id = ResourceDrawables.thw;
		}
		if (source.contains("@Rotoworld_BB")) {
			id = ResourceDrawables.rotoworld_bb;
		}
		if (source.contains("milb.com") || source.contains("mlb.com")) {
			id = ResourceDrawables.mlb;
		}
		// A second route to the espn drawable, for a source that contains this handle.
		if (source.contains("@MatthewBerryTMR")) {
			id = ResourceDrawables.espn;
		}
		if (source.contains("@RotoWorld_FB")) {
			id = ResourceDrawables.rotoworld_fb;
		}
		if (source.contains("thehockeynews.com")) {
			id = ResourceDrawables.thn;
		}
		if (source.contains(".rt.com")) {
			id = ResourceDrawables.rt;
		}
		if (source.contains("theguardian.com")) {
			id = ResourceDrawables.guardian;
		}
		if (source.contains("fansided.com")) {
			id = ResourceDrawables.fansided;
		}
		if (source.contains("@Reuters") || source.contains("reuters.com") || source.contains("reut.rs")) {
			id = ResourceDrawables.reuters;
		}
		if (source.contains("reason.com")) {
			id = ResourceDrawables.reason;
		}
		if (source.contains("thegatewaypundit.com")) {
			id = ResourceDrawables.gateway_pundit;
		}
		if (source.contains("si.com")) {
			id = ResourceDrawables.si;
		}
		if (source.contains("newsmax.com")) {
			id = ResourceDrawables.newsmax;
		}
		if (source.contains("bbc.co")) {
			id = ResourceDrawables.bbc;
		}
		return id;
	}
	
	/**
	 * True when pubDate parses and is under 6 hours old: 5 h 59 min gives hours 5 and true, while
	 * exactly 6 hours gives false. A null or unparsable string gives false.
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isRecent(String pubDate)	{
		// Day and month names are read in the device's default locale.
		SimpleDateFormat format = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z");
		long diff = 0;
        if (pubDate == null) {
			return false;
		}

        try {
            Date date = format.parse(pubDate);
            Date currentTime = new Date();
            if (date != null) {
                diff = currentTime.getTime() - date.getTime();
            }
        } catch (ParseException e) {
			Log.e("Date error", "e: " + e);
            e.printStackTrace();
            return false;
        }
        // A future date makes diff negative, so hours is at most 0 and the item counts as recent.
        long hours = diff / (60 * 60 * 1000);
        return(hours < 6);
    }
	
}

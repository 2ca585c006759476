/*
 * Orders trends by tweet volume, highest first; both volumes are unboxed, so neither may be null.
 */
package app.trends;

import java.util.Comparator;

public class TrendVolumeComparator implements Comparator<Trend> {

    @Override
    public int compare(Trend o1, Trend o2) {
        return Integer.compare(o2.getTweetVolume(), o1.getTweetVolume());
    }
}

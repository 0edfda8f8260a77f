/*
 * Holds the fixed set of filters, built once in a static block in the order brightness, contrast,
 * saturation, tone, and finds a filter's position by its name.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

import effects.BrightnessFilter;
import effects.ContrastFilter;
import effects.SaturationFilter;
import effects.ToneFilter;

public final class FilterRegistry {

    public static final Filter[] filters;

    static {
        final List<Filter> list = new ArrayList<Filter>();
        list.add(new BrightnessFilter());
        list.add(new ContrastFilter());
        list.add(new SaturationFilter());
        list.add(new ToneFilter());
        // The array is sized from the list, so for these four filters it has exactly four slots,
        // at indexes 0 to 3.
        filters = list.toArray(new Filter[list.size()]);
    }

    // Returns the position of the filter with the given name, or -1 if there is none.
    public static int indexOf(String filter) {
        // This is a linear scan and the first match wins, so if two filters shared a name, the one
        // at the lower index would always be returned.
        for(int i = 0; i < filters.length; i++) {
            if(filters[i].getName().equals(filter)) {
                return i;
            }
        }
        return -1;
    }
}

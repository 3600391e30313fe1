/*
 * Three fixed public tables of integer identifiers, with seven, three and three entries; each
 * table holds consecutive values in ascending order.
 */
package app.theme;

public abstract class ThemeIds {

    public static final int[] primaryIds = {
            2130903197, 2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903203
    };
    public static final int[] accentIds = {
            2130904122, 2130904123, 2130904124
    };
    public static final int[] surfaceIds = {
            2130904050, 2130904051, 2130904052
    };
}

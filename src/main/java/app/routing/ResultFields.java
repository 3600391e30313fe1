/*
 * Groups two strings and a Boolean that all start as null, so an unset flag stays distinct from
 * false.
 */
package app.routing;

public final class ResultFields {
    public String first;
    public Boolean flag;
    public String second;
    public ResultFields() {
        this.first = null;
        this.flag = null;
        this.second = null;
    }
}

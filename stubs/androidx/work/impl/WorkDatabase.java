// Stands in for WorkManager's database under the names the code calls: c begins a transaction,
// h marks it successful, f ends it (undoing its writes unless marked), j is the preference table.
package androidx.work.impl;

import java.util.HashMap;
import java.util.Map;
import workmodel.PreferenceEntry;

public class WorkDatabase {
  private final Map<String, Long> values = new HashMap<>();
  private Map<String, Long> before;
  private boolean successful;
  private final Preferences preferences = new Preferences();

  public void c() {
    before = new HashMap<>(values);
    successful = false;
  }

  public void h() {
    successful = true;
  }

  public void f() {
    if (!successful && before != null) {
      values.clear();
      values.putAll(before);
    }
    before = null;
  }

  public Preferences j() {
    return preferences;
  }

  /** The preference table: U reads a long value, X writes an entry. */
  public class Preferences {
    public Long U(String key) {
      return values.get(key);
    }

    public void X(PreferenceEntry entry) {
      values.put(entry.key, entry.value);
    }
  }
}

// Stand-in for the Parse Android SDK and its server (see Parse.java).
package com.parse;

import java.util.HashMap;
import java.util.Map;

public class ParseQuery<T> {
  private final Map<String, Object> equalTo = new HashMap<String, Object>();

  public ParseQuery<T> whereEqualTo(String key, Object value) {
    equalTo.put(key, value);
    return this;
  }

  /** True when the saved fields hold every value that the query asks for. */
  boolean matches(Map<String, Object> fields) {
    for (Map.Entry<String, Object> constraint : equalTo.entrySet()) {
      // A list field never matches one element here; Parse matches an array that contains the
      // value.
      if (!fields.containsKey(constraint.getKey())
          || !String.valueOf(constraint.getValue()).equals(String.valueOf(fields.get(constraint.getKey())))) {
        return false;
      }
    }
    return true;
  }
}

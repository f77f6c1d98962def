// Stand-in for distriqt's extension utilities, which are not served: looks resource ids up in the
// app's R class.
package com.distriqt.extension.util;

public class Resources {
  public static int getResourseIdByName(String packageName, String type, String name)
      throws ReflectiveOperationException {
    return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
  }
}

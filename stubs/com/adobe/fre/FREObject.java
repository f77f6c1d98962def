// Stand-in for the AIR runtime's Java API (com.adobe.fre), which is not served; written from its callers.
package com.adobe.fre;

/** A value passed between the host and an extension: a String, Integer, Double or Boolean. */
public class FREObject {
  private final Object value;

  protected FREObject(Object value) {
    this.value = value;
  }

  public static FREObject newObject(String value) {
    return new FREObject(value);
  }

  public static FREObject newObject(int value) {
    return new FREObject(value);
  }

  public static FREObject newObject(double value) {
    return new FREObject(value);
  }

  public static FREObject newObject(boolean value) {
    return new FREObject(value);
  }

  public String getAsString()
      throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
    return as(String.class);
  }

  public int getAsInt()
      throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
    return as(Integer.class);
  }

  public double getAsDouble()
      throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
    if (value instanceof Integer) {
      return (Integer) value;
    }
    return as(Double.class);
  }

  public boolean getAsBool()
      throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
    return as(Boolean.class);
  }

  private <T> T as(Class<T> type) throws FRETypeMismatchException {
    if (!type.isInstance(value)) {
      throw new FRETypeMismatchException("Expected " + type.getSimpleName() + " but held " + this);
    }
    return type.cast(value);
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}

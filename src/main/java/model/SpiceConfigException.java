/*
 * Checked exception that carries only a message, for a config that parsed but does not match this
 * app.
 */
package model;

/**
 * The spice config was read but does not fit this app (ConfigDeserializer: wrong package).
 */
public class SpiceConfigException extends Exception {
  public SpiceConfigException(String message) {
    super(message);
  }
}

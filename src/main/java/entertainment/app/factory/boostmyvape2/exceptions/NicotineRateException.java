/*
 * Checked exception adding no fields, message or cause beyond what Exception provides.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class NicotineRateException extends Exception {
}

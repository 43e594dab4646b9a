/*
 * Checked exception with no fields; BaseMixerFragment catches it to show a calculation error.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class CalculsException extends Exception {
}

/*
 * Checked exception with no members; both base fragments map it to the invalid-input message.
 */
package entertainment.app.factory.boostmyvape2.exceptions;

public class InvalidParamException extends Exception {
}

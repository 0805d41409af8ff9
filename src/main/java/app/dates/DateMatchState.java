/*
 * Four date-match outcomes; ImageData carries one as status.
 */
package app.dates;

public enum DateMatchState {

    DATE_NOT_FOUND,
    DATE_MISMATCH,
    DATE_EMPTY,
    DATE_MATCH
}

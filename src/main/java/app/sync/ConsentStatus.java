/*
 * Names two consent states: not required and required.
 */
package app.sync;

public enum ConsentStatus {

    consent_status_not_required,

    consent_status_required

}

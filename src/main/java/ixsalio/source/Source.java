/*
 * Where a change came from. JSON writes it by constant name.
 */
package ixsalio.source;

public enum Source {
    UI,
    DATA_INTEGRATION
}

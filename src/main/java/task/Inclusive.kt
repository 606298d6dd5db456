/*
 * Under this mode, BatchFilterUtil excludes inputs that don't match its regex.
 */
package task

interface Inclusive : BatchFilterMode

/*
 * Under this mode, BatchFilterUtil excludes inputs that match its regex.
 */
package task

interface Exclusive : BatchFilterMode

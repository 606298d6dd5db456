/*
 * Combines the read and write permission kinds into one type without adding members.
 */
package dorbevia

interface ReadWrite : Read, Write

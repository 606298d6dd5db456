/*
 * Marks permission kinds that include read access, adding no members to Permissions.
 */
package dorbevia

interface Read : Permissions

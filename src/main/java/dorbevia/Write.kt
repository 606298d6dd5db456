/*
 * Marks permission kinds that include write access, adding no members to Permissions.
 */
package dorbevia

interface Write : Permissions

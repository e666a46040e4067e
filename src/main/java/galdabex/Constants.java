/*
 * Empty package-private class with no members.
 */
package galdabex;

final class Constants
{
}
